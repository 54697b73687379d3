/*
 * Shows the pinyin of one entry of spellingList as a centered row of letter boxes, one
 * SpellingOption per letter, and keeps the following entry ready in soNext. A recognized letter
 * passed to notifyRefresh fills the first empty box after SpellingCorrectionTool adjusts it for
 * its position, and the return value reports unfinished, correct or wrong. nextSpelling runs
 * animUtil from 0 to half the width; progress() drives onDraw, which fades the current row out
 * while its halves slide apart and fades the next row in, and endUpdate() rotates the rows through
 * initSpelling. Touch callbacks from LiteracyPaintView hit-test boxes in screen coordinates to
 * pick up and refill a letter.
 */
package com.evlalia.learn.ui.widget.literacy.spelling;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.evlalia.code.utils.AnimUtil;
import com.evlalia.learn.model.game.literacy.po.CharacterLibrary;
import com.evlalia.learn.ui.widget.literacy.LiteracyPaintView;

import java.util.ArrayList;
import java.util.List;

/**
 * 拼音View
 */

public class SpellingView extends View implements AnimUtil.UpdateListener, AnimUtil.EndListener, LiteracyPaintView.OnLiteracyTouchListener {
    /**
     * Result codes returned by notifyRefresh.
     */
    public final static int UNFINISHED = 0;
    public final static int ERROR = 1;
    public final static int CORRECT = 2;

    /**
     * Number of box slots the width is divided into; shorter rows are centered within these slots.
     */
    private static final int MAX_SIZE = 6;

    //当前拼音
    private List<SpellingOption> soPresent;
    //下一个拼音
    private List<SpellingOption> soNext;
    //上一个拼音
    private List<SpellingOption> soPre;

    //宽度
    private int sWidth;
    //高度
    private int sHeight;
    //本体拼音集合
    private List<CharacterLibrary> spellingList;

    /**
     * Index of the next entry newSpellingOption reads; it only grows.
     */
    private int position;
    //文字间隔
    private float optionInterval;

    /**
     * Current animation value: 0 at rest, and up to sWidth / 2.
     */
    private float progress;

    private AnimUtil animUtil;

    private SpellingCorrectionTool spellingCorrectionTool;

    private Paint firstPaint;
    private Paint nextPaint;

    /**
     * Stays true until initSpelling succeeds, so onDraw retries setup for a list that was given
     * before measuring.
     */
    private boolean isFirstOnDraw = true;

    private int optionSize;
    private SpellingDrawTool spellingDrawTool;
    /**
     * Index of the box picked by the last literacyTouchOnMove hit; literacyTouchOnUp writes into
     * it.
     */
    private int deleteLocation;
    /**
     * Filled once on the first draw; box bounds are stored in screen coordinates so they match the
     * screen-relative touch points.
     */
    private int[] locationOnScreen;

    public SpellingView(Context context) {
        super(context);
        init();
    }

    public SpellingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SpellingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        spellingDrawTool = new SpellingDrawTool();
        firstPaint = new Paint();
        nextPaint = new Paint();

