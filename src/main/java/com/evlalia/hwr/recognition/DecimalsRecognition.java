/*
 * Recognizes a handwritten number, made of digits and a decimal point, against an expected answer,
 * one stroke at a time. prepareRecognize runs the base recognizer on each stroke and refines
 * confusable results. It does this with isSpecialNumber, extra recognize(9) passes, a
 * RecognitionManager classification via startKylinHwr, and recognition of the stroke drawn
 * backwards via reverse. It then appends one char to a shared builder and either completes at once
 * or posts NotifyRunnable with a delay that touchStart cancels when another stroke begins. On
 * completion, errorCorrectionLevel snaps near results to the answer, and discernComplete resets
 * all per-answer state before notifying the listener.
 */
package com.evlalia.hwr.recognition;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.kylin.hwr.RecognitionManager;
import com.evlalia.hwr.widget.PaintView;

import java.util.ArrayList;
import java.util.List;

public class DecimalsRecognition extends PaintView.Recognition {
    private StringBuilder handWrittenAnswerBuilder;
    /**
     * Until setAnswer runs, the answer is empty and answerOfChat has length 0, so prepareRecognize
     * takes the multi-character path.
     */
    private String answer = "";
    private char[] answerOfChat = answer.toCharArray();

    /**
     * new Handler() binds to the constructing thread's Looper, so NotifyRunnable runs on that
     * thread.
     */
    private Handler handler = new Handler();
    public NotifyRunnable notifyComplete = new NotifyRunnable();

    private OnRecognitionListener onRecognitionListener;

    private short sumHandWriteCount;
    /**
     * This counter decides whether a stroke is recognized. A stroke read as the first part of a 4
     * or 5 leaves it at -1, so the next stroke raises it only to 0, skips recognition and counts
     * as that digit's second part. After that stroke it is back at 0, so the following stroke
     * reaches 1 and is recognized again.
     */
    private short separateHandWriteCount;
    private int specialNumberLatencyTime;

    private List<short[]> historyRecord;

    /**
     * answerOfChat is refreshed too. Its length picks the single- or multi-character path in
     * prepareRecognize, and errorCorrectionLevel compares against it char by char.
     */
    public void setAnswer(String answer) {
        Log.i("setAnswer:", answer);
        this.answer = answer;
        answerOfChat = answer.toCharArray();
    }

    public DecimalsRecognition() {
        // Pairs with RecognitionManager.deInit in onDetachedFromWindow.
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
        return 2049;
    }

