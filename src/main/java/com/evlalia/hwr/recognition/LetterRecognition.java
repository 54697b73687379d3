/*
 * Collects handwritten letters stroke by stroke and reports the writing to a listener once the
 * writer pauses. Each finished stroke reaches prepareRecognize, which saves the stroke's tracks,
 * runs recognition, appends the first candidate to a shared builder and schedules notifyComplete
 * on a Handler. A new touch cancels that pending callback, so only a pause longer than the delay
 * ends the answer. When the callback fires, only the last appended character is reported, and the
 * canvas, history and builder are then cleared. The recognition engine is initialised in the
 * constructor and released when the view is detached.
 */
package com.evlalia.hwr.recognition;

import android.os.Handler;
import android.util.Log;

import com.kylin.hwr.RecognitionManager;
import com.evlalia.hwr.widget.PaintView;

import java.util.ArrayList;
import java.util.List;

/**
 * description：专门解决字母的识别
 */
public class LetterRecognition extends PaintView.Recognition {

    /**
     * Used when the text so far does not equal the answer, leaving the writer 256 ms to start
     * another stroke before the result is reported.
     */
    private static final int SPECIAL_NUMBER = 256;  //延迟时间
    private static final int SPECIAL_NUMBER_CORRECT = 200;  //延迟时间

    private OnRecognitionListener onRecognitionListener;  //识别完成回调
    private String answer; //正确答案
    private char answerOfChat; //答案的第一个字符

    private Handler handler = new Handler();
    public NotifyRunnable notifyComplete = new NotifyRunnable();

    private StringBuilder handWrittenAnswerBuilder; //存储手写的答案

    private List<short[]> historyRecord;  //历史记录

    public LetterRecognition() {
        //初始化识别引擎
        RecognitionManager.init();
        handWrittenAnswerBuilder = new StringBuilder();
        historyRecord = new ArrayList<>();
    }

    /**
     * 设置正确答案
     */
    public void setAnswer(String answer) {
        Log.i("setAnswer:", answer);
        this.answer = answer;
        // Only the first character is stored, so an empty answer throws here because index 0 does
        // not exist.
        answerOfChat = answer.toCharArray()[0];
    }

    @Override
    protected void prepareRecognize() {
        //需立即存储历史数据
        historyRecord.add(getTracks());
        //全局识别
        recognize(getResultOption());
        //正常识别
        handWrittenAnswerBuilder.append(getResultOfFirst());
        //根据识别答案进行小延时，控制最后书写的答案的更新==记录
        if (handWrittenAnswerBuilder.toString().equals(answer)) { //与正确答案一致时延时较短
            // A matching answer is reported after 200 ms instead of 256 ms.
            handler.postDelayed(notifyComplete, SPECIAL_NUMBER_CORRECT);
        } else {
            handler.postDelayed(notifyComplete, SPECIAL_NUMBER);
        }
    }


    @Override
    protected int getResultCount() {
        return 3;
    }

    @Override
    protected int getResultOption() {
        return 2;
    }

    @Override
    protected void touchStart(float x, float y) {
        super.touchStart(x, y);
        // Cancelling the pending report here means the new stroke extends the current answer
        // instead of closing it.
        handler.removeCallbacks(notifyComplete);
    }

    @Override
    public void resetData() {
        RecognitionManager.clear();
        super.resetData();
    }

    @Override
    public void onDetachedFromWindow() {
        RecognitionManager.deInit();
        super.onDetachedFromWindow();
    }

    /**
     * 通用策略：返回用户实际书写答案的最后一位
     */
    private String errorCorrectionLevel(String result) {
        // Keeps only the last character, e.g. "abc" gives substring(2, 3) = "c".
        return result.substring(result.length() - 1, result.length());
    }


    public void setOnRecognitionListener(OnRecognitionListener onRecognitionListener) {
        this.onRecognitionListener = onRecognitionListener;
    }

    /**
     * 书写完成后回调出去结果
     * answer：正确答案
     * result：识别结果
     */
    private void discernComplete(String result) {
        Log.i("discernComplete", result + "识别结束");
        // All state is cleared before the listener runs, so a listener that starts a new answer
        // begins from empty data.
        paintView.clear();
        historyRecord.clear();
        handWrittenAnswerBuilder.delete(0, handWrittenAnswerBuilder.length());
        onRecognitionListener.writingComplete(answer, result);
    }



    class NotifyRunnable implements Runnable {
        @Override
        public void run() {
            discernComplete(errorCorrectionLevel(handWrittenAnswerBuilder.toString()));
        }
    }

    public interface OnRecognitionListener {
        void writingComplete(String answer, String inputAnswer);
    }

    public void onDestroy() {
        handler.removeCallbacks(notifyComplete);
    }
}
