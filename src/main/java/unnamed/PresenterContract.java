package unnamed;

import android.content.Intent;

import com.telbetia.code.contract.MvpContract;

/**
 * 首页：抽屉按钮上的未读消息与新好友提示，以及工具栏菜单的入口
 */
public interface PresenterContract {

    interface HomeView extends MvpContract.BaseMvpView<Presenter> {

        /**
         * @param num 未读消息数
         */
        void showNewMessage(int num);

        /**
         * @param num 新好友数
         */
        void showNewFriend(int num);

        /**
         * 隐藏整个提示
         */
        void hideNewMessage();

        /**
         * @param type 0 未读消息，1 新好友
         */
        void hideHint(int type);
    }

    interface Presenter extends BasePresenter<HomeView, MvpContract.BaseModel> {

        /**
         * 打开Intent中带来的游戏（没有则什么也不做）
         */
        void handleIntent(Intent intent);

        /**
         * @param type 菜单入口：0 扫码，1 好友
         */
        void clearHint(int type);

        void onMenuClick();
    }
}
