/*
 * Finish screen for a new record, with one button that replaces it with the SingleAndTopicOffer
 * result screen. Like every subclass of GameCompleteFragment, it also gets the delayed bonus
 * dialog from the base class.
 */
package com.evlalia.learn.ui.fragment.game.complete;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;

import com.evlalia.code.utils.UiTool;
import com.evlalia.learn.R;

/**
 * 描述:Game complete Fragment
 */

public class RecordBreakingFragment extends GameCompleteFragment implements View.OnClickListener {
    private Button btn_examine_achievement;

    @Override
    public Object setLayout() {
        return R.layout.fragment_record_breaking;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View rootView) {
        btn_examine_achievement = UiTool.findViewById(rootView, R.id.btn_examine_achievement);
        // Only this button is wired to the listener, so onClick needs to handle only its id.
        btn_examine_achievement.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_examine_achievement:
                startWithPop(new SingleAndTopicOffer());
                break;
        }
    }
}
