/*
 * Fetches quick-arithmetic questions for a level and passes them to an
 * OnFastOperationQuestionListener, adding a game record for the current user first when the
 * request succeeds.
 */
package com.evlalia.learn.model.game.quick;

import android.content.Context;

import com.evlalia.learn.config.Learn;
import com.evlalia.learn.model.api.callback.LearnCallback;
import com.evlalia.learn.model.callback.OnFastOperationQuestionListener;
import com.evlalia.learn.model.game.GameCompleteModel;
import com.evlalia.learn.model.game.GameFlags;
import com.evlalia.learn.model.game.quick.po.FastOperationQuestion;

import java.util.List;

public class FastOperationModel extends GameCompleteModel {
    public FastOperationModel(Context context) {
        super(context);
    }


    /**
     * Unlike the colour and literacy requests, this one sends the caller's gameModel itself as the
     * type parameter, and the same string goes into the game record. Nothing is logged on success,
     * and on failure only the code and message reach the listener.
     */
    public void getNetWorkQuestions(String gameCode, int gameLevel, final String gameModel, final OnFastOperationQuestionListener listener) {
        execute(createParameter(gameCode)
                .addParameter("level", gameLevel)
                .addParameter("type", gameModel), new LearnCallback<List<FastOperationQuestion>>() {
            @Override
            public void onNext(Object tag, List<FastOperationQuestion> data) {
                addGameRecord(Learn.getUserId(), GameFlags.gameIndexToGameType(GameFlags.FAST_OPERATION), gameModel, null);
                listener.onSucceed(data);
            }

            @Override
            public void onError(Object tag, String code, String msg) {
                listener.onError(code, msg);
            }
        });
    }
}
