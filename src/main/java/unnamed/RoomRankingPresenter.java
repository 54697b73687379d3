/*
 * Drives a timed multiplayer room round: correct answers record the local player's remaining time
 * and send it to the room, socket results update other players' values and end the round by server
 * time, and rankPlayers orders everyone and stores the outcome in the activity bundle.
 */
package unnamed;

import android.util.Log;

import com.evlalia.code.utils.LoadingDialogUtil;
import com.evlalia.learn.model.party.po.PlayerInfo;
import com.evlalia.learn.model.party.po.PlayerRealTimeGrade;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

public class RoomRankingPresenter extends RoomGamePresenter {
    protected RenewalContract.RenewalView listener;
    /**
     * Set from the first server-time tick as that value minus 5; later ticks compare serverTime
     * against it.
     */
    protected int threshold;

    public RoomRankingPresenter(CountdownPresenter2.CountdownHost host, RenewalContract.RenewalView renewalView, int durationSeconds) {
        super(host, durationSeconds);
        listener = renewalView;

    }

    @Override
    public void addCorrect(int fromScore) {
        // The local player's answer number and the value sent to the room are both the remaining
        // time times 1000, so 12 remaining gives 12000.
        host.getDataStore().getPlayerInfo(UserManager.getAccount()).setAnswerNumber(String.valueOf(getRemainingTime() * 1000L));
        host.getDataStore().sendCommand(SocketCommands.playerRecordUpCommand((int) (getRemainingTime() * 1000L)));
    }

    @Override
    public void onResult(boolean isSucceed, int command, Object data) {
        if (isSucceed) {
            switch (command) {
                case 12:
                    // Command 12 carries a player's live value; it is copied onto the matching
                    // PlayerInfo only when that account is in the data store.
                    PlayerRealTimeGrade realTimeGrade = (PlayerRealTimeGrade) data;
                    PlayerInfo playerInfo = host.getDataStore().getPlayerInfo(realTimeGrade.getAccount());
                    if (playerInfo != null) {
                        playerInfo.setAnswerNumber(realTimeGrade.getNum());
                    }
                    if (realTimeGrade.getAccount().equals(UserManager.getAccount())) {

                    }
                    break;
                case 14:
                    if (firstTick) {
                        threshold = (int) data - 5;
                        firstTick = false;
                    }
                    // serverTime is the received value minus 3, while the threshold was the first
                    // value minus 5: a first value of 60 sets the threshold to 55 and gives
                    // serverTime 57 with no action, and a later 58 gives 55, which finishes the
                    // round.
                    serverTime = ((Integer) data).intValue() - 3;
                    // At zero the bundle gets Clearing set to 1 and the host finishes, skipping
                    // the threshold check.
                    if (serverTime == 0) {
                        host.getActivityStore().getBundle().putInt("Clearing", 1);
                        host.onFinish();
                        break;
                    } else if (serverTime <= threshold) {
                        finishRound();
                        host.getView().showText(getFormattedTime());
                    }
                    break;
                default:
                    break;
            }
        } else {
            Log.i("isSucceed", "webSocket出错");
        }
    }

    @Override
    protected void finishRound() {
        // The finished flag makes this body run once; later ticks that reach the threshold do
        // nothing here.
        if (!finished) {
            finished = true;
            host.getView().showText(formatDuration());
            // The puzzle, if still loading, is shown by startCountdown when it comes.
            if (loaded) {
                host.onTimeUp();
            }
            LoadingDialogUtil.stopLoadingDialog();
        }

    }

    @Override
    public int rankPlayers() {
        int ranking;
        List<PlayerInfo> rankedPlayers = new ArrayList<>();
        rankedPlayers.addAll(host.getDataStore().getPlayers());
        // Shuffling before the stable sort gives players with equal values a random order among
        // themselves.
        Collections.shuffle(rankedPlayers, new Random());
        Collections.sort(rankedPlayers, new Comparator<PlayerInfo>() {
            @Override
            public int compare(PlayerInfo o1, PlayerInfo o2) {
                // Nonzero values sort ascending and zeros go last, so values 5000, 0, 3000 end as
                // 3000, 5000, 0.
                int result = 1;
                int ownScore = o1.getAnswerNumberToInt();
                int anotherScore = o2.getAnswerNumberToInt();
                if (anotherScore == 0) {
                    return ownScore == 0 ? 0 : -1;
                }
                if (ownScore != 0 && ownScore <= anotherScore) {
                    if (ownScore == anotherScore) {
                        result = 0;
                    } else {
                        result = -1;
                    }
                }
                return result;
            }
        });

        int size = rankedPlayers.size();
        // The ranking is the local player's zero-based position; the list and the position are
        // saved to the bundle before returning.
        for (int i = 0; i < size; i++) {
            if (rankedPlayers.get(i).getAccount().equals(UserManager.getAccount())) {
                ranking = i;
                host.getActivityStore().getBundle().putSerializable("roomRankingPlayer", (Serializable) rankedPlayers);
                host.getActivityStore().getBundle().putInt("ranking", i);
                return ranking;
            }
        }
        // If the local account is absent, the ranking is the last index, which is -1 for an empty
        // player list.
        ranking = rankedPlayers.size() - 1;
        host.getActivityStore().getBundle().putSerializable("roomRankingPlayer", (Serializable) rankedPlayers);
        host.getActivityStore().getBundle().putInt("ranking", ranking);
        return ranking;
    }
}
