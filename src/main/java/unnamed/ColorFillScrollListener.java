/*
 * Snaps the list to a whole page when scrolling stops and enables the colorFillingView of the page
 * then on top, also calling setNotAllowTouch(false). The same enabling happens from onScrolled
 * while the list is idle, so a page is ready before any drag.
 */
package unnamed;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evlalia.learn.R;
import com.evlalia.learn.ui.widget.game.NoTouchRecyclerView;
import com.evlalia.learn.ui.widget.game.color.ColorFillingView;

/**
 * 填色
 */

public class ColorFillScrollListener extends RecyclerView.OnScrollListener {
    /**
     * Distance that decides the snap direction; 0 means use the list height, filled in at the
     * first idle state.
     */
    private int threshold;
    private LinearLayoutManager layoutManager;
    private NoTouchRecyclerView recyclerView;

    private int scrollState;
    private int firstVisiblePosition;

    private ColorFillingView colorFillingView;
    private View currentView;

    public ColorFillScrollListener(NoTouchRecyclerView recyclerView, LinearLayoutManager layoutManager, int threshold) {
        this.recyclerView = recyclerView;
        this.layoutManager = layoutManager;
        this.threshold = threshold;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        switch (scrollState) {
            case RecyclerView.SCROLL_STATE_IDLE:
                firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                showFillView(layoutManager.findViewByPosition(firstVisiblePosition));
                break;
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        scrollState = newState;
        // Example with threshold 800: a page top at -500 gives 500 > 400, so the list scrolls by
        // rect.bottom to the next page; at -300 it scrolls by -300 back to the current page.
        if (scrollState == RecyclerView.SCROLL_STATE_IDLE && firstVisiblePosition != RecyclerView.NO_POSITION) {
            Rect rect = new Rect();
            View firstVisibleView = layoutManager.findViewByPosition(layoutManager.findFirstVisibleItemPosition());
            firstVisibleView.getHitRect(rect);
            showFillView(firstVisibleView);
            if (threshold == 0) threshold = recyclerView.getHeight();
            if (Math.abs(rect.top) > threshold / 2) {
                recyclerView.smoothScrollBy(0, rect.bottom);
            } else {
                recyclerView.smoothScrollBy(0, rect.top);
            }
        }
    }

    /**
     * Every item passed here must contain R.id.colorFillingView, since it is cast and enabled
     * without a check.
     */
    private void showFillView(View itemView) {
        this.currentView=itemView;
        colorFillingView = (ColorFillingView) itemView.findViewById(R.id.colorFillingView);
        colorFillingView.setEnabled(true);
        recyclerView.setNotAllowTouch(false);

    }

}
