/*
 * Recognises handwritten numeric answers stroke by stroke and reports them to a listener. After
 * each stroke, prepareRecognize either decides a one-character answer at once or, for 4 and 5,
 * defers it on a Handler. For longer answers it classifies each stroke through secondary checks
 * that tell confusable shapes apart, such as 4, 5, 8, 9, 0 and upside-down digits: a second
 * classifier (startKylinHwr), re-recognition of the points in reversed order, and symbol
 * candidates. Digits accumulate in handWrittenAnswerBuilder. notifyComplete passes them through
 * errorCorrectionLevel, and discernComplete resets the counters before calling the listener.
 * touchStart cancels the pending report, so a further stroke continues the same answer.
 */
package com.evlalia.hwr.recognition;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.kylin.hwr.RecognitionManager;
import com.evlalia.hwr.widget.PaintView;

import java.util.ArrayList;
import java.util.List;

/**
 * description：专门解决负数的识别  -
 */
public class MinusNumberRecognition extends PaintView.Recognition {

    private static final int NORMAL = -1;  //正常值
    private static final int REVERSAL = -3;  //倒转180度
    private static final int SPECIAL_4 = -4;
    private static final int SPECIAL_5 = -5;
    /**
     * Sentinels that isSpecialNumber returns for an upside-down 0 or 8; both switches in
     * prepareRecognize turn them back into '0' and '8' before appending.
     */
    private static final char REVERSAL_ZERO = 'z';  //倒转的0
    private static final char REVERSAL_EIGHT = 'e';  //倒转的8
    /**
     * Wait before reporting text that does not yet equal the answer; 200 ms is used when it
     * matches but ends in 4 or 5.
     */
    private static final int SPECIAL_NUMBER = 384;  //延迟时间
    private static final int SPECIAL_NUMBER_CORRECT = 200;  //延迟时间

    private OnRecognitionListener onRecognitionListener;  //识别完成回调
    /**
     * Used on the multi-digit path. It is raised for each stroke and lowered again at once, and
     * lowered once more when a stroke is read as a 4 or 5, leaving -1. The next stroke then only
     * brings it to 0, fails the == 1 test and is absorbed without recognition as that digit's
     * extra stroke.
     */
    private short separateHandWriteCount;  //记录5、4的目标数值
    private short sumHandWriteCount;  //书写总次数
    private String answer = "";  //正确答案
    /**
     * Starts from the empty default, so before setAnswer the length is 0 and every stroke takes
     * the multi-digit branch.
     */
    private char[] answerOfChat = answer.toCharArray(); //答案的字符数组

    private int specialNumberLatencyTime;  //5、4的延时识别等待时间

    private Handler handler = new Handler();
    public NotifyRunnable notifyComplete = new NotifyRunnable();

    private StringBuilder handWrittenAnswerBuilder; //存储手写的答案

    private List<short[]> historyRecord;  //历史记录

    public MinusNumberRecognition() {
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
        answerOfChat = answer.toCharArray();
    }

