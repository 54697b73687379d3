/*
 * Lists game achievements in a vertical RecyclerView. An AchievementListPresenter is started on
 * this view, and each notifyDataChanged builds a new adapter from the presenter's data.
 */
package com.evlalia.learn.ui.activity.personal;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.evlalia.code.utils.UiTool;
import com.evlalia.learn.R;
import com.evlalia.learn.ui.activity.LearnBaseToolBarActivity;

import java.util.List;

import unnamed.AchievementAdapter2;
import unnamed.AchievementContract;
import unnamed.AchievementListPresenter;
import unnamed.DataView;

/**
 * 游戏成就界面
 */
public class GameAchievementActivity extends LearnBaseToolBarActivity<AchievementContract.Presenter> implements
        DataView<AchievementContract.Presenter> {
    private RecyclerView achievementList;

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState) {
        super.onBindView(savedInstanceState);
        setToolBarTitle("");

        achievementList = UiTool.findViewById(this, R.id.rv_game_achievement);
        // A RecyclerView shows no items without a layout manager, so one is set here, before any
        // adapter arrives.
        achievementList.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        new AchievementListPresenter(this).start();
    }

    @Override
    public void notifyDataChanged() {
        // Each notification replaces the adapter instead of updating the old one, and the
        // presenter's data is passed as a raw List.
        AchievementAdapter2 adapter = new AchievementAdapter2(this, (List) getPresenter().getData());
        achievementList.setAdapter(adapter);
    }

    @Override
    public Object setDeveloperView() {
        return R.layout.activity_game_achievement;
    }
}
