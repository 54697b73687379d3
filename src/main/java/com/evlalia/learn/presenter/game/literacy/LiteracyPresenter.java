/*
 * Loads the character-discrimination questions through the model and hands them out one at a time.
 * getNetWorkQuestions shows a loading dialog and passes this presenter as the callback. onSucceed
 * keeps the list and reports success, while onError logs the error and reports failure. Callers
 * read questions only after success, either as the whole list or in order through
 * getCharacterLibraryOfNext.
 */
package com.evlalia.learn.presenter.game.literacy;

import android.support.annotation.StringRes;
import android.util.Log;

import com.evlalia.code.activity.BaseActivity;
import com.evlalia.code.utils.LoadingDialogUtil;
import com.evlalia.learn.model.callback.OnLiteracyQuestionListener;
import com.evlalia.learn.model.game.GameFlags;
import com.evlalia.learn.model.game.literacy.LiteracyModel;
import com.evlalia.learn.model.game.literacy.po.CharacterLibrary;
import com.evlalia.learn.presenter.game.GameTypeNormalPresenter;
import com.evlalia.learn.ui.view.game.SingleView;

import java.util.List;

public class LiteracyPresenter<V extends SingleView> extends GameTypeNormalPresenter<LiteracyModel, V>
        implements OnLiteracyQuestionListener{

    /**
     * Stays null until onSucceed runs, and then holds the list object the model delivered.
     */
    private List<CharacterLibrary> data;

    private int positionQuestion;

    public LiteracyPresenter(BaseActivity context, V view) {
        super(context, view);
        mModel = new LiteracyModel(context);
    }

    @Override
    public final void getNetWorkQuestions(@StringRes int toastId) {
        Log.i("onSucceed", "成功");
        LoadingDialogUtil.showLoadingDialog(mContext, toastId);
        mModel.getNetWorkQuestions("character_discriminate", gameData.getGameLevel(),
                GameFlags.modeIndexToTag(gameData.getGameMode()), this);
    }

    /**
     * 获取题目
     */
    public List<CharacterLibrary> getQuestion(){return data;}

    /**
     * Returns the item at the cursor and then advances the cursor, so the first call gives index
     * 0. The cursor has no reset or bound check, so calling this more times than the list has
     * items throws IndexOutOfBoundsException.
     */
    public CharacterLibrary getCharacterLibraryOfNext(){return data.get(positionQuestion++);}

    @Override
    public void onSucceed(List<CharacterLibrary> data) {
        this.data = data;
        getOperationSucceed();
    }

    @Override
    public void onError(String errorCode, String errorMessage) {
        Log.i(TAG, errorMessage);
        getQuestionsFailure();
    }
}
