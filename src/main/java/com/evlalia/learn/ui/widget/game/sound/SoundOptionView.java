/*
 * Shows the answer tiles for a sequence of sound questions and slides from one question's screen
 * to the next. onMeasure builds a grid of cells sized from the touch circle. createFrame copies
 * that grid, drops a 4 by 4 cell tile at a random free spot for each answer, and hands the
 * rectangles to a SoundAnswerRenderer. Up to three renderers rotate through previous, current and
 * next. The current one is drawn at the top and the next one just below the view, and the
 * animator's progress slides both up. A finger lift on the current frame is hit-tested and
 * reported through AnswerListener, but not while a transition runs; when a transition ends, the
 * frames advance and onTransitionEnd is called.
 */
package com.evlalia.learn.ui.widget.game.sound;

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

import unnamed.QuestionDrawConfig;
import unnamed.SoundAnswerRenderer;

/**
 * 游戏选项界面
 */
public class SoundOptionView extends View
		implements AnimUtil.EndListener, AnimUtil.UpdateListener {
	/**
	 * 两个答案交界处的过渡动画执行器
	 */
	private AnimUtil animator;

	/**
	 * 答案界面绘制用的画笔
	 */
	private QuestionDrawConfig renderer;

	/**
	 * 外部问题适配器
	 */
	private QuestionAdapter adapter;

	/**
	 * 触摸的圆
	 */
	private Paint paint;

	/**
	 * 答案界面
	 */
	private SoundAnswerRenderer currentFrame;
	private SoundAnswerRenderer nextFrame;
	private SoundAnswerRenderer previousFrame;

	/**
	 * 默认的尺寸
	 */
	private final int defaultCircleSize = 40;
	private final int defaultCellWidth = 30;
	private final int defaultCellHeight = 32;
	/**
	 * 默认的颜色
	 */
	private final int defaultColorIdle = Color.parseColor("#cacbd7");
	private final int defaultColorActive = Color.parseColor("#8f93f5");
	private final int defaultCircleColor = Color.parseColor("#77575f6b");

	/**
	 * These start at the defaults and are replaced in init by the styled attributes when an
	 * AttributeSet is given.
	 */
	private int colorIdle = defaultColorIdle;
	private int colorActive = defaultColorActive;
	private int circleColor = defaultCircleColor;

	private int cellWidth = defaultCellWidth;
	private int cellHeight = defaultCellHeight;

	private int touchCircleSize = defaultCircleSize;
	/**
	 * Current finger position, or -1 for both when no finger is down; onDraw draws the touch
	 * circle only while either one is not -1.
	 */
	private int touchX;
	private int touchY;

	/**
	 * Point where the finger was last lifted, passed to currentFrame.draw; reset to -1 on the next
	 * press and after each transition.
	 */
	private int releaseX;
	private int releaseY;

	private int measuredWidth;
	private int measuredHeight;

	/**
	 * cellSize is a quarter of the touch circle size in pixels, gridCols and gridRows count the
	 * whole cells that fit, and stepX and stepY are the extra cells blocked around each placed
	 * tile.
	 */
	private int cellSize;
	private int gridCols;
	private int gridRows;
	private int stepX;
	private int stepY;

	/**
	 * Template arrays of this instance, sized by its last buildGrid call. createFrame copies them
	 * before marking cells.
	 */
	private short[][] gridX;
	private short[][] gridY;

	/**
	 * Index of the next question to take from the adapter; createFrame advances it and stops once
	 * it equals the adapter count.
	 */
	private int questionIndex;
	private float animProgress;
	/**
	 * False while a transition runs, so answers and further playTransition calls are ignored until
	 * endUpdate.
	 */
	private boolean readyForInput = true;
	/**
	 * Lets onDraw build the first frames when setAdapter ran before the view was measured; cleared
	 * after the first successful advanceFrames.
	 */
	private boolean needsRebuild = true;

	private AnswerListener answerListener;

	public SoundOptionView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public SoundOptionView(Context context) {
		super(context);
		init(context, null);
	}

	public SoundOptionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context, attrs);
	}

	/**
	 * 初始化自定义属性
	 */
	public void init(Context context, AttributeSet attributeSet) {
		// The typed array is read by raw index, so the indices must match the attribute order
		// declared in R.styleable.SoundOptionView.
		if (attributeSet != null) {
			TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.SoundOptionView);
			colorIdle = typedArray.getColor(0, defaultColorIdle);
			colorActive = typedArray.getColor(2, defaultColorActive);
			circleColor = typedArray.getColor(5, defaultCircleColor);

			touchCircleSize = typedArray.getDimensionPixelSize(4, dpToPx(context, defaultCircleSize));
			cellWidth = typedArray.getDimensionPixelSize(1, dpToPx(context, defaultCellWidth));
			cellHeight = typedArray.getDimensionPixelSize(3, dpToPx(context, defaultCellHeight));

			typedArray.recycle();
		} else {
			touchCircleSize = dpToPx(context, defaultCircleSize);
			cellWidth = dpToPx(context, defaultCellWidth);
			cellHeight = dpToPx(context, defaultCellHeight);
		}

		paint = new Paint();
		paint.setColor(circleColor);
		paint.setAntiAlias(true);

		touchX = -1;
		touchY = -1;
		renderer = new QuestionDrawConfig(cellWidth, cellHeight, colorIdle, colorActive);

		animator = new AnimUtil();
		animator.setInterpolator(new AccelerateDecelerateInterpolator());
		animator.addUpdateListener(this);
		animator.addEndListener(this);
	}

	/**
	 * 手动播放界面切换动画
	 */
	public void playTransition() {
		// A next frame is needed to slide in; readyForInput stays false until endUpdate, so a
		// second call during the slide does nothing.
		if (nextFrame != null && readyForInput) {
			readyForInput = false;
			animator.startAnimator();
		}
	}

	/**
	 * 设置问题适配器
	 */
	public void setAdapter(QuestionAdapter adapter) {
		this.adapter = adapter;
		this.adapter.attach(this);

		// Builds the first two frames at once if the view is already measured; otherwise
		// needsRebuild leaves this to the next onDraw.
		if (advanceFrames()) invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				releaseX = -1;
				releaseY = -1;
				touchX = (int) event.getX();
				touchY = (int) event.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				touchX = (int) event.getX();
				touchY = (int) event.getY();
				break;
			case MotionEvent.ACTION_UP:
				touchX = -1;
				touchY = -1;
				releaseX = (int) event.getX();
				releaseY = (int) event.getY();

				// Only hit ids 1 and 2 are reported, with 2 sent as true; other ids are dropped.
				// Returning true below keeps the rest of the gesture coming to this view.
				if (currentFrame != null) {
					int id = currentFrame.hitTest(releaseX, releaseY);

					//回调给外部
					if (readyForInput && answerListener != null && currentFrame != null
							&& (id == 1 || id == 2)) {
						answerListener.onAnswered(id == 2);
					}
				}
				break;
		}

		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (needsRebuild) advanceFrames();
		if (currentFrame != null) {
			// While sliding, the cached bitmaps are drawn: the current frame moves up by
			// animProgress pixels and the next one follows from the bottom edge. For example, with
			// height 800 and progress 300, the next frame's top is at 500.
			if (animProgress > 0) {
				canvas.drawBitmap(currentFrame.getBitmap(), 0,
						-animProgress, renderer.getPaint());
				if (nextFrame != null)
					canvas.drawBitmap(nextFrame.getBitmap(), 0,
							measuredHeight - animProgress, renderer.getPaint());
			} else {
				// At rest, the current frame is redrawn with the release point, and the next frame
				// is drawn with -1,-1 at y = measuredHeight, just off the bottom.
				canvas.drawBitmap(currentFrame.draw(releaseX, releaseY, renderer),
						0, 0, renderer.getPaint());

				if (nextFrame != null)
					canvas.drawBitmap(nextFrame.draw(-1, -1, renderer),
							0, measuredHeight, renderer.getPaint());
			}
		}

		if (touchX != -1 || touchY != -1) {
			canvas.drawCircle(touchX, touchY, touchCircleSize / 2, paint);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		measuredWidth = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		measuredHeight = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
		setMeasuredDimension(measuredWidth, measuredHeight);

		//建立坐标
		buildGrid();
	}

	/**
	 * 建立坐标系
	 */
	private void buildGrid() {
		// The animator runs from 0 to the view height, so a full run moves the next frame exactly
		// into the current frame's place.
		renderer.setOffsetX(measuredWidth);
		renderer.setOffsetY(measuredHeight);
		animator.setValueAnimator(0, measuredHeight, 480);

		// Example: touch circle 80 px and view 1080 by 1920 give cellSize 20, 54 columns, 96 rows,
		// stepX (54 - 12) / 8 = 5 and stepY (96 - 12) / 8 = 10. A touch circle under 4 px gives
		// cellSize 0, and these divisions throw.
		cellSize = touchCircleSize / 4;
		gridCols = measuredWidth / cellSize;
		gridRows = measuredHeight / cellSize;
		stepX = (gridCols - 12) / 8;
		stepY = (gridRows - 12) / 8;
		gridX = new short[gridCols][gridRows];
		gridY = new short[gridCols][gridRows];

		for (int i = 0; i < gridCols; i++) {
			for (int j = 0; j < gridRows; j++) {
				// Each entry holds the far edge of its cell, so cell 3 with size 20 stores 80; -1
				// in a frame's copy marks a blocked cell.
				gridX[i][j] = (short) (cellSize * i + cellSize);
				gridY[i][j] = (short) (cellSize * j + cellSize);
			}
		}
	}

	/**
	 * 渲染两个界面交替
	 */
	private boolean advanceFrames() {
		// The grid arrays exist only after onMeasure, so a zero size means createFrame cannot run
		// yet.
		if (adapter == null || measuredWidth == 0 || measuredHeight == 0) {
			return false;
		}

		//创建第一个界面
		if (currentFrame == null) {
			// A null first frame means the adapter has no questions; the next frame is null when
			// only one question exists.
			currentFrame = createFrame();
			if (currentFrame == null) return false;
			nextFrame = createFrame();
		} else {
			// Frames rotate previous, then current, then next. The old frame is recycled once the
			// shift is done. Once the questions run out, the shift leaves currentFrame null and
			// returns false, and releaseResources recycles the old frame.
			previousFrame = currentFrame;
			currentFrame = nextFrame;
			if (currentFrame == null) return false;

			nextFrame = createFrame();
		}

		// Recycling comes after the shift, so only the frame that just left the screen is freed.
		if (previousFrame != null) {
			Log.i("destroy", "销毁");
			previousFrame.recycle();
			previousFrame = null;
		}
		needsRebuild = false;
		return true;
	}

	/**
	 * 创建当前界面
	 */
	private SoundAnswerRenderer createFrame() {
		// Returns null once every question is used; the index only grows, so later calls keep
		// returning null.
		if (questionIndex == adapter.getCount()) return null;

		// Each frame marks its own copy, so the shared arrays stay unmarked for the next question.
		short[][] gX = new short[gridCols][gridRows];
		short[][] gY = new short[gridCols][gridRows];
		for (int i = 0; i < gridCols; i++) {
			for (int j = 0; j < gridRows; j++) {
				gX[i][j] = gridX[i][j];
				gY[i][j] = gridY[i][j];
			}
		}

		List<Rect> rects = new ArrayList<>();
		SoundQuestion soundQuestion = adapter.getQuestion(questionIndex++);
		int size = soundQuestion.getAnswerList().size();
		for (int i = 0; i < size; i++) {
			int[] random = getRandom();
			// A failed spot repeats the same answer with a new random position. Once no free spot
			// is left, the tile goes on the random spot over the others.
			if (!placeTile(random[0], random[1], gX, gY, rects)) {
				if (hasFreeSpot(gX, gY)) i--;
				else rects.add(new Rect(random[0] * cellSize, random[1] * cellSize, (random[0] + 4) * cellSize, (random[1] + 4) * cellSize));
			}
		}

		//创建Frame
		SoundAnswerRenderer frame = new SoundAnswerRenderer();
		frame.init(renderer, rects, soundQuestion);
		return frame;
	}

	/**
	 * Scans the same origin range that getRandom picks from and returns true at the first 4 by 4
	 * block without a -1 cell, which tells createFrame that a retry can still succeed.
	 */
	private boolean hasFreeSpot(short[][] gX, short[][] gY) {
		for (int x = 0; x < gridCols - 4; x++) {
			for (int y = 0; y < gridRows - 4; y++) {
				boolean free = true;
				for (int i = x; i < x + 4 && free; i++) {
					for (int j = y; j < y + 4 && free; j++) {
						free = gX[i][j] != -1 && gY[i][j] != -1;
					}
				}
				if (free) return true;
			}
		}
		return false;
	}

	/**
	 * Fails without changing anything if any cell of the block is blocked. On success the
	 * rectangle spans cells x to x+3 (x 2 with cellSize 20 gives left 40, right 120), and the
	 * block plus stepX columns and stepY rows on each side is marked -1, so later tiles keep that
	 * distance.
	 */
	private boolean placeTile(int x, int y, short[][] gX, short[][] gY, List<Rect> rectList) {
		for (int i = x; i < x + 4; i++) {
			for (int j = y; j < y + 4; j++) {
				if (gX[i][j] == -1 || gY[i][j] == -1) {
					return false;
				}
			}
		}

		Rect rect = new Rect();
		rect.left = gX[x][y] - cellSize;
		rect.top = gY[x][y] - cellSize;
		rect.right = gX[x + 4 - 1][y + 4 - 1];
		rect.bottom = gY[x + 4 - 1][y + 4 - 1];
		rectList.add(rect);

		for (int i = x - stepX; i < x + 4 + stepX; i++) {
			for (int j = y - stepY; j < y + 4 + stepY; j++) {
				//注意边界没有设置-1
				if (i < gridCols && i > 0 && j < gridRows && j > 0) {
					gX[i][j] = -1;
					gY[i][j] = -1;
				}
			}
		}

		return true;
	}

	/**
	 * Origins run from 0 to gridCols - 5 and gridRows - 5 so the 4 by 4 block fits; both counts
	 * must exceed 4 or nextInt throws.
	 */
	private int[] getRandom() {
		int[] randomPoint = new int[2];

		Random random = new Random();
		int x = random.nextInt(gridCols - 4);
		int y = random.nextInt(gridRows - 4);

		randomPoint[0] = x;
		randomPoint[1] = y;
		return randomPoint;
	}

	/**
	 * Drops the listener, stops the animator and recycles every frame still held, so the view
	 * holds no bitmaps once detached.
	 */
	private void releaseResources() {
		answerListener = null;

		if (animator != null) {
			animator.addEndListener(null);
			animator.cancelAnimator();
		}
		if (currentFrame != null) {
			currentFrame.recycle();
			currentFrame = null;
		}
		if (nextFrame != null) {
			nextFrame.recycle();
			nextFrame = null;
		}
		if (previousFrame != null) {
			previousFrame.recycle();
			previousFrame = null;
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		releaseResources();
		super.onDetachedFromWindow();
	}

	@Override
	public void progress(float percent) {
		animProgress = percent;
		invalidate();
	}

	@Override
	public void endUpdate(Animator animation) {
		releaseX = -1;
		releaseY = -1;
		animProgress = 0;

		if (advanceFrames()) {
			invalidate();
		}
		readyForInput = true;

		if (answerListener != null) answerListener.onTransitionEnd();
	}

	/**
	 * 回调问题是否完成
	 */
	public interface AnswerListener {
		void onAnswered(boolean isCorrect);

		void onTransitionEnd();
	}

	/**
	 * 设置回调
	 */
	public void setOnAnswerListener(AnswerListener listener) {
		answerListener = listener;
	}

	/**
	 * Adding 0.5 before the cast rounds to the nearest pixel, e.g. 30 dp at density 2.75 is 82.5 +
	 * 0.5, giving 83.
	 */
	public int dpToPx(Context context, float dpValue) {
		float density = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * density + 0.5f);
	}

	/**
	 * 简单迭代给View更新数据
	 */
	public static class QuestionAdapter {
		private List<SoundQuestion> questions;
		private SoundOptionView view;

		public QuestionAdapter(List<SoundQuestion> questions) {
			this.questions = questions;
		}

		public int getCount() {
			return questions.size();
		}

		private void attach(SoundOptionView view) {
			this.view = view;
		}

		private SoundQuestion getQuestion(int index) {
			return questions.get(index);
		}
	}
}
