/*
 * Puts space in the left offset of each item except the first, so gaps appear only between items.
 */
package com.telbetia.code.ui.baseadapter.recyclerview.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves space pixels between neighbouring items of a horizontal list.
 */
public class HorizontalItemDecoration extends RecyclerView.ItemDecoration {
    protected int space;

    public HorizontalItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Position 0 gets no offset, and neither does NO_POSITION (-1) for a view being removed.
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.left = space;
        }
    }
}
