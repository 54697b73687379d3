/*
 * Keeps the teacher's waiting room. After reading the stores it readies the teacher, then rebuilds
 * the student list and the "n/50" count whenever the socket reports a change. Start, profile and
 * kick each act on the student at a list position; success result 22 swaps in the live-score
 * screen.
 */
package unnamed;

import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.evlalia.code.utils.toast.MyToast;
import com.evlalia.learn.R;
import com.evlalia.learn.model.party.po.PlayerInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 课堂老师准备界面：学生进出、人数、查看/踢出学生、开始游戏
 * The teacher is the room owner but no player, so the list leaves the teacher out.
 */
public class RoomPlayerPresenter extends TeacherRoomPresenter<RoomPlayerContract.View>
        implements RoomPlayerContract.Presenter {

    private final List<PlayerInfo> students = new ArrayList<>();

    public RoomPlayerPresenter(RoomPlayerContract.View view) {
        super(view);
    }

    @Override
    public void onInit() {
        super.onInit();
        // 老师自动准备，开始时只等学生
        dataStore.sendCommand(SocketCommands.readyJson);
        refreshStudents();
    }

    private void refreshStudents() {
        // loadStudents fills the same list the view reads through getPlayerList.
        loadStudents(students);
        String count = String.valueOf(students.size());
        SpannableStringBuilder text = new SpannableStringBuilder(count + "/50");
        // Only the count is coloured: with 7 students the text is "7/50" and the span covers index
        // 0 to 1; with 12 it covers 0 to 2.
        text.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(com.evlalia.R.color.colorPrimary)), 0, count.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        getView().setReserveNumber(text);
        getView().refreshPlayerList();
    }

    @Override
    public List<PlayerInfo> getPlayerList() {
        return students;
    }

    @Override
    public void startGame() {
        // With no student no command is sent and the game does not start.
        if (students.isEmpty()) {
            MyToast.getInstance().Short(R.string.label_game_player_not_ready).show();
            return;
        }
        // Game id 3 sends readyGoOnJson, any other id readyGoOffJson.
        dataStore.sendCommand(activityStore.getGameId() == 3 ? SocketCommands.readyGoOnJson : SocketCommands.readyGoOffJson);
    }

    @Override
    public void showPlayerInfo(int position) {
        Intent intent = new Intent().setClassName(getContext(), "com.evlalia.learn.ui.activity.personal.PersonalDetailsActivity");
        // position indexes the students list in its current order, the order the view shows.
        intent.putExtra("friendId", students.get(position).getAccount());
        getContext().startActivity(intent);
    }

    @Override
    public void kickPlayer(int position) {
        // Only the command is sent here; the list changes when the room reports the student gone.
        dataStore.sendCommand(SocketCommands.shotOffPersonCommand(students.get(position).getAccount()));
    }

    /**
     * 3/4 a student came or left (after the profile is loaded), 10 not all ready, 22 the game
     * started: the live scores replace this screen.
     */
    @Override
    public void onResult(boolean isSucceed, int cmd, Object data) {
        // Failed results change nothing on this screen.
        if (!isSucceed) {
            return;
        }
        switch (cmd) {
            case 3:
            case 4:
            // 15 also rebuilds the list and the count.
            case 15:
                refreshStudents();
                break;
            case 10:
                MyToast.getInstance().Short(R.string.label_game_player_not_ready).show();
                break;
            case 22:
                getView().openFragment(TeacherPlayingFragment.newInstance());
                break;
            default:
                break;
        }
    }
}
