package unnamed;

import com.evlalia.learn.model.game.complete.po.AchievementDetail;

import java.util.List;

public interface AchievementDetailContract {

    interface View extends AchievementContract.Presenter {

        List<AchievementDetail> getAchievementDetails();
    }

    /**
     * The achievements of the shared game, for the share card.
     */
    interface View2 extends View {
    }
}
