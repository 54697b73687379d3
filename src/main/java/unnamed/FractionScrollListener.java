/*
 * Animates the rows of a vertical list as it scrolls, snaps it to whole rows when it stops, and
 * keeps the tv_denominator_num3_molecule and tv_denominator_num3_denominator views of the
 * highlighted row for checkAnswer. onScrollStateChanged stores the state that onScrolled switches
 * on. While the list is idle, onScrolled (for example the call after a layout pass) runs
 * initFirstItem. While dragging or settling it runs animateItems, which fades out the row after
 * the first visible one, fades in the row after that, and calls resetItem once a full row has
 * passed. checkAnswer needs those views to have been captured first.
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

public class FractionScrollListener extends RecyclerView.OnScrollListener {

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;

    //当前状态
    private int scrollState;
    //绑定的对象的容器的高度
    private int containerHeight;
    //当前中间的Item的位置
    private int centerPosition;
    private int targetPosition;
    //显示出来的子item的个数（不包括中间的item），每边都取visibleRadius个，比如值为1，则总共显示3个item
    private int visibleRadius;

    //item的透明度处理
    private float alphaOffset;
    /**
     * Alpha of the leaving row at centerPosition+1. It is set to 1 on every reset and falls by
     * alphaStep on each scroll step.
     */
    private float alpha;
    //item的缩放处理
    private float scaleOffset;
    /**
     * Scale of the leaving row, reset to 1 and lowered by scaleStep on each step; scaleOffset is
     * the growth already added to the arriving row's base of 0.8.
     */
    private float scale;
    /**
     * Taken from the row at centerPosition+2 on its first growing step, or from the row after the
     * first visible one on an idle pass; checkAnswer writes into one of the two.
     */
    private TextView moleculeView, denominatorView;

    /**
     * @param recyclerView    该监听器绑定的对象
     * @param layoutManager   绑定的对象的布局管理器
     * @param containerHeight 绑定的对象的容器的高度
     */
    public FractionScrollListener(RecyclerView recyclerView, LinearLayoutManager layoutManager, int containerHeight) {
        this.recyclerView = recyclerView;
        this.layoutManager = layoutManager;
        this.containerHeight = containerHeight;
        // A radius of 1 makes animateItems visit offsets 1 and 2 only.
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
                    // getHitRect gives the row's bounds in the RecyclerView's coordinates, so a
                    // top of -200 means 200 pixels have moved past the top edge.
                    layoutManager.findViewByPosition(centerPosition).getHitRect(rect);

                    // Example with containerHeight 300: a top of -200 exceeds 150, so the list
                    // scrolls forward by rect.bottom and the next row's top reaches the edge. A
                    // top of -100 scrolls by -100, back to this row's top. The threshold is half
                    // the container height, not half the row's own height.
                    if (Math.abs(rect.top) > containerHeight / 2) {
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
        // Both steps scale dy by containerHeight. With 300 and dy 30, alphaStep is 0.06 and
        // scaleStep is 0.02. After 300 pixels in total, the leaving row has gone from alpha 1 and
        // scale 1 to 0.4 and 0.8, and the arriving row has gone the other way.
        float alphaStep = (float) dy / containerHeight * 0.6f;
        float scaleStep = (float) dy / containerHeight * 0.2f;
        //从中间的下一个位置开始进行遍历，即centerPosition+1
        for (int i = 1; i < visibleRadius * 2 + 1; i++) {
            View rowView = layoutManager.findViewByPosition(centerPosition + i);
            if (rowView == null) {
                continue;
            }
            View itemView = rowView.findViewById(R.id.ll_change);
            if (i == 1) {
                alpha -= alphaStep;
                scale -= scaleStep;
                itemView.setAlpha(alpha);
                itemView.setScaleX(scale);
                itemView.setScaleY(scale);
            } else if (i == 2) {
                // alphaOffset is zero only on the first step after a reset or init, so the
                // arriving row's two views are fetched once per row change.
                if (alphaOffset == 0f) {
                    moleculeView = (TextView) itemView.findViewById(R.id.tv_denominator_num3_molecule);
                    denominatorView = (TextView) itemView.findViewById(R.id.tv_denominator_num3_denominator);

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
        // When that row's top is at or above the edge, a whole row has scrolled past, so the state
        // restarts from the new first visible row.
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
        // The new first visible row is the one that just shrank. It is set exactly to 0.4 and 0.8,
        // the values an arriving row starts from, whatever the summed float steps reached.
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
        // The highlighted row is the one after the first visible one, shown at full alpha and
        // scale. When no such row is laid out, the method returns before capturing views.
        centerPosition = layoutManager.findFirstVisibleItemPosition();
        View row = layoutManager.findViewByPosition(centerPosition + 1);
        if (row == null) {
            return;
        }
        View view = row.findViewById(R.id.ll_change);
        moleculeView = (TextView) view.findViewById(R.id.tv_denominator_num3_molecule);
        denominatorView = (TextView) view.findViewById(R.id.tv_denominator_num3_denominator);
        view.setAlpha(1f);
        view.setScaleX(1f);
        view.setScaleY(1f);
    }

    /**
     * 将答案显示到分子或分母控件中，并检查答案是否正确
     *
     * @param correctAnswer 正确答案
     * @param answer        用户的答案
     * @return 答案是否正确
     */
    public boolean checkAnswer(String correctAnswer, String answer) {

        // A numerator tag of 0 sends the answer to the numerator view and any other value sends it
        // to the denominator view. The tag must hold an Integer or the cast throws. The result is
        // exact string equality, so "2" and "02" do not match.
        if (((Integer) moleculeView.getTag()) == 0) {
            moleculeView.setText(answer);
        } else {
            denominatorView.setText(answer);
        }
        return correctAnswer.equals(answer);
    }
}
