/*
 * Draws a divider drawable between the children of a RecyclerView laid out in one vertical or
 * horizontal line, starting from the theme's listDivider drawable. getItemOffsets reserves the
 * drawable's intrinsic height below each item (vertical) or its intrinsic width to the right
 * (horizontal), and onDraw paints the divider into that gap through drawVertical or
 * drawHorizontal, chosen by the stored orientation. One Rect is reused as scratch space for child
 * bounds on every draw pass.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private static final int[] DIVIDER_ATTRS = new int[]{
            android.R.attr.listDivider
    };

    /**
     * Filled per child by getDecoratedBoundsWithMargins and reused across children and frames
     * instead of allocating a Rect on each draw.
     */
    private final Rect bounds = new Rect();
    private Drawable divider;
    private int orientation;

    public DividerItemDecoration(Context context, int orientation) {
        final TypedArray attrs = context.obtainStyledAttributes(DIVIDER_ATTRS);
        // Null when the theme has no listDivider; the offset and draw methods read it without a
        // check, so in that case setDivider has to supply a drawable before the list is laid out.
        divider = attrs.getDrawable(0);
        // The TypedArray must be recycled after reading; the drawable taken from it stays usable.
        attrs.recycle();
        setOrientation(orientation);
    }

    public void setOrientation(int orientation) {
        // Only the two LinearLayoutManager constants are accepted, so a grid or any other value
        // fails here at construction.
        if (orientation != LinearLayoutManager.HORIZONTAL && orientation != LinearLayoutManager.VERTICAL) {
            throw new IllegalArgumentException("Invalid orientation. It should be either HORIZONTAL or VERTICAL");
        }
        this.orientation = orientation;
    }

    public void setDivider(@NonNull Drawable drawable) {
        // @NonNull is only a hint for tools, so null is still rejected here at runtime.
        if (drawable == null) {
            throw new IllegalArgumentException("Drawable cannot be null.");
        }
        divider = drawable;
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // Nothing is drawn until a layout manager is attached; drawHorizontal also calls
        // parent.getLayoutManager() directly.
        if (parent.getLayoutManager() == null) {
            return;
        }
        if (this.orientation == LinearLayoutManager.VERTICAL) {
            drawVertical(canvas, parent);
        } else {
            drawHorizontal(canvas, parent);
        }
    }

    @SuppressLint("NewApi")
    private void drawVertical(Canvas canvas, RecyclerView parent) {
        // save and restore undo the clipRect below, so drawing that follows on the same canvas is
        // not clipped.
        canvas.save();
        final int left;
        final int right;
        // With clipToPadding the divider spans only the padded content width and is clipped to the
        // padded area; otherwise it spans the full view width.
        if (parent.getClipToPadding()) {
            left = parent.getPaddingLeft();
            right = parent.getWidth() - parent.getPaddingRight();
            canvas.clipRect(left, parent.getPaddingTop(),
                    right, parent.getHeight() - parent.getPaddingBottom());
        } else {
            left = 0;
            right = parent.getWidth();
        }
        final int childCount = parent.getChildCount();
        // Stops at childCount - 1, so no divider is drawn after the last attached child; with 4
        // children, dividers follow children 0, 1 and 2, while the offset is still reserved under
        // the last.
        for (int i = 0; i < childCount - 1; i++) {
            View child = parent.getChildAt(i);
            parent.getDecoratedBoundsWithMargins(child, bounds);
            // Adding the translation keeps the divider with a child that is animating:
            // bounds.bottom 200 and translationY 10.4 give bottom 210, and the divider fills the
            // intrinsic-height strip ending there.
            final int bottom = bounds.bottom + Math.round(child.getTranslationY());
            final int top = bottom - divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
        canvas.restore();
    }

    @SuppressLint("NewApi")
    private void drawHorizontal(Canvas canvas, RecyclerView parent) {
        canvas.save();
        final int top;
        final int bottom;
        if (parent.getClipToPadding()) {
            top = parent.getPaddingTop();
            bottom = parent.getHeight() - parent.getPaddingBottom();
            canvas.clipRect(parent.getPaddingLeft(), top,
                    parent.getWidth() - parent.getPaddingRight(), bottom);
        } else {
            top = 0;
            bottom = parent.getHeight();
        }
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount - 1; i++) {
            final View child = parent.getChildAt(i);
            // Same as the vertical pass along x: the divider ends at the child's decorated right
            // edge plus its rounded horizontal translation.
            parent.getLayoutManager().getDecoratedBoundsWithMargins(child, bounds);
            final int right = bounds.right + Math.round(child.getTranslationX());
            final int left = right - divider.getIntrinsicWidth();
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
        canvas.restore();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The gap goes below each item in vertical mode and to its right in horizontal mode, the
        // same edges the draw methods paint.
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }
}
