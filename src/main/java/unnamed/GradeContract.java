package unnamed;

import android.view.View;

import com.telbetia.code.contract.MvpContract;
import com.evlalia.learn.database.User;
import com.evlalia.learn.model.personal.po.UserWeekGrade;

/**
 * The user centre: the current user's profile and the week's grade for a game and a time range.
 */
public interface GradeContract {

    interface GradeView extends MvpContract.BaseMvpView<GradePresenterApi> {

        /**
         * Redraws the profile from the presenter's user.
         */
        void updateUserInfo();

        void showGrade(UserWeekGrade grade);

        void setGameText(String gameName);

        void setTimeText(String timeRange);
    }

    interface GradeModel extends MvpContract.BaseModel {

        /**
         * Loads the current user; the callback hears only when the user changed.
         */
        void getUserInfo(ResultCallback<User> callback);

        /**
         * @param apiName  "question_rate_now" (last seven days) or "question_rate_ago"
         * @param gameType a game key, or "" for all games
         */
        void getUserWeekGrade(String userId, String apiName, String gameType, String gameMode,
                              ResultCallback<UserWeekGrade> callback);
    }

    interface GradePresenterApi extends BasePresenter {

        /**
         * @return the current user
         */
        <T> T getData();

        /**
         * Reloads the user and the grade.
         */
        void refresh();

        void showGameMenu(View anchor);

        void showTimeMenu(View anchor);
    }
}
