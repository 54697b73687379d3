/*
 * Listens for unread message and friend counts from MessageManager and FriendTypeManager,
 * registering in start and detaching in destroy. Each count is kept so that clearing one hint
 * clears the shared badge only when the other count is also zero. The menu action depends on type,
 * which clearHint sets: 0 asks for the camera permission and then opens the scanner, and 1 opens
 * the friend list. handleIntent starts a game when the intent parses into a game bundle.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;

import com.telbetia.code.contract.MvpContract;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;
import com.evlalia.code.utils.toast.MyToast;
import com.evlalia.learn.R;
import com.evlalia.learn.ui.activity.ScanCodeActivity;
import com.evlalia.learn.ui.activity.game.GameActivity;
import com.evlalia.learn.ui.activity.personal.FriendListActivity;

import java.util.List;

/**
 * Drives one shared badge from the unread message and friend counts, and opens
 * the scan or the friend list.
 */
public class HomePresenter extends BasePresenter2<PresenterContract.HomeView,MvpContract.BaseModel> implements PresenterContract.Presenter,MessageManager.MessageNumberListener,FriendTypeManager.FriendTypeListener{

    /**
     * This is the last message count received; showFriendEntry reads it to decide whether the
     * badge can be cleared.
     */
    private int messageNumber;

    /**
     * This is the last friend count received; showScanEntry reads it the same way.
     */
    private int friendNumber;

    /**
     * Selects the menu action; the default 0 means the scanner.
     */
    private int type = 0;

    public HomePresenter(PresenterContract.HomeView view){
        super(view);
    }

    @Override
    public void start() {
        super.start();
        MessageManager.getInstance().addOnMessageNumberManageListener(this);
        FriendTypeManager.getInstance().setOnFriendTypeNotifyListener(this);
    }

    public void showScanEntry(){
        getView().hideHint(0);
        // For example, with zero messages and two friend requests, hint 0 hides but the badge
        // stays.
        if(friendNumber == 0){
            getView().hideNewMessage();
        }
    }

    public void showFriendEntry(){
        getView().hideHint(1);
        if(messageNumber == 0){
            getView().hideNewMessage();
        }
    }

    @Override
    public void handleIntent(Intent intent){
        // A null bundle leaves the screen unchanged.
        Bundle bundle = GameResources.parseGameIntent(intent);
        if(bundle != null)
            GameActivity.startGame(getContext(),bundle);
    }

    @Override
    public void onFriendTypeChanged() {
        // The count is read back from the manager, because the callback carries no value.
        friendNumber = FriendTypeManager.getInstance().getUnreadCount();
        Log.i(TAG,friendNumber+"");
        // At zero friends, the friend hint hides, and the badge clears only if messages are also zero.
        if(friendNumber == 0){
            showFriendEntry();
        }else {
            getView().showNewFriend(friendNumber);
        }
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public void destroy() {
        // Both listeners registered in start are removed before the base teardown runs.
        MessageManager.getInstance().removeOnMessageNumberManageListener();
        FriendTypeManager.getInstance().removeOnFriendTypeNotifyListener(this);
        super.destroy();
    }

    @Override
    public void onMenuClick() {
        // A type other than 0 or 1 makes the click do nothing.
        switch (type) {
            case 0:
                // Request code 200 is the value that both listener classes below check before they
                // act.
                AndPermission.with(getContext())
                        .requestCode(200)
                        .rationale(new CameraRationaleListener())
                        .permission(Permission.CAMERA)
                        .callback(new CameraPermissionListener())
                        .start();
                break;
            case 1:
                getContext().startActivity(new Intent(getContext(), FriendListActivity.class));
                break;
        }
    }

    @Override
    public void clearHint(int type) {
        // This only records the menu action; no hint or badge changes here.
        this.type = type;
    }

    @Override
    public void onNumberChanged(int unread) {
        messageNumber = unread;
        // At zero messages, the message hint hides, and the badge clears only if friends are also zero.
        if(unread == 0){
            showScanEntry();
        }else {
            getView().showNewMessage(unread);
        }
    }

    /**
     * 照相机权限回调接口
     */
    class CameraPermissionListener implements PermissionListener {

        @Override
        public void onSucceed(int requestCode, @NonNull List<String> grantedPermissions) {
            // Results for any other request code are ignored.
            switch (requestCode) {
                case 200:
                    // 权限申请成功回调

                    // 这里的requestCode就是申请时设置的requestCode。
                    // 和onActivityResult()的requestCode一样，用来区分多个不同的请求。
                    getContext().startActivity(new Intent(getContext(), ScanCodeActivity.class));
                    break;
            }
        }

        @Override
        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
            // 权限申请失败回调。
            switch (requestCode) {
                case 200:
                    MyToast.getInstance().Short("没有获取到拍照权限").show();
                    break;
            }
        }
    }

    /**
     * Answers the library's rationale request for code 200 by passing the Rationale to a dialog
     * with a title and message about the camera permission.
     */
    class CameraRationaleListener implements RationaleListener {
        @Override
        public void showRequestPermissionRationale(int requestCode, final Rationale rationale) {
            switch (requestCode) {
                case 200:
                    //弹对话框
                    PermissionDialogs.showRationaleDialog(getContext(),R.string.title_failed_to_get_photo_privileges,
                            R.string.label_failed_to_get_photo_privileges_scan_code,rationale);
                    break;
            }
        }
    }
}
