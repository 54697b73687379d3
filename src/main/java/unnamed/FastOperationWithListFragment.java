/*
 * Fast-mode variant of the arithmetic screen that adds a horizontal strip of other players inside
 * ll_other and drives the game with a room game presenter instead of the countdown one. showRank
 * creates the player adapter from the presenter's data store, and refreshPlayers only redraws it.
 * Everything else, from answer checking to scrolling, comes from FastOperationFragment.
 */
package unnamed;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evlalia.code.utils.DimenUtil;
import com.evlalia.code.utils.UiTool;
import com.evlalia.learn.R;

/**
 * 快速模式下的口算
 */
public class FastOperationWithListFragment extends FastOperationFragment implements WordListView {
    public static FastOperationWithListFragment newInstance2() {
        return new FastOperationWithListFragment();
    }

    //数据集合
    private RecyclerView otherList;
    //Adapter
    private PartyRealtimeAdapter otherAdapter;

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View view) {
        // The strip is built before the parent binds; this private initDataList is separate from
        // the parent's private one with the same name, so both run.
        initDataList(view);
        super.onBindView(savedInstanceState, view);
    }

    @Override
    protected void loadData() {
        new FastOperationPresenter(this).start();
        // Same presenter as the parent, but the room game presenter takes the place of the
        // countdown one.
        getPresenter().setGamePresenter(new RoomGamePresenter(getPresenter()));
    }

    private void initDataList(View view) {
        LinearLayout otherLayout = (LinearLayout) UiTool.findViewById(view, R.id.ll_other);
        otherList = new RecyclerView(getContext());
        // 9dp of top and bottom padding, converted to pixels.
        int padding = DimenUtil.dip2px(getContext(), 9);
        otherList.setPadding(0, padding, 0, padding);
        otherLayout.addView(otherList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // Horizontal, so players sit side by side in the strip.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        otherList.setLayoutManager(layoutManager);
    }

    @Override
    public void showRank() {
        // Must run before refreshPlayers; otherAdapter is null until then.
        otherAdapter = new PartyRealtimeAdapter(getContext(), getPresenter().getDataStore().getPlayers());
        otherList.setAdapter(otherAdapter);
    }

    @Override
    public void refreshPlayers() {
        otherAdapter.notifyDataSetChanged();
    }
}
