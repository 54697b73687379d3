/*
 * Draws finger strokes as one smoothed path and, when a Recognition is attached, forwards every
 * touch point to it so a native handwriting engine can turn the ink into candidate characters.
 * Touch events pass through touchStart, touchMove and touchUp, which extend the path, repaint and
 * feed the recognizer. Each lifted stroke triggers a fresh recognition over all points gathered
 * since the last clear. The recognizer's point buffer, count and results are static, so all
 * Recognition instances share them.
 */
package com.evlalia.hwr.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.evlalia.code.utils.DimenUtil;
import com.symerex.hw.WWHandWrite;

public class PaintView extends View {

	private static final String TAG = "PaintView";

	/**
	 * Minimum move in pixels on either axis before a new curve segment is added; smaller moves are
	 * still passed to the recognizer.
	 */
	private static final float       TOUCH_TOLERANCE = 4;
	/**
	 * Last point accepted into the path; it is the control point of the next quadratic segment.
	 */
	protected float       mX, mY;
	private   Path        mPath;
	private   Paint       mPaint;
	protected int         width;
	protected int         height;
	private   Recognition recognition;

	public PaintView(Context context) {
		super(context);
		init();
	}

	public PaintView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * Links view and recognizer both ways, so the argument must not be null.
	 */
	public void setRecognition(Recognition recognition) {
		this.recognition = recognition;
		recognition.setPaintView(this);
	}

	/**
	 * Called from both constructors; an override must call super.init() so the path and paint
	 * exist before drawing.
	 */
	protected void init() {
		mPath = new Path();
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setDither(true);
		mPaint.setColor(0xFF000000);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeJoin(Paint.Join.ROUND);
		mPaint.setStrokeCap(Paint.Cap.ROUND);
		mPaint.setStrokeWidth(DimenUtil.dip2px(getContext(), 6));
	}

	public void setLocusColor(@ColorInt int color) {
		mPaint.setColor(color);
	}

