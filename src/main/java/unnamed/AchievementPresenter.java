/*
 * Builds the achievement detail list for one game from the loaded achievements, then passes the
 * original list on to the parent list presenter. setGame stores the game and calls start, and
 * setData reads that game's maximum level, so the game must be set before data arrives. The list
 * holds this game's locked entries. Only when there are none does it hold every unlocked
 * achievement, of any game. getAchievementDetails returns the list built by the last setData call,
 * or null before any call.
 */
package unnamed;

import com.evlalia.learn.model.game.complete.po.AchievementDetail;
import com.evlalia.learn.model.personal.po.Achievement;

import java.util.ArrayList;
import java.util.List;

public class AchievementPresenter extends AchievementListPresenter implements AchievementDetailContract.View2 {
    private CustomsPassStyle game;
    private List<AchievementDetail> details;

    public AchievementPresenter(DataView view) {
        super(view);
        setModel(new ColourBoardRequest());
    }

    public void setGame(CustomsPassStyle game) {
        this.game = game;
        start();
    }

    @Override
    public void setData(List<Achievement> achievements) {
        // 待解锁成就缺省
        details = new ArrayList<>();
        for (Achievement achievement : achievements) {
            // An achievement counts as locked here when its game name matches the key derived from
            // the game's maximum level and its level is 0; all others are skipped in this pass.
            if (achievement.getGameName().equals(GameResources.getGameKey(game.getMaxLevel()))
                    && achievement.getLevel() == 0) {
                AchievementDetail detail = new AchievementDetail();
                detail.setDeblocking(false);
                detail.setGameName(achievement.getGameName());
                detail.setGameNum(achievement.getGameNum());
                detail.setLevel(achievement.getLevel());
                details.add(detail);
            }
        }

        // 已解锁成就, 如果待解锁为空则取所有已解锁成就
        if (details.isEmpty()) {
            for (Achievement achievement : achievements) {
                // Any non-zero level counts as unlocked here, and the game name is not checked.
                if (achievement.getLevel() != 0) {
                    AchievementDetail detail = new AchievementDetail();
                    detail.setDeblocking(true);
                    detail.setGameName(achievement.getGameName());
                    detail.setGameNum(achievement.getGameNum());
                    detail.setLevel(achievement.getLevel());
                    details.add(detail);
                }
            }
        }
        // The parent receives the raw achievements, not the detail list built above.
        super.setData(achievements);
    }

    @Override
    public List<AchievementDetail> getAchievementDetails() {
        return details;
    }

    @Override
    public void onError(String type, String message) {
        super.onError(type, message);
    }
}
