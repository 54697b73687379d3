/*
 * Shows one listening question at a time as a page of scattered, tilted answer labels, with the
 * next question's page ready just below the view. After measuring, the view is split into a grid
 * of square cells; each option takes an OCCUPY x OCCUPY block at a random free spot, and a margin
 * of cells around it is blocked. Pages are built only once both an adapter and a size exist, in
 * setAdapter or on the first draw. A touch draws a translucent circle under the finger, and a
 * release checks the current page and reports to OnAnswerListener. nextSoundQuestion slides the
 * pages up by one view height, and the window then moves forward.
 */
package com.evlalia.learn.ui.widget.sound;

import android.animation.Animator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.evlalia.code.utils.AnimUtil;
import com.evlalia.learn.R;
import com.evlalia.learn.model.game.sound.po.SoundQuestion;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Acts as its own animation listener: progress moves the pages and endUpdate moves to the next
 * question.
 */
public class SoundOptionView extends View implements AnimUtil.UpdateListener, AnimUtil.EndListener {

    // 占位个数
    private final static int OCCUPY = 4;
    // 空间X轴坐标，Y轴坐标
    private short[][] allAreaX, allAreaY;

    /**
     * Shared with every page built here; initViewMeasureData gives it the view size, which pages
     * use for their bitmaps.
     */
    private SoundDrawTool soundDrawTool;

    private int width;
    private int height;
    /**
     * Extra cells blocked on each side of a placed option, as (cell count - 12) / 8; a 40-cell row
     * gives (40-12)/8 = 3.
     */
    private int spaceX;
    private int spaceY;
    /**
     * Side of one grid cell in pixels.
     */
    private int minArea;
    /**
     * Number of whole cells that fit across and down the view.
     */
    private int areaCountWidth;
    private int areaCountHeight;

    private SoundOptionAdapter adapter;

    private Paint paintBg;
    /**
     * downX/downY are the finger position, with -1 meaning no finger down. upX/upY are the last
     * release point, which highlights the option under it.
     */
    private int downX, downY, upX, upY;

    /**
     * A window of three pages: pagePre only holds the page being freed while the window moves
     * forward.
     */
    private SoundQuestionPage pagePre;
    private SoundQuestionPage pagePresent;
    private SoundQuestionPage pageNext;

    /**
     * Defaults in dp, turned into pixels by dip2px in init.
     */
    private final int DEF_OPTION_SIZE = 40;
    private final int DEF_COMMON_SIZE = 30;
    private final int DEF_CORRECT_SIZE = 32;
    private final int DEF_COMMON_COLOR = Color.parseColor("#cacbd7");
    private final int DEF_CORRECT_COLOR = Color.parseColor("#8f93f5");
    private final int DEF_TOUCH_COLOR = Color.parseColor("#77575f6b");

    private int commonColor = DEF_COMMON_COLOR;
    private int correctColor = DEF_CORRECT_COLOR;
    private int touchColor = DEF_TOUCH_COLOR;
    private int commonSize = DEF_COMMON_SIZE;
    private int correctSize = DEF_CORRECT_SIZE;
    private int optionSize = DEF_OPTION_SIZE;

    private AnimUtil animUtil;

    /**
     * How many pixels the pages are moved up during the slide, from 0 to height.
     */
    private float offset;

    private OnAnswerListener listener;

    /**
     * False while the slide runs; it blocks a second slide and stops answer callbacks.
     */
    private boolean isAllowSliding = true;

    public SoundOptionView(Context context) {
        super(context);
        init(context, null);
    }

