/*
 * Drives a vertical quick-calculation list in which the second visible item is the active one.
 * While the list is dragged or settling, animateNeighbors fades and shrinks the item after
 * currentPosition and grows the one after that in step with dy, then rebases once that next item
 * reaches the top. When scrolling stops, the list snaps to an item edge, and an idle onScrolled
 * restores the active item and records its QuickCalculateSort, which submitAnswer and
 * checkAnswerAt then use.
 */
package unnamed;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.evlalia.learn.R;
import com.evlalia.learn.ui.widget.game.quick_calculate.sort.QuickCalculateSort;

import java.util.Map;

/**
 * 速算手指滑动
 */
public class QuickCalculateScrollListener extends RecyclerView.OnScrollListener {

    /**
     * At 1, the neighbor loop visits exactly offsets 1 and 2 from currentPosition.
     */
    private int neighborRange;//每次滚动周围几个item处理
    private int currentPosition;//记录当前未被归位的item的位置

    private float scaleProgress;//改变的大小进度值(从0变到0.2)
    private float alphaProgress;//改变的透明度(从0变到0.6)
    private float scaleLevel;//改变的大小进度值(从1变到0.8)
    private float alphaLevel;//改变的透明度(从1变到0.4)

    private int scrollState;//滚动状态
    private int itemHeight;//每一个竖向item的高度
    private int settledPosition;//已归位的item的位置

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private QuickCalculateSort sortView;

    public QuickCalculateScrollListener(RecyclerView recyclerView, LinearLayoutManager layoutManager, int itemHeight) {
        this.recyclerView = recyclerView;
        this.layoutManager = layoutManager;
        this.itemHeight = itemHeight;
        this.neighborRange = 1;
    }

    @Override
    public void onScrolled(final RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        switch (this.scrollState) {
            case RecyclerView.SCROLL_STATE_DRAGGING://正在被外部拖拽,一般为用户正在用手指滚动
                animateNeighbors(dy);
                break;
            case RecyclerView.SCROLL_STATE_SETTLING://自动滚动开始
                animateNeighbors(dy);
                break;
            case RecyclerView.SCROLL_STATE_IDLE:
                loadFirstItem();
                break;
            default:
                break;
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int state) {
        super.onScrollStateChanged(recyclerView, state);

        this.scrollState = state;

        switch (state) {
            case RecyclerView.SCROLL_STATE_IDLE:
                if(currentPosition != -1){
                    View view = layoutManager.findViewByPosition(currentPosition);
                    Rect outRect = new Rect();
                    view.getHitRect(outRect);
                    // Uses the fixed item height, not the list height. With itemHeight 400, top
                    // -250 exceeds 200, so the list scrolls by the bottom edge (150) and
                    // settledPosition becomes currentPosition + 1; top -120 scrolls -120 back and
                    // keeps currentPosition.
                    if (Math.abs(outRect.top) > (itemHeight / 2)) {//大于一半往上滑
                        recyclerView.smoothScrollBy(0, outRect.bottom);
                        settledPosition = currentPosition + 1;
                    } else {//小于一半往下滑
                        recyclerView.smoothScrollBy(0, outRect.top);
                        settledPosition = currentPosition;
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 滚动时处理周围的item
     */
    private void animateNeighbors(int dy) {
        // Steps are proportional to dy: with itemHeight 400 and dy 100, alphaStep is 0.15 and
        // scaleStep 0.05, so one full item of scroll moves alpha by 0.6 and scale by 0.2; a
        // negative dy reverses the change.
        float alphaStep = (float) dy / itemHeight * 0.6f;
        float scaleStep = (float) dy / itemHeight * 0.2f;
        for (int i = 1; i < 1 + 2 * neighborRange; i++) {
            //对当前item下方的视图进行处理
            View itemView = layoutManager.findViewByPosition(currentPosition + i);
            if (itemView == null) {
                continue;
            }
            View view = itemView.findViewById(R.id.ll_change);
            if (i == 1) {
                alphaLevel -= alphaStep;
                scaleLevel -= scaleStep;
                //减少透明度（减少到0.4）
                view.setAlpha(alphaLevel);
                //缩放大小（缩小到0.8倍）
                view.setScaleX(scaleLevel);
                view.setScaleY(scaleLevel);
            } else if (i == 2) {//增加透明度（0.4增加到1.0）
                // alphaProgress is 0 only on the first step after a reset, so that is when the
                // QuickCalculateSort is taken from the item at currentPosition + 2.
                if (alphaProgress == 0) {
                    sortView = (QuickCalculateSort) view.findViewById(R.id.quickCalculateSort);
                }
                alphaProgress += alphaStep;
                scaleProgress += scaleStep;
                view.setAlpha(0.4f + alphaProgress);
                //放大大小（0.8倍放大到1.0倍）
                view.setScaleX(0.8f + scaleProgress);
                view.setScaleY(0.8f + scaleProgress);
            }
        }

        //判断下一个item是否已滚动到顶部
        View currentView = layoutManager.findViewByPosition(currentPosition + 1);
        Rect outRect = new Rect();
        currentView.getHitRect(outRect);
        if (outRect.top <= 0) {//已经到了顶部
            //重置数据
            resetToFirstItem();
        }
    }

    /**
     * 滑动后重置数据
     */
    private void resetToFirstItem() {
        alphaProgress = 0f;
        alphaLevel = 1f;
        scaleProgress = 0f;
        scaleLevel = 1f;
        // currentPosition becomes the item now at the top, which is given the dimmed 0.4 alpha and
        // 0.8 scale that animateNeighbors had been moving it toward.
        currentPosition = layoutManager.findFirstVisibleItemPosition();
        //当前item变淡并缩小
        View currentView = layoutManager.findViewByPosition(currentPosition);
        View ll_change = currentView.findViewById(R.id.ll_change);
        ll_change.setAlpha(0.4f);
        ll_change.setScaleX(0.8f);
        ll_change.setScaleY(0.8f);
    }

    /**
     * 加载第一个item
     */
    private void loadFirstItem() {
        Log.i("firstLoadItem", "位置：" + currentPosition);
        alphaProgress = 0f;
        alphaLevel = 1f;
        scaleProgress = 0f;
        scaleLevel = 1f;
        // Runs on every idle onScrolled, not only the first. Unlike resetToFirstItem, it restores
        // the item after the first visible one to full alpha and scale and makes its
        // QuickCalculateSort the answer target.
        currentPosition = layoutManager.findFirstVisibleItemPosition();
        View currentView = layoutManager.findViewByPosition(currentPosition + 1);
        View ll_change = currentView.findViewById(R.id.ll_change);
        sortView = (QuickCalculateSort) ll_change.findViewById(R.id.quickCalculateSort);
        ll_change.setAlpha(1f);
        ll_change.setScaleX(1f);
        ll_change.setScaleY(1f);
    }

    /**
     * 提交答案
     */
    public Map<Integer, String> submitAnswer(String text) {
        Map<Integer, String> answer = null;
        // Returns null when sortView is not yet bound, since the NullPointerException is caught
        // and only printed.
        try{
            sortView.setUserText(text);
            answer = sortView.getUserAnswer();
        }catch (NullPointerException e) {
            e.printStackTrace();
        }
        return answer;
    }

    /**
     * 检查位置
     */
    public int checkAnswerAt(int x, int y) {
        // Forwards x and y to selectCellAt only while the list is idle and a sort view is bound;
        // otherwise returns -1.
        if(sortView != null && scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            return sortView.selectCellAt(x, y);
        }
        return -1;
    }
}
