/*
 * Fetches quick-mode questions from the model for the current level and mode, and keeps them with
 * a null sentinel at each end. Success and failure are reported through getOperationSucceed and
 * getQuestionsFailure. Views then read the padded list, or a single question's result by its
 * index.
 */
package com.evlalia.learn.presenter.game.quick;

import android.support.annotation.StringRes;
import android.util.Log;

import com.evlalia.code.activity.BaseActivity;
import com.evlalia.code.utils.LoadingDialogUtil;
import com.evlalia.learn.model.callback.OnFastOperationQuestionListener;
import com.evlalia.learn.model.game.GameFlags;
import com.evlalia.learn.model.game.quick.FastOperationModel;
import com.evlalia.learn.model.game.quick.po.FastOperationQuestion;
import com.evlalia.learn.presenter.game.GameTypeNormalPresenter;
import com.evlalia.learn.ui.view.game.SingleView;

import java.util.ArrayList;
import java.util.List;

public class FastOperationPresenter<V extends SingleView> extends GameTypeNormalPresenter<FastOperationModel, V> implements OnFastOperationQuestionListener {
    protected List<FastOperationQuestion> questionData;


    public FastOperationPresenter(BaseActivity context, V fastOperationView) {
        super(context, fastOperationView);
        mModel = new FastOperationModel(context);
    }

    public List<FastOperationQuestion> getQuestion() {
        return questionData;
    }

    /**
     * 获取题的结果
     */
    public int getQuestionResult(int result){
        // The index counts in the padded list, so real questions sit at 1 to n. With 3 questions
        // the valid indices are 1, 2 and 3, while index 0 or index 4 reaches a null entry and
        // throws NullPointerException.
        return questionData.get(result).getResult();
    }



    @Override
    public final void getNetWorkQuestions(@StringRes int toastId) {
        Log.i("onSucceed", "成功");
        LoadingDialogUtil.showLoadingDialog(mContext, toastId);
        mModel.getNetWorkQuestions("quick_mode", gameData.getGameLevel(),
                GameFlags.modeIndexToTag(gameData.getGameMode()), this);
    }

    @Override
    public void onSucceed(List<FastOperationQuestion> data) {
        // A fresh list is built on each success, so a reload replaces the old questions. The null
        // added at the front and at the back gives the list a size of n+2.
        questionData = new ArrayList<>();
        questionData.add(null);
        questionData.addAll(data);
        questionData.add(null);
        getOperationSucceed();
    }

    @Override
    public void onError(String errorCode, String errorMessage) {
        Log.i(TAG, errorMessage);
        getQuestionsFailure();
    }
}
