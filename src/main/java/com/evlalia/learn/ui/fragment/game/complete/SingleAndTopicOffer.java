/*
 * Game-over screen for single and topic play. After the base class sets gameData, it shows the
 * game name and mode, each mapped from a bundle int through GameFlags, and the military exploits
 * text as stored. Tapping the back text closes the screen through the activity's back handling.
 */
package com.evlalia.learn.ui.fragment.game.complete;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.evlalia.code.utils.UiTool;
import com.evlalia.learn.R;
import com.evlalia.learn.model.game.GameFlags;

/**
 * 描述:游戏结束界面
 */
public class SingleAndTopicOffer extends GameCompleteFragment implements View.OnClickListener {

    private TextView single_game_complete_game_name;
    private TextView single_game_complete_game_mode;
    private TextView single_game_complete_military_exploits;
    private TextView tv_back_game;

    @Override
    public Object setLayout() {
        return R.layout.single_and_topic_offer_complete;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View rootView) {
        this.single_game_complete_game_name = UiTool.findViewById(rootView, R.id.single_game_complete_game_name);
        this.single_game_complete_game_mode = UiTool.findViewById(rootView, R.id.single_game_complete_game_mode);
        this.single_game_complete_military_exploits = UiTool.findViewById(rootView, R.id.single_game_complete_military_exploits);
        this.tv_back_game = UiTool.findViewById(rootView, R.id.tv_back_game);
        this.tv_back_game.setOnClickListener(this);
    }

    @Override
    public void initViewLater() {
        // super must run first because it assigns gameData. Missing int keys read as 0, so the
        // names for index 0 would be shown, and a missing exploits string reads as null.
        super.initViewLater();
        Bundle gameDataBundle = gameData.getBundle();
        single_game_complete_game_name.setText(GameFlags.gameIndexToGameName(gameDataBundle.getInt("gameIndex")));
        single_game_complete_game_mode.setText(GameFlags.modeIndexToName(gameDataBundle.getInt("gameMode")));
        single_game_complete_military_exploits.setText(gameDataBundle.getString("militaryExploits"));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back_game:
                // Leaves through closeActivity instead of opening another fragment.
                closeActivity();
                break;
        }
    }
}
