/*
 * Identify-colour screen for a room game. It adds a horizontal list of the room's players inside
 * ll_other and attaches a RoomGamePresenter in place of an answer countdown. loadData replaces the
 * parent's version rather than extending it, so only one ColorMixPresenter is started. showRank
 * fills the list from the presenter's data store, and refreshPlayers redraws it.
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
 * 识别颜色(有提示) Fragment
 */
public class IdentifyColorWithTipsFragment extends IdentifyColorFragment implements WordListView {

    private RecyclerView tipsList;
    private PartyRealtimeAdapter tipsAdapter;

    public static IdentifyColorWithTipsFragment newInstanceWithTips() {
        return new IdentifyColorWithTipsFragment();
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View finalView) {
        super.onBindView(savedInstanceState, finalView);
        initTipsList(finalView);
    }

    @Override
    protected void loadData() {
        // Same start and option wiring as the parent; only the object passed to attachCountdown
        // differs.
        new ColorMixPresenter(this).start();
        getPresenter().attachCountdown(new RoomGamePresenter(getPresenter()));
        getPresenter().addOptionView(rootView.findViewById(R.id.v_option1)).setOnClickListener(this);
        getPresenter().addOptionView(rootView.findViewById(R.id.v_option2)).setOnClickListener(this);
        getPresenter().addOptionView(rootView.findViewById(R.id.v_option3)).setOnClickListener(this);
        getPresenter().addOptionView(rootView.findViewById(R.id.v_option4)).setOnClickListener(this);
    }

    /**
     * Builds the list in code with 9 dp of padding above and below, filling ll_other and laid out
     * horizontally; its adapter comes later from showRank.
     */
    private void initTipsList(View view) {
        LinearLayout linearLayout = UiTool.findViewById(view, R.id.ll_other);
        tipsList = new RecyclerView(getContext());
        int padding = DimenUtil.dip2px(getContext(), 9);
        tipsList.setPadding(0, padding, 0, padding);
        linearLayout.addView(tipsList, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        tipsList.setLayoutManager(layoutManager);
    }

    @Override
    public void showRank() {
        // The tips are the room's players.
        tipsAdapter = new PartyRealtimeAdapter(getContext(),
                getPresenter().getDataStore().getPlayers());
        // Each call swaps in a new adapter over the current players list.
        tipsList.setAdapter(tipsAdapter);
    }

    @Override
    public void refreshPlayers() {
        // Valid only after showRank; before that tipsAdapter is null.
        tipsAdapter.notifyDataSetChanged();
    }
}