        animUtil = new AnimUtil();
        animUtil.addUpdateListener(this);
        animUtil.addEndListener(this);
        spellingCorrectionTool = new SpellingCorrectionTool();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        sWidth = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);//宽度
        sHeight = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);//高度

        // Box side is the width divided by 7.68, truncated; 768 pixels give 100, and the gap
        // between six boxes is then (768 - 600) / 5 = 33.6.
        optionSize = (int) (sWidth / 7.68f);
        Log.i("SpellingView", sWidth + "  " + optionSize);
        // Must run before any option builds its bitmap, since the bitmap size comes from the draw
        // tool.
        spellingDrawTool.setOptionSize(optionSize);

        optionInterval = (sWidth - optionSize * MAX_SIZE) / (float) (MAX_SIZE - 1);//字体框间隔
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (spellingList == null || spellingList.isEmpty()) {
            return;
        }

        if (isFirstOnDraw) {
            initSpelling();
        }
        if (soPresent == null) {
            return;
        }
        // Fades the current row: alpha is 255 at progress 0, about 127 at sWidth / 4, and 0 at the
        // animation end of sWidth / 2.
        firstPaint.setAlpha((int) (255 - (progress / sWidth) * 2 * 255));
        //第一步,展示当前拼音
        {
            int presentSize = soPresent.size();//要显示的字母数量 长度
            // Half the width of the unused slots, which centers the row; with width 768 and 3
            // letters it is (300 + 100.8) / 2 = 200.4. A row longer than MAX_SIZE gives a negative
            // offset and starts left of the view.
            float baseOffset = (MAX_SIZE - presentSize) * optionSize + (MAX_SIZE - presentSize) * optionInterval;
            baseOffset = baseOffset / 2;
            int firstSize = soPresent.size();
            boolean isHope = firstSize % 2 == 0;
            int middle = firstSize / 2;
            if (locationOnScreen == null) {
                locationOnScreen = new int[2];
                getLocationOnScreen(locationOnScreen);
            }
            for (int i = 0; i < firstSize; i++) {
                // Bounds are set at the rest position on every draw, so hit tests ignore the
                // slide; the draw calls convert back to view coordinates by subtracting
                // locationOnScreen[0].
                soPresent.get(i).setLocation(locationOnScreen[0] + optionSize * i + i * optionInterval + baseOffset, locationOnScreen[1]);
                // With an odd count the middle box stays put; boxes before the middle move left by
                // progress and the rest move right.
                if (!isHope && i == middle) {
                    canvas.drawBitmap(soPresent.get(i).getBitmap(), soPresent.get(i).getOptionLeft() - locationOnScreen[0], 0, firstPaint);
                } else if (i < middle) {
                    canvas.drawBitmap(soPresent.get(i).getBitmap(), soPresent.get(i).getOptionLeft() - locationOnScreen[0] - progress, 0, firstPaint);
                } else {
                    canvas.drawBitmap(soPresent.get(i).getBitmap(), soPresent.get(i).getOptionLeft() - locationOnScreen[0] + progress, 0, firstPaint);
                }
            }
        }

        if (soNext == null) {
            return;
        }
        // Mirror of the fade-out: the next row goes from alpha 0 to 255 over the same range and is
        // drawn at its final centered slots without sliding.
        nextPaint.setAlpha((int) ((progress / sWidth) * 2 * 255));
        //第二步,展示下一个体拼音
        {
            int secondSize = soNext.size();
            float baseOffset = (MAX_SIZE - secondSize) * optionSize + (MAX_SIZE - secondSize) * optionInterval;
            baseOffset = baseOffset / 2;
            boolean isHope = secondSize % 2 == 0;
            int middle = secondSize / 2;
            for (int i = 0; i < secondSize; i++) {
                if (!isHope && i == middle) {
                    canvas.drawBitmap(soNext.get(i).getBitmap(), optionSize * i + i * optionInterval + baseOffset, 0, nextPaint);
                } else if (i < middle) {
                    canvas.drawBitmap(soNext.get(i).getBitmap(), optionSize * i + i * optionInterval + baseOffset, 0, nextPaint);
                } else {
                    canvas.drawBitmap(soNext.get(i).getBitmap(), optionSize * i + i * optionInterval + baseOffset, 0, nextPaint);
                }
            }
        }

    }

    /**
     * 设置拼音集合
     *
     * @param spellingList 上级传递过来的集合
     */
    public void setSpellingList(List<CharacterLibrary> spellingList) {
        // If the view is not measured yet, initSpelling returns false and onDraw performs the
        // setup later.
        this.spellingList = spellingList;
        if (initSpelling()) {
            invalidate();
        }
    }

    /**
     * 通知刷新试图
     *
     * @param word 校正字母
     * @return 全部校正消息
     */
    public int notifyRefresh(String word) {
        //填写校正后的文字
        int status = UNFINISHED;
        if (soPresent == null || soPresent.isEmpty()) {
            return status;
        }
        int presentSize = soPresent.size();
        // Only the first empty box is filled. Index 0 uses the first-letter rule, the last index
        // the last-letter rule and the others the middle rule, so a one-letter syllable takes the
        // first-letter rule.
        for (int i = 0; i < presentSize; i++) {
            SpellingOption option = soPresent.get(i);
            if (TextUtils.isEmpty(option.getText())) {
                if (i == 0) {
                    option.setText(spellingCorrectionTool.correctionFirst(word));
                } else if (i == presentSize - 1) {
                    option.setText(spellingCorrectionTool.correctionLast(word));
                } else {
                    option.setText(spellingCorrectionTool.correction(word));
                }
                option.drawOption(true);
                invalidate();
                break;
            }
        }

        //检查是否全部完成拼音校正
        StringBuilder correctLetter = new StringBuilder();
        // Any empty box means UNFINISHED; otherwise the joined entered letters are compared with
        // the expected ones. For example, expected "ni" with "n" and then a recognized "l" in the
        // last box becomes "ni" and returns CORRECT.
        StringBuilder userLetter = new StringBuilder();
        for (SpellingOption option : soPresent) {
            if (TextUtils.isEmpty(option.getText())) {
                return UNFINISHED;
            }
            userLetter.append(option.getText());
            correctLetter.append(option.getCorrectText());
        }
        Log.i("SpellingView", correctLetter.toString() + "   " + userLetter.toString());
        status = correctLetter.toString().equals(userLetter.toString()) ? CORRECT : ERROR;
        return status;
    }

    /**
     * 切换到下一个拼音
     */
    public boolean nextSpelling() {
        if (soNext == null) {
            return false;//已经结束了
        }
        // Animates to half the width over 480, the range the alpha formulas in onDraw are built
        // for; the rows rotate in endUpdate.
        animUtil.setValueAnimator(0, sWidth / 2, 480);
        animUtil.startAnimator();
        return true;
    }

    /**
     * 展示拼音
     *
     * @return 是否加载拼音成功 true 成功  false 失败
     */
    private boolean initSpelling() {
        // Returns false without changes when there is no list or no size. The first success builds
        // the current and next rows; later calls rotate next into current, build a new next and
        // recycle the bitmaps of the row that was current. When soNext was null, soPresent becomes
        // null and onDraw draws nothing.
        boolean isSuccess = false;
        if (spellingList == null || spellingList.isEmpty() || sWidth == 0 || sHeight == 0) {
            return isSuccess;
        }
        if (soPresent == null) {
            soPresent = newSpellingOption();
            if (soPresent == null) {
                return isSuccess;
            }
            soNext = newSpellingOption();
        } else {
            soPre = soPresent;
            soPresent = soNext;
            if (soPresent == null) {
                return isSuccess;
            }
            soNext = newSpellingOption();
        }
        recycleList(soPre);
        isFirstOnDraw = false;
        isSuccess = true;
        return isSuccess;

    }

    private void recycleList(List<SpellingOption> list) {
        if (list != null) {
            for (SpellingOption option : list) {
                option.recycle();
            }
        }
    }

    private List<SpellingOption> newSpellingOption() {
        List<SpellingOption> spellingOptions;
        // Returns null once every entry is used; otherwise it makes one option per character of
        // the pronunciation, each expecting that single character, so "hao" gives three boxes
        // expecting h, a and o.
        if (position == spellingList.size()) {
            spellingOptions = null;
        } else {
            String spelling = spellingList.get(position++).getPronunciation();
            spellingOptions = new ArrayList<>();
            for (int i = 0; i < spelling.length(); i++) {
                spellingOptions.add(new SpellingOption(spellingDrawTool, spelling.substring(i, i + 1)));
            }
        }
        return spellingOptions;
    }

    @Override
    public void progress(float progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    public void endUpdate(Animator animation) {
        // progress returns to 0 before the rows rotate, so the new current row is drawn fully
        // opaque at its rest position.
        progress = 0;
        if (initSpelling()) {
            invalidate();
        }
    }

    /**
     * Gives callers this view itself as the touch listener.
     */
    public LiteracyPaintView.OnLiteracyTouchListener getOnLiteracyTouchListener() {
        return this;
    }

    @Override
    public SpellingOption literacyTouchOnMove(float x, float y) {
        SpellingOption spellingOption = null;
        //x,y是相对屏幕的位置
        if (soPresent == null) {
            return spellingOption;
        }
        // Only boxes that already hold a letter can be picked. The hit box is repainted empty, its
        // index is kept for literacyTouchOnUp and the option is returned; null comes back when
        // nothing is hit.
        for (int i = 0; i < soPresent.size(); i++) {
            if (soPresent.get(i).containsPoint(x, y) && !TextUtils.isEmpty(soPresent.get(i).getText())) {
                deleteLocation = i;
                soPresent.get(i).drawOption(false);
                invalidate();
                spellingOption = soPresent.get(i);
                break;
            }
        }
        return spellingOption;
    }

    @Override
    public void literacyTouchOnUp(String word) {
        // Stores the given word as is, without SpellingCorrectionTool, in the box picked last and
        // shows it again; this expects literacyTouchOnMove to have picked a box in the current
        // row.
        soPresent.get(deleteLocation).setText(word);
        soPresent.get(deleteLocation).drawOption(true);
        invalidate();
    }
}
