/*
 * Group-battle version of the literacy game. It reuses the single-player screen and adds a
 * horizontal strip that ranks the room's players live. It swaps the presenter's mode to
 * GamePartyPresenter and builds the strip inside ll_other before the inherited binding runs. The
 * presenter then calls showPlayerListView to attach an adapter over the game data's player list,
 * and upDataRoomPlayer to redraw it after changes.
 */
package com.evlalia.learn.ui.fragment.game.literacy;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.evlalia.code.activity.BaseActivity;
import com.evlalia.code.utils.DimenUtil;
import com.evlalia.code.utils.UiTool;
import com.evlalia.learn.R;
import com.evlalia.learn.presenter.game.GamePartyPresenter;
import com.evlalia.learn.presenter.game.literacy.LiteracyPresenter;
import com.evlalia.learn.ui.adapter.game.PartyPlayerRealTimeRankingAdapter;
import com.evlalia.learn.ui.view.LiteracyPartyView;
import com.evlalia.learn.ui.view.game.PartyView;

/**
 * 识字组团对战
 */

public class LiteracyPartyFragment extends LiteracyFragment implements LiteracyPartyView, PartyView {
    private RecyclerView rv_ranking;
    private PartyPlayerRealTimeRankingAdapter adapter;

    public static LiteracyPartyFragment newInstance() {
        return new LiteracyPartyFragment();
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View rootView) {
        // The strip is built before the parent's binding, so it already exists while the inherited
        // setup runs.
        initRankingView(rootView);
        super.onBindView(savedInstanceState, rootView);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new LiteracyPresenter<>((BaseActivity) getActivity(), this);
        mPresenter.initData(new GamePartyPresenter(mPresenter));
    }

    private void initRankingView(View rootView) {
        LinearLayout ll_other = UiTool.findViewById(rootView, R.id.ll_other);
        rv_ranking = new RecyclerView(getContext());
        // 9dp is converted to pixels and used for top and bottom padding only.
        int padding = DimenUtil.dip2px(getContext(), 9F);
        rv_ranking.setPadding(0, padding, 0, padding);
        // -1 is MATCH_PARENT for both width and height, so the strip fills ll_other.
        ll_other.addView(rv_ranking, new LinearLayout.LayoutParams(-1, -1));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_ranking.setLayoutManager(layoutManager);
    }

    @Override
    public void showPlayerListView() {
        // The adapter reads the player list held in the presenter's game data.
        adapter = new PartyPlayerRealTimeRankingAdapter(getContext(),
                mPresenter.getGameData().getPlayerInfoList());
        rv_ranking.setAdapter(adapter);
    }

    @Override
    public void upDataRoomPlayer() {
        // This requires showPlayerListView to have run first, since that is where the adapter is
        // created.
        adapter.notifyDataSetChanged();
    }
}
