package unnamed;

import com.telbetia.code.contract.MvpContract;
import com.evlalia.learn.database.User;

/**
 * 微信登录: the user of a WeChat authorisation code, with an empty userId while it has no account.
 */
public interface LoginModel extends MvpContract.BaseModel {

    void startGetWechatInfo(String code, ResultCallback<User> callback);
}
