/*
 * Lets a touch that stays inside a small square around its down point act as a click while it is
 * still drawn as ink. Each move marks the gesture as spoiled once it leaves the square. On up, a
 * listener that accepts the click wipes the drawing; otherwise the stroke is finished as usual.
 */
package com.evlalia.hwr.widget;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.evlalia.code.utils.DimenUtil;

public class PaintPenetrateView extends PaintView {

	/**
	 * Gesture states: INITIAL after down, UNDERWAY after moves inside startRect, and IMPOSSIBILITY
	 * once any move leaves it, which lasts until the next down.
	 */
	private static final int INITIAL = 0;
	private static final int IMPOSSIBILITY = 1;
	private static final int UNDERWAY = 2;
	private int longTouchStatus;
	private RectF startRect;
	private int clickTolerance;
	private OnMyClickListener onMyClickListener;

	public interface OnMyClickListener {
		boolean onMyClick(int x, int y);
	}

	public PaintPenetrateView(Context context) {
		super(context);
	}

	public PaintPenetrateView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Runs from PaintView's constructor before this class's field initializers, so these fields
	 * must not get initializers or they would overwrite the values set here.
	 */
	@Override protected void init() {
		startRect = new RectF();
		clickTolerance = DimenUtil.dip2px(getContext(), 4);
		super.init();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch(event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				touchStart(event.getX(), event.getY());
				invalidate();
				longTouchStatus = INITIAL;
				startRect.left = event.getX() - clickTolerance;
				startRect.top = event.getY() - clickTolerance;
				startRect.right = event.getX() + clickTolerance;
				startRect.bottom = event.getY() + clickTolerance;
				break;
			case MotionEvent.ACTION_MOVE:
				touchMove(event.getX(), event.getY());
				invalidate();
				if (startRect.contains(event.getX(), event.getY())) {
					if (longTouchStatus == INITIAL)
						longTouchStatus = UNDERWAY;
				} else {
					longTouchStatus = IMPOSSIBILITY;
				}
				break;
			// The listener gets screen coordinates from getRawX/getRawY, not view-local ones, and
			// a true return wipes the whole drawing, not only this stroke.
			case MotionEvent.ACTION_UP:
				// A tap that stayed inside the tolerance area may be consumed by the listener
				if ((longTouchStatus == UNDERWAY || longTouchStatus == INITIAL) && onMyClickListener != null && onMyClickListener.onMyClick((int) event.getRawX(), (int) event.getRawY()))
					clear();
				else {
					touchUp(event.getX(), event.getY());
					invalidate();
				}
				break;
		}

		// Returning true for the down event is what keeps the move and up events coming to this
		// view.
		return true;
	}

	public void setOnMyClickListener(OnMyClickListener onMyClickListener) {
		this.onMyClickListener = onMyClickListener;
	}
}
