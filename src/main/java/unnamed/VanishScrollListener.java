/*
 * When scrolling stops, the list snaps to a whole page, and 2 s later onHint is called and
 * AnimUtil is started. The values AnimUtil passes to progress set the alpha of that page's front
 * image, and its end callback calls onVanish. Each idle event removes and reposts the runnable, so
 * only the last page scheduled is animated.
 */
package unnamed;

import android.animation.Animator;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.evlalia.code.utils.AnimUtil;
import com.evlalia.learn.R;

/**
 * 消失
 */

public class VanishScrollListener extends RecyclerView.OnScrollListener implements AnimUtil.EndListener, AnimUtil.UpdateListener {
    private int threshold;
    private LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;

    private int scrollState;
    private int firstVisiblePosition;
    /**
     * Built once in the constructor with the values 1f, 0f and 260, with this object as both
     * update and end listener; all pages share it.
     */
    private AnimUtil animUtil;

    private ImageView backImageView;
    private ImageView frontImageView;
    private VanishCallbacks vanishListener;

    public VanishScrollListener(RecyclerView recyclerView, LinearLayoutManager layoutManager, int threshold) {
        this.recyclerView = recyclerView;
        this.layoutManager = layoutManager;
        this.threshold = threshold;
        animUtil = new AnimUtil();
        animUtil.addUpdateListener(this);
        animUtil.setValueAnimator(1f, 0f, 260);
        animUtil.addEndListener(this);

    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        switch (scrollState) {
            case RecyclerView.SCROLL_STATE_IDLE:
                firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                scheduleHint(layoutManager.findViewByPosition(firstVisiblePosition));
                break;
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        scrollState = newState;
        // -1 is RecyclerView.NO_POSITION.
        if (scrollState == RecyclerView.SCROLL_STATE_IDLE && firstVisiblePosition != -1) {
            Rect rect = new Rect();
            View firstVisibleView = layoutManager.findViewByPosition(layoutManager.findFirstVisibleItemPosition());
            firstVisibleView.getHitRect(rect);
            scheduleHint(firstVisibleView);
            // threshold is used as given. With 0, any nonzero top offset moves on to the next page
            // by rect.bottom.
            if (Math.abs(rect.top) > threshold / 2) {
                recyclerView.smoothScrollBy(0, rect.bottom);
            } else {
                recyclerView.smoothScrollBy(0, rect.top);
            }
        }
    }

    /**
     * Item must contain R.id.iv_front_pic; progress later writes to the image stored here.
     */
    private void scheduleHint(View itemView) {
        backImageView = (ImageView) itemView.findViewById(R.id.iv_back_pic);
        frontImageView = (ImageView) itemView.findViewById(R.id.iv_front_pic);
        recyclerView.removeCallbacks(vanishRunnable);
        recyclerView.postDelayed(vanishRunnable, 2 * 1000);
        Log.i("loadPosItem", "检测");
    }

    private Runnable vanishRunnable = new Runnable() {
        @Override
        public void run() {
            // onHint is called before the animation starts.
            if (vanishListener != null) {
                vanishListener.onHint();
            }
            animUtil.startAnimator();
        }
    };

    /**
     * Called by AnimUtil with each animated value; frontImageView must have been set by
     * scheduleHint first.
     */
    @Override
    public void progress(float value) {
        frontImageView.setAlpha(value);
    }

    @Override
    public void endUpdate(Animator animator) {
        if (vanishListener != null)
            vanishListener.onVanish();
    }

    public void setOnVanishCompleteListener(VanishCallbacks vanishListener) {
        this.vanishListener = vanishListener;
    }

    public interface VanishCallbacks {
        void onVanish();

        void onHint();
    }

    /**
     * Removes only a hint not yet run; an animation already started keeps going.
     */
    public void cancelHint() {
        if (recyclerView != null)
            recyclerView.removeCallbacks(vanishRunnable);
    }
}
