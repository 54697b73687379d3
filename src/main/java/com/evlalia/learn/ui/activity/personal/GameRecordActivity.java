/*
 * Lists game records in a ListView on a light background. A GameRecordPresenter is started on this
 * view, and each notifyDataChanged builds a new adapter from the presenter's data.
 */
package com.evlalia.learn.ui.activity.personal;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ListView;

import com.evlalia.code.utils.UiTool;
import com.evlalia.learn.R;
import com.evlalia.learn.ui.activity.LearnBaseToolBarActivity;

import java.util.List;

import unnamed.DataView;
import unnamed.GameRecordAdapter;
import unnamed.GameRecordContract;
import unnamed.GameRecordPresenter;

/**
 * 游戏战绩界面
 */
public class GameRecordActivity extends LearnBaseToolBarActivity<GameRecordContract.Presenter> implements
        DataView<GameRecordContract.Presenter> {
    private ListView recordList;
    private GameRecordAdapter recordAdapter;

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState) {
        super.onBindView(savedInstanceState);
        setToolBarTitle("");
        // The background colour is parsed from a hex string instead of taken from a resource.
        setRootViewColor(Color.parseColor("#f9fafc"));

        recordList = UiTool.findViewById(this, R.id.lv_game_record);
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        new GameRecordPresenter(this).start();
    }

    @Override
    public void notifyDataChanged() {
        // Each notification replaces the stored adapter and sets the new one on the list, passing
        // the presenter's data as a raw List.
        recordAdapter = new GameRecordAdapter(this, (List) getPresenter().getData());
        recordList.setAdapter(recordAdapter);
    }

    @Override
    public Object setDeveloperView() {
        return R.layout.activity_game_record;
    }
}