    @Override
    protected void prepareRecognize() {
        //需立即存储历史数据
        historyRecord.add(getTracks());
        //（解决单个数字的识别）
        if (answerOfChat.length == 1) {
            recognize(1);
            //正常识别
            if (answerOfChat[0] == '4' || answerOfChat[0] == '5') {
                // For 4 and 5, which can take two strokes, completion is deferred. If another
                // stroke starts in time, its candidate is appended too, and errorCorrectionLevel
                // later reduces, for example, "45" for answer "4" to "4" because it contains the
                // answer.
                handWrittenAnswerBuilder.append(getResultOfFirst());
                //根据识别答案进行小延时，控制最后书写的答案的更新==记录
                if (handWrittenAnswerBuilder.toString().equals(answer)) {  //与正确答案一致时延时较短
                    handler.postDelayed(notifyComplete, SPECIAL_NUMBER_CORRECT);
                } else {
                    handler.postDelayed(notifyComplete, SPECIAL_NUMBER);
                }
            } else {
                //如果不是识别5、4，就不用再延时了
                char firstChar = isSpecialNumber(getResultOfFirst(), getTracks());
                switch (firstChar) {
                    case REVERSAL_ZERO:
                        handWrittenAnswerBuilder.append('0');
                        break;
                    case REVERSAL_EIGHT:
                        handWrittenAnswerBuilder.append('8');
                        break;
                    default:
                        handWrittenAnswerBuilder.append(firstChar);
                        break;
                }
                // This path skips errorCorrectionLevel, so the recognised digit is reported as is.
                discernComplete(handWrittenAnswerBuilder.toString());
            }
        } else {
            // Multi-digit answer: recognition runs only when the counter reaches exactly 1.
            sumHandWriteCount++;
            separateHandWriteCount++;
            if (separateHandWriteCount == 1) {
                char firstChar;
                //第一次识别，提取第一个数字
                recognize(1);
                Log.i("第一次识别", "**********************************");
                firstChar = isSpecialNumber(getResultOfFirst(), getTracks());
                Log.i("第一次识别", "  " + firstChar);
                //首次书写并且题目属于目标数值，就不需要延时了，立即判断
                separateHandWriteCount--;  //整个识别过程中未识别目标数值，记录复原
                switch (firstChar) {
                    case REVERSAL_EIGHT:
                        handWrittenAnswerBuilder.append('8');
                        Log.i("第一次结束", "反转8  " + handWrittenAnswerBuilder.toString());
                        break;
                    case REVERSAL_ZERO:
                        handWrittenAnswerBuilder.append('0');
                        Log.i("第一次结束", "反转0  " + handWrittenAnswerBuilder.toString());
                        break;
                    // These candidates are accepted without further checks.
                    case '1':
                    case '2':
                    case '3':
                    case '7':
                        handWrittenAnswerBuilder.append(firstChar);
                        Log.i("第一次结束", "正常数值  " + handWrittenAnswerBuilder.toString());
                        break;
                    case '8':
                        // The second classifier decides an 8: 8 keeps it, 5 turns it into a 5 and
                        // absorbs the next stroke, and any other value falls back to the symbol
                        // candidates.
                        int eight = startKylinHwr(getTracks());
                        if (eight == 8) {
                            handWrittenAnswerBuilder.append(firstChar);
                            Log.i("第二次开始", "chengge 8");
                        } else if (eight == 5) {
                            separateHandWriteCount--;
                            // append(int) writes the decimal text, so this adds "5" just as the
                            // char '5' would.
                            handWrittenAnswerBuilder.append(5);
                            Log.i("第二次开始", "chengge8-5");
                        } else {
                            recognize(9);
                            // A first symbol candidate of '_' or '~' is also read as a 5.
                            if (getResultOfFirst() == '_' || getResultOfFirst() == '~') {
                                separateHandWriteCount--;
                                handWrittenAnswerBuilder.append(5);
                                Log.i("第二次开始", "符号8-5");
                            } else {
                                Log.i("第二次开始", "8：使用默认数据");
                                handWrittenAnswerBuilder.append(firstChar);
                            }
                        }
                        break;
                    case '9':
                        int nine = startKylinHwr(getTracks());
                        // A 9 becomes 5 when the second classifier returns 5 or 0, and the next
                        // stroke is then absorbed.
                        if (nine == 5 || nine == 0) {
                            separateHandWriteCount--;
                            handWrittenAnswerBuilder.append(5);
                            Log.i("第二次开始", "9-5");
                        } else {
                            Log.i("第二次开始", "9使用默认数据");
                            handWrittenAnswerBuilder.append(firstChar);
                        }
                        break;
                    case '0':
                    case '6':
                        //开始识别为0、6的需要进一步识别
                        recognize(9);
                        // Symbol candidates decide whether a 0 or 6 is really a 4.
                        char resultOfFirst = getResultOfFirst();  //多重识别方案返回的结果是组的形式,取第一个结果
                        switch (resultOfFirst) {
                            case '(':  //识别为double4
                            case '<':
                                separateHandWriteCount--;
                                handWrittenAnswerBuilder.append(4);
                                break;
                            default:
                                RecognitionManager.clear();
                                int num = startKylinHwr(getTracks());
                                // 4 appends a 4 and keeps the counter, so the next stroke is
                                // recognised normally; 14 appends a 4 and absorbs the next stroke;
                                // anything else keeps the first candidate.
                                if (num == 4) {
                                    handWrittenAnswerBuilder.append(4);
                                } else if (num == 14) {
                                    separateHandWriteCount--;
                                    handWrittenAnswerBuilder.append(4);
                                } else {
                                    handWrittenAnswerBuilder.append(firstChar);
                                }
                                break;
                        }
                        break;
                    default:
                        //单次识别结合字符串匹配
                        //为5时轨迹已在反转判断中清空，沿用第一次识别的首个结果
                        if (firstChar != '5') {
                            recognize(9);
                        }
                        // This is the resultOfFirst variable declared in the '0'/'6' case, since
                        // all cases share one scope; it is assigned again here before use.
                        resultOfFirst = firstChar == '5' ? firstChar : getResultOfFirst();  //多重识别方案返回的结果是组的形式,取第一个结果
                        switch (resultOfFirst) {  //需要进一步判断第一个是4还是5
                            case '(':  //识别为double4
                            case '<':
                                Log.i("第三次开始", "符号-4");
                                separateHandWriteCount--;
                                handWrittenAnswerBuilder.append(4);
                                break;
                            case '4':
                                // For a 4 candidate, the second candidate decides. '9', '@', '+'
                                // or '{' confirm 4 at once; otherwise the second classifier rules
                                // as in the 0/6 case.
                                char twoChar = getResultOfIndex(1);
                                switch (twoChar){
                                    case '9':
                                        handWrittenAnswerBuilder.append(4);
                                        Log.i("第三次开始", "4-4");
                                        break;
                                    case '@':
                                        handWrittenAnswerBuilder.append(4);
                                        Log.i("第三次开始", "4-4");
                                        break;
                                    case '+':
                                        handWrittenAnswerBuilder.append(4);
                                        Log.i("第三次开始", "4-4");
                                        break;
                                    case '{':
                                        handWrittenAnswerBuilder.append(4);
                                        Log.i("第三次开始", "4-4");
                                        break;
                                    default:
                                        int num = startKylinHwr(getTracks());
                                        if (num == 4) {
                                            handWrittenAnswerBuilder.append(4);
                                            Log.i("第三次开始", "chengge-4");
                                        } else if (num == 14) {
                                            separateHandWriteCount--;
                                            handWrittenAnswerBuilder.append(4);
                                            Log.i("第三次开始", "chengge-4");
                                        } else {
                                            handWrittenAnswerBuilder.append(firstChar);
                                            Log.i("第三次开始", "4-默认");
                                        }
                                        break;
                                }
                                break;
                            case '5':
                                // A 5 candidate is appended and the next stroke is absorbed.
                                separateHandWriteCount--;
                                handWrittenAnswerBuilder.append(5);
                                Log.i("第三次开始", "5-5");
                                break;
                            default:
                                Log.i("第三次开始", "默认");
                                handWrittenAnswerBuilder.append(firstChar);
                        }
                        break;

                }
            }
            // Clears the engine and the base state after every multi-digit stroke, absorbed
            // strokes included.
            resetData();
            String result = handWrittenAnswerBuilder.toString();
            // A complete match is reported at once unless its last digit is 4 or 5, whose extra
            // stroke may still come. For example, "12" written as 1 then 2 reports immediately,
            // while "14" waits 200 ms.
            if (result.equals(answer)) { //与正确答案一致
                String lastChar = result.substring(result.length() - 1, result.length());    //最后书写的字符
                if (lastChar.equals("4") || lastChar.equals("5")) {     //最后书写的为5、4根据系统的灵敏度牺牲一部分识别速度换取准确率
                    handler.postDelayed(notifyComplete, SPECIAL_NUMBER_CORRECT);
                } else {
                    discernComplete(result);
                }
            } else {

                // The text is not yet the answer, so wait 384 ms for more strokes; notifyComplete
                // then corrects and reports it.
                handler.postDelayed(notifyComplete, SPECIAL_NUMBER);
            }

        }
    }


