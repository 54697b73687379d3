/*
 * Shows adapter items as a stack of cards and lets the top one be swiped away sideways.
 * refreshCards rebuilds the child views from the adapter whenever the data changes. onMeasure and
 * onLayout give every card the same centred box, and updateLayers scales and shifts the cards
 * under the top one. The touch path runs onInterceptTouchEvent, then onTouchEvent, then
 * moveTopCard while dragging, then animateTopCard on release. These methods share downX, downY,
 * dragging and the velocity tracker. The animating flag blocks all touches until the animation
 * ends.
 */
package com.evlalia.code.widget.stack_cards;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Adapter;

import com.evlalia.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 层叠卡片：适配器的前 maxVisibleCnt 项叠放显示，第0项在最上面，下面每一层缩小 scaleFactor 倍，
 * 并在下方多露出 layerEdgeHeight 的边。最上面的卡片可左右拖动，拖过卡片宽度的1/3或快速甩出即滑走，
 * 随后通知 OnCardSwipedListener.onCardDismiss；滑走的那一项由适配器移除并 notifyDataSetChanged，卡片随之重排。
 */
public class StackCardsView extends ViewGroup {
    /**
     * Rotation in degrees reached when the card is dragged by the full width of this view.
     */
    private static final float MAX_ROTATION = 15f;
    /**
     * Duration in milliseconds of both the dismiss and the return animation.
     */
    private static final int ANIM_DURATION = 200;

    private Adapter adapter;
    private final List<OnCardSwipedListener> listeners = new ArrayList<>();
    /**
     * Any data change or invalidation discards all card views and rebuilds them from the adapter.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            refreshCards();
        }

        @Override
        public void onInvalidated() {
            refreshCards();
        }
    };

    private int itemWidth;//卡片宽度，0表示占满
    private int itemHeight;//卡片高度，0表示占满
    private int maxVisibleCnt;//最多显示几层
    private int layerEdgeHeight;//每一层向下露出的高度
    private float scaleFactor;//每一层相对上一层的缩放

    /**
     * Horizontal distance in pixels a finger must move before a drag starts.
     */
    private final int touchSlop;
    /**
     * Minimum release speed for a fling, in pixels per second. It is 1000 dp/s scaled by density.
     */
    private final float minFlingVelocity;
    private VelocityTracker velocityTracker;
    private float downX, downY;
    private boolean dragging;
    private boolean animating;

    public interface OnCardSwipedListener {
        /**
         * 卡片被滑走
         *
         * @param position 滑走的卡片在适配器中的位置（最上面一张，即0）
         */
        void onCardDismiss(int position);

        /**
         * 拖动最上面的卡片
         *
         * @param progress  0~1，到达1时松手即滑走
         * @param direction -1 向左，1 向右
         */
        void onCardScrolled(View view, float progress, int direction);
    }

    public StackCardsView(Context context) {
        this(context, null);
    }

