/*
 * Recognizes a handwritten comparison sign stroke by stroke and reports it to a listener. Each
 * finished stroke goes through prepareRecognize, which appends the recognizer's first candidate to
 * a shared builder. It then posts NotifyRunnable with no delay when the text already equals the
 * answer, and after 256 ms otherwise. A stroke that starts within that delay cancels the post
 * through touchStart, so consecutive strokes build up one string. When the post runs,
 * errorCorrectionLevel reduces the text to '>', '=', '<' or '?', and discernComplete clears the
 * canvas, history and builder before calling the listener.
 */
package com.evlalia.hwr.recognition;

import android.os.Handler;
import android.util.Log;

import com.kylin.hwr.RecognitionManager;
import com.evlalia.hwr.widget.PaintView;

import java.util.ArrayList;
import java.util.List;

public class CasinoWarRecognition extends PaintView.Recognition {
    /**
     * Holds the candidates of every stroke since the last completion; only discernComplete empties
     * it.
     */
    private StringBuilder handWrittenAnswerBuilder;
    private String answer;
    private char answerOfChat;

    /**
     * new Handler() binds to the Looper of the constructing thread, so the delayed completion runs
     * on that thread.
     */
    private Handler handler = new Handler();
    public NotifyRunnable notifyComplete = new NotifyRunnable();

    private OnRecognitionListener onRecognitionListener;

    private List<short[]> historyRecord;


    /**
     * answer must be non-empty: its first char is read here, and an empty string throws
     * ArrayIndexOutOfBoundsException.
     */
    public void setAnswer(String answer) {
        Log.i("setAnswer:", answer);
        this.answer = answer;
        answerOfChat = answer.toCharArray()[0];
    }

    /**
     * RecognitionManager.init here pairs with deInit in onDetachedFromWindow.
     */
    public CasinoWarRecognition() {
        RecognitionManager.init();
        handWrittenAnswerBuilder = new StringBuilder();
        historyRecord = new ArrayList<>();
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
    protected void prepareRecognize() {
        historyRecord.add(getTracks());
        recognize(8);

        handWrittenAnswerBuilder.append(getResultOfFirst());

        Log.i("discernComplete", handWrittenAnswerBuilder.toString() + "识别结束");

        // The comparison uses all strokes so far, so a multi-stroke sign such as "=" only matches
        // once its last stroke is appended.
        if (handWrittenAnswerBuilder.toString().equals(answer))
            handler.postDelayed(notifyComplete, SPECIAL_NUMBER_CORRECT);
        else
            handler.postDelayed(notifyComplete, SPECIAL_NUMBER);

    }
    /**
     * Completion delays in ms: none when the text matches the answer, otherwise a window in which
     * another stroke can still be added.
     */
    private final static int SPECIAL_NUMBER_CORRECT = 0;
    private final static int SPECIAL_NUMBER = 256;


    /**
     * Redraws the first stroke backwards and recognizes it. Points are collected up to the first
     * pair with x -1 or y 0, then copied last point first with each x,y order kept, then closed
     * with -1,0,-1,-1. Example: {10,20,30,40,-1,0,-1,-1} becomes {30,40,10,20,-1,0,-1,-1}.
     */
    private char[] reverse(short[] inputShorts) {
        int length = inputShorts.length;
        List<Short> listShort = new ArrayList<>();

        for (int i = 0; i < length; i += 2) {
            if (inputShorts[i]==-1 || inputShorts[i+1]==0)
                break;

            listShort.add(inputShorts[i]);
            listShort.add(inputShorts[i + 1]);
        }
        length = listShort.size();
        short[] shorts = new short[length + 4];
        for (int i = length - 1, j = 0; i > 0; i -= 2) {
            shorts[j++] = listShort.get(i - 1);
            shorts[j++] = listShort.get(i);
        }
        short[] endData = shorts;
        endData[length++] = -1;//最后一笔
        endData[length++] = 0;
        endData[length++] = -1;//轨迹结束
        endData[length++] = -1;
        // resetData empties RecognitionManager and the base state before externalRecognize gets
        // the reversed points.
        resetData();
        return externalRecognize(endData, 1);
    }

    private char reverseForFirst(short[] inputShorts) {
        return reverse(inputShorts)[0];
    }


    /**
     * Same reversal as reverse, but returns only the first candidate.
     */
    private char getTrueData(short[] inputShorts) {
        int length = inputShorts.length;
        List<Short> listShort = new ArrayList<>();

        for (int i = 0; i < length; i += 2) {
            if (inputShorts[i]==-1 || inputShorts[i+1]==0)
                break;

            listShort.add(inputShorts[i]);
            listShort.add(inputShorts[i + 1]);
        }
        length = listShort.size();
        short[] shorts = new short[length + 4];
        for (int i = length - 1, j = 0; i > 0; i -= 2) {
            shorts[j++] = listShort.get(i - 1);
            shorts[j++] = listShort.get(i);
        }
        short[] endData = shorts;
        endData[length++] = -1;//最后一笔
        endData[length++] = 0;
        endData[length++] = -1;//轨迹结束
        endData[length++] = -1;
        resetData();
        return externalRecognize(endData, 1)[0];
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
     * Comparison signs pass through, any other text containing '=' becomes "=", and the rest
     * become "?". Example: "<=" gives "=", "5" gives "?", and an empty string gives "?".
     */
    private String errorCorrectionLevel(String str) {

        switch (str) {
            case ">":
            case "=":
            case "<":
                break;
            default:
                if (str.contains("=")) {
                    str = "=";
                } else {
                    str = "?";
                }
        }

        return str;
    }

    public void setOnRecognitionListener(OnRecognitionListener onRecognitionListener) {
        this.onRecognitionListener = onRecognitionListener;
    }

    /**
     * onRecognitionListener must be set before a completion runs, because it is called without a
     * null check.
     */
    private void discernComplete(String handWrittenAnswer) {
        paintView.clear();
        historyRecord.clear();
        handWrittenAnswerBuilder.delete(0, handWrittenAnswerBuilder.length());
        onRecognitionListener.writingComplete(answer, handWrittenAnswer);
    }

    /**
     * Cancels a pending completion so the stroke that is starting is added to the same text.
     */
    @Override
    protected void touchStart(float x, float y) {
        super.touchStart(x, y);
        handler.removeCallbacks(notifyComplete);
    }

    public void onDestroy() {
        handler.removeCallbacks(notifyComplete);
    }

    public interface OnRecognitionListener {
        void writingComplete(String answer, String handWrittenAnswer);
    }

    class NotifyRunnable implements Runnable {
        @Override
        public void run() {
            discernComplete(errorCorrectionLevel(handWrittenAnswerBuilder.toString()));
        }
    }
}
