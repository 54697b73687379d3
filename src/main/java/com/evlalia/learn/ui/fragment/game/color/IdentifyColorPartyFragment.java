/*
 * Party version of the colour game: it keeps the same questions and options, uses a
 * GamePartyPresenter inside the colour presenter, and adds a live player ranking. The ranking is a
 * horizontal RecyclerView built in code and added to the ll_other container after the parent has
 * bound its views. showPlayerListView attaches an adapter over the game data's player list, and
 * upDataRoomPlayer then only notifies that adapter, so it must come after showPlayerListView.
 */
package com.evlalia.learn.ui.fragment.game.color;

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
import com.evlalia.learn.presenter.game.color.ColorPresenter;
import com.evlalia.learn.ui.adapter.game.PartyPlayerRealTimeRankingAdapter;
import com.evlalia.learn.ui.view.game.PartyView;

public class IdentifyColorPartyFragment extends IdentifyColorFragment implements PartyView {

    private RecyclerView rv_ranking;
    private PartyPlayerRealTimeRankingAdapter partyAdapter;

    public static IdentifyColorPartyFragment newInstance() {
        return new IdentifyColorPartyFragment();
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View rootView) {
        // The parent binds first, so the question list and the right-or-wrong icon are set up
        // before the ranking is added.
        super.onBindView(savedInstanceState, rootView);
        initRankingView(rootView);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new ColorPresenter<>((BaseActivity) getActivity(), this, this);
        mPresenter.initData(new GamePartyPresenter(mPresenter));
        //设置颜色选择事件
        mPresenter.addChangeColorView(contentView.findViewById(R.id.v_option1)).setOnClickListener(this);
        mPresenter.addChangeColorView(contentView.findViewById(R.id.v_option2)).setOnClickListener(this);
        mPresenter.addChangeColorView(contentView.findViewById(R.id.v_option3)).setOnClickListener(this);
        mPresenter.addChangeColorView(contentView.findViewById(R.id.v_option4)).setOnClickListener(this);
    }

    private void initRankingView(View rootView) {
        LinearLayout ll_other = UiTool.findViewById(rootView, R.id.ll_other);
        rv_ranking = new RecyclerView(getContext());
        // 9 dp converted to pixels by DimenUtil, used as top and bottom padding.
        int padding = DimenUtil.dip2px(getContext(), 9f);
        rv_ranking.setPadding(0, padding, 0, padding);

        // The ranking fills ll_other in both directions.
        ll_other.addView(rv_ranking, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_ranking.setLayoutManager(layoutManager);


    }

    @Override
    public void showPlayerListView() {
        partyAdapter = new PartyPlayerRealTimeRankingAdapter(getContext(), mPresenter.getGameData().getPlayerInfoList());
        rv_ranking.setAdapter(partyAdapter);
    }

    @Override
    public void upDataRoomPlayer() {
        // Redraws from the list the adapter already holds. This relies on showPlayerListView
        // having created partyAdapter.
        partyAdapter.notifyDataSetChanged();
    }


}
