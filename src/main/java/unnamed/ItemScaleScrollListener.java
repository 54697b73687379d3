/*
 * Scroll listener that animates list rows and snaps the list to whole rows. It keeps the result
 * and two operand views of the highlighted row so checkAnswer can fill whichever is tagged as the
 * blank. The flow matches FractionScrollListener: idle onScrolled calls initFirstItem, dragging or
 * settling calls animateItems, resetItem advances after a full row, and an idle state change
 * smooth-scrolls to a row edge. The distance for a full transition and for the snap threshold
 * comes from QuickCalculateResources.getItemSize() rather than from a container height.
 * checkAnswer compares answers as numbers and not as text.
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
 * RecyclerView的item滚动监听器，用于缩放各个item的动画
 *
 */

public class ItemScaleScrollListener extends RecyclerView.OnScrollListener {

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;

    //当前状态
    private int scrollState;
    //当前中间的Item的位置
    private int centerPosition;
    private int targetPosition;
    //显示出来的子item的个数（不包括中间的item），每边都取visibleRadius个，比如值为1，则总共显示3个item
    private int visibleRadius;
    //item的透明度处理
    private float alphaOffset;
    /**
     * Alpha of the leaving row at centerPosition+1, restarted at 1 and lowered by alphaStep on
     * each step.
     */
    private float alpha;
    //item的缩放处理
    private float scaleOffset;
    /**
     * Scale of the leaving row, restarted at 1; scaleOffset tracks how far the arriving row has
     * grown above 0.8.
     */
    private float scale;
    /**
     * Views from the row that will become the highlighted one; checkAnswer writes into the one
     * whose tag equals 1.
     */
    private TextView resultView, num1View, num2View;

