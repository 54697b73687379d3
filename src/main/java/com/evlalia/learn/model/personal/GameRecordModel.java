/*
 * Requests the current user's game records ("game_record") and forwards them to the listener,
 * turning a null or empty list into an error.
 */
package com.evlalia.learn.model.personal;

import com.evlalia.learn.config.Learn;
import com.evlalia.learn.model.NetWorkModel;
import com.evlalia.learn.model.api.callback.LearnCallback;
import com.evlalia.learn.model.callback.OnGameRecordListener;
import com.evlalia.learn.model.game.po.GameRecord;

import java.util.List;

/**
 * 游戏记录 模型
 */
public class GameRecordModel extends NetWorkModel {

    public void getGameRecord(final OnGameRecordListener listener) {
        execute(createParameter("game_record")
                .addParameter("userId", Learn.getUserId()), new LearnCallback<List<GameRecord>>() {
            @Override
            public void onNext(Object tag, List<GameRecord> gameRecord) {
                // An empty result becomes error code "030001" with "data is null", so listeners
                // handle having no records the same way as a failed request.
                if (gameRecord == null || gameRecord.isEmpty()) {
                    listener.onError("030001", "data is null");
                } else {
                    listener.onSucceed(gameRecord);
                }
            }

            @Override
            public void onError(Object tag, String code, String message) {
                listener.onError(code, message);
            }
        });
    }
}