    @Override
    protected void prepareRecognize() {
        historyRecord.add(getTracks());
        // Single-character answers other than 4 and 5 are decided by this one stroke and complete
        // at once, without errorCorrectionLevel.
        if (answerOfChat.length == 1) {
            recognize(1);
            if (answerOfChat[0] != '4' && answerOfChat[0] != '5') {
                char temp = isSpecialNumber(getResultOfFirst(), getTracks());
                switch (temp) {
                    // isSpecialNumber returns the sentinels 'z' and 'e' for a stroke it reads as 0
                    // or 8 after reversal or classification; they are mapped back to digits here.
                    case REVERSAL_ZERO:
                        handWrittenAnswerBuilder.append('0');
                        break;
                    case REVERSAL_EIGHT:
                        handWrittenAnswerBuilder.append('8');
                        break;
                    default:
                        handWrittenAnswerBuilder.append(temp);
                        break;
                }
                discernComplete(handWrittenAnswerBuilder.toString());
                return;
            } else {
                handWrittenAnswerBuilder.append(getResultOfFirst());

                if (handWrittenAnswerBuilder.toString().equals(answer)) {
                    handler.postDelayed(notifyComplete, SPECIAL_NUMBER_CORRECT);
                } else {
                    handler.postDelayed(notifyComplete, SPECIAL_NUMBER);
                }
                return;
            }
        }

        sumHandWriteCount++;
        separateHandWriteCount++;


        char temp;
        // Starting from 0, the counter is 1 here and is set straight back to 0, so an ordinary
        // stroke leaves it at 0.
        if (separateHandWriteCount == 1) {
            recognize(1);
            Log.i("第一次识别", "**********************************");
            temp = isSpecialNumber(getResultOfFirst(), getTracks());
            Log.i("第一次识别","  "+temp);
            separateHandWriteCount--;
            switch (temp) {
                case REVERSAL_ZERO:
                    handWrittenAnswerBuilder.append('0');
                    Log.i("第一次结束","反转0  "+handWrittenAnswerBuilder.toString());
                    break;
                case REVERSAL_EIGHT:
                    handWrittenAnswerBuilder.append('8');
                    Log.i("第一次结束","反转8  "+handWrittenAnswerBuilder.toString());
                    break;
                // '0' or '6' may be the first stroke of a 4. A '(' or '<' reading marks it as one
                // and skips the next stroke. Otherwise the classifier decides: 4 appends '4'
                // without a skip, 14 appends '4' and skips the next stroke, and any other result
                // keeps the original digit.
                case '0':
                case '6':
                    recognize(9);
                    switch (getResultOfFirst()) {
                        case '(':
                        case '<':
                            separateHandWriteCount--;
                            handWrittenAnswerBuilder.append("4");
                            break;
                        default:
                            // RecognitionManager is emptied before startKylinHwr feeds it this
                            // stroke's points.
                            RecognitionManager.clear();
                            switch (startKylinHwr(getTracks())) {
                                case 4:
                                    handWrittenAnswerBuilder.append("4");
                                    break;
                                case 14:
                                    separateHandWriteCount--;
                                    handWrittenAnswerBuilder.append("4");
                                    break;
                                default:
                                    handWrittenAnswerBuilder.append(temp);
                                    break;
                            }
                            break;
                    }
                    break;
                // A '1' is kept only when the recognize(9) pass also reads '1' or '|'; any other
                // reading is taken as a decimal point.
                case '1':
                    recognize(9);
                    switch (getResultOfFirst()) {
                        case '1':
                        case '|':
                            handWrittenAnswerBuilder.append('1');
                            break;
                        default:
                            handWrittenAnswerBuilder.append('.');
                            break;
                    }
                    break;
                // A '9' that the classifier reports as 5 or 0 is taken as the first stroke of a 5,
                // so the next stroke is skipped.
                case '9':
                    switch (startKylinHwr(getTracks())) {
                        case 5:
                        case 0:
                            separateHandWriteCount--;
                            handWrittenAnswerBuilder.append('5');
                            Log.i("第二次开始","9-5");
                            break;
                        default:
                            Log.i("第二次开始","9使用默认数据");
                            handWrittenAnswerBuilder.append(temp);
                            break;
                    }
                    break;

                // An '8' is kept when the classifier agrees, and becomes the start of a 5 at
                // classifier result 5. Otherwise the recognize(9) pass decides: '~' or '_' start a
                // 5, and every other reading, listed or not, gives '.'.
                case '8':
                    switch (startKylinHwr(getTracks())) {
                        case 8:
                            handWrittenAnswerBuilder.append(temp);
                            Log.i("第二次开始","chengge 8");
                            break;

                        case 5:
                            separateHandWriteCount--;
                            handWrittenAnswerBuilder.append('5');
                            Log.i("第二次开始","chengge8-5");
                            break;
                        default:
                            recognize(9);
                            switch (getResultOfFirst()) {
                                case '.':
                                case ':':
                                case '`':
                                    handWrittenAnswerBuilder.append('.');
                                    break;
                                case '~':
                                case '_':
                                    separateHandWriteCount--;
                                    handWrittenAnswerBuilder.append('5');
                                    Log.i("第二次开始","符号8-5");
                                    break;
                                default:
                                    Log.i("第二次开始","结果"+getResultOfFirst());
                                    Log.i("第二次开始","8：使用默认数据");
                                    handWrittenAnswerBuilder.append('.');
                                    break;
                            }
                    }
                    break;
                // These were already refined by isSpecialNumber, so they are appended unchanged.
                case '2':
                case '3':
                case '7':

                    handWrittenAnswerBuilder.append(temp);
                    Log.i("第一次结束","正常数值  "+handWrittenAnswerBuilder.toString());
                    break;
                // Covers the remaining first candidates, such as '4' and '5'. A '(' or '<'
                // reading, or a '5', starts a two-stroke digit and skips the next stroke. A '4' is
                // confirmed by the second candidate or by the classifier, as in the '0' and '6'
                // case.
                default:
                    // For a 5, reverseForFirst has already cleared the tracks, so the first
                    // result is kept.
                    if (temp != '5') {
                        recognize(9);
                    }
                    switch (temp == '5' ? temp : getResultOfFirst()) {
                        case '(':
                        case '<':
                            Log.i("第三次开始","符号-4");
                            separateHandWriteCount--;
                            handWrittenAnswerBuilder.append("4");
                            break;

                        case '4':
                            // Second candidates '@', '+', '9' or '{' accept the 4 without asking
                            // the classifier.
                            switch (getResultOfIndex(1)) {
                                case '@':
                                case '+':
                                case '9':
                                case '{':
                                    handWrittenAnswerBuilder.append("4");
                                    Log.i("第三次开始","4-4");
                                    break;
                                default:
                                    switch (startKylinHwr(getTracks())) {
                                        case 4:
                                            handWrittenAnswerBuilder.append("4");
                                            Log.i("第三次开始","chengge-4");
                                            break;
                                        case 14:
                                            separateHandWriteCount--;
                                            handWrittenAnswerBuilder.append("4");
                                            Log.i("第三次开始","chengge-4");
                                            break;
                                        default:
                                            handWrittenAnswerBuilder.append(temp);
                                            Log.i("第三次开始","4-默认");
                                            break;
                                    }
                                    break;
                            }
                            break;
                        case '5':
                            separateHandWriteCount--;
                            handWrittenAnswerBuilder.append('5');
                            Log.i("第三次开始","5-5");
                            break;
                        default:
                            Log.i("第三次开始","默认");
                            handWrittenAnswerBuilder.append(temp);
                            break;
                    }
                    break;
            }
        }

        // Runs after every stroke on this path, skipped ones included, clearing RecognitionManager
        // and the base state before the next stroke.
        resetData();

        String tmpChar = handWrittenAnswerBuilder.toString();

        // A full match normally completes at once, but when it ends in 4 or 5 the 200 ms delay
        // leaves room for that digit's second stroke. A mismatch waits 384 ms. Example: with
        // answer "2.5", the first stroke of the 5 already gives "2.5", so completion is posted.
        // The second stroke cancels it, is skipped, and posts again.
        if (tmpChar.equals(answer)) {
            tmpChar = tmpChar.substring(tmpChar.length() - 1, tmpChar.length());
            if (tmpChar.equals("4") || tmpChar.equals("5")) {
                handler.postDelayed(notifyComplete, SPECIAL_NUMBER_CORRECT);
            } else {
                discernComplete(handWrittenAnswerBuilder.toString());
            }
        } else {
            handler.postDelayed(notifyComplete, SPECIAL_NUMBER);
        }
    }

