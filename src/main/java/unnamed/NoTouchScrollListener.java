/*
 * For a NoTouchRecyclerView, turns touch handling back on when scrolling settles and snaps the
 * first visible item so it lines up with the top. onScrollStateChanged records the state that
 * onScrolled reads, and position keeps the first visible index from the last idle scroll callback.
 * The recycler passed to the constructor must be a NoTouchRecyclerView.
 */
package unnamed;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.evlalia.learn.ui.widget.game.NoTouchRecyclerView;

/**
 * NoTouchRecyclerView的滑动监听器，
 * 功能：滑动停止时恢复响应触摸事件，并对齐item
 */
public class NoTouchScrollListener extends RecyclerView.OnScrollListener {
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    /**
     * Starts at 0, so the first idle state change snaps even before onScrolled has run; a value of
     * -1 skips snapping.
     */
    private int position;
    private int scrollState;

    public NoTouchScrollListener(RecyclerView recyclerView, LinearLayoutManager layoutManager) {
        this.recyclerView = recyclerView;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // Scroll callbacks that arrive while idle come from layout changes or programmatic jumps,
        // not from drags.
        switch (scrollState) {
            case RecyclerView.SCROLL_STATE_IDLE:
                position = layoutManager.findFirstVisibleItemPosition();
                View firstItem = layoutManager.findViewByPosition(position);
                // Touch is re-enabled even when the first item's view is missing, because the view
                // argument is not used.
                allowRecyclerTouch(firstItem);
                break;

            default:
                break;
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        scrollState = newState;
        // -1 is RecyclerView.NO_POSITION, which the layout manager returns when nothing is
        // visible.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && position != -1) {
            Rect rect = new Rect();
            View firstVisibleItem = layoutManager.findViewByPosition(layoutManager.findFirstVisibleItemPosition());
            if (firstVisibleItem == null) {
                // Touch is restored before returning, so the list does not stay unresponsive when
                // there is no item to snap.
                allowRecyclerTouch(null);
                return;
            }
            //获取首个可见item的矩形
            firstVisibleItem.getHitRect(rect);
            allowRecyclerTouch(firstVisibleItem);
            // Uses the item's own measured height; for example, with height 300 a top of -160
            // passes the 150 midpoint, so the list scrolls forward by bottom (140), while a top of
            // -100 scrolls back by 100.
            if (Math.abs(rect.top) > firstVisibleItem.getHeight() / 2) {
                //说明该item已经滑过中线
                recyclerView.smoothScrollBy(0, rect.bottom);
            } else {
                recyclerView.smoothScrollBy(0, rect.top);
            }
        }
    }

    private void allowRecyclerTouch(View itemView) {
        ((NoTouchRecyclerView) recyclerView).setNotAllowTouch(false);
        Log.i("LoadPosItem", "位置：" + position);
    }
}
