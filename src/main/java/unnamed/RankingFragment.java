/*
 * Shows a multiplayer match result and, by extending BonusExperienceFragment, also gets its
 * delayed bonus dialog. Once the base initViewLater has set gameSession, refreshResult reads the
 * exit mode, the player's ranking and the ranked player list from the session arguments. It styles
 * the screen by ranking, fills a horizontal list of players and shows the current account's answer
 * number. The rematch button either leaves through goBack or replaces this screen with
 * ReservePositionFragment, and share opens ShareFragment.
 */
package unnamed;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlalia.code.utils.UiTool;
import com.evlalia.learn.R;
import com.evlalia.learn.model.party.po.PlayerInfo;
import com.evlalia.learn.ui.widget.GradientTextView;

import java.util.List;

public class RankingFragment extends BonusExperienceFragment implements View.OnClickListener {

    protected ImageView rankingIcon;
    protected TextView fameText, subFameText;
    protected GradientTextView achievementText;
    protected RecyclerView rankingList;
    protected Button rematchButton, shareButton;
    protected View contentView;


    @Override
    public Object setLayout() {
        return R.layout.fragment_make_group;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View view) {
        rankingIcon = (ImageView) UiTool.findViewById(view, R.id.iv_ranking_icon);
        fameText = (TextView) UiTool.findViewById(view, R.id.tv_fame);
        subFameText = (TextView) UiTool.findViewById(view, R.id.tv_sub_fame);
        achievementText = (GradientTextView) UiTool.findViewById(view, R.id.tv_achievement);
        rankingList = (RecyclerView) UiTool.findViewById(view, R.id.rv_ranking);

        contentView = UiTool.findViewById(view, R.id.contentView);

        rematchButton = (Button) UiTool.findViewById(view, R.id.btn_rmrematch);
        rematchButton.setOnClickListener(this);
        shareButton = (Button) UiTool.findViewById(view, R.id.btn_share);
        shareButton.setOnClickListener(this);

        // Players are laid out in one horizontal row.
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rankingList.setLayoutManager(manager);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), 0);
        itemDecoration.setDivider(getContext().getResources().getDrawable(R.drawable.make_group_divider));
        rankingList.addItemDecoration(itemDecoration);

    }

    /**
     * Read in refreshResult and used again in onClick, so the rematch button acts on the same mode
     * it was labelled with.
     */
    private int exitMode;

    @Override
    public void initViewLater() {
        // super must run first, because it sets the gameSession that refreshResult reads.
        super.initViewLater();
        refreshResult();
    }

    protected void refreshResult() {
        // Mode 1 turns rematch into a return-home button. Any other value, including an absent key
        // read as 0, offers one more match.
        exitMode = gameSession.getArguments().getInt("classRoomTechaerExitStr", 0);
        switch (exitMode) {
            case 1:
                rematchButton.setText(R.string.label_return_home);
                break;
            default:
                rematchButton.setText(R.string.label_one_more_time);
        }

        int ranking = gameSession.getArguments().getInt("ranking");
        Resources resources = getResources();
        // Ranking 0 gets the champion style. 1 and 2 share the middle style and differ only in
        // sub-title. Any other value gets the chin-up style. An absent key reads as 0 and so shows
        // champion.
        switch (ranking) {
            case 0:
                contentView.setBackgroundResource(R.drawable.bg_champion);
                fameText.setText(R.string.label_congratulation);
                subFameText.setText(R.string.label_sub_congratulation);
                rematchButton.setBackgroundResource(R.drawable.bg_congratulation_btn);
                rankingIcon.setImageResource(R.mipmap.ic_congratulation);
                achievementText.setGradientColors(resources.getColor(R.color.congratulation_start_color), resources.getColor(R.color.congratulation_end_color));
                break;
            case 2:
            case 1:
                contentView.setBackgroundResource(R.drawable.bg_middle);
                fameText.setText(R.string.label_wonderful);
                subFameText.setText(ranking == 1 ? R.string.label_sub_wonderful : R.string.label_sub_wonderful_3);
                rematchButton.setBackgroundResource(R.drawable.bg_wonderful_btn);
                rankingIcon.setImageResource(R.mipmap.ic_wonderful);
                achievementText.setGradientColors(resources.getColor(R.color.wonderful_start_color), resources.getColor(R.color.wonderful_end_color));
                break;
            default:
                contentView.setBackgroundResource(R.drawable.bg_unfinished);
                fameText.setText(R.string.label_chin_up);
                subFameText.setText(R.string.label_sub_chin_up);
                rematchButton.setBackgroundResource(R.drawable.bg_chin_up_btn);
                rankingIcon.setImageResource(R.mipmap.ic_chin_up);
                achievementText.setGradientColors(resources.getColor(R.color.chin_up_start_color), resources.getColor(R.color.chin_up_end_color));
                break;
        }
        // The key is removed once the adapter has the list, and the local reference still feeds
        // findAnswerNumber. The list must not be null, since that method loops over it.
        List<PlayerInfo> playerInfo = (List<PlayerInfo>) gameSession.getArguments().getSerializable("roomRankingPlayer");
        rankingList.setAdapter(new GroupRankingAdapter(getContext(), playerInfo));
        gameSession.getArguments().remove("roomRankingPlayer");
        // 成就
        achievementText.setText(this.getString(R.string.label_achievement_hint, findAnswerNumber(playerInfo)));
    }

    /**
     * Returns the answer number of the first player whose account equals UserManager.getAccount().
     * With no match, it falls back to the militaryExploits argument. equals is called on each
     * player's account, so each one needs a non-null account.
     */
    private String findAnswerNumber(List<PlayerInfo> playerInfo) {
        String account = UserManager.getAccount();
        for (PlayerInfo player : playerInfo) {
            if (player.getAccount().equals(account)) {
                return player.getAnswerNumber();
            }
        }

        return gameSession.getArguments().getString("militaryExploits");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_rmrematch:
                // Mode 1 leaves through goBack, which calls the activity's onBackPressed. Any
                // other mode replaces this screen with a new ReservePositionFragment.
                switch (exitMode) {
                    case 1:
                        goBack();
                        break;
                    default:
                        startWithPop(ReservePositionFragment.create());
                }
                break;
            case R.id.btn_share:
                start(new ShareFragment());
                break;
        }
    }

}