    /**
     * @param recyclerView  该监听器绑定的对象
     * @param layoutManager 绑定的对象的布局管理器
     */
    public ItemScaleScrollListener(RecyclerView recyclerView, LinearLayoutManager layoutManager) {
        this.recyclerView = recyclerView;
        this.layoutManager = layoutManager;
        // A radius of 1 limits animateItems to offsets 1 and 2.
        this.visibleRadius = 1;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        switch (scrollState) {
            case RecyclerView.SCROLL_STATE_IDLE: {
                initFirstItem();
                break;
            }
            case RecyclerView.SCROLL_STATE_DRAGGING: {
                animateItems(dy);
                break;
            }
            case RecyclerView.SCROLL_STATE_SETTLING: {
                animateItems(dy);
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
                if (centerPosition != RecyclerView.NO_POSITION) {
                    Rect rect = new Rect();
                    layoutManager.findViewByPosition(centerPosition).getHitRect(rect);
                    // Example with an item size of 200: a top of -120 exceeds 100, so the list
                    // scrolls forward by rect.bottom to the next row. A top of -60 scrolls by -60,
                    // back to this row.
                    if (Math.abs(rect.top) > QuickCalculateResources.getItemSize() / 2) {
                        recyclerView.smoothScrollBy(0, rect.bottom);
                        targetPosition = centerPosition + 1;
                    } else {
                        recyclerView.smoothScrollBy(0, rect.top);
                        targetPosition = centerPosition;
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

    /**
     * 根据上下滑动的距离，对该item之下的需要进行缩放的item进行插值动画处理
     *
     * @param dy 上下滑动的距离
     */
    private void animateItems(int dy) {
        // With an item size of 200 and dy 20, alphaStep is 0.06 and scaleStep is 0.02. After one
        // item size of scrolling, the leaving row reaches alpha 0.4 and scale 0.8, and the
        // arriving row reaches 1 and 1.
        float alphaStep = (float) dy / QuickCalculateResources.getItemSize() * 0.6f;
        float scaleStep = (float) dy / QuickCalculateResources.getItemSize() * 0.2f;
        //从中间的下一个位置开始进行遍历，即centerPosition+1
        for (int i = 1; i < visibleRadius * 2 + 1; i++) {
            View row = layoutManager.findViewByPosition(centerPosition + i);
            if (row == null) {
                continue;
            }
            View itemView = row.findViewById(R.id.ll_change);
            if (i == 1) {
                alpha -= alphaStep;
                scale -= scaleStep;
                itemView.setAlpha(alpha);
                itemView.setScaleX(scale);
                itemView.setScaleY(scale);
            } else if (i == 2) {
                // Only the first step after a reset or init sees a zero offset, so the three views
                // are fetched once per row change.
                if (alphaOffset == 0f) {
                    resultView = (TextView) itemView.findViewById(R.id.tv_result);
                    num1View = (TextView) itemView.findViewById(R.id.tv_num1);
                    num2View = (TextView) itemView.findViewById(R.id.tv_num2);
                }
                alphaOffset += alphaStep;
                scaleOffset += scaleStep;
                itemView.setAlpha(0.4f + alphaOffset);
                itemView.setScaleX(scaleOffset + 0.8f);
                itemView.setScaleY(scaleOffset + 0.8f);
            }
        }
        //判断是否已滑动到下一个item，如果已滑动到下一item，则重置项目的属性
        View firstView = layoutManager.findViewByPosition(centerPosition + 1);
        if (firstView == null) {
            return;
        }
        Rect firstRect = new Rect();
        firstView.getHitRect(firstRect);
        // A top at or above zero means a full row has passed, so the animation state restarts from
        // the new first visible row.
        if (firstRect.top <= 0) {
            resetItem();
        }
    }

    /**
     * 滑到下一个item后对新的第1、2个item的属性重置
     */
    private void resetItem() {
        alphaOffset = 0f;
        alpha = 1f;
        scaleOffset = 0f;
        scale = 1f;
        centerPosition = layoutManager.findFirstVisibleItemPosition();
        // The row that just shrank is pinned to exactly 0.4 and 0.8, the starting look of an
        // arriving row.
        View view = layoutManager.findViewByPosition(centerPosition).findViewById(R.id.ll_change);
        view.setAlpha(0.4f);
        view.setScaleX(0.8f);
        view.setScaleY(0.8f);
    }

    /**
     * 首次滑动时的第一个item的初始化
     */
    private void initFirstItem() {
        Log.i("firstLoadItem", "位置：" + centerPosition);
        alphaOffset = 0f;
        alpha = 1f;
        scaleOffset = 0f;
        scale = 1f;
        // The row after the first visible one becomes the highlighted row. If it is not laid out,
        // the method stops before capturing views.
        centerPosition = layoutManager.findFirstVisibleItemPosition();
        View row = layoutManager.findViewByPosition(centerPosition + 1);
        if (row == null) {
            return;
        }
        View view = row.findViewById(R.id.ll_change);
        resultView = (TextView) view.findViewById(R.id.tv_result);
        num1View = (TextView) view.findViewById(R.id.tv_num1);
        num2View = (TextView) view.findViewById(R.id.tv_num2);

        view.setAlpha(1f);
        view.setScaleX(1f);
        view.setScaleY(1f);
    }

    /**
     * 将答案显示到标记为待填的控件中，并检查答案是否正确
     *
     * @param correctAnswer 正确答案
     * @param answer        用户的答案
     * @return 答案是否正确
     */
    public boolean checkAnswer(String correctAnswer, String answer) {

        // Tags are compared with Integer 1, and num1 is checked before num2 and before result. If
        // none matches, nothing is written, but the answer is still compared.
        if (num1View.getTag().equals(1)) {
            num1View.setText(answer);
        } else if (num2View.getTag().equals(1)) {
            num2View.setText(answer);
        } else if (resultView.getTag().equals(1)) {
            resultView.setText(answer);
        }
        //将字符串的答案转换为小数进行比较
        boolean rightResult = false;
        try {
            // Parsing both strings means "2", "2.0" and "02" all match 2. Any text that is not a
            // number throws NumberFormatException, which is logged, and the answer counts as
            // wrong.
            rightResult = Float.valueOf(correctAnswer).equals(Float.valueOf(answer));
        } catch (Exception e) {
            Log.i("setAnswerException", String.valueOf(e.getMessage()));
        }
        return rightResult;
    }
}
