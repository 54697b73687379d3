/*
 * Recognizes handwritten digits stroke by stroke on a PaintView and compares them with an expected
 * answer set through setAnswer. Each finished stroke reaches prepareRecognize, which corrects
 * commonly confused digits by combining three sources: candidates from the base recognizer
 * (recognize, getResultOfFirst, getResultOfIndex), a second classifier in RecognitionManager fed
 * point by point in startKylinHwr, and recognition of the stroke's points in reverse order.
 * Recognized characters collect in handWrittenAnswerBuilder, and the result goes out through
 * discernComplete either at once or after a Handler delay; touchStart cancels that delay, so a new
 * stroke can extend the answer. RecognitionManager is initialized in the constructor and released
 * in onDetachedFromWindow.
 */
package com.evlalia.hwr.recognition;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.kylin.hwr.RecognitionManager;
import com.evlalia.hwr.widget.PaintView;

import java.util.ArrayList;
import java.util.List;

public class NumberRecognition extends PaintView.Recognition {

    /**
     * Counts strokes in the multi-digit branch and is zeroed in discernComplete; the companion
     * separateHandWriteCount below tracks whether the next stroke starts a new digit (value 1
     * after increment) or is absorbed as the second stroke of a 4 or 5.
     */
    private short sumHandWriteCount;
    /*记录已经手写的个数*/
    private short separateHandWriteCount;
    //保存用户手写的答案
    private StringBuilder handWrittenAnswerBuilder;
    /**
     * Called without a null check in discernComplete, so setOnRecognitionListener must be called
     * before any result is delivered.
     */
    private OnRecognitionListener onRecognitionListener;
    private String answer = "";
    private int specialNumberLatencyTime;
    /**
     * Gets one track array per stroke and is emptied when a result is delivered.
     */
    private List<short[]> historyRecord;
    /**
     * Starts as an empty array from the initial empty answer, so strokes made before setAnswer
     * take the multi-digit branch of prepareRecognize.
     */
    private char[] answerOfChat;
    /**
     * Delays in milliseconds for posting notifyComplete: the shorter one when the builder already
     * matches the answer, the longer one otherwise, giving the writer time to start another
     * stroke.
     */
    private static final int SPECIAL_NUMBER = 384;
    private static final int SPECIAL_NUMBER_CORRECT = 200;
    private static final int NORMAL = -1;
    private static final int REVERSAL = -3;
    /**
     * Sentinel characters from isSpecialNumber meaning the stroke was judged an 8 or a 0; they are
     * not digits, so callers can tell them apart from ordinary recognizer results and map them
     * back to '8' and '0'.
     */
    private static final char REVERSAL_EIGHT = 'e';
    private static final char REVERSAL_ZERO = 'z';
    private static final int SPECIAL_4 = -4;
    private static final int SPECIAL_5 = -5;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds this object, so
     * NotifyRunnable runs on that thread.
     */
    private Handler handler = new Handler();
    /**
     * A single shared instance, so removeCallbacks in touchStart and onDestroy cancels whichever
     * delayed post is pending.
     */
    public NotifyRunnable notifyComplete = new NotifyRunnable();

    public interface OnRecognitionListener {
        void writingComplete(String answer, String handWrittenAnswer);
    }

    public NumberRecognition() {
        super();
        answerOfChat = answer.toCharArray();
        // Paired with RecognitionManager.deInit in onDetachedFromWindow.
        RecognitionManager.init();
        handWrittenAnswerBuilder = new StringBuilder();
        historyRecord = new ArrayList<>();
    }

    /**
     * Replaces the expected answer and its char array but leaves the builder and counters
     * untouched.
     */
    public void setAnswer(String answer) {
        Log.i("setAnswer:", answer);
        this.answer = answer;
        answerOfChat = answer.toCharArray();
    }

