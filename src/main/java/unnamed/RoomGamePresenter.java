/*
 * Runs a multiplayer round whose clock and scores come from socket messages delivered to onResult.
 * Answering sends the new count to the server, and the local tally follows the server's echo for
 * the current user. The first tick sets the round length, and the first tick inside that length
 * ends the round through finishRound. rankPlayers orders the room's players and stores the result
 * in the activity arguments.
 */
package unnamed;

import android.util.Log;

import com.evlalia.code.utils.LoadingDialogUtil;
import com.evlalia.learn.R;
import com.evlalia.learn.model.party.po.PlayerInfo;
import com.evlalia.learn.model.party.po.PlayerRealTimeGrade;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Round timed by server ticks over the socket rather than a local timer, so startCountdown starts
 * no clock.
 */
public class RoomGamePresenter extends CountdownPresenter2 implements SocketCallback {
    protected boolean finished;
    /**
     * Holds the last tick value minus 3; getRemainingTime subtracts it from durationSeconds, so 60
     * and 45 give 15.
     */
    protected long serverTime;
    // 是否为第一次接收到 Tick
    protected boolean firstTick = true;
    // 题目是否已加载
    protected boolean loaded;

    public RoomGamePresenter(CountdownHost host) {
        super(host);
    }

    public RoomGamePresenter(CountdownHost host, int durationSeconds) {
        super(host, durationSeconds);
    }

    @Override
    public long getRemainingTime() {
        return durationSeconds - serverTime;
    }

    public String getFormattedTime() {
        return CountDownModel.formatTime(serverTime);
    }

    /**
     * The questions are in. The server's clock may have started the round before they came, and
     * then they are shown now.
     */
    @Override
    public void startCountdown() {
        loaded = true;
        if (finished) {
            host.onTimeUp();
        }
    }

    @Override
    public void showInitialTime() {
        // Registers this presenter for socket messages here, so ticks and scores reach onResult
        // only after this call.
        host.getDataStore().setOnReceiveMsgListener(this);
    }

    @Override
    public int getHintResId() {
        return R.string.label_game_is_about_begin;
    }

    @Override
    public void addCorrect(int n) {
        // Only asks the server to record correctCount + 1; correctCount itself changes when the
        // server's reply for this user comes back as command 12.
        host.getDataStore().sendCommand(SocketCommands.playerRecordUpCommand(correctCount + 1));
    }

    @Override
    public void onResult(boolean isSucceed, int command, Object result) {
        if (isSucceed) {
            switch (command) {
                // Commands 4 and 12 cast the host view to WordListView, so the host must supply
                // one; any other command is ignored.
                case 4:
                    ((WordListView) host.getView()).refreshPlayers();
                    break;
                case 12:
                    // Updates that player's answer count. For the current user it takes the
                    // server's count.
                    PlayerRealTimeGrade playerRealTimeGrade = (PlayerRealTimeGrade) result;
                    PlayerInfo playerInfo = host.getDataStore().getPlayerInfo(playerRealTimeGrade.getAccount());
                    if (playerInfo != null) {
                        playerInfo.setAnswerNumber(playerRealTimeGrade.getNum());
                        ((WordListView) host.getView()).refreshPlayers();
                    }
                    if (playerRealTimeGrade.getAccount().equals(UserManager.getUserId())) {
                        // The count arrives as text, must parse as an int, and replaces the local
                        // tally.
                        correctCount = Integer.parseInt(playerRealTimeGrade.getNum());
                        host.getView().showProgress(host.getActivity().getString(R.string.label_fulfillment_of_schedule, String.valueOf(correctCount)));
                    }
                    break;
                case 14:
                    // Example: a first tick of 65 sets the duration to 60 and serverTime to 62,
                    // which is above 60, so nothing is shown; a later tick of 63 gives 60 and ends
                    // the round.
                    if (firstTick) {
                        setDuration(((int) result) - 5);
                        firstTick = false;
                    }
                    serverTime = (int) result - 3;
                    // Zero is tested first, so a tick of 3 calls host.onFinish rather than
                    // finishRound.
                    if (serverTime == 0) {
                        host.onFinish();
                    } else if (serverTime <= durationSeconds) {
                        finishRound();
                        host.getView().showTime(getFormattedTime());
                    }
                    break;
            }
        } else {
            Log.i("isSucceed", "webSocket出错");
        }
    }

    protected void finishRound() {
        // The body runs only once, because finished is never reset in this class.
        if (!finished) {
            finished = true;
            // When this is called from a tick, the showTime that follows in onResult replaces this
            // text with the tick's time.
            host.getView().showTime(formatDuration());
            // Questions still loading are shown by startCountdown when they come.
            if (loaded) {
                host.onTimeUp();
            }
            LoadingDialogUtil.stopLoadingDialog();
            ((WordListView) host.getView()).showRank();
        }
    }

    /**
     * Sorts ascending by answer count, then reverses to descending. Counts must parse as ints, and
     * equal counts compare as equal.
     */
    public int rankPlayers() {
        List<PlayerInfo> list = new ArrayList<>();
        list.addAll(host.getDataStore().getPlayers());
        Collections.sort(list, new Comparator<PlayerInfo>() {
            @Override
            public int compare(PlayerInfo o1, PlayerInfo o2) {
                return comparePlayers(o1, o2);
            }

            public int comparePlayers(PlayerInfo o1, PlayerInfo o2) {
                int result = 1;
                // Returns 1 when o1 has more answers, 0 on a tie and -1 otherwise; a count that is
                // not a number throws NumberFormatException.
                if (Integer.parseInt(o1.getAnswerNumber()) <= Integer.parseInt(o2.getAnswerNumber())) {
                    if (Integer.parseInt(o1.getAnswerNumber()) == Integer.parseInt(o2.getAnswerNumber())) {
                        result = 0;
                    } else {
                        result = -1;
                    }
                }
                return result;
            }
        });
        // Example: counts 3, 7 and 5 sort to 3, 5, 7 and reverse to 7, 5, 3, so a user with 5
        // ranks 1.
        Collections.reverse(list);

        // 找到排名
        int ranking = list.size() - 1;
        // 找到 list 集合中,玩家排名位置,并将排名位置存入缓存
        for (int i = 0, size = list.size(); i < size; i++) {
            // When no account matches, ranking keeps its start value of list.size() - 1, the last
            // index, which is -1 for an empty room.
            if (list.get(i).getAccount().equals(UserManager.getUserId())) {
                ranking = i;
                break;
            }
        }

        host.getActivityStore().getArguments().putSerializable("roomRankingPlayer", (Serializable) list);
        host.getActivityStore().getArguments().putInt("ranking", ranking);
        return ranking;
    }

    @Override
    public void clearHost() {
        // The listener is removed before super nulls host, because host is needed to reach the
        // data store.
        host.getDataStore().removeOnReceiveMsgListener(this);
        super.clearHost();
    }
}
