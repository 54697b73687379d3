/*
 * Shows the result of a single game, with its game name, mode and earned rank read from the game
 * session arguments. One button keeps practising and another shares. Sharing pushes a
 * ShareFragment on top of this screen, and going back from there returns here.
 */
package unnamed;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.evlalia.code.utils.UiTool;
import com.evlalia.learn.R;

/**
 * 单局游戏 查看成绩 --------- 军衔 ，用来分享的
 *
 * 还包含 继续练习、分享
 */
public class SingleGameCompleteFragment extends BonusExperienceFragment implements View.OnClickListener {
    /**
     * 游戏名称
     */
    private TextView gameNameView;

    /**
     * 游戏模式
     */
    private TextView gameModeView;

    /**
     * 获得的军衔
     */
    private TextView militaryExploitsView;

    /**
     * 继续练习
     */
    private TextView backGameView;

    /**
     * 分享
     */
    private TextView shareView;

    /**
     * 根布局
     */
    private View rootView;


    @Override
    public Object setLayout() {
        return R.layout.single_and_topic_offer_complete;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View rootView) {
        this.rootView = rootView;
        gameNameView = UiTool.findViewById(rootView, R.id.single_game_complete_game_name);
        gameModeView = UiTool.findViewById(rootView, R.id.single_game_complete_game_mode);
        // 军衔
        militaryExploitsView = UiTool.findViewById(rootView, R.id.single_game_complete_military_exploits);
        backGameView = UiTool.findViewById(rootView, R.id.tv_back_game);
        backGameView.setOnClickListener(this);
        shareView = UiTool.findViewById(rootView, R.id.tv_share);
        shareView.setOnClickListener(this);
    }

    @Override
    public void initViewLater() {
        super.initViewLater();
        // gameIndex and gameMode are read with Bundle.getInt, so a missing key gives 0 and shows
        // the names for game and mode 0.
        Bundle b = gameSession.getArguments();

        // 获取数据
        gameNameView.setText(GameResources.getGameName(b.getInt("gameIndex")));
        gameModeView.setText(GameResources.getModeName(b.getInt("gameMode")));
        militaryExploitsView.setText(b.getString("militaryExploits"));
    }

    @Override
    public void onClick(View view) {
        // Continue practising leaves through goBack, and share opens ShareFragment with start,
        // keeping this screen underneath. Any other id does nothing.
        switch (view.getId()) {
            case R.id.tv_back_game: // 继续练习
                goBack();
                break;
            case R.id.tv_share:     // 分享
                // 前往 分享界面
                start(new ShareFragment());
                break;
        }
    }
}
