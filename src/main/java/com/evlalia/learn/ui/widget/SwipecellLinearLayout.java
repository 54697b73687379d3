/*
 * Lets a row be dragged horizontally by scrolling its own content to reveal a menu up to 96 dp
 * wide, then snaps it fully open or closed with a Scroller when the finger lifts. computeScroll
 * steps the snap each frame, and the scrolling flag makes every touch event be swallowed while it
 * runs. menuOpened decides which drag direction is accepted next.
 */
package com.evlalia.learn.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * 一个可以由手势滑动滑出菜单的布局
 */
public class SwipecellLinearLayout extends LinearLayout {
    /**用于松手后的滚动动画*/
    private Scroller scroller;
    /**记录按下滑动事件*/
    private int downX,lastX;
    private boolean scrolling;
    private boolean menuOpened;
    /**滑动区域整体宽度*/
    private int menuWidth;

    public SwipecellLinearLayout(Context context) {
        super(context);
        init(context);
    }

    public SwipecellLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SwipecellLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        scroller=new Scroller(context);
        //滑动区域宽度 96dp
        menuWidth=dpToPx(context,96);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (scrolling)
            return true;
        int scrollDis;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //在这里记录开始的滑动点
                downX = (int) event.getX();
                lastX=downX;
                break;
            case MotionEvent.ACTION_MOVE:
                scrollDis = (int) event.getX();
                // The finger position is clamped to within menuWidth of the down point: with a 288
                // px menu, a drag to downX+400 counts as downX+288.
                int dragOffset=scrollDis-downX;
                if (dragOffset>=menuWidth){
                    scrollDis=downX+menuWidth;
                }else if(Math.abs(dragOffset)>=menuWidth){
                    scrollDis=downX-menuWidth;
                }

                //没打开菜单时拦截右滑，打开菜单后拦截左滑
                if (!menuOpened&&scrollDis-downX>0){
                    Log.i("scrollXp", dragOffset +"***"+"没打开拦截了");
                }else if(menuOpened&&scrollDis-downX<0){
                    Log.i("scrollXp", dragOffset +"***"+"打开后拦截了");
                }else {
                    // Scrolls opposite to the finger's movement since the last applied event, so a
                    // left drag raises scrollX and uncovers the menu; lastX advances only here.
                    scrollBy(-(scrollDis - lastX), 0);
                    lastX=scrollDis;
                }
                break;
            case MotionEvent.ACTION_UP:
                int dx;
                int scrollX = getScrollX();
                // A left drag opens the menu past a quarter of its width: with 288 px, scrollX
                // above 72 snaps to 288, otherwise back to 0.
                if (downX > lastX) {
                    if (scrollX>menuWidth/4){
                        dx=menuWidth-scrollX;
                        menuOpened=true;
                    }else {
                        dx=-scrollX;
                        menuOpened=false;
                    }
                } else {
                    // A gesture with no applied movement starts no animation and keeps the
                    // position.
                    if (downX >= lastX) {
                        break;
                    }
                    // A right drag keeps the menu open only above three quarters (216 of 288);
                    // otherwise the closing distance comes from the drag length, reaching 0 when
                    // the drag began fully open.
                    if (scrollX>menuWidth-menuWidth/4){
                        dx=menuWidth-scrollX;
                        menuOpened=true;
                    }else {
                        dx=-menuWidth+(lastX-downX);
                        menuOpened=false;
                    }
                }
                startSwipeAnimation(scrollX, dx);
                break;
            case MotionEvent.ACTION_CANCEL:
                break;
        }
        return true;
    }
    private void startSwipeAnimation(int startX, int dx) {
        Log.i("scrollX",startX+"********"+dx);
        scrolling = true;
        scroller.startScroll(startX, 0, dx, 0);
        postInvalidate();
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if(scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            invalidate();
        } else if(scroller.isFinished() && scrolling) {
            //执行完毕后回调
            scrolling = false;
        }
    }
    public int dpToPx(Context context, float dpValue)
    {
        float scale=context.getResources().getDisplayMetrics().density;
        return (int)(dpValue*scale+0.5f);
    }
}
