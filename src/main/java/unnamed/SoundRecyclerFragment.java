/*
 * Runs the same listening quiz as SoundFragment, but attaches a RoomGamePresenter as
 * sub-presenter. It adds a horizontal list of the room's players inside ll_other. showRank builds
 * that list from the presenter's data store, and refreshPlayers redraws it.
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

public class SoundRecyclerFragment extends SoundFragment implements WordListView {
    private RecyclerView recyclerView;
    private PartyRealtimeAdapter adapter;

    public static SoundRecyclerFragment createRecyclerFragment() {
        return new SoundRecyclerFragment();
    }

    @Override
    protected void loadData() {
        new SoundQuestionPresenter(this).start();
        //只要换个Presenter就可以了
        getPresenter().setSubPresenter(new RoomGamePresenter(getPresenter()));
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View rootView) {
        // The player list is built before the parent's binding runs, so it already exists in
        // ll_other when SoundFragment sets up its views.
        setupLayout(rootView);
        super.onBindView(savedInstanceState, rootView);
    }

    private void setupLayout(View rootView) {
        LinearLayout other = (LinearLayout) UiTool.findViewById(rootView, R.id.ll_other);
        other.setVisibility(View.VISIBLE);
        recyclerView = new RecyclerView(getContext());
        // Adds 9 dp of padding, converted to pixels, above and below the list.
        int padding = DimenUtil.dip2px(getContext(), 9);
        recyclerView.setPadding(0, padding, 0, padding);
        // The list fills the whole of ll_other.
        other.addView(recyclerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public Object setDeveloperView() {
        return R.layout.fragment_sound;
    }

    @Override
    public void showRank() {
        // The items are the room's players. refreshPlayers needs this to have run first, or
        // adapter is null.
        adapter = new PartyRealtimeAdapter(getContext(), getPresenter().getDataStore().getPlayers());
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void refreshPlayers() {
        // Redraws from the same player list that was handed over in showRank.
        adapter.notifyDataSetChanged();
    }
}
