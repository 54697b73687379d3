/*
 * Snaps a horizontal colour wheel so one item sits at its start edge, and keeps that item's mix
 * card and hint so setAnswer can paint the answer into the item that is showing.
 * onScrollStateChanged stores the scroll state, which onScrolled reads. While idle, both methods
 * call loadPosItem to capture the views, and setAnswer writes into those captured views.
 */
package com.evlalia.learn.ui.adapter.game.color;

import android.graphics.Color;
import android.graphics.Rect;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.evlalia.learn.R;

public class OnColorWheelScrollListener extends RecyclerView.OnScrollListener {

    private RecyclerView recyclerView;
    private LinearLayoutManager mLayoutManager;
    private int firstVisiblePos;
    private int newState;
    private CardView tvMixColour;
    private TextView tv_query_hint;
    private int sWidth;

    public OnColorWheelScrollListener(RecyclerView recyclerView, LinearLayoutManager layoutManager, int sWidth) {
        this.recyclerView = recyclerView;
        this.mLayoutManager = layoutManager;
        this.sWidth = sWidth;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // newState starts at 0, which is SCROLL_STATE_IDLE. So the onScrolled(0, 0) call that
        // RecyclerView makes after a layout pass captures the first item's views before any touch.
        switch (newState) {
            case RecyclerView.SCROLL_STATE_SETTLING:
                break;
            case RecyclerView.SCROLL_STATE_DRAGGING:
                break;
            case RecyclerView.SCROLL_STATE_IDLE:
                firstVisiblePos = mLayoutManager.findFirstVisibleItemPosition();
                loadPosItem(mLayoutManager.findViewByPosition(firstVisiblePos));
                break;
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        this.newState = newState;
        switch (newState) {
            case RecyclerView.SCROLL_STATE_SETTLING:
                break;
            case RecyclerView.SCROLL_STATE_DRAGGING:
                break;
            case RecyclerView.SCROLL_STATE_IDLE:
                if (firstVisiblePos != -1) {
                    Rect rect = new Rect();
                    View firstVisiblePosView = mLayoutManager.findViewByPosition(mLayoutManager.findFirstVisibleItemPosition());
                    firstVisiblePosView.getHitRect(rect);
                    loadPosItem(firstVisiblePosView);
                    // getHitRect gives the item's box in the list's coordinates, so a left edge
                    // scrolled off screen is negative. With sWidth 1000 and an item spanning -600
                    // to 400, more than half is hidden, and scrolling by 400 brings the next item
                    // to the start. At -200 to 800, scrolling by -200 pulls this item back.
                    if (Math.abs(rect.left) > sWidth / 2) {
                        recyclerView.smoothScrollBy(rect.right, 0);
                    } else {
                        recyclerView.smoothScrollBy(rect.left, 0);
                    }
                }
                break;
        }
    }

    private void setSelectedItem(int dx) {

        Log.i("setSelectedItem", mLayoutManager.findFirstVisibleItemPosition() + " ");
    }

    private void loadPosItem(View itemView) {
        tvMixColour = itemView.findViewById(R.id.tvMixColour);
        tv_query_hint = itemView.findViewById(R.id.tv_query_hint);
        Log.i("LoadPosItem", "位置：" + firstVisiblePos);
    }

    /**
     * Both overloads need loadPosItem to have run first. The int form takes a packed colour; the
     * String form takes anything Color.parseColor accepts.
     */
    public void setAnswer(int color) {
        tvMixColour.setCardBackgroundColor(color);
        tv_query_hint.setVisibility(View.GONE);
    }

    public void setAnswer(String color) {
        tvMixColour.setCardBackgroundColor(Color.parseColor(color));
        tv_query_hint.setVisibility(View.GONE);
    }

}
