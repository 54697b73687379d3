/*
 * Snaps a vertically scrolling list so that after a scroll stops, an item's top edge lines up with
 * the list's top. While the list is idle, onScrolled records the first visible position. When the
 * scroll state returns to idle, onScrollStateChanged measures the first visible item. It then
 * smooth-scrolls either back to that item's top or forward past its bottom, using the item height
 * given at construction.
 */
package unnamed;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ItemSnapScrollListener extends RecyclerView.OnScrollListener {
    private int itemHeight;
    private int scrollState;
    private int firstVisiblePosition;
    private LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;

    public ItemSnapScrollListener(RecyclerView recyclerView, LinearLayoutManager layoutManager, int itemHeight) {
        this.recyclerView = recyclerView;
        this.layoutManager = layoutManager;
        this.itemHeight = itemHeight;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        switch (scrollState) {
            case RecyclerView.SCROLL_STATE_IDLE:
                // Recorded only while idle. It holds NO_POSITION if the list had no visible item
                // at that time, and the check below then skips snapping.
                firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                break;
            default:
                break;
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        this.scrollState = newState;
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            if (firstVisiblePosition == RecyclerView.NO_POSITION) return;
            View firstVisibleItemView = layoutManager.findViewByPosition(layoutManager.findFirstVisibleItemPosition());
            Rect rect = new Rect();
            firstVisibleItemView.getHitRect(rect);
            // snap to the next item once more than half of the first one is scrolled away
            if (Math.abs(rect.top) > itemHeight / 2) {
                // rect.top is zero or negative for a partly hidden item. With 100px items and a
                // top of -60, the bottom is 40 and the list scrolls 40 forward to the next item; a
                // top of -30 scrolls 30 back.
                recyclerView.smoothScrollBy(0, rect.bottom);
            } else {
                recyclerView.smoothScrollBy(0, rect.top);
            }
        }
    }
}
