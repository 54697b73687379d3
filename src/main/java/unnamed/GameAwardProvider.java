package unnamed;

import com.evlalia.learn.model.game.po.BonusExperience;

import java.util.List;

/**
 * Submits a finished game's result (add_game_num) and keeps the bonus experience it earned.
 */
public interface GameAwardProvider extends GameRecordContract.GameRecordProvider {

    /**
     * @param rankIndex the player's 0-based rank in the room, -1 without a room
     * @param groupId   the room, null without one
     */
    void submitGameRecord(int gameType, String grade, int rankIndex, String groupId,
                          int questionNum, int rightNum, int playSecs, int limitSecs,
                          GameCompleteAwardCallback callback);

    void submitGameRecordNoRoom(int gameType, String grade, int questionNum, int rightNum,
                                int playSecs, int limitSecs, GameCompleteAwardCallback callback);

    /**
     * The bonus rows of the last submitted result.
     */
    List<BonusExperience> getBonusList();
}