    /**
     * Feeds the first stroke's points to RecognitionManager and returns its classification, which
     * callers compare with digit values. Arguments are evaluated left to right, so the first one
     * reads index i and i+=1 then reads the y value before the loop's i++. Example:
     * {10,20,30,40,-1,0} adds (10,20) and (30,40), then stops at (-1,0), as it would at any pair
     * whose y is 0.
     */
    private int startKylinHwr(short[] inputShorts){
        for (int i = 0; i < inputShorts.length; i++) {
            if (inputShorts[i]==-1 || inputShorts[i+1]==0){
                Log.i("startKylinHwr","查找数据结束："+inputShorts[i]+"  "+inputShorts[i+=1]);
                break;
            }
            RecognitionManager.addNode(inputShorts[i], inputShorts[i+=1]);
        }
        return RecognitionManager.classify();
    }

    /**
     * Appends the first candidate of a recognize(1) pass as it is.
     */
    private void unusualCharacter() {
        Log.i("unusualCharacter","执行未知字符");

        recognize(1);
        Log.i("unusualCharacter","  "+getResultOfFirst());
        handWrittenAnswerBuilder.append(getResultOfFirst());
    }


    /**
     * Sentinels returned by isSpecialNumber; letters, kept apart from the digit chars, that
     * prepareRecognize maps back to '0' and '8'.
     */
    private final static char REVERSAL_ZERO = 'z';
    private final static char REVERSAL_EIGHT = 'e';
    private final static int REVERSAL = -3;
    /**
     * Completion delays in ms, used when the text matches the answer and when it does not.
     */
    private final static int SPECIAL_NUMBER_CORRECT = 200;
    private final static int SPECIAL_NUMBER = 384;
    private final static int NORMAL = -1;
    private final static int SPECIAL_5 = -5;
    private final static int SPECIAL_4 = -4;