    @Override
    protected void prepareRecognize() {
        // Keeps a copy of the current stroke before any later resetData clears the recognizer
        // data.
        historyRecord.add(getTracks());
        // Single-character answers deliver per stroke; longer answers go through the
        // stroke-counting logic below.
        if (answerOfChat.length == 1) {/*面对单个数字字符*/
            recognize(1);
            // A 4 or 5 may be drawn in two strokes, so no result is delivered yet. Each stroke
            // appends a character, e.g. "14" for the answer "4", and errorCorrectionLevel later
            // accepts any builder text containing the answer.
            if (answerOfChat[0] == '4' || answerOfChat[0] == '5') {/*特殊字符*/
                handWrittenAnswerBuilder.append(getResultOfFirst());
                if (handWrittenAnswerBuilder.toString().equals(answer)) {/*识别结果正确*/
                    handler.postDelayed(notifyComplete, SPECIAL_NUMBER_CORRECT);
                } else {
                    handler.postDelayed(notifyComplete, SPECIAL_NUMBER);
                }
            } else {/*普通单个字符*/
                // Other single digits are corrected once and delivered immediately, with 'e' and
                // 'z' turned back into '8' and '0'.
                char correct = isSpecialNumber(getResultOfFirst(), getTracks());
                switch (correct) {
                    case REVERSAL_EIGHT:/*8*/
                        handWrittenAnswerBuilder.append('8');
                        break;
                    case REVERSAL_ZERO:/*0*/
                        handWrittenAnswerBuilder.append('0');
                        break;
                    default:
                        handWrittenAnswerBuilder.append(correct);
                        break;
                }
                discernComplete(handWrittenAnswerBuilder.toString());
            }
        } else {/*面对连续数字字符*/
            // Increments to 1 only when the previous stroke closed a digit; after a digit read as
            // the first half of a 4 or 5, the count is -1, so the next stroke only raises it to 0
            // and appends nothing.
            sumHandWriteCount++;
            separateHandWriteCount++;
            if (separateHandWriteCount == 1) {/*第一次识别*/
                recognize(1);
                Log.i("第一次识别", "**********************************");
                char correct = isSpecialNumber(getResultOfFirst(), getTracks());
                Log.i("第一次识别", "  " + correct);
                // Returns the count to 0 so the next stroke is recognized again; the extra
                // decrements below push it to -1 to reserve the next stroke.
                --separateHandWriteCount;
                // The label lets the nested classifier switches skip the append of '4' and leave
                // the whole digit switch.
                firstRecognition:
                switch (correct) {
                    case REVERSAL_EIGHT:/*8*/
                        handWrittenAnswerBuilder.append('8');
                        Log.i("第一次结束", "反转8  " + handWrittenAnswerBuilder.toString());
                        break;
                    case REVERSAL_ZERO:/*0*/
                        handWrittenAnswerBuilder.append('0');
                        Log.i("第一次结束", "反转0  " + handWrittenAnswerBuilder.toString());
                        break;
                    case '2':
                    case '3':
                        handWrittenAnswerBuilder.append(correct);
                        Log.i("第一次结束", "正常数值  " + handWrittenAnswerBuilder.toString());
                        break;
                    case '0':
                    case '6':
                        // Asks for nine candidates so that a bracket-like first candidate can mark
                        // the stroke as the first half of a 4.
                        recognize(9);
                        switch (getResultOfFirst()) {
                            case '(':
                            case '<':
                                --separateHandWriteCount;
                                // append(int) appends the decimal text, so this adds the character
                                // '4'.
                                handWrittenAnswerBuilder.append(4);
                                break;
                            default:
                                // isSpecialNumber may already have fed this stroke to
                                // RecognitionManager for a '6' or '3' result, so the nodes are
                                // cleared before they are added again.
                                RecognitionManager.clear();
                                // A result of 4 appends '4' as a one-stroke digit; 14 also appends
                                // '4' but reserves the next stroke; anything else keeps the
                                // original digit.
                                switch (startKylinHwr(getTracks())) {
                                    case 4:/*4*/
                                        break;
                                    case 14:
                                        --separateHandWriteCount;
                                        break;
                                    default:/*其它的按默认的算*/
                                        handWrittenAnswerBuilder.append(correct);
                                        break firstRecognition;

                                }
                                handWrittenAnswerBuilder.append(4);
                                break;
                        }
                        break;
                    case '1':
                    case '7':
                        handWrittenAnswerBuilder.append(correct);
                        Log.i("第一次结束", "正常数值  " + handWrittenAnswerBuilder.toString());
                        break;
                    case '8':
                        // A first candidate of '8' is confirmed by the classifier; a classifier 5,
                        // or an underscore or tilde among the nine candidates, is treated as the
                        // first stroke of a 5.
                        int result1 = startKylinHwr(getTracks());
                        if (result1 == 8) {/*8*/
                            handWrittenAnswerBuilder.append(correct);
                            Log.i("第二次开始", "chengge 8");
                        } else if (result1 == 5) {/*5*/
                            --separateHandWriteCount;
                            handWrittenAnswerBuilder.append(5);
                            Log.i("第二次开始", "chengge8-5");
                        } else {/*其它的按默认的算*/
                            recognize(9);
                            switch (getResultOfFirst()) {
                                case '_':
                                case '~':
                                    --separateHandWriteCount;
                                    handWrittenAnswerBuilder.append(5);
                                    Log.i("第二次开始", "符号8-5");
                                    break;
                                default:
                                    Log.i("第二次开始", "8：使用默认数据");
                                    handWrittenAnswerBuilder.append(correct);
                                    break;
                            }
                        }
                        break;
                    case '9':
                        // A '9' that the classifier calls 5 or 0 is taken as the first stroke of a
                        // 5 and reserves the next stroke.
                        int result2 = startKylinHwr(getTracks());
                        if (result2 == 5 || result2 == 0) {/*5或者0*/
                            --separateHandWriteCount;
                            handWrittenAnswerBuilder.append(5);
                            Log.i("第二次开始", "9-5");
                        } else {/*其它的按默认的算*/
                            handWrittenAnswerBuilder.append(correct);
                            Log.i("第二次开始", "9使用默认数据");
                        }
                        break;
                    default:
                        // For a 5, reverseForFirst has already cleared the tracks, so the first
                        // result is kept.
                        if (correct != '5') {
                            recognize(9);
                        }
                        switch (correct == '5' ? correct : getResultOfFirst()) {
                            case '(':
                            case '<':
                                Log.i("第三次开始", "符号-4");
                                --separateHandWriteCount;
                                handWrittenAnswerBuilder.append(4);
                                break;
                            case '5':
                                --separateHandWriteCount;
                                handWrittenAnswerBuilder.append(5);
                                Log.i("第三次开始", "5-5");
                                break;
                            case '4':
                                // When the second candidate is one of these characters, the '4' is
                                // accepted as complete without consulting the classifier.
                                char secondResult = getResultOfIndex(1);
                                if (secondResult == '9' || secondResult == '@'
                                        || secondResult == '+' || secondResult == '{') {
                                    handWrittenAnswerBuilder.append(4);
                                    Log.i("第三次开始", "4-4");
                                    break;
                                }
                                switch (startKylinHwr(getTracks())) {
                                    case 4:/*4*/
                                        break;
                                    case 14:
                                        --separateHandWriteCount;
                                        break;
                                    default:/*其它的按默认的算*/
                                        handWrittenAnswerBuilder.append(correct);
                                        Log.i("第三次开始", "4-默认");
                                        break firstRecognition;

                                }
                                handWrittenAnswerBuilder.append(4);
                                Log.i("第三次开始", "chengge-4");
                                break;
                            default:
                                Log.i("第三次开始", "默认");
                                handWrittenAnswerBuilder.append(correct);
                                break;
                        }
                        break;
                }
            }
            // Clears both RecognitionManager and the base data after every stroke, including
            // absorbed ones, so the next stroke starts from empty input.
            resetData();
            String answerOfHandWritten = handWrittenAnswerBuilder.toString();
            // A match ending in 4 or 5 waits briefly because a second stroke may still follow;
            // other matches are delivered at once. A mismatch waits longer, and each new stroke's
            // touchStart cancels the pending post.
            if (answerOfHandWritten.equals(answer)) {
                String tempLastChat = answerOfHandWritten.substring(answerOfHandWritten.length() - 1,
                        answerOfHandWritten.length());
                if (tempLastChat.equals("4") || tempLastChat.equals("5")) {
                    handler.postDelayed(notifyComplete, SPECIAL_NUMBER_CORRECT);
                } else {
                    discernComplete(answerOfHandWritten);
                }
            } else {
                handler.postDelayed(notifyComplete, SPECIAL_NUMBER);
            }
        }
    }

