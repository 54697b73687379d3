/*
 * Snaps a vertical RecyclerView so the first visible card lines up with the top after each scroll,
 * and keeps references to that card's color view and hint text so applyCardColor can recolor it.
 * onScrollStateChanged saves the scroll state, and onScrolled reads it to decide whether to
 * re-read the first visible item. The position field holds the last index found that way.
 * applyCardColor needs bindItemViews to have run at least once first.
 */
package unnamed;

import android.graphics.Rect;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.evlalia.learn.R;

public class CardSnapScrollListener extends RecyclerView.OnScrollListener {
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    /**
     * Stays 0 until onScrolled runs in the idle state, so the snap check in onScrollStateChanged
     * passes even before any scroll has been seen.
     */
    private int position;
    /**
     * Height used for the halfway test when snapping; the caller supplies it, and it is not
     * measured from the views.
     */
    private int itemHeight;
    private int scrollState;
    private CardView cardView;
    private TextView hintView;

    public CardSnapScrollListener(RecyclerView recyclerView, LinearLayoutManager layoutManager,
                                    int itemHeight) {
        this.recyclerView = recyclerView;
        this.layoutManager = layoutManager;
        this.itemHeight = itemHeight;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // Only scroll callbacks that arrive while idle, such as those after a layout change or a
        // programmatic jump, refresh the bound card; drag and fling movement is ignored.
        switch (scrollState) {
            case RecyclerView.SCROLL_STATE_IDLE:
                position = layoutManager.findFirstVisibleItemPosition();
                View firstItem = layoutManager.findViewByPosition(position);
                if (firstItem != null) {
                    bindItemViews(firstItem);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        scrollState = newState;
        // position is NO_POSITION (-1) only when nothing was visible at the last idle refresh.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && position != RecyclerView.NO_POSITION) {
            Rect rect = new Rect();
            View firstItem = layoutManager.findViewByPosition(layoutManager.findFirstVisibleItemPosition());
            if (firstItem == null) {
                return;
            }
            //获取首个可见item的矩形
            firstItem.getHitRect(rect);
            bindItemViews(firstItem);
            // The hit rect's top is negative when the card is partly scrolled off; with item
            // height 200, a top of -120 passes 100, so the list scrolls forward by bottom (80) to
            // bring up the next card, while a top of -60 scrolls back by 60.
            if (Math.abs(rect.top) > itemHeight / 2) {
                //说明该item已经滑过中线
                recyclerView.smoothScrollBy(0, rect.bottom);
            } else {
                recyclerView.smoothScrollBy(0, rect.top);
            }
        }
    }

    private void bindItemViews(View itemView) {
        // Overwrites the shared card and hint references, so applyCardColor always targets the
        // card bound last.
        cardView = (CardView) itemView.findViewById(R.id.tvMixColour);
        hintView = (TextView) itemView.findViewById(R.id.tv_query_hint);
        Log.i("LoadPosItem", "位置：" + position);
    }

    public void applyCardColor(int color) {
        // Throws NullPointerException if called before any card has been bound.
        cardView.setCardBackgroundColor(color);
        hintView.setVisibility(View.GONE);
    }
}
