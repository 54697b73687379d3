package unnamed;

import com.telbetia.code.contract.MvpContract;
import com.evlalia.code.widget.MyAlertDialog;
import com.evlalia.learn.R;
import com.evlalia.learn.model.party.po.PlayerInfo;

import java.util.List;

/**
 * The teacher's classroom screens (preparing, watching): they hear the room while shown, list the
 * students (the teacher owns the room but is no player) and ask before the room is left.
 */
public abstract class TeacherRoomPresenter<V extends MvpContract.BaseMvpView> extends BaseStatePresenter<V, MvpContract.BaseModel>
        implements SocketCallback {

    public TeacherRoomPresenter(V view) {
        super(view);
    }

    @Override
    public void onInit() {
        super.onInit();
        dataStore.setOnReceiveMsgListener(this);
    }

    @Override
    public void submitResult() {
    }

    /** Fills the list with the room's players but the teacher. */
    protected void loadStudents(List<PlayerInfo> students) {
        students.clear();
        for (PlayerInfo player : dataStore.getPlayers()) {
            if (!player.getAccount().equals(UserManager.getUserId())) {
                students.add(player);
            }
        }
    }

    /**
     * Leaving closes the room: the game activity's back closes the socket and the screen.
     */
    public boolean confirmQuit(int msgResId) {
        new MyAlertDialog.Builder(getContext())
                .setMsg(msgResId)
                .setNegativeButton(R.string.action_cancel, new MyAlertDialog.Builder.OnDialogButtonClickListener() {
                    @Override
                    public void onDialogButtonClick(int which, MyAlertDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.action_exit, new MyAlertDialog.Builder.OnDialogButtonClickListener() {
                    @Override
                    public void onDialogButtonClick(int which, MyAlertDialog dialog) {
                        dialog.dismiss();
                        getContext().onBackPressedSupport();
                    }
                })
                .onCreate().show();
        return true;
    }

    @Override
    public void destroy() {
        dataStore.removeOnReceiveMsgListener(this);
        super.destroy();
    }
}
