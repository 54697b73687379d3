/*
 * Turns the listening game into a multiplayer party round by using a GamePartyPresenter and adding
 * a horizontal live ranking of players. The ranking list is built in code inside ll_other before
 * the inherited binding runs, and ll_other is made visible here. showPlayerListView fills the list
 * from the presenter's game data, and upDataRoomPlayer redraws it.
 */
package com.evlalia.learn.ui.fragment.game.sound;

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
import com.evlalia.learn.presenter.game.sound.SoundPresenter;
import com.evlalia.learn.ui.adapter.game.PartyPlayerRealTimeRankingAdapter;
import com.evlalia.learn.ui.view.SoundPartyView;
import com.evlalia.learn.ui.view.game.PartyView;

public class SoundPartyFragment extends SoundFragment implements SoundPartyView, PartyView {
    private RecyclerView rv_ranking;
    private PartyPlayerRealTimeRankingAdapter adapter;

    public static SoundPartyFragment newInstance() {
        return new SoundPartyFragment();
    }

    @Override
    protected void initPresenter() {
        mPresenter = new SoundPresenter<>((BaseActivity) getActivity(), this, this);
        // This is the same presenter as in the single-player sound game, but it is driven by
        // GamePartyPresenter.
        mPresenter.initData(new GamePartyPresenter(mPresenter));
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View parentView) {
        // The ranking strip is added before the inherited binding runs.
        initRankingView(parentView);
        super.onBindView(savedInstanceState, parentView);
    }

    private void initRankingView(View parentView) {
        LinearLayout ll_other = UiTool.findViewById(parentView, R.id.ll_other);
        // ll_other is made visible here so the ranking strip can be seen.
        ll_other.setVisibility(View.VISIBLE);
        rv_ranking = new RecyclerView(getContext());
        // 9dp is converted to pixels for the screen density and used as top and bottom padding.
        int padding = DimenUtil.dip2px(getContext(), 9);
        rv_ranking.setPadding(0, padding, 0, padding);
        ll_other.addView(rv_ranking, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_ranking.setLayoutManager(layoutManager);
    }

    @Override
    public Object setContentView() {
        // Uses the same layout as the single-player sound game.
        return R.layout.fragment_sound;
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
