/*
 * Shows a word with randomly chosen letters replaced by "_" blanks and records the player's
 * letters for those blanks. setCutTextCount sets how many blanks the next setText cuts. setText
 * picks the positions, stores the answers in left-to-right order and builds maskedText.
 * checkLetter fills the first empty blank and reports progress, while removeLast and clearAt undo
 * inputs. onDraw lays maskedText across an 11-cell row, showing each blank's input when present.
 */
package com.evlalia.learn.ui.widget.game.words;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import java.util.Random;

public class MissingLetterView extends View {

    private static final int LETTER_COLOR = Color.parseColor("#f7f7f7");

    private Paint letterPaint, answerPaint;

    private String text;
    private String maskedText;

    private String[] answers;
    private String[] userInputs;

    private int width, height;
    private int cellWidth;
    private int textSize;

    /**
     * Number of blanks the next setText cuts; it starts at 2 and is clamped to the text length.
     */
    private int blankCount;

    public MissingLetterView(Context context) {
        super(context);

        text = maskedText = "";

        blankCount = 2;
        initPaints();
    }

    public MissingLetterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        text = maskedText = "";

        blankCount = 2;
        initPaints();
    }

    public MissingLetterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        text = maskedText = "";
        blankCount = 2;
        initPaints();
    }

    private void initPaints() {
        letterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        letterPaint.setColor(LETTER_COLOR);

        answerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        answerPaint.setColor(LETTER_COLOR);
        answerPaint.setFakeBoldText(true);
    }


    /**
     * Picks positions by partial Fisher–Yates. Each round draws from the first textLength - i
     * slots and moves the last candidate into the used slot, so no position repeats. Example:
     * "cat" draws from 3 slots, then from the remaining 2. New arrays also reset all inputs. Null
     * or empty text only blanks maskedText.
     */
    public void setText(String text) {
        this.text = text;

        if (!TextUtils.isEmpty(this.text)) {
            int textLength = this.text.length();
            int[] indexes = new int[textLength];
            for (int i = 0; i < textLength; i++) {
                indexes[i] = i;
            }
            Random random = new Random();

            // Example: text "a" with blankCount 2 yields a single blank.
            int blankCount = Math.min(this.blankCount, textLength);

            answers = new String[blankCount];
            userInputs = new String[blankCount];

            int[] selectedIndexes = new int[blankCount];

            StringBuilder textBuilder = new StringBuilder(this.text);
            for (int i = 0; i < blankCount; i++) {
                int rndIndex = random.nextInt(textLength - i);
                int rndValue = indexes[rndIndex];
                indexes[rndIndex] = indexes[textLength - i - 1];

                selectedIndexes[i] = rndValue;

                answers[i] = textBuilder.substring(rndValue, rndValue + 1);
                textBuilder.replace(rndValue, rndValue + 1, "_");
            }
            maskedText = textBuilder.toString();
            //sort
            for (int i = 0; i < blankCount - 1; i++) {
                for (int j = i + 1; j < blankCount; j++) {
                    if (selectedIndexes[i] > selectedIndexes[j]) {
                        int tempIndex = selectedIndexes[i];
                        selectedIndexes[i] = selectedIndexes[j];
                        selectedIndexes[j] = tempIndex;

                        String tempAnswer = answers[i];
                        answers[i] = answers[j];
                        answers[j] = tempAnswer;
                    }
                }
            }

            Log.i("setText", maskedText);
        } else {
            maskedText = "";
        }
        invalidate();
    }

    /**
     * @param letter the typed letter, placed into the first empty blank
     * @return [0]: -1 not yet completed, -2 completed correctly, -3 completed with a wrong letter;
     * [1]: index of the filled blank
     */
    public int[] checkLetter(String letter) {
        int[] rs = new int[]{-1, 0};

        boolean isFilled = false;

        int blankCount = userInputs.length;
        for (int i = 0; i < blankCount; i++) {
            if (TextUtils.isEmpty(userInputs[i])) {
                // A typed "l" for an expected "i" is stored as "i" and counts as correct.
                if (answers[i].equals("i") && letter.equals("l")) {
                    userInputs[i] = "i";
                } else {
                    // A first byte in 65–90 marks an ASCII upper-case answer. The typed letter is
                    // compared after matching the answer's case and stored as the answer on a
                    // match, otherwise stored raw. Example: answer "C" with "c" typed stores "C";
                    // with "x" typed it stores "x".
                    int ascii = answers[i].getBytes()[0];
                    if (ascii >= 65 && ascii <= 90) { // A-Z
                        if (letter.toUpperCase().equals(answers[i])) {
                            userInputs[i] = answers[i];
                        } else {
                            userInputs[i] = letter;
                        }
                    } else {
                        if (letter.toLowerCase().equals(answers[i])) {
                            userInputs[i] = answers[i];
                        } else {
                            userInputs[i] = letter;
                        }

                    }
                }

                rs[1] = i;
                isFilled = true;
            }

            // After a fill, any empty blank gives -1; all filled with every input equal to its
            // answer gives -2; any mismatch gives -3. If no blank was empty, the loop ends with
            // {-1, 0}.
            if (isFilled) {
                rs[0] = -2;
                for (int j = 0; j < blankCount; j++) {
                    if (TextUtils.isEmpty(userInputs[j])) {
                        rs[0] = -1;
                        break;
                    }
                }
                if (rs[0] == -2) {
                    for (int j = 0; j < blankCount; j++) {
                        if (!answers[j].equals(userInputs[j])) {
                            rs[0] = -3;
                            break;
                        }
                    }
                }

                break;
            }
        }
        invalidate();

        return rs;
    }


    /**
     * Takes effect only at the next setText.
     */
    public void setCutTextCount(int count) {
        blankCount = count;
    }

    /**
     * Clears the blank just before the first empty one, or the last blank when all are filled.
     * With nothing filled it clears nothing. Example: ["a","b",""] clears "b".
     */
    public void removeLast() {
        for (int i = 0; i < userInputs.length; i++) {
            if (TextUtils.isEmpty(userInputs[i])) {
                if (i != 0) {
                    userInputs[i - 1] = "";
                }
                break;
            }

            if (i == userInputs.length - 1) {
                userInputs[i] = "";
                break;
            }
        }
        invalidate();
    }

    /**
     * The index is not range-checked; rs[1] from checkLetter is a valid value.
     */
    public void clearAt(int index) {
        userInputs[index] = "";
        invalidate();
    }

    /**
     * The width is split into 11 cells. Example: width 1100 gives cellWidth 100, letter size 110
     * and answer size 121.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);

        cellWidth = width / 11;

        textSize = cellWidth + cellWidth / 10;

        letterPaint.setTextSize(textSize);
        answerPaint.setTextSize(textSize + textSize / 10);

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // offset centres the word, e.g. length 5 gives (11 - 5) * 100 / 2 = 300. Blanks are drawn
        // with the larger bold answerPaint, showing the input or the "_" itself. Every glyph uses
        // the baseline formula from BasicLettersView.
        if (!TextUtils.isEmpty(maskedText)) {
            int length = maskedText.length();

            int offset = (11 - length) * cellWidth / 2;
            int blankIndex = 0;

            for (int i = 0; i < length; i++) {
                String text = maskedText.substring(i, i + 1);


                float textWidth = letterPaint.measureText(text);

                Paint.FontMetricsInt fontMetricsInt = letterPaint.getFontMetricsInt();

                if (text.equals("_")) {
                    if (!TextUtils.isEmpty(userInputs[blankIndex])) {
                        text = userInputs[blankIndex];
                    }

                    blankIndex++;

                    canvas.drawText(text, cellWidth * i + offset + (cellWidth - textWidth) / 2f, (height - fontMetricsInt.bottom - fontMetricsInt.top) / 2 - (fontMetricsInt.bottom - fontMetricsInt.descent) * 2, answerPaint);
                } else {
                    canvas.drawText(text, cellWidth * i + offset + (cellWidth - textWidth) / 2f, (height - fontMetricsInt.bottom - fontMetricsInt.top) / 2 - (fontMetricsInt.bottom - fontMetricsInt.descent) * 2, letterPaint);
                }
            }
        }
    }
}
