/*
 * Snaps the list to a whole page when scrolling stops, enables that page's colorFillingView, and
 * 768 ms later shrinks the page's full image to half size in its top-left padding corner. showHint
 * is called on every idle event and restarts the delay, so only the last request animates, against
 * the page stored in itemView.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.evlalia.learn.R;
import com.evlalia.learn.ui.widget.game.NoTouchRecyclerView;
import com.evlalia.learn.ui.widget.game.color.ColorFillingView;

public class HintScrollListener extends RecyclerView.OnScrollListener {
    private LinearLayoutManager layoutManager;
    private NoTouchRecyclerView recyclerView;
    /**
     * Snap distance; 0 is replaced by the list height at the first idle state.
     */
    private int viewHeight;

    private int scrollState;
    private int firstVisiblePosition;

    private ImageView fullImageView;
    private ColorFillingView colorFillingView;
    private AnimatorSet animatorSet;
    private View itemView;

    public HintScrollListener(NoTouchRecyclerView recyclerView, LinearLayoutManager layoutManager, int viewHeight) {
        this.recyclerView = recyclerView;
        this.layoutManager = layoutManager;
        this.viewHeight = viewHeight;

    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        switch (scrollState) {
            case RecyclerView.SCROLL_STATE_IDLE:
                firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                // Unlike onScrollStateChanged, this skips pages that have no position yet.
                if (firstVisiblePosition != RecyclerView.NO_POSITION)
                    showHint(layoutManager.findViewByPosition(firstVisiblePosition));
                break;
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        scrollState = newState;
        if (scrollState == RecyclerView.SCROLL_STATE_IDLE && firstVisiblePosition != RecyclerView.NO_POSITION) {
            Rect rect = new Rect();
            View firstVisibleView = layoutManager.findViewByPosition(layoutManager.findFirstVisibleItemPosition());
            firstVisibleView.getHitRect(rect);
            showHint(firstVisibleView);
            // Example with height 1000: a top at -600 passes 500 and scrolls on by rect.bottom; a
            // top at -200 scrolls back by -200.
            if (viewHeight == 0) viewHeight = recyclerView.getHeight();
            if (Math.abs(rect.top) > viewHeight / 2) {
                recyclerView.smoothScrollBy(0, rect.bottom);
            } else {
                recyclerView.smoothScrollBy(0, rect.top);
            }
        }
    }

    private Runnable hintRunnable = new Runnable() {
        @Override
        public void run() {
            recyclerView.setNotAllowTouch(false);
            animatorSet = new AnimatorSet();
            // Scaling uses the view's pivot, which defaults to its center, so halving the size
            // moves the left edge in by width/4. The translation cancels that and the view's left
            // offset, landing the edge at the item's left padding. Example: left 100, width 400,
            // padding 20 give translationX -180, and the scaled left edge ends at 100 + 100 - 180
            // = 20. Y works the same way.
            ObjectAnimator xAnim = ObjectAnimator.ofFloat(fullImageView, "translationX", 0, -fullImageView.getLeft() - fullImageView.getWidth() / 4 + itemView.getPaddingLeft());
            ObjectAnimator yAnim = ObjectAnimator.ofFloat(fullImageView, "translationY", 0, -fullImageView.getTop() - fullImageView.getHeight() / 4 + itemView.getPaddingTop());
            ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(fullImageView, "scaleX", 1, .5f);
            ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(fullImageView, "scaleY", 1, .5f);
            animatorSet.play(xAnim).with(yAnim).with(scaleXAnim).with(scaleYAnim);
            animatorSet.setDuration(1000);
            animatorSet.start();
        }
    };

    /**
     * Item must contain both R.id.iv_full and R.id.colorFillingView.
     */
    private void showHint(View itemView) {
        this.itemView = itemView;
        fullImageView = (ImageView) itemView.findViewById(R.id.iv_full);
        colorFillingView = (ColorFillingView) itemView.findViewById(R.id.colorFillingView);
        colorFillingView.setEnabled(true);
        recyclerView.removeCallbacks(hintRunnable);
        recyclerView.postDelayed(hintRunnable, 768);

    }

}
