package unnamed;

import com.evlalia.learn.model.game.po.BonusExperience;

import java.util.List;

/**
 * Model of a free-play or room game: its questions and its result upload.
 */
public interface LevelApi {

    interface LevelListener extends GameRecordContract.GameRecordProvider, GameAwardProvider {

        /**
         * Loads the questions of game gameId at level for mode gameType.
         */
        <Q> void loadQuestions(int gameId, int level, int gameType, ResultCallback<Q> callback);

        /**
         * As above, for the room roomNo.
         */
        <Q> void loadQuestions(int gameId, int level, int gameType, String roomNo, ResultCallback<Q> callback);

        /**
         * Uploads a single game's result: right and wrong answers, seconds played and allowed.
         */
        default void uploadResult(int gameType, String grade, int rightCount, int wrongCount, int usedTime,
                                  int totalTime, GameCompleteAwardCallback callback) {
            submitGameRecordNoRoom(gameType, grade, rightCount + wrongCount, rightCount, usedTime, totalTime, callback);
        }

        /**
         * Uploads a room game's result with the player's 0-based rank in the room.
         */
        default void uploadResult(int gameType, String grade, int rankIndex, String roomId, int rightCount,
                                  int wrongCount, int usedTime, int totalTime, GameCompleteAwardCallback callback) {
            submitGameRecord(gameType, grade, rankIndex, roomId, rightCount + wrongCount, rightCount, usedTime,
                    totalTime, callback);
        }

        /**
         * The bonus rows the last upload earned.
         */
        default List<BonusExperience> getBonusExperience() {
            return getBonusList();
        }
    }
}
