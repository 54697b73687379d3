package unnamed;

import com.telbetia.code.contract.MvpContract;
import com.evlalia.learn.database.User;

public interface UserInfoContract {
    interface UserInfoModelContract extends MvpContract.BaseModel {

        /**
         * Registers or completes the user of a proved phone; version is the avatar file to upload.
         */
        void completeUserInfo(String headUrl, String mobile, String nickName, String openId, int sex, String imei,
                              String longitude, String latitude, String version, ResultCallback<User> callback);
    }

    interface UserInfoPresenterContract extends BasePresenter<MvpContract.BaseMvpView, UserInfoModelContract> {

        void prepareSubmit(String deviceId, String nickname, int sex);

        void submitDefault();
    }
}
