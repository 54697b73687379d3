package unnamed;

import com.telbetia.code.contract.MvpContract;
import com.evlalia.code.widget.MyAlertDialog;
import com.evlalia.learn.R;
import com.evlalia.learn.model.party.po.PlayerInfo;
import com.evlalia.learn.model.party.po.PlayerRealTimeGrade;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 课堂老师观看界面：学生实时成绩（高分在前），游戏结束后打开排行榜
 */
public class RoomRankingPresenter2 extends BaseStatePresenter<RoomRankingContract.View, MvpContract.BaseModel>
        implements RoomRankingContract.Presenter, SocketCallback {

    private final List<PlayerInfo> answers = new ArrayList<>();

    public RoomRankingPresenter2(RoomRankingContract.View view) {
        super(view);
    }

    @Override
    public void onInit() {
        super.onInit();
        dataStore.setOnReceiveMsgListener(this);
        rank();
    }

    @Override
    public void submitResult() {
    }

    /** The students (not the teacher), best score first. */
    private void rank() {
        answers.clear();
        for (PlayerInfo player : dataStore.getPlayers()) {
            if (!player.getAccount().equals(UserManager.getUserId())) {
                answers.add(player);
            }
        }
        Collections.sort(answers, new Comparator<PlayerInfo>() {
            @Override
            public int compare(PlayerInfo o1, PlayerInfo o2) {
                return o2.getAnswerNumberToInt() - o1.getAnswerNumberToInt();
            }
        });
        getView().refreshList();
    }

    @Override
    public List<PlayerInfo> getAnswerList() {
        return answers;
    }

    /**
     * 12 a student's live score, 15 the game ended: the ranking replaces this screen.
     */
    @Override
    public void onResult(boolean isSucceed, int cmd, Object data) {
        if (!isSucceed) {
            return;
        }
        switch (cmd) {
            case 12:
                PlayerRealTimeGrade grade = (PlayerRealTimeGrade) data;
                PlayerInfo player = dataStore.getPlayerInfo(grade.getAccount());
                if (player != null) {
                    player.setAnswerNumber(grade.getNum());
                }
                rank();
                break;
            case 15:
                rank();
                activityStore.getArguments().putSerializable("roomRankingPlayer", new ArrayList<>(answers));
                getView().openFragment(TeacherRankingFragment.newInstance());
                break;
            default:
                break;
        }
    }

    @Override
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
