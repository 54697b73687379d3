/*
 * Declares the personal details MVP contract. The model extends the friend request model by
 * loading one user's details by id and returning the achievement list directly. The presenter adds
 * refresh, that list and the user center data. The view can be told to reload.
 */
package unnamed;

import com.telbetia.code.contract.MvpContract;
import com.evlalia.learn.model.personal.po.Achievement;
import com.evlalia.learn.model.personal.po.PersonalDetails;
import com.evlalia.learn.model.personal.po.SearchUserCenter;

import java.util.List;

public interface PersonalDetailsContract {

    interface Model extends FriendRequestContract.FriendRequestModel {

        /**
         * 加载个人详情
         *
         * @param userId   查询的用户的Id
         * @param callback 回调
         */
        void loadPersonalDetails(String userId, ResultCallback<PersonalDetails> callback);

        /**
         * 获取成就
         *
         * @return 拿到成就列表
         */
        List<Achievement> getAchievements();

    }

    interface Presenter extends BasePresenter<View, Model> {

        void refresh();

        List<Achievement> getAchievementList();

        SearchUserCenter getUserCenter();
    }

    interface View extends MvpContract.BaseMvpView<Presenter> {
        /**
         * 重新加载
         */
        void reload();
    }
}
