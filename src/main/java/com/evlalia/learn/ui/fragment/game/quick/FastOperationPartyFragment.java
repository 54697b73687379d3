/*
 * Extends the quick-calculation game to a multiplayer party round by using a GamePartyPresenter
 * and adding a live player ranking strip. The ranking RecyclerView is created in code inside
 * ll_other before the inherited binding runs. The presenter later fills it through
 * showPlayerListView and redraws it through upDataRoomPlayer.
 */
package com.evlalia.learn.ui.fragment.game.quick;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evlalia.code.activity.BaseActivity;
import com.evlalia.code.utils.DimenUtil;
import com.evlalia.code.utils.UiTool;
import com.evlalia.learn.R;
import com.evlalia.learn.presenter.game.GamePartyPresenter;
import com.evlalia.learn.presenter.game.quick.FastOperationPresenter;
import com.evlalia.learn.ui.adapter.game.PartyPlayerRealTimeRankingAdapter;
import com.evlalia.learn.ui.view.FastOperationPartyView;

/**
 * 快速运算派对
 */
public class FastOperationPartyFragment extends FastOperationFragment implements FastOperationPartyView {
    private RecyclerView rv_ranking;
    private PartyPlayerRealTimeRankingAdapter adapter;

    public static FastOperationPartyFragment newInstance() {
        return new FastOperationPartyFragment();
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View parentView) {
        // The ranking list is added first, so it is already inside ll_other when the inherited
        // screen binding runs.
        initRankingView(parentView);
        super.onBindView(savedInstanceState, parentView);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new FastOperationPresenter<>((BaseActivity) getActivity(), this);
        // This is the same presenter as in the single-player game, but it is driven by
        // GamePartyPresenter instead of GameSinglePresenter.
        mPresenter.initData(new GamePartyPresenter(mPresenter));
    }

    private void initRankingView(View parentView) {
        LinearLayout ll_other = UiTool.findViewById(parentView, R.id.ll_other);
        rv_ranking = new RecyclerView(getContext());
        // 9dp is converted to pixels for the screen density and used as top and bottom padding.
        int padding = DimenUtil.dip2px(getContext(), 9);
        rv_ranking.setPadding(0, padding, 0, padding);
        ll_other.addView(rv_ranking, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // Horizontal orientation lays the players out side by side in one row.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_ranking.setLayoutManager(layoutManager);
    }

    @Override
    public void showPlayerListView() {
        // Builds the ranking adapter from the player info list in the presenter's game data.
        adapter = new PartyPlayerRealTimeRankingAdapter(getContext(), mPresenter.getGameData().getPlayerInfoList());
        rv_ranking.setAdapter(adapter);
    }

    @Override
    public void upDataRoomPlayer() {
        // adapter is only assigned in showPlayerListView, so that call has to happen before this
        // one.
        adapter.notifyDataSetChanged();
    }
}