    /**
     * Feeds (x, y) pairs to RecognitionManager until an x of -1 or a y of 0, then returns its
     * classify() result; the loop moves two slots per pass because the body also increments i.
     * Nodes are added to those already held, so callers clear RecognitionManager first when
     * needed.
     */
    private int startKylinHwr(short[] trackReverse) {
        for (int i = 0; i < trackReverse.length; i++) {
            if (trackReverse[i] == -1 || trackReverse[i + 1] == 0) {
                Log.i("startKylinHwr", "查找数据结束：" + trackReverse[i] + "  " + trackReverse[++i]);
                break;
            }
            float x = trackReverse[i];
            float y = trackReverse[++i];
            RecognitionManager.addNode(x, y);
        }
        return RecognitionManager.classify();
    }

    /**
     * Recognizes the current tracks again with a single candidate and appends that character.
     */
    private void unusualCharacter() {
        Log.i("unusualCharacter", "执行未知字符");
        recognize(1);
        Log.i("unusualCharacter", "  " + getResultOfFirst());
        handWrittenAnswerBuilder.append(getResultOfFirst());
    }

    /**
     * Corrects a first candidate from the shape of the stroke. '3' and '7' take a classifier
     * result of 3 or 7, and '3' also takes 0. '6', and '2' unless its second candidate is '=',
     * become 'e' when the classifier says 8. '5', '7' and '3' become 'z' when the reversed stroke
     * reads as 0. Any other input is returned unchanged.
     */
    private char isSpecialNumber(char resultOfFirst, short[] track) {
        Log.i("isSpecialNumber", "进  " + resultOfFirst);
        switch (resultOfFirst) {
            case '3':/*3忽略8*/
                int result0 = startKylinHwr(track);
                Log.i("isSpecialNumber", result0 + "");
                if (result0 == 3 || result0 == 7 || result0 == 0) {
                    resultOfFirst = String.valueOf(result0).charAt(0);
                    break;
                }
                // For a '3', 'z' is chosen only when the reversed stroke's first two candidates
                // are '0' then '6'.
                char[] tempResults = reverse(track);
                if (tempResults[0] == '0' && tempResults[1] == '6') {
                    resultOfFirst = REVERSAL_ZERO;/*0*/
                }
                break;
            case '6':/*6识别8*/
                if (startKylinHwr(track) == 8) {
                    resultOfFirst = REVERSAL_EIGHT;/*8*/
                }
                break;
            case '2':/*2识别8*/
                recognize(9);
                if (getResultOfIndex(1) != '=') {
                    if (startKylinHwr(track) == 8) {
                        resultOfFirst = REVERSAL_EIGHT;/*8*/
                    }
                }
                break;
            case '5':
                char tempResultOfFirst_ = reverseForFirst(track);
                if (tempResultOfFirst_ == '0') {
                    resultOfFirst = REVERSAL_ZERO;/*0*/
                }
                break;
            case '7':
                int result = startKylinHwr(track);
                if (result == 3 || result == 7) {
                    resultOfFirst = String.valueOf(result).charAt(0);
                    break;
                } else if (getResultOfIndex(1) == '1' || getResultOfIndex(1) == '9') {
                    break;
                }
                char tempResultOfSeven = reverseForFirst(track);
                if (tempResultOfSeven == '0') {
                    resultOfFirst = REVERSAL_ZERO;/*0*/
                }
                break;
        }
        Log.i("isSpecialNumber", "出  " + resultOfFirst);
        return resultOfFirst;
    }