    /**
     * Gives a second opinion on first candidates the recognizer confuses, using the classifier,
     * backward recognition or a recognize(9) pass; it returns firstWord when nothing overrides it.
     */
    private char isSpecialNumber(char firstWord, short[] inputShorts) {
        char returnValue;
        Log.i("isSpecialNumber","进  "+firstWord);

        switch (firstWord) {
            // A '5' that reads as '0' when drawn backwards becomes REVERSAL_ZERO.
            case '5':
                if (reverseForFirst(inputShorts) == '0') {

                    returnValue = REVERSAL_ZERO;
                } else {
                    returnValue = firstWord;
                }
                break;


            // Classifier results 3, 7 and 0 win and are turned into their digit char, e.g. 7 gives
            // '7'. Otherwise a backward reading whose first two candidates are '0' then '6' gives
            // REVERSAL_ZERO.
            case '3':
                int kylinClassify = startKylinHwr(inputShorts);
                Log.i("isSpecialNumber",kylinClassify+"");
                switch (kylinClassify) {
                    case 3:
                    case 7:
                    case 0:
                        returnValue = String.valueOf(kylinClassify).charAt(0);
                        break;
                    default:
                        char[] c = reverse(inputShorts);
                        if (c[0] == '0' && c[1] == '6') {
                            returnValue = REVERSAL_ZERO;
                        } else {
                            returnValue = firstWord;
                        }
                        break;
                }
                break;

            // A '6' that the classifier sees as 8 becomes REVERSAL_EIGHT.
            case '6':
                if (startKylinHwr(inputShorts) == 8) {
                    returnValue = REVERSAL_EIGHT;
                } else {
                    returnValue = firstWord;
                }
                break;

            // A second candidate of '=' from recognize(9) keeps the '2'; otherwise a classifier
            // result of 8 turns it into REVERSAL_EIGHT.
            case '2':
                recognize(9);
                switch (getResultOfIndex(1)) {
                    case '=':
                        returnValue = firstWord;
                        break;
                    default:
                        if (startKylinHwr(inputShorts) == 8) {
                            returnValue = REVERSAL_EIGHT;
                        } else {
                            returnValue = firstWord;
                        }
                        break;
                }
                break;

            // The classifier's 3 or 7 wins. Otherwise a second candidate of '1' or '9' keeps the
            // 7, and only then can a backward '0' reading give REVERSAL_ZERO.
            case '7':
                int kylinClassify_7= startKylinHwr(inputShorts);
                switch (kylinClassify_7) {
                    case 3:
                    case 7:
                        returnValue = String.valueOf(kylinClassify_7).charAt(0);
                        break;
                    default:
                        switch (getResultOfIndex(1)) {

                            case '1':
                            case '9':
                                returnValue = firstWord;
                                break;

                            default:
                                if (reverseForFirst(inputShorts) == '0') {

                                    returnValue = REVERSAL_ZERO;
                                } else {
                                    returnValue = firstWord;
                                }
                                break;
                        }
                        break;
                }

                break;
            default:
                returnValue = firstWord;
                break;
        }
        Log.i("isSpecialNumber","出  "+returnValue);
        return returnValue;
    }

