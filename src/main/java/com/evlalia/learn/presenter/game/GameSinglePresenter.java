/*
 * Single-player presenter: on success it shows the game view, stops the loading dialog and counts
 * down gameTime. Each tick's text is pushed to the view, and answerComplete is called when time
 * runs out. Each right answer bumps the inherited counter and shows it, and destroy stops the
 * countdown.
 */
package com.evlalia.learn.presenter.game;

import android.util.Log;

import com.tencent.bugly.crashreport.CrashReport;
import com.evlalia.code.utils.LoadingDialogUtil;
import com.evlalia.learn.R;
import com.evlalia.learn.model.CountDownModel;

/**
 * 单人游戏的P层(可重写
 */
public class GameSinglePresenter extends GameModelPresenter {

    protected CountDownModel countDownModel;


    public GameSinglePresenter(GameModelInteractionListener listener) {
        super(listener);
        countDownModel = new CountDownModel();
    }

    /**
     * Passes a custom game length to the base class, which the countdown later reads through
     * getTime.
     */
    public GameSinglePresenter(GameModelInteractionListener listener, int gameTime) {
        super(listener, gameTime);
        countDownModel = new CountDownModel();
    }


    @Override
    public void getOperationSucceed() {
        listener.showGameView();//展示View界面
        LoadingDialogUtil.stopLoadingDialog();//关闭加载窗
        countDownModel.startDownCancel(listener.getContext(), new CountDownModel.OnCountDownListener() {
            @Override
            public int getTime() {
                return gameTime;
            }

            @Override
            public void onCountDown(String time, int taskTime) {

                //倒计时效果，切换fragment后界面可能已不存在
                try {
                    listener.getView().countDown(time);
                } catch (Exception e) {
                    CrashReport.postCatchedException(e);
                    Log.i("Exception", String.valueOf(e.getMessage()));
                }

            }

            @Override
            public void onComplete() {//完成
                listener.answerComplete();
            }
        });
    }

    @Override
    public void prepare() {
        //不作业务处理
    }

    @Override
    public int getQuestionsMsg() {
        return R.string.label_getting_questions;
    }

    @Override
    public void addRightNumber() {
        rightNumber = rightNumber + 1;
        // The count is formatted as a string into the progress label.
        listener.getView().setRightNumber(listener.getContext().getString(R.string
                .label_fulfillment_of_schedule, rightNumber + ""));
    }

    @Override
    public void destroy() {
        countDownModel.countDownCancel();//关闭倒计时
    }

}
