/*
 * Runs the colour-discrimination game. It fetches questions from ColorModel, paints each
 * registered option view with an answer colour of the current question, checks the chosen index,
 * then animates the options to the next question's colours. Option views must be registered
 * through addChangeColorView after prepare creates the list and before questions arrive, because
 * answer colour i goes to the i-th registered view.
 */
package com.evlalia.learn.presenter.game.color;

import android.graphics.Color;
import android.support.annotation.StringRes;
import android.util.Log;
import android.view.View;

import com.evlalia.code.activity.BaseActivity;
import com.evlalia.code.utils.LoadingDialogUtil;
import com.evlalia.learn.model.callback.OnColorQuestionListener;
import com.evlalia.learn.model.game.GameFlags;
import com.evlalia.learn.model.game.color.ColorModel;
import com.evlalia.learn.model.game.color.po.ColorStore;
import com.evlalia.learn.presenter.game.GameTypeNormalPresenter;
import com.evlalia.learn.ui.view.game.SingleView;
import com.evlalia.learn.ui.view.game.color.ColorView;

import java.util.ArrayList;
import java.util.List;

/**
 * 颜色分辨的P
 */

public class ColorPresenter<V extends SingleView> extends GameTypeNormalPresenter<ColorModel, V> implements OnColorQuestionListener {

    protected List<ColorStore> colorStoreList;
    private ColorView colorView;
    private List<ChangeColorTool> changeColorTools;
    /**
     * Zero-based index of the current question; it advances once per answer and is never reset.
     */
    private int position;

    public ColorPresenter(BaseActivity context, ColorView colorView, V v) {
        super(context, v);
        this.colorView = colorView;
        mModel = new ColorModel(mContext);
    }

    @Override
    protected void prepare() {
        // The list must exist before super.prepare sends the question request.
        changeColorTools = new ArrayList<>();
        super.prepare();
    }

    public View addChangeColorView(View colorView) {
        changeColorTools.add(new ChangeColorTool(colorView));
        return colorView;
    }

    @Override
    public final void getNetWorkQuestions(@StringRes int stringId) {
        Log.i("onSucceed", "成功");
        LoadingDialogUtil.showLoadingDialog(mContext, stringId);
        mModel.getNetWorkQuestions("colour_discriminate", gameData.getGameLevel(),
                GameFlags.modeIndexToTag(gameData.getGameMode()), this);
    }

    /**
     * 获取促使混色的颜色
     */
    public List<ColorStore> getColorStoreList() {
        return colorStoreList;
    }

    public void setOption(int action) {
        // An answer is right when the action equals the question's index. A right answer is
        // counted and the parsed mix colour is passed on; a wrong one passes 0.
        ColorStore colorStore = colorStoreList.get(position);
        if (colorStore.getIndex() == action) {
            addRightNumber();

            colorView.nextQuestion(true, Color.parseColor(colorStoreList.get(position).getMixColour()));
        } else {
            colorView.nextQuestion(false,0);
        }
        position++;
        // After the last question the index moves past the end and no options are recoloured.
        if (position < colorStoreList.size()) {
            List<String> answerList = colorStoreList.get(position).getAnswerList();
            // Each answer list must not be longer than the number of registered views, since
            // colour i goes to view i; Color.parseColor throws IllegalArgumentException on a
            // string it cannot parse.
            for (int i = 0; i < answerList.size(); i++)
                changeColorTools.get(i).startChangeColor(Color.parseColor(answerList.get(i)));
        }
    }

    public String getMixColour(int index) {
        return colorStoreList.get(index).getMixColour();
    }

    @Override
    public void onSucceed(List<ColorStore> data) {
        Log.i("onSucceed", "" + data.size());
        colorStoreList = data;
        // The first question's colours are applied without animation; an empty list throws
        // IndexOutOfBoundsException here.
        List<String> answerList = colorStoreList.get(0).getAnswerList();
        for (int i = 0; i < answerList.size(); i++)
            changeColorTools.get(i).initColor(Color.parseColor(answerList.get(i)));
        // Called only after the options are painted, to report to the model presenter that the
        // questions are ready.
        getOperationSucceed();
    }

    @Override
    public void onError(String errorCode, String errorMessage) {
        Log.i(TAG, errorMessage);
        getQuestionsFailure();
    }
}