    /**
     * Redraws the first stroke backwards and recognizes it. Points are collected up to the first
     * pair with x -1 or y 0, copied last point first with each x,y order kept, and closed with
     * -1,0,-1,-1 in the four extra slots. Example: {10,20,30,40,-1,0,-1,-1} becomes
     * {30,40,10,20,-1,0,-1,-1}.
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
     * @param str 通过手写识别得到的字符串
     * @return 修正完以后的字符串
     */
    private String errorCorrectionLevel(String str) {

        // Exact or reversed matches count as the answer, e.g. text "5.0" for answer "0.5".
        if (answer.equals(str) || answer.equals(reverseStr(str))) {
            str = answer;
        } else {
            int length = answer.length();
            // For a one-char answer, any text containing it counts, e.g. "14" for answer "4".
            if (length == 1) {
                if (str.contains(answer))
                    str = answer;
            } else {
                // Text shorter than the answer is returned unchanged.
                if (str.length() >= length) {

                    if (str.contains(answer)) {
                        str = answer;
                    } else {
                        char[] charsOfSting = str.toCharArray();
                        int charsLength = answerOfChat.length;
                        char chatOfanswer;
                        boolean sameNumber = false;

                        // When the answer has a 4 or 5, text that contains every other answer char
                        // counts as the answer. Example: answer "4.5" leaves ['.'], so text "1.7"
                        // becomes "4.5". For answer "45", removeRelatedFigures returns null and
                        // this step is skipped.
                        if (answer.contains("5") || answer.contains("4")) {
                            Log.i("errorCorrectionLevel", "开始规避由于4或5导致的误差");
                            char[] sameChars = removeRelatedFigures(answerOfChat, '4', '5');

                            if (null != sameChars) {
                                for (char ch : sameChars) {
                                    if (!str.contains(String.valueOf(ch))) {
                                        sameNumber = false;
                                        break;
                                    } else {
                                        sameNumber = true;
                                    }
                                }
                                if (sameNumber) {
                                    Log.i("errorCorrectionLevel", "规避由于4或5导致的误差得到的答案：" + str);
                                    str = answer;
                                    return str;
                                }
                            }
                        }

                        // str is at least as long as the answer here, so charsOfSting[i + 1] stays
                        // in range for i up to the answer length minus 2.
                        for (int i = 0; i < charsLength - 1; i++) {
                            chatOfanswer = answerOfChat[i];

                            if (chatOfanswer != charsOfSting[i] && chatOfanswer != charsOfSting[i + 1]) {
                                return str;
                            }
                        }
                    }
                }
            }
        }

        return str;
    }

    /**
     * Returns chars without a and b, or null when nothing else remains.
     */
    private char[] removeRelatedFigures(char[] chars, char a, char b) {
        String result = "";
        for (char ch : chars) {
            if (ch != a && ch != b) {
                result += ch;
            }
        }
        return TextUtils.isEmpty(result) ? null : result.toCharArray();
    }

    /**
     * Builds the string back to front, e.g. "1.5" gives "5.1".
     */
    public String reverseStr(String str) {
        char[] chars = str.toCharArray();
        String result = "";
        for (int i = chars.length - 1; i >= 0; i--) {
            result += chars[i];
        }
        return result;
    }

    public void setOnRecognitionListener(OnRecognitionListener onRecognitionListener) {
        this.onRecognitionListener = onRecognitionListener;
    }

    /**
     * Both counters are reset so the next stroke counts as a first stroke. Canvas, history and
     * text are cleared before the listener gets the answer and final text; the listener must be
     * set by then.
     */
    private void discernComplete(String handWrittenAnswer) {
        Log.i("discernComplete",handWrittenAnswer+"识别结束");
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

    /**
     * The completion posted by prepareRecognize; it corrects the accumulated text before
     * discernComplete resets it.
     */
    class NotifyRunnable implements Runnable {
        @Override
        public void run() {
            discernComplete(errorCorrectionLevel(handWrittenAnswerBuilder.toString()));
        }
    }
}