    /**
     * Rebuilds the stroke with its points in reverse order and recognizes it. For points
     * (10,20),(30,40), tempList is [10,20,30,40]; the loop writes 30,40 then 10,20, and the four
     * extra slots receive -1, 0, -1, -1, which include the end markers the readers stop at.
     */
    private char[] reverse(short[] trackReverse) {
        int index = 0;
        int length = trackReverse.length;
        /*加载数据*/
        List<Short> tempList = new ArrayList<>();
        for (; index < length; index = index + 2) {
            if (trackReverse[index] == -1 || trackReverse[index + 1] == 0) {
                /*数据加载完成*/
                break;
            }
            tempList.add(trackReverse[index]);
            tempList.add(trackReverse[index + 1]);
        }
        /*反转数据*/
        int lengthCopy = tempList.size();
        short[] track = new short[lengthCopy + 4];
        int countOfFlag = 0;
        for (int i = lengthCopy - 1; i > 0; i = i - 2) {
            track[countOfFlag++] = tempList.get(i - 1);
            track[countOfFlag++] = tempList.get(i);
        }
        track[countOfFlag++] = -1;
        track[countOfFlag++] = 0;
        track[countOfFlag++] = -1;
        track[countOfFlag] = -1;
        // Clears the recognizer data before recognizing the reversed copy, so later
        // getResultOfFirst calls in the same stroke no longer see the original tracks.
        resetData();
        return externalRecognize(track, 1);
    }