    public StackCardsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StackCardsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.StackCardsView, defStyleAttr, 0);
        itemWidth = typedArray.getDimensionPixelSize(R.styleable.StackCardsView_itemWidth, 0);
        itemHeight = typedArray.getDimensionPixelSize(R.styleable.StackCardsView_itemHeight, 0);
        maxVisibleCnt = typedArray.getInt(R.styleable.StackCardsView_maxVisibleCnt, 3);
        layerEdgeHeight = typedArray.getDimensionPixelSize(R.styleable.StackCardsView_layerEdgeHeight, (int) (8 * density));
        scaleFactor = typedArray.getFloat(R.styleable.StackCardsView_scaleFactor, 0.9f);
        typedArray.recycle();
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        minFlingVelocity = 1000 * density;
    }

    public void setAdapter(Adapter adapter) {
        // The observer is moved from the old adapter to the new one, so only the current adapter
        // triggers rebuilds. A null adapter leaves the view empty.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        refreshCards();
    }

    public void addOnCardSwipedListener(OnCardSwipedListener listener) {
        listeners.add(listener);
    }

    public void removeOnCardSwipedListener(OnCardSwipedListener listener) {
        listeners.remove(listener);
    }

    public int getItemWidth() {
        return itemWidth;
    }

    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
        requestLayout();
    }

    public int getItemHeight() {
        return itemHeight;
    }

    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
        requestLayout();
    }

    public int getMaxVisibleCnt() {
        return maxVisibleCnt;
    }

    public int getLayerEdgeHeight() {
        return layerEdgeHeight;
    }

    public void setScaleFactor(float scaleFactor) {
        this.scaleFactor = scaleFactor;
        requestLayout();
    }

    /**
     * 按适配器重新放置卡片，最上面的一张最后加入
     */
    private void refreshCards() {
        removeAllViews();
        if (adapter != null) {
            // Items are added from the deepest visible one up to item 0. Item 0 therefore gets the
            // highest child index, draws last and is what getTopCard returns. Example: 5 items
            // with maxVisibleCnt 3 adds items 2, 1, 0. Passing a null convertView makes the
            // adapter create fresh views on every rebuild.
            for (int i = Math.min(adapter.getCount(), maxVisibleCnt) - 1; i >= 0; i--) {
                addView(adapter.getView(i, null, this));
            }
        }
    }

    private View getTopCard() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    private int cardWidth() {
        // A zero or negative itemWidth means the card fills the width inside padding. That reads
        // the measured width, so it is only valid after setMeasuredDimension.
        return itemWidth > 0 ? itemWidth : getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int cardHeight() {
        return itemHeight > 0 ? itemHeight : getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The own size must be set first because cardWidth and cardHeight may derive from it.
        // Math.max keeps the child spec from going negative when padding exceeds the size.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
        int widthSpec = MeasureSpec.makeMeasureSpec(Math.max(0, cardWidth()), MeasureSpec.EXACTLY);
        int heightSpec = MeasureSpec.makeMeasureSpec(Math.max(0, cardHeight()), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(widthSpec, heightSpec);
        }
    }

    /**
     * 卡片居中，下面的层由 updateLayers 缩放和下移
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = cardWidth();
        int height = cardHeight();
        // Centres the card inside the padding. Example: 400 px wide, no padding and a 300 px card
        // give left = 50.
        int left = getPaddingLeft() + (r - l - getPaddingLeft() - getPaddingRight() - width) / 2;
        int top = getPaddingTop() + (b - t - getPaddingTop() - getPaddingBottom() - height) / 2;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(left, top, left + width, top + height);
        }
        // Layer transforms are applied after layout, because updateLayers uses each card's
        // laid-out height.
        updateLayers(0);
    }

    /**
     * @param progress 最上面一张被拖走的程度，下面的层随之上移一层
     */
    private void updateLayers(float progress) {
        int count = getChildCount();
        // Layer 0 is the top card and is left alone; layer 1 is the child just under it.
        for (int layer = 1; layer < count; layer++) {
            View card = getChildAt(count - 1 - layer);
            float level = layer - progress;
            // Example with scaleFactor 0.9 at progress 0: layer 1 gets scale 0.9 and layer 2 gets
            // 0.81. As progress reaches 1, layer 1 reaches level 0 and matches the top card
            // exactly, so removing the top card causes no jump.
            float scale = (float) Math.pow(scaleFactor, level);
            card.setScaleX(scale);
            card.setScaleY(scale);
            // With the default centre pivot, shifting by h/2·(1−scale) puts the scaled card's
            // bottom back on the top card's bottom. Adding level·layerEdgeHeight then lets each
            // layer show that much edge below the one above.
            card.setTranslationY(card.getHeight() / 2f * (1 - scale) + level * layerEdgeHeight);
        }
    }

    private float dismissDistance() {
        // Example: a 300 px card is dismissed once dragged past 100 px.
        return cardWidth() / 3f;
    }

    private boolean isOnTopCard(float x, float y) {
        View top = getTopCard();
        // Uses the card's laid-out bounds, not its translated position, in this view's
        // coordinates.
        return top != null && x >= top.getLeft() && x <= top.getRight() && y >= top.getTop() && y <= top.getBottom();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While the card animates or no card exists, gestures pass through to the children.
        if (animating || getTopCard() == null) {
            return false;
        }
        // The tracker is fed here too, because onTouchEvent only sees events after interception.
        trackVelocity(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                // Interception starts only for a mainly horizontal move beyond the slop that began
                // on the top card. Parents are then told not to intercept, so a scrolling
                // container does not take the gesture. Returning true sends the rest of the
                // gesture to onTouchEvent.
                if (isOnTopCard(downX, downY) && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View top = getTopCard();
        if (animating || top == null) {
            return false;
        }
        trackVelocity(event);
        // dx is always measured from the down point, whichever method recorded it.
        float dx = event.getX() - downX;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                dragging = false;
                // Returning false for a touch outside the top card means this view gets no further
                // events from that gesture.
                return isOnTopCard(downX, downY);
            case MotionEvent.ACTION_MOVE:
                // Unlike interception, this path does not compare against vertical movement; it
                // covers a touch that reached here without a consuming child.
                if (!dragging && Math.abs(dx) > touchSlop) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    moveTopCard(top, dx);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    // Velocity is computed in pixels per second to match minFlingVelocity.
                    velocityTracker.computeCurrentVelocity(1000);
                    float vx = velocityTracker.getXVelocity();
                    // A fling counts only if it is fast enough and moves the same way as the drag
                    // (vx·dx > 0), so a quick flick back does not dismiss.
                    boolean fling = Math.abs(vx) > minFlingVelocity && vx * dx > 0;
                    // A cancel always springs back. A release dismisses when the drag passed a
                    // third of the card width or was a fling.
                    if (event.getActionMasked() == MotionEvent.ACTION_UP && (Math.abs(dx) > dismissDistance() || fling)) {
                        // Sends the card off the side it was dragged towards. Example: a 400 px
                        // view with a 300 px card targets ±700 px, fully off screen.
                        animateTopCard(top, Math.signum(dx) * (getWidth() + cardWidth()), true);
                    } else {
                        animateTopCard(top, 0, false);
                    }
                }
                dragging = false;
                // The tracker is released at the end of every gesture; trackVelocity obtains a new
                // one on the next event.
                velocityTracker.recycle();
                velocityTracker = null;
                break;
        }
        return true;
    }

    private void trackVelocity(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        } else if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Movements from the previous gesture are discarded when a new one starts.
            velocityTracker.clear();
        }
        velocityTracker.addMovement(event);
    }

    private float progressOf(float translationX) {
        // Example: a 300 px card dragged 50 px gives progress 0.5. Anything past 100 px stays at
        // 1.
        return Math.min(1f, Math.abs(translationX) / dismissDistance());
    }

    private void moveTopCard(View top, float dx) {
        top.setTranslationX(dx);
        // Example: dx 200 in a 400 px view tilts the card 7.5°.
        top.setRotation(dx / getWidth() * MAX_ROTATION);
        float progress = progressOf(dx);
        updateLayers(progress);
        // The list is copied so a listener can remove itself during the callback. A dx of exactly
        // 0 reports direction 1.
        for (OnCardSwipedListener listener : new ArrayList<>(listeners)) {
            listener.onCardScrolled(top, progress, dx < 0 ? -1 : 1);
        }
    }

    /**
     * 滑走（dismiss）或回到原位
     */
    private void animateTopCard(final View top, final float toX, final boolean dismiss) {
        final float fromX = top.getTranslationX();
        final float fromProgress = progressOf(fromX);
        final float toProgress = dismiss ? 1f : 0f;
        // The animator runs a fraction from 0 to 1, and both the card offset and the layer
        // progress are interpolated from where the drag left off.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(ANIM_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (float) animation.getAnimatedValue();
                float x = fromX + (toX - fromX) * fraction;
                top.setTranslationX(x);
                top.setRotation(x / getWidth() * MAX_ROTATION);
                // On dismiss the lower cards settle into the next slot up (progress 1); on return
                // they go back to their resting layers.
                updateLayers(fromProgress + (toProgress - fromProgress) * fraction);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
                if (dismiss) {
                    // Only the view is removed here. The position reported is always 0, the top
                    // item, which the adapter is expected to drop and then notify.
                    removeView(top);
                    for (OnCardSwipedListener listener : new ArrayList<>(listeners)) {
                        listener.onCardDismiss(0);
                    }
                }
            }
        });
        // Set before start so touches are ignored for the whole animation.
        animating = true;
        animator.start();
    }
}
