/*
 * Snaps a vertical list to whole rows when scrolling stops and keeps the tv_result view of the top
 * row, so callers can write into it through setResultText. onScrolled acts only while idle, such
 * as the call after a layout pass, and records the first visible position and its result view.
 * When the state changes to idle, it reads the first visible row again, updates the result view,
 * and scrolls forward or back depending on how far that row has gone off the top. setResultText
 * needs one of these to have run first.
 */
package unnamed;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evlalia.learn.R;

/**
 * RecyclerView的item滚动监听器
 *
 */

public class ResultScrollListener extends RecyclerView.OnScrollListener {

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    //当前状态
    private int scrollState;
    //绑定的对象的容器的高度
    private int containerHeight;
    //当前第一个可见Item的位置
    private int firstPosition;
    private TextView resultView;

    /**
     * @param recyclerView    该监听器绑定的对象
     * @param layoutManager   绑定的对象的布局管理器
     * @param containerHeight 绑定的对象的容器的高度
     */
    public ResultScrollListener(RecyclerView recyclerView, LinearLayoutManager layoutManager, int containerHeight) {
        this.recyclerView = recyclerView;
        this.layoutManager = layoutManager;
        this.containerHeight = containerHeight;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        switch (scrollState) {
            case RecyclerView.SCROLL_STATE_IDLE: {
                // Records the top row so the idle state change knows the list has content.
                firstPosition = layoutManager.findFirstVisibleItemPosition();
                findResultView(layoutManager.findViewByPosition(firstPosition));
                break;
            }
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        this.scrollState = newState;
        switch (newState) {
            case RecyclerView.SCROLL_STATE_IDLE: {
                //停止滑动后开始适应位置
                if (firstPosition != -1) {
                    Rect rect = new Rect();
                    View itemView = layoutManager.findViewByPosition(layoutManager.findFirstVisibleItemPosition());
                    itemView.getHitRect(rect);
                    // The reference is taken before snapping. The smooth scroll ends in another
                    // idle change, which reads the first visible row again, so after a forward
                    // snap the view moves to the new top row.
                    findResultView(itemView);
                    // Example with containerHeight 300: a top of -180 exceeds 150, so the list
                    // scrolls by rect.bottom to the next row. A top of -90 scrolls by -90, back to
                    // this row.
                    if (Math.abs(rect.top) > containerHeight / 2) {
                        recyclerView.smoothScrollBy(0, rect.bottom);
                    } else {
                        recyclerView.smoothScrollBy(0, rect.top);
                    }
                }
                break;
            }
            case RecyclerView.SCROLL_STATE_DRAGGING:
                break;
            case RecyclerView.SCROLL_STATE_SETTLING:
                break;
        }
    }

    private void findResultView(View view) {
        resultView = (TextView) view.findViewById(R.id.tv_result);
    }

    public void setResultText(String text) {
        // Needs resultView to have been found by an earlier idle callback.
        resultView.setText(text);
    }
}
