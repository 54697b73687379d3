/*
 * Fetches colour questions from the server through the inherited createParameter/execute helpers
 * and hands them to an OnColorQuestionListener. On success it first adds a game record for the
 * current user under the colour game type, then logs the list and passes it on. On failure it
 * forwards only the code and message. A private builder can produce a fixed local list of the same
 * shape.
 */
package com.evlalia.learn.model.game.color;

import android.content.Context;
import android.util.Log;

import com.evlalia.learn.config.Learn;
import com.evlalia.learn.model.api.callback.LearnCallback;
import com.evlalia.learn.model.callback.OnColorQuestionListener;
import com.evlalia.learn.model.game.GameCompleteModel;
import com.evlalia.learn.model.game.GameFlags;
import com.evlalia.learn.model.game.color.po.ColorStore;

import java.util.ArrayList;
import java.util.List;

public class ColorModel extends GameCompleteModel {
    public ColorModel(Context context) {
        super(context);
    }

    /**
     * The type parameter sent is always the single-mode tag, whatever gameModel is; gameModel only
     * goes into the game record. A successful response must carry a non-null list, since toString
     * is called on it before the listener sees it.
     */
    public void getNetWorkQuestions(String gameCode, int gameLevel,
                                    final String gameModel, final OnColorQuestionListener listener) {
        execute(createParameter(gameCode)
                .addParameter("level", gameLevel)
                .addParameter("type", GameFlags.modeIndexToTag(GameFlags.SINGLE_MODE_INT)), new LearnCallback<List<ColorStore>>() {
            @Override
            public void onNext(Object tag, List<ColorStore> data) {
                addGameRecord(Learn.getUserId(), GameFlags.gameIndexToGameType(GameFlags.RESOLUTION_COLOR), gameModel, null);
                Log.i(TAG, data.toString());
                listener.onSucceed(data);
            }

            @Override
            public void onError(Object tag, String code, String msg) {
                listener.onError(code, msg);
            }
        });
    }

    /**
     * Builds 50 identical questions with white front and back colours and a grey mix colour. Each
     * has four answers: the first equals the mix colour and the other three are copies of one
     * other colour.
     */
    private List<ColorStore> getColor() {
        List<ColorStore> colorStoreList = new ArrayList<>();
        for (int i = 0; i < 50; i++) {
            ColorStore colorStore = new ColorStore();
            colorStore.setBackColour("#ffffff");
            colorStore.setFrontColour("#ffffff");
            colorStore.setIndex(0);
            colorStore.setMixColour("#888888");
            List<String> answerList = new ArrayList<>();
            answerList.add("#888888");
            for (int j = 0; j < 3; j++) {
                answerList.add("#ff00ff");
            }
            colorStore.setAnswerList(answerList);
            colorStoreList.add(colorStore);
        }
        return colorStoreList;
    }
}
