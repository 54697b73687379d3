/*
 * Keeps the teacher's live-score list. Each live score (12) updates that student's PlayerInfo in
 * the room and re-ranks the whole list; the end of the game (15) ranks once more, stores a copy
 * for the ranking screen and opens it.
 */
package unnamed;

import com.evlalia.learn.model.party.po.PlayerInfo;
import com.evlalia.learn.model.party.po.PlayerRealTimeGrade;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 课堂老师观看界面：学生实时成绩（高分在前），游戏结束后打开排行榜
 */
public class RoomRankingPresenter2 extends TeacherRoomPresenter<RoomRankingContract.View>
        implements RoomRankingContract.Presenter {

    private final List<PlayerInfo> answers = new ArrayList<>();

    public RoomRankingPresenter2(RoomRankingContract.View view) {
        super(view);
    }

    @Override
    public void onInit() {
        super.onInit();
        rank();
    }

    /** The students (not the teacher), best score first. */
    private void rank() {
        loadStudents(answers);
        Collections.sort(answers, new Comparator<PlayerInfo>() {
            @Override
            public int compare(PlayerInfo o1, PlayerInfo o2) {
                // Descending by score: 5, 9 and 7 become 9, 7, 5; equal scores keep their order,
                // as Collections.sort is stable.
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
                // A grade for an account not in the room is dropped, but the list is still
                // re-ranked.
                if (player != null) {
                    player.setAnswerNumber(grade.getNum());
                }
                rank();
                break;
            case 15:
                rank();
                // A new list is stored, so later ranking here does not reorder the ranking
                // screen's list; the PlayerInfo objects themselves are shared.
                activityStore.getArguments().putSerializable("roomRankingPlayer", new ArrayList<>(answers));
                getView().openFragment(TeacherRankingFragment.newInstance());
                break;
            default:
                break;
        }
    }
}
