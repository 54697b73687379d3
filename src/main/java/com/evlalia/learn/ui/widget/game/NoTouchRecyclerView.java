/*
 * A RecyclerView that consumes every touch event in onTouchEvent without handing it to
 * RecyclerView, so finger scrolling never runs; a flag decides whether child views still get
 * touches.
 */
package com.evlalia.learn.ui.widget.game;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoTouchRecyclerView extends RecyclerView {

    private boolean notAllowTouch;

    public NoTouchRecyclerView(Context context) {
        super(context);
    }

    public NoTouchRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NoTouchRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepting when the flag is true sends the gesture here, where it is swallowed, so
        // children see nothing; false, the default, leaves children their touches.
        return notAllowTouch ;
    }

    public void setNotAllowTouch(boolean notAllowTouch) {
        this.notAllowTouch = notAllowTouch;
    }

    public boolean isNotAllowTouch(){
        return notAllowTouch;
    }

}