    /**
     * 书写字符。此种方法只适用于只书写一个字符的情况（eg：iHand、KylinHwr）
     */
    private int startKylinHwr(short[] records) {
        // Reads records as x,y pairs and stops at the first pair whose x is -1 or whose y is 0,
        // feeding each earlier pair to the engine. The ++i inside the call skips the y value, so
        // each loop pass consumes one point.
        for (int i = 0; i < records.length; i++) {
            if (records[i] == -1 || records[i + 1] == 0) {
                Log.i("startKylinHwr", "查找数据结束：" + records[i] + "  " + records[i + 1]);
                break;
            } else {
                RecognitionManager.addNode(records[i], records[++i]);
            }
        }
        return RecognitionManager.classify();
    }


    /**
     * 此方法目前只用来处理全局识别中不能识别的字符
     */
    private void unusualCharacter() {
        Log.i("unusualCharacter", "执行未知字符");
        recognize(1);
        Log.i("unusualCharacter", "  " + getResultOfFirst());
        handWrittenAnswerBuilder.append(getResultOfFirst());
    }


    /**
     * 根据识别数值确认是否符合,返回识别到的真实字符。适用于：2、3、5、6、7
     */
    private char isSpecialNumber(char result, short[] records) {
        // Rechecks the first candidate for 2, 3, 5, 6 and 7 with the second classifier or
        // reversed-point recognition. It returns a corrected digit, one of the two sentinels, or
        // the input unchanged.
        Log.i("isSpecialNumber", "进  " + result);
        switch (result) {
            case '2':
                recognize(9);
                // A 2 becomes an upside-down 8 when the second symbol candidate is not '=' and the
                // second classifier says 8.
                if (getResultOfIndex(1) != '=') {
                    if (startKylinHwr(records) == 8) {
                        result = REVERSAL_EIGHT;
                    }
                }
                break;
            case '3':
                int num = startKylinHwr(records);
                Log.i("isSpecialNumber", num + "");
                // The classifier's digit replaces a 3 when it is 3, 7 or 0; for example,
                // String.valueOf(7).charAt(0) gives '7'.
                if (num == 3 || num == 7 || num == 0) {
                    result = String.valueOf(num).charAt(0);
                } else {
                    //反转180度后重新识别
                    char[] other = reverse(records);
                    // A reversed stroke whose first two candidates are '0' and then '6' is taken
                    // as an upside-down 0.
                    if (other[0] == '0' && other[1] == '6') {
                        result = REVERSAL_ZERO;
                    }
                }
                break;
            case '5':
                // reverse also runs resetData, which prepareRecognize relies on by reusing
                // firstChar for a 5 instead of recognising again.
                if (reverseForFirst(records) == '0') { //可能为反转的0
                    result = REVERSAL_ZERO;
                }
                break;
            case '6':
                if (startKylinHwr(records) == 8) {
                    result = REVERSAL_EIGHT;
                }
                break;
            case '7':
                num = startKylinHwr(records);
                // A 7 keeps the classifier's 3 or 7. Otherwise it is checked for an upside-down 0,
                // unless the second candidate is '1' or '9'.
                if (num == 3 || num == 7) {
                    result = String.valueOf(num).charAt(0);
                } else if (getResultOfIndex(1) != '1' && getResultOfIndex(1) != '9') {
                    if (reverseForFirst(records) == '0') { //可能为反转的0
                        result = REVERSAL_ZERO;
                    }
                }
                break;
        }
        Log.i("isSpecialNumber", "出  " + result);
        return result;
    }

