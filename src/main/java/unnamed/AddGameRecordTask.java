/*
 * Sends one request that records a game for the current user: addGameRecord builds the parameters
 * and hands them to the inherited execute along with the configured game-record version. Both
 * outcomes are only logged.
 */
package unnamed;

import android.util.Log;

import com.evlalia.learn.model.api.callback.LearnCallback;
import com.evlalia.learn.model.game.shudu.po.SudokuData;

import java.util.List;

public class AddGameRecordTask extends CustomsPassLoader<List<SudokuData>> implements SudokuContract.GameRecordListener{

    @Override
    public void addGameRecord() {
        RequestParams builder = createParameter("add_game_record")
                .put("userId", UserManager.getCurrentUserId())
                .put("gameType", GameResources.getGameKey(3))
                .put("gameMode", GameResources.getModeKey(3));

        execute(builder, AppConfig.gameRecordVersion, new LearnCallback<String>() {
            @Override
            public void onNext(Object obj, String msg) {
                Log.i(TAG, "添加游戏记录成功");
            }

            // Failures are neither retried nor surfaced to a caller; the code and message only go
            // to the log.
            @Override
            public void onError(Object obj, String code, String msg) {
               Log.i(TAG, code + " " +msg);
            }
        });
    }
}
