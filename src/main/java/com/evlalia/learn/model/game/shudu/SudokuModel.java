/*
 * Requests one Sudoku puzzle for a level and mode and hands the SudokuData object to an
 * OnSudokuListener, adding a game record for the current user before doing so.
 */
package com.evlalia.learn.model.game.shudu;

import android.content.Context;
import android.util.Log;

import com.evlalia.learn.config.Learn;
import com.evlalia.learn.model.api.callback.LearnCallback;
import com.evlalia.learn.model.callback.OnSudokuListener;
import com.evlalia.learn.model.game.GameCompleteModel;
import com.evlalia.learn.model.game.GameFlags;
import com.evlalia.learn.model.game.shudu.po.SudokuData;

public class SudokuModel extends GameCompleteModel {

    public SudokuModel(Context context) {
        super(context);
    }

    /**
     * gameModel is sent as the request type. The record's game type comes from index 1 passed
     * directly rather than from a named GameFlags constant. On failure only the code and message
     * reach the listener.
     */
    public void getNetWorkQuestions(String gameCode, int gameLevel, final String gameModel, final OnSudokuListener listener) {
        execute(createParameter(gameCode)
                .addParameter("level", gameLevel)
                .addParameter("type", gameModel), new LearnCallback<SudokuData>() {
            @Override
            public void onNext(Object tag, SudokuData data) {
                addGameRecord(Learn.getUserId(), GameFlags.gameIndexToGameType(1), gameModel, null);
                Log.i("\u6570\u72ec\u6570\u636e", data.toString());
                listener.onSucceed(data);
            }

            @Override
            public void onError(Object tag, String code, String msg) {
                listener.onError(code, msg);
            }
        });
    }
}