    /**
     * 将点集取出反转后重新识别
     */
    private char[] reverse(short[] records) {
        // Copies the points up to the same end marker startKylinHwr uses and writes them in
        // reverse point order, keeping x before y, then appends the terminator -1, 0, -1, -1. For
        // example, points (1,2),(3,4) become 3,4,1,2,-1,0,-1,-1.
        int length = records.length;
        List<Short> inverts = new ArrayList<>();
        for (int i = 0; i < length; i++) {
            if (records[i] == -1 || records[i + 1] == 0) {
                break;
            } else {
                inverts.add(records[i]);
                inverts.add(records[++i]);
            }
        }
        int inLen = inverts.size();
        // The four extra slots hold exactly that terminator.
        int otherLen = inLen + 4;
        short[] other = new short[otherLen];
        int index = 0;
        for (int i = inLen - 1; i > 0; i -= 2) {
            other[index++] = inverts.get(i - 1);
            other[index++] = inverts.get(i);
        }
        other[index++] = -1;
        other[index++] = 0;
        other[index++] = -1;
        other[index] = -1;
        // Engine and base state are cleared before the reversed points are recognised.
        resetData();

        return externalRecognize(other, 1);
    }

    /**
     * 返回翻转180度的第一个
     */
    private char reverseForFirst(short[] records) {
        return reverse(records)[0];
    }


