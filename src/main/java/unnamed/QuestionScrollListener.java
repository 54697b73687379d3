/*
 * Drives a question list in which the item after the first visible one is the active question.
 * While scrolling, it fades and shrinks that item and grows the one after it, and when scrolling
 * stops it snaps to whole items. onScrolled reads the state saved by onScrollStateChanged to
 * decide whether to animate or reset. position, the alpha and scale accumulators and answerView
 * are shared across all callbacks. checkAnswer writes into whichever answer view initFirstItem or
 * animateByScroll captured last, so one of them must run before it.
 */
package unnamed;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.evlalia.learn.R;

/**
 * 该类用于描述RecyclerView的滑动监听器，
 * 功能：滑动时当前试题进行缩放渐变，停止时对齐试题
 */
public class QuestionScrollListener extends RecyclerView.OnScrollListener {
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    /**
     * First visible index; the items at position + 1 and position + 2 are the ones animated.
     */
    private int position;
    /**
     * Fixed at 1, so animateByScroll visits only offsets 1 and 2.
     */
    private int visibleCount;
    private int scrollState;
    /**
     * The item1 values start at 1 and decrease, while the item2 values start at 0 and are added to
     * a base of 0.4 alpha and 0.8 scale.
     */
    private float item1Alpha;
    private float item1Scale;
    private float item2Progress;
    private float item2Scale;
    private int targetPosition;

    private TextView answerView;

    public QuestionScrollListener(RecyclerView recyclerView, LinearLayoutManager layoutManager) {
        this.recyclerView = recyclerView;
        this.layoutManager = layoutManager;
        this.visibleCount = 1;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // The three cases cover every RecyclerView scroll state.
        switch (scrollState) {
            case RecyclerView.SCROLL_STATE_IDLE:
                initFirstItem();
                break;

            case RecyclerView.SCROLL_STATE_DRAGGING:
                animateByScroll(dy);
                break;

            case RecyclerView.SCROLL_STATE_SETTLING:
                animateByScroll(dy);
                break;
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        scrollState = newState;
        // Requires the item at position to still be laid out, because findViewByPosition returns
        // null otherwise.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && position != -1) {
            Rect rect = new Rect();
            View item1 = layoutManager.findViewByPosition(position);
            //获取item1的矩形
            item1.getHitRect(rect);
            // The threshold is half the item size from QuickCalculateResources; with size 200, a
            // top of -130 passes 100, so the list scrolls forward by bottom and the target becomes
            // position + 1.
            if (Math.abs(rect.top) > QuickCalculateResources.getItemSize() / 2) {
                //说明item1已经滑过中线
                recyclerView.smoothScrollBy(0, rect.bottom);
                targetPosition = position + 1;
            } else {
                recyclerView.smoothScrollBy(0, rect.top);
                targetPosition = position;
            }
        }
    }

    private void animateByScroll(int dy) {
        // Both steps are proportional to the scroll distance: with item size 200, a dy of 50 gives
        // an alpha step of 0.15 and a scale step of 0.05, and a negative dy reverses them.
        float alphaStep = (float) dy / QuickCalculateResources.getItemSize() * 0.6f;
        float scale = (float) dy / QuickCalculateResources.getItemSize() * 0.2f;
        for (int i = 1; i < visibleCount * 2 + 1; i++) {
            View item = layoutManager.findViewByPosition(position + i);
            if (item == null) {
                continue;
            }
            View changeView = item.findViewById(R.id.ll_change);
            // Over one full item of scrolling, offset 1 fades from alpha 1 to 0.4 and shrinks from
            // scale 1 to 0.8.
            if (i == 1) {
                item1Alpha -= alphaStep;
                item1Scale -= scale;
                changeView.setAlpha(item1Alpha);
                changeView.setScaleX(this.item1Scale);
                changeView.setScaleY(this.item1Scale);
            } else if (i == 2) {
                // The next question's answer view is captured only at the start of a transition,
                // while progress is still zero.
                if (this.item2Progress == 0) {
                    answerView = (TextView) changeView.findViewById(R.id.tv_result);
                }
                this.item2Progress += alphaStep;
                item2Scale += scale;
                // Over the same distance, offset 2 grows from 0.4 alpha and 0.8 scale back to 1
                // and 1.
                changeView.setAlpha(0.4f + item2Progress);
                changeView.setScaleX(0.8f + item2Scale);
                changeView.setScaleY(0.8f + item2Scale);
            }
        }

        Rect rect = new Rect();
        // Once the item at position + 1 reaches the top, the transition is complete and the
        // accumulators restart; this lookup throws if that item is not laid out.
        layoutManager.findViewByPosition(position + 1).getHitRect(rect);
        if (rect.top <= 0) {
            resetAnimation();
        }
    }

    private void resetAnimation() {
        this.item2Progress = 0;
        this.item1Alpha = 1;
        this.item2Scale = 0;
        this.item1Scale = 1;
        // position moves to the new first visible item, which is then given the dimmed base look.
        position = layoutManager.findFirstVisibleItemPosition();
        View item = layoutManager.findViewByPosition(position);
        View changeView = item.findViewById(R.id.ll_change);
        changeView.setAlpha(0.4f);
        changeView.setScaleX(0.8f);
        changeView.setScaleY(0.8f);
    }

    private void initFirstItem() {
        Log.i("firstLoadItem", "位置：" + position);
        this.item2Progress = 0;
        this.item1Alpha = 1;
        this.item2Scale = 0;
        this.item1Scale = 1;
        this.position = layoutManager.findFirstVisibleItemPosition();
        // The item after the first visible one is shown at full size and opacity, and its answer
        // view becomes the target of checkAnswer; the item must be laid out or this throws.
        View item = layoutManager.findViewByPosition(position + 1);
        View changeView = item.findViewById(R.id.ll_change);
        answerView = (TextView) changeView.findViewById(R.id.tv_result);
        changeView.setAlpha(1);
        changeView.setScaleX(1);
        changeView.setScaleY(1);
    }

    public boolean checkAnswer(String answer, String result) {
        // The result text is shown whether or not the answer matches.
        answerView.setText(result);
        try {
            // Compares the values as numbers, so "3" and "3.0" match; an unparsable or null string
            // is logged and counts as wrong.
            return Float.valueOf(answer).equals(Float.valueOf(result));
        } catch (Exception e) {
            Log.i("setAnswerException", String.valueOf(e.getMessage()));
            return false;
        }
    }
}
