/*
 * Requests literacy questions for a level and forwards them to an OnLiteracyQuestionListener. On
 * success it adds a game record for the current user before handing over the list; on failure it
 * passes the code and message through.
 */
package com.evlalia.learn.model.game.literacy;

import android.content.Context;
import android.util.Log;

import com.evlalia.learn.config.Learn;
import com.evlalia.learn.model.api.callback.LearnCallback;
import com.evlalia.learn.model.callback.OnLiteracyQuestionListener;
import com.evlalia.learn.model.game.GameCompleteModel;
import com.evlalia.learn.model.game.GameFlags;
import com.evlalia.learn.model.game.literacy.po.CharacterLibrary;

import java.util.List;

public class LiteracyModel extends GameCompleteModel {
    public LiteracyModel(Context context) {
        super(context);
    }


    public void getNetWorkQuestions(String gameCode, int gameLevel, final String gameModel, final OnLiteracyQuestionListener listener) {
        // In crews mode the level is forced to 1, so a call with level 5 in that mode still
        // requests level 1. The type sent is the single-mode tag either way. gameModel must not be
        // null here.
        if (gameModel.equals(GameFlags.modeIndexToTag(GameFlags.CREWS_MODE_INT))) {
            gameLevel = 1;
        }
        execute(createParameter(gameCode)
                .addParameter("level", gameLevel)
                .addParameter("type", GameFlags.modeIndexToTag(GameFlags.SINGLE_MODE_INT)), new LearnCallback<List<CharacterLibrary>>() {
            @Override
            public void onNext(Object tag, List<CharacterLibrary> data) {
                addGameRecord(Learn.getUserId(), GameFlags.gameIndexToGameType(GameFlags.ARGUE_WORD), gameModel, null);
                Log.i(TAG, data.toString());
                listener.onSucceed(data);
            }

            @Override
            public void onError(Object tag, String code, String msg) {
                listener.onError(code, msg);
            }
        });
    }
}