    private char reverseForFirst(short[] trackReverse) {
        return reverse(trackReverse)[0];
    }

    /**
     * Builds the same reversed track as reverse and returns only its first candidate.
     */
    private char getTrueData(short[] trackReverse) {
        int index = 0;
        int length = trackReverse.length;
        /*加载数据*/
        List<Short> tempList = new ArrayList<>();
        for (; index < length; index = index + 2) {
            if (trackReverse[index] == -1 || trackReverse[index + 1] == 0) {
                /*数据加载完成*/
                break;
            }
            tempList.add(trackReverse[index]);
            tempList.add(trackReverse[index + 1]);
        }
        /*反转数据*/
        int lengthCopy = tempList.size();
        short[] track = new short[lengthCopy + 4];
        int countOfFlag = 0;
        for (int i = lengthCopy - 1; i > 0; i = i - 2) {
            track[countOfFlag++] = tempList.get(i - 1);
            track[countOfFlag++] = tempList.get(i);
        }
        track[countOfFlag++] = -1;
        track[countOfFlag++] = 0;
        track[countOfFlag++] = -1;
        track[countOfFlag] = -1;
        resetData();
        return externalRecognize(track, 1)[0];
    }

    @Override
    protected int getResultCount() {
        return 3;
    }

    @Override
    protected int getResultOption() {
        return 2049;
    }

    /**
     * Clears the classifier nodes along with the base class data so neither carries points into
     * the next stroke.
     */
    @Override
    public void resetData() {
        RecognitionManager.clear();
        super.resetData();
    }

    /**
     * Releases what RecognitionManager.init acquired in the constructor.
     */
    @Override
    public void onDetachedFromWindow() {
        RecognitionManager.deInit();
        super.onDetachedFromWindow();
    }