    public SoundOptionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SoundOptionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Must finish before measuring, since initViewMeasureData reads optionSize and animUtil.
     */
    public void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            // 获取自定义属性信息
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SoundOptionView);
            // 默认颜色
            commonColor = typedArray.getColor(R.styleable.SoundOptionView_commonColor, DEF_COMMON_COLOR);
            // 选中颜色
            correctColor = typedArray.getColor(R.styleable.SoundOptionView_correctColor, DEF_CORRECT_COLOR);
            // 触摸背景颜色
            touchColor = typedArray.getColor(R.styleable.SoundOptionView_touchColor, DEF_TOUCH_COLOR);
            // 触摸背景大小
            optionSize = typedArray.getDimensionPixelSize(R.styleable.SoundOptionView_optionSize, dip2px(context, DEF_OPTION_SIZE));
            // 默认字体大小
            commonSize = typedArray.getDimensionPixelSize(R.styleable.SoundOptionView_commonSize, dip2px(context, DEF_COMMON_SIZE));
            // 选中字体大小
            correctSize = typedArray.getDimensionPixelSize(R.styleable.SoundOptionView_correctSize, dip2px(context, DEF_CORRECT_SIZE));
            // TypedArray instances must be recycled after reading.
            typedArray.recycle();
        } else {
            // Without attributes the same dp defaults apply, and the colors keep their field
            // defaults.
            optionSize = dip2px(context, DEF_OPTION_SIZE);
            commonSize = dip2px(context, DEF_COMMON_SIZE);
            correctSize = dip2px(context, DEF_CORRECT_SIZE);
        }

        paintBg = new Paint();
        paintBg.setColor(touchColor);
        paintBg.setAntiAlias(true);

        // -1 tells onDraw not to draw the touch circle.
        downX = -1;
        downY = -1;

        // Built after sizes and colors are resolved, so it holds the final values.
        soundDrawTool = new SoundDrawTool(commonSize, correctSize, commonColor, correctColor);

        animUtil = new AnimUtil();
        animUtil.setInterpolator(new AccelerateDecelerateInterpolator());
        animUtil.addUpdateListener(this);
        animUtil.addEndListener(this);
    }

    /**
     * Does nothing on the last question. A call while a slide is running is ignored.
     */
    public void nextSoundQuestion() {
        if (pageNext == null) return;
        if (isAllowSliding) {
            isAllowSliding = false;
            animUtil.startAnimator();
        }
    }

    /**
     * If the view is already measured the pages are built now; otherwise the first onDraw builds
     * them through fristDraw.
     */
    public void setAdapter(SoundOptionAdapter adapter) {
        this.adapter = adapter;
        this.adapter.init(this);
        if (initQuestionPage()) invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Covers the case where setAdapter ran before the view had a size.
        if (fristDraw) initQuestionPage();
        if (pagePresent != null) {
            // During the slide the bitmaps already drawn are reused. With height 1000 and offset
            // 250, the current page is drawn at -250 and the next at 750.
            if (offset > 0) {
                canvas.drawBitmap(pagePresent.getPager(), 0, -offset, soundDrawTool.getPaintText());
                if (pageNext != null) canvas.drawBitmap(pageNext.getPager(), 0, height - offset, soundDrawTool.getPaintText());
            } else {
                // At rest, the current page is redrawn with the option under the last release
                // highlighted. The next page sits at y = height, just out of view.
                canvas.drawBitmap(pagePresent.getPager(upX, upY, soundDrawTool), 0, 0, soundDrawTool.getPaintText());
                if (pageNext != null) canvas.drawBitmap(pageNext.getPager(-1, -1, soundDrawTool), 0, height, soundDrawTool.getPaintText());
            }
        }
        // The circle's radius is half of optionSize, the same size as an option block.
        if (downX != -1 || downY != -1) canvas.drawCircle(downX, downY, optionSize / 2, paintBg);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        // The grid and the animation range are recomputed on every measure pass.
        initViewMeasureData();
    }

    private void initViewMeasureData() {
        soundDrawTool.setWidth(width);
        soundDrawTool.setHeight(height);

        // Animates from 0 to height, which matches the pixel offset onDraw uses to slide a full
        // page.
        animUtil.setValueAnimator(0, height, 480);

        // With optionSize 120 px, cells are 30 px, so an option spans 4 x 30 = 120 px.
        minArea = optionSize / OCCUPY;

        // A 1080 px wide view with 30 px cells gives 36 columns; any pixels left over are not
        // used.
        areaCountWidth = width / minArea;
        areaCountHeight = height / minArea;

        spaceX = (areaCountWidth - 12) / 8;
        spaceY = (areaCountHeight - 12) / 8;

        allAreaX = new short[areaCountWidth][areaCountHeight];
        allAreaY = new short[areaCountWidth][areaCountHeight];
        for (int i=0; i<areaCountWidth; i++) {
            for (int j=0; j<areaCountHeight; j++) {
                // Each cell stores its right and bottom edge, minArea*(i+1). isOccupy subtracts
                // minArea to get the left and top edges.
                allAreaX[i][j] = (short) (minArea * i + minArea);
                allAreaY[i][j] = (short) (minArea * j + minArea);
            }
        }
    }

    /**
     * Index of the next question to build; newPageInstance moves it forward once for each page.
     */
    private int position;
    private boolean fristDraw = true;

    /**
     * Moves the page window forward. The first call builds the current and next pages; later calls
     * promote next to current and build a new next. Returns false with no adapter, no size yet or
     * no question left. The old page is freed here, or in destroy() if nothing replaces it.
     */
    private boolean initQuestionPage() {
        if (adapter == null) return false;
        // Pages need the measured size for their bitmaps and for the grid.
        if (width == 0 || height == 0) return false;
        if (pagePresent == null) {
            pagePresent = newPageInstance();
            if (pagePresent == null) return false;
            pageNext = newPageInstance();
        } else {
            pagePre = pagePresent;
            pagePresent = pageNext;
            // When there was no next page, the current page becomes null and onDraw draws no page.
            if (pagePresent == null) return false;
            pageNext = newPageInstance();
        }
        if (pagePre != null) {
            Log.i("destroy", "销毁");
            pagePre.destroy();
            pagePre = null;
        }
        // Stops onDraw from calling this again; later calls come only from setAdapter and
        // endUpdate.
        fristDraw = false;
        return true;
    }

    private SoundQuestionPage newPageInstance() {
        // Returns null once every question has been used.
        if (position == adapter.getSize()) return null;
        // Copies the grid so this page can mark its own blocked cells and leave the measured grid
        // unchanged.
        short[][] allAreaX = new short[areaCountWidth][areaCountHeight];
        short[][] allAreaY = new short[areaCountWidth][areaCountHeight];
        for (int i=0; i<areaCountWidth; i++) {
            for (int j=0; j<areaCountHeight; j++) {
                allAreaX[i][j] = this.allAreaX[i][j];
                allAreaY[i][j] = this.allAreaY[i][j];
            }
        }

        List<Rect> rectList = new ArrayList<>();

        // The answers are placed in list order, so rectList.get(i) belongs to answer i in
        // SoundQuestionPage.
        SoundQuestion soundQuestion = adapter.getSoundQuestion(position++);
        int size = soundQuestion.getAnswerList().size(); // 获取出现选项的个数
        // A failed try repeats the same i while a free block is left. Once none is left, the
        // option goes on the random block over the others.
        for (int i=0; i<size; i++) {
            // A random top-left cell for a 4x4 block.
            int[] position = getRandom();
            if (!isOccupy(position[0], position[1], allAreaX, allAreaY, rectList)) {
                if (hasFreeBlock(allAreaX, allAreaY)) i--;
                else rectList.add(new Rect(position[0] * minArea, position[1] * minArea, (position[0] + OCCUPY) * minArea, (position[1] + OCCUPY) * minArea));
            }
        }
        // Built after the rects exist, because the page draws its options right away.
        SoundQuestionPage soundQuestionPage = new SoundQuestionPage();
        soundQuestionPage.initSoundQuestionView(soundDrawTool, rectList, soundQuestion);
        return soundQuestionPage;
    }

    /**
     * Returns true when the block was free: it then adds the block's rect and marks the block and
     * its margin as taken. It returns false if any cell in the block is already marked -1.
     */
    private boolean isOccupy(int x, int y, short[][] allAreaX, short[][] allAreaY, List<Rect> rectList) {
        for (int i=x; i<x + OCCUPY; i++) {
            for (int j=y; j<y + OCCUPY; j++) {
                if (allAreaX[i][j] == -1 || allAreaY[i][j] == -1) return false;
            }
        }
        Rect rect = new Rect();
        // For x = 5 and minArea 30, left = 180 - 30 = 150 and right = allAreaX[8] = 270, a span of
        // 120 px or 4 cells.
        rect.left = allAreaX[x][y] - minArea;
        rect.top = allAreaY[x][y] - minArea;
        rect.right = allAreaX[x + OCCUPY - 1][y + OCCUPY - 1];
        rect.bottom = allAreaY[x + OCCUPY - 1][y + OCCUPY - 1];
        rectList.add(rect);

        for (int i=x - spaceX; i<x + OCCUPY + spaceX; i++) {
            for (int j=y - spaceY; j<y + OCCUPY + spaceY; j++) {
                // Cells past the grid and cells in row or column 0 are skipped, so a margin near
                // the edge is cut short.
                if (i >= areaCountWidth || i <= 0 || j >= areaCountHeight || j <= 0) continue;
                allAreaX[i][j] = -1;
                allAreaY[i][j] = -1;
            }
        }
        return true;
    }

    private boolean hasFreeBlock(short[][] allAreaX, short[][] allAreaY) {
        // Checks the same top-left range getRandom draws from, so while this returns true a random
        // retry can still succeed.
        for (int x=0; x<areaCountWidth - OCCUPY; x++) {
            for (int y=0; y<areaCountHeight - OCCUPY; y++) {
                boolean free = true;
                for (int i=x; i<x + OCCUPY && free; i++) {
                    for (int j=y; j<y + OCCUPY && free; j++) {
                        if (allAreaX[i][j] == -1 || allAreaY[i][j] == -1) free = false;
                    }
                }
                if (free) return true;
            }
        }
        return false;
    }

    private int[] getRandom() {
        int[] data = new int[2];
        Random random = new Random();
        // nextInt(count - OCCUPY) gives 0..count-5, so the block always fits. With 36 columns the
        // left cell is 0..31. The view needs more than OCCUPY cells each way, or nextInt throws.
        data[0] = random.nextInt(areaCountWidth - OCCUPY);
        data[1] = random.nextInt(areaCountHeight - OCCUPY);
        return data;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new press clears the last release, so no option stays highlighted while the
                // finger is down.
                upX = upY = -1;
                downX = (int) event.getX();
                downY = (int) event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                downX = (int) event.getX();
                downY = (int) event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // Hides the circle and keeps the release point, which onDraw uses to highlight the
                // option.
                downX = downY = -1;
                upX = (int) event.getX();
                upY = (int) event.getY();
                if (pagePresent != null) {
                    // isAnswer returns 0 for a miss, 1 for a wrong option and 2 for the correct
                    // one.
                    int state = pagePresent.isAnswer(upX, upY);
                    // No callback during a slide, so a tap on the moving page is not reported.
                    if (isAllowSliding && listener != null && pagePresent != null) {
                        if (state == 1 || state == 2) {
                            listener.onAnswer(state == 2);
                        }
                    }
                }
                break;
        }
        // Takes every event, so move and up events keep arriving after a down.
        return true;
    }

    @Override public void progress(float fraction) {
        // 动画播放过程坐标系向上移动
        offset = fraction;
        invalidate();
    }

    /**
     * Clears the offset and highlight before moving the window forward, so the new current page is
     * drawn at rest. Sliding is allowed again before the listener is told.
     */
    @Override public void endUpdate(Animator animation) {
        upX = upY = -1;
        offset = 0;
        if (initQuestionPage()) invalidate();
        isAllowSliding = true;
        if (listener != null) listener.animEnd();
    }

    // 清空所有页面数据
    private void destroy() {
        // Frees every page still held, including a pagePre left when moving forward found no next
        // page.
        if (pagePre != null) {
            pagePre.destroy();
            pagePre = null;
        }
        if (pagePresent != null) {
            pagePresent.destroy();
            pagePresent = null;
        }
        if (pageNext != null) {
            pageNext.destroy();
            pageNext = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Frees the page bitmaps when the view leaves the window.
        destroy();
    }

    public void setOnAnswerListener(OnAnswerListener listener) {
        this.listener = listener;
    }

    /**
     * onAnswer gets true for the correct option; animEnd runs after each slide finishes.
     */
    public interface OnAnswerListener {
        void onAnswer(boolean correct);
        void animEnd();
    }

    /**
     * Rounds to the nearest pixel: 40 dp at density 3.0 gives (int)(120 + 0.5) = 120.
     */
    public int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * Wraps the question list; the view reads questions by index through getSoundQuestion.
     */
    public static class SoundOptionAdapter {

        /** 听音选图数据列表 */
        private List<SoundQuestion> soundQuestionList;
        private SoundOptionView soundOptionView;

        public SoundOptionAdapter(List<SoundQuestion> soundQuestionList) {
            this.soundQuestionList = soundQuestionList;
        }

        public int getSize() {
            return soundQuestionList.size();
        }

        public void notifyDataChange() {

        }

        /**
         * Private, but the outer view can call it because this class is nested inside it.
         */
        private void init(SoundOptionView soundOptionView) {
            this.soundOptionView = soundOptionView;
        }

        private SoundQuestion getSoundQuestion(int position) {
            return soundQuestionList.get(position);
        }
    }
}