	@Override protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawPath(mPath, mPaint);
	}

	protected void touchStart(float x, float y) {
		mPath.moveTo(x, y);
		mX = x;
		mY = y;
		if (recognition != null)
			recognition.touchStart(x, y);
	}

	protected void touchMove(float x, float y) {
		float dx = Math.abs(x - mX);
		float dy = Math.abs(y - mY);
		if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
			// Curves toward the midpoint of the old and new points. For example, going from (0,0)
			// to (10,4) adds a segment ending at (5,2) with (0,0) as control, so the line trails
			// the finger by half a step until touchUp.
			mPath.quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2);
			mX = x;
			mY = y;
		}
		if (recognition != null)
			recognition.touchMove(x, y);
	}

	protected void touchUp(float x, float y) {
		// Joins the last midpoint to the lift point so the stroke reaches where the finger left.
		mPath.lineTo(x, y);
		if (recognition != null)
			recognition.touchUp();
	}

	/**
	 * Drops the whole drawing, not just the last stroke, and empties the recognizer's point count
	 * and results.
	 */
	public void clear() {
		mPath.reset();
		if (recognition != null)
			recognition.resetData();
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch(event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				touchStart(event.getX(), event.getY());
				invalidate();
				break;
			case MotionEvent.ACTION_MOVE:
				touchMove(event.getX(), event.getY());
				invalidate();
				break;
			case MotionEvent.ACTION_UP:
				touchUp(event.getX(), event.getY());
				invalidate();
				break;
		}

		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Both sizes are kept in protected fields for subclasses.
		width = measureWidth(getSuggestedMinimumWidth(), widthMeasureSpec);
		height = measureHeight(getSuggestedMinimumHeight(), heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	private int measureWidth(int defaultSize, int measureSpec) {
		int result = defaultSize;

		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);

		switch(specMode) {
			case MeasureSpec.UNSPECIFIED:
			case MeasureSpec.AT_MOST:
				// Without an exact size the view takes the larger of its minimum and the offered
				// size, so under AT_MOST it fills the parent's limit.
				result = Math.max(defaultSize, specSize);
				break;
			case MeasureSpec.EXACTLY:
				result = specSize;
				break;
		}

		return result;
	}

	/**
	 * Same rule as measureWidth, applied to the height spec.
	 */
	private int measureHeight(int defaultSize, int measureSpec) {
		int result = defaultSize;

		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);

		switch(specMode) {
			case MeasureSpec.UNSPECIFIED:
			case MeasureSpec.AT_MOST:
				result = Math.max(defaultSize, specSize);
				break;
			case MeasureSpec.EXACTLY:
				result = specSize;
				break;
		}

		return result;
	}

	/**
	 * Lets the recognizer react before the view detaches; the base hook does nothing.
	 */
	@Override protected void onDetachedFromWindow() {
		if (recognition != null) {
			recognition.onDetachedFromWindow();
		}
		super.onDetachedFromWindow();
	}

	/**
	 * Subclasses choose how many candidates to request and which character ranges to allow; the
	 * range constants are single bits and can be combined with bitwise OR.
	 */
	public static abstract class Recognition {

		public static final int WWHW_RANGE_NUMBER      = 0x0001;    // 数字
		public static final int WWHW_RANGE_LOWER_CHAR      = 0x0002;    // 小写字母
		public static final int WWHW_RANGE_UPPER_CHAR      = 0x0004;    // 大写字母
		public static final int WWHW_RANGE_ASC_SYMBOL      = 0x0008;    // ASCII 码中符号
		public static final int WWHW_RANGE_BIG5        = 0x0200;    // 繁体中文
		public static final int WWHW_RANGE_CHN_SYMBOL      = 0x0800;    // 中文标点符号
		public static final int WWHW_RANGE_GB2312      = 0x8000;    // 简体中文

		/**
		 * Capacity in shorts; each point takes two slots, x then y.
		 */
		private static final int TRACKS_SIZE = 1024;

		private static char[]  mResult;
		private static short[] mTracks;
		private static int     mCount;

		protected PaintView paintView;

		/**
		 * Every construction replaces the shared static arrays and zeroes the count, discarding
		 * ink gathered by an earlier instance.
		 */
		public Recognition() {
			mResult = new char[256];
			mTracks = new short[TRACKS_SIZE];
			mCount = 0;
		}

		private void setPaintView(PaintView paintView) {
			this.paintView = paintView;
		}

		protected void touchStart(float x, float y) {
			// A point is stored only while mCount is at most 1018. For example, at 1018 the point
			// fills up to 1020, a stroke end fills 1021–1022 and recognize's end marker lands at
			// 1022–1023, the last index. Later points are silently dropped, and the float-to-short
			// cast drops fractions.
			if (mCount < TRACKS_SIZE - 5) {
				mTracks[mCount++] = (short) x;
				mTracks[mCount++] = (short) y;
			}
		}

		protected void touchMove(float x, float y) {
			if (mCount < TRACKS_SIZE - 5) {
				mTracks[mCount++] = (short) x;
				mTracks[mCount++] = (short) y;
			}
		}

		protected void touchUp() {
			// Stroke end marker
			if (mCount < TRACKS_SIZE - 3) {
				// A stroke end is the pair (-1, 0); recognize writes (-1, -1) after it as the
				// character end.
				mTracks[mCount++] = -1;
				mTracks[mCount++] = 0;
			}
			prepareRecognize();
		}

		protected void prepareRecognize() {
			recognize(getResultOption());
		}

		protected void recognize(int options) {
			// Works on a copy, so the character end marker never lands in mTracks and later
			// strokes keep appending at mCount.
			recognize(mCount, mTracks.clone(), options);
		}

		/**
		 * The caller must leave two free slots at count; candidates are written into the shared
		 * mResult.
		 */
		protected void recognize(int count, short[] tracks, int options) {
			// Character end marker
			tracks[count] = -1;
			tracks[count + 1] = -1;
			WWHandWrite.hwRecognize(tracks, mResult, getResultCount(), options);
		}

		/**
		 * Unlike recognize, adds no end marker and writes into a new array, leaving the shared
		 * results untouched.
		 */
		protected char[] externalRecognize(short[] tracks, int options) {
			char[] result = new char[256];
			WWHandWrite.hwRecognize(tracks, result, getResultCount(), options);
			return result;
		}

		public char getResultOfIndex(int index) {
			return mResult[index];
		}

		public char getResultOfFirst() {
			return mResult[0];
		}

		/**
		 * Returns the live shared array; resetData swaps in a new one, so a reference held across
		 * a reset goes stale.
		 */
		public char[] getResult() {
			return mResult;
		}

		public short[] getTracks() {
			return mTracks;
		}

		/**
		 * Only the count is reset; old points stay in mTracks and are overwritten by later
		 * strokes.
		 */
		public void resetData() {
			mCount = 0;
			mResult = new char[256];
		}

		public void onDetachedFromWindow() {}

		protected abstract int getResultCount();

		protected abstract int getResultOption();
	}
}