    /**
     * Maps the collected text to the answer when it is close enough. Examples: exact or reversed
     * ("21" for "12"); for a one-digit answer, any text that contains it; for longer answers, text
     * at least as long that contains the answer. Otherwise, if the answer has 4 or 5 and every
     * other answer digit occurs in the text, "1x7" for "145" is accepted because '1' appears.
     * Shorter text is returned unchanged.
     */
    private String errorCorrectionLevel(String handWrittenAnswer) {
        if (answer.equals(handWrittenAnswer) || answer.equals(reverseStr(handWrittenAnswer))) {
            return answer;
        }
        int lengthOfAnswer = answer.length();
        if (lengthOfAnswer == 1) {
            if (handWrittenAnswer.contains(answer)) {
                return answer;
            }
        } else {
            /*如果书写结果的个数小于答案的个数或者书写了答案而且还多写了其它的*/
            if (handWrittenAnswer.length() < lengthOfAnswer) {
                return handWrittenAnswer;
            } else if (!handWrittenAnswer.contains(answer)) {
                char[] handWrittenAnswerOfChat = handWrittenAnswer.toCharArray();
                int lengthOfHandWrittenAnswer = answerOfChat.length;
                if (answer.contains("5") || answer.contains("4")) {
                    Log.i("errorCorrectionLevel", "开始规避由于4或5导致的误差");
                    char[] tempAnswerOfChat = removeRelatedFigures(answerOfChat, '4', '5');
                    // A null here means the answer consists only of 4s and 5s, e.g. "45", so this
                    // tolerance does not apply.
                    if (tempAnswerOfChat != null) {
                        boolean contain = true;
                        for (char temp : tempAnswerOfChat) {
                            if (!handWrittenAnswer.contains(String.valueOf(temp))) {
                                contain = false;
                                break;
                            }
                        }
                        if (contain) {
                            Log.i("errorCorrectionLevel", "规避由于4或5导致的误差得到的答案：" + handWrittenAnswer);
                            return answer;
                        }
                    }
                }
                for (int i = 0; i < lengthOfHandWrittenAnswer - 1; i++) {
                    if (answerOfChat[i] != handWrittenAnswerOfChat[i] &&
                            answerOfChat[i] != handWrittenAnswerOfChat[i + 1]) {
                        return handWrittenAnswer;
                    }
                }
                return handWrittenAnswer;
            } else {
                return answer;
            }
        }
        return handWrittenAnswer;
    }

    /**
     * 去除目标字符串中含有的特定字符
     *
     * @param target  目标字符集
     * @param unitOne 需去除的特定字符
     * @param unitTwo 需去除的特定字符
     * @return 去除特定字符后的字符串字符集
     */
    private char[] removeRelatedFigures(char[] target, char unitOne, char unitTwo) {
        String result = "";
        for (char temp : target) {
            if (temp != unitOne && temp != unitTwo) {
                result += temp;
            }
        }
        if (TextUtils.isEmpty(result)) {
            return null;
        }
        return result.toCharArray();
    }

    /**
     * Delivers the collected text after errorCorrectionLevel; it runs only when no touchStart
     * cancelled it within the posted delay.
     */
    class NotifyRunnable implements Runnable {

        private NotifyRunnable() {
        }

        @Override
        public void run() {
            discernComplete(errorCorrectionLevel(handWrittenAnswerBuilder.toString()));
        }
    }

    /**
     * Builds the reversed string, used by errorCorrectionLevel to accept digits written or
     * recognized in reverse order.
     */
    public String reverseStr(String str) {
        char[] temp = str.toCharArray();
        String result = "";
        for (int i = temp.length - 1; i >= 0; i--) {
            result += temp[i];
        }
        return result;
    }

    public void setOnRecognitionListener(OnRecognitionListener onRecognitionListener) {
        this.onRecognitionListener = onRecognitionListener;
    }

    /**
     * Delivers a result and resets per-answer state: the canvas, both counters, the stroke history
     * and the builder. The answer itself is kept for the next attempt.
     */
    private void discernComplete(String handWrittenAnswer) {
        Log.i("discernComplete", handWrittenAnswer + "识别结束");
        paintView.clear();
        separateHandWriteCount = 0;
        sumHandWriteCount = 0;
        historyRecord.clear();
        handWrittenAnswerBuilder.delete(0, handWrittenAnswerBuilder.length());
        onRecognitionListener.writingComplete(answer, handWrittenAnswer);
    }

    public void setSpecialNumberLatencyTime(int specialNumberLatencyTime) {
        this.specialNumberLatencyTime = specialNumberLatencyTime;
    }

    /**
     * Cancels any pending delayed delivery so the new stroke counts toward the same answer.
     */
    @Override
    protected void touchStart(float x, float y) {
        super.touchStart(x, y);
        handler.removeCallbacks(notifyComplete);
    }

    /**
     * Drops a pending delivery so the listener is not called after the owner is destroyed.
     */
    public void onDestroy() {
        handler.removeCallbacks(notifyComplete);
    }
}