    /**
     * 去多余点，取有效点
     */
    private char getTrueData(short[] records) {
        int length = records.length;
        List<Short> inverts = new ArrayList<>();
        for (int i = 0; i < length; i++) {
            if (records[i] == -1 || records[i + 1] == 0) {
                break;
            } else {
                inverts.add(records[i]);
                inverts.add(records[++i]);
            }
        }
        int inLen = inverts.size();
        int otherLen = inLen + 4;
        short[] other = new short[otherLen];
        int index = 0;
        for (int i = inLen - 1; i > 0; i -= 2) {
            other[index++] = inverts.get(i - 1);
            other[index++] = inverts.get(i);
        }
        other[index++] = -1;
        other[index++] = 0;
        other[index++] = -1;
        other[index] = -1;
        resetData();

        return externalRecognize(other, 1)[0];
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
    protected void touchStart(float x, float y) {
        super.touchStart(x, y);
        // Cancelling the pending report lets the new stroke join the current answer.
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
     * 纠错：根据正确答案修正识别结果
     */
    private String errorCorrectionLevel(String result) {
        //完全正确的直接返回
        if (answer.equals(result) || answer.equals(reverseStr(result))) {
            return answer;
        } else {
            int writeAnswerCount = answer.length();
            if (writeAnswerCount == 1) {  //单个字符的答案
                // A one-character answer wins whenever the text contains it, e.g. "45" for answer
                // "4".
                if (result.contains(answer)) {
                    result = answer;
                }
            } else {
                // Text shorter than a multi-character answer is returned unchanged.
                if (result.length() >= writeAnswerCount) {
                    //手写答案不包含正确答案
                    if (!result.contains(answer)) {
                        char[] resultToChars = result.toCharArray();
                        int answerOfChatLen = answerOfChat.length;
                        // When the answer has a 4 or 5, those digits are dropped, and the text is
                        // accepted if it contains each remaining digit anywhere. For example,
                        // answer "15" with text "18" keeps '1', finds it and returns "15". An
                        // answer made only of 4s and 5s yields null and skips this check.
                        if (answer.contains("5") || answer.contains("4")) {
                            Log.i("errorCorrectionLevel", "开始规避由于4或5导致的误差");
                            char[] newCharArray = removeRelatedFigures(answerOfChat, '4', '5');
                            if (newCharArray != null) {
                                boolean tag = true;
                                for (char c : newCharArray) {
                                    if (!result.contains(String.valueOf(c))) {
                                        tag = false;
                                        break;
                                    }
                                }
                                if (tag) {
                                    Log.i("errorCorrectionLevel", "规避由于4或5导致的误差得到的答案：" + result);
                                    result = answer;
                                    return result;
                                }
                            }
                        }
                        for (int i = 0; i < answerOfChatLen - 1; i++) {
                            if (answerOfChat[i] == resultToChars[i] || answerOfChat[i] == resultToChars[i + 1]) {
                            } else {
                                break;
                            }
                        }
                        return result;
                    } else {
                        // The text contains the answer, e.g. "312" for answer "12", so the answer
                        // is returned.
                        result = answer;
                    }
                }
            }
        }
        return result;
    }

    /**
     * 规避由于4和5引起的识别误差（去除和4、5有关的字符）
     */
    private char[] removeRelatedFigures(char[] chars, char filterFigure, char filterFigure2) {
        // Builds the answer without either filter digit and returns null when nothing is left,
        // e.g. "145" gives ['1'] and "454" gives null.
        String newStr = "";
        for (char c : chars) {
            if (c == filterFigure || c == filterFigure2) {
            } else {
                newStr += c;
            }
        }
        return TextUtils.isEmpty(newStr) ? null : newStr.toCharArray();
    }


    /**
     * 字符反转
     */
    public String reverseStr(String str) {
        // Builds the characters in reverse order, e.g. "12" gives "21".
        char[] chars = str.toCharArray();
        String reverseStr = "";
        for (int i = chars.length - 1; i >= 0; i--) {
            reverseStr += chars[i];
        }
        return reverseStr;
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
        paintView.clear();
        // Counters, history and builder are reset before the listener runs. The listener is called
        // without a null check, so it must be set before writing ends.
        separateHandWriteCount = 0;
        sumHandWriteCount = 0;
        historyRecord.clear();
        handWrittenAnswerBuilder.delete(0, handWrittenAnswerBuilder.length());
        onRecognitionListener.writingComplete(answer, result);
    }


    public void setSpecialNumberLatencyTime(int specialNumberLatencyTime) {
        this.specialNumberLatencyTime = specialNumberLatencyTime;
    }


    /**
     * Runs on the Handler after the delay and corrects whatever the builder holds at that moment.
     */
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
        // Removes a pending report so the listener is not called after destruction.
        handler.removeCallbacks(notifyComplete);
    }
}
