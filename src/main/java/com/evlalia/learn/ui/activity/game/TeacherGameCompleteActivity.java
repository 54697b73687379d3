/*
 * Shows the screen a teacher sees after a game ends, with an empty toolbar title, and looks up the
 * student ranking list; no adapter or data is attached to that list here.
 */
package com.evlalia.learn.ui.activity.game;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ListView;

import com.evlalia.code.utils.UiTool;
import com.evlalia.learn.R;
import com.evlalia.learn.ui.activity.LearnBaseToolBarActivity;

/**
 * 游戏结束之后，老师角色看到的界面
 */
public class TeacherGameCompleteActivity extends LearnBaseToolBarActivity {

    private ListView rankingList;

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState) {
        setToolBarTitle("");
        rankingList = (ListView) UiTool.findViewById(this, R.id.lv_student_ranking);
    }

    @Override
    public void initViewLater() {

    }

    @Override
    public Object setDeveloperView() {
        return R.layout.activity_teacher_game_complete;
    }
}
