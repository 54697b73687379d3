/*
 * Drives a vertical question wheel in which the row just below the first visible one is the
 * selected question. That row is drawn at full size and opacity while its neighbours are shrunk to
 * 0.8 scale and 0.4 alpha. While the list is dragged or settling, onScrolled feeds each dy into
 * setSelectedItem, which fades the selected row out and the row below in. When scrolling stops,
 * onScrollStateChanged snaps to a row boundary, and the next idle onScrolled call resets the state
 * through firstLoadItem. answerView follows the selected row so setAnswer writes into it.
 */
package com.evlalia.learn.ui.adapter.game.quick;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.evlalia.learn.R;
import com.evlalia.learn.model.game.quick.FastOperationFlag;

public class OnFastWheelScrollListener extends RecyclerView.OnScrollListener {

    private RecyclerView recyclerView;
    private TextView answerView;
    private LinearLayoutManager mLayoutManager;
    private int firstVisiblePos;  //第一个可见项的position
    private int newState;
    private int mSelected;
    private int mOffset; //包括选中的item，偏移距离
    /**
     * present fields hold the absolute alpha and scale of the row at firstVisiblePos + 1. next
     * fields hold amounts added to the 0.4 alpha and 0.8 scale of the row below it.
     */
    private float presentScale;
    private float presentAlpha;
    private float nextScale;
    private float nextAlpha;

    public OnFastWheelScrollListener(RecyclerView recyclerView, LinearLayoutManager layoutManager) {
        this.recyclerView = recyclerView;
        this.mLayoutManager = layoutManager;
        mOffset = 1;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        switch (newState) {
            case RecyclerView.SCROLL_STATE_SETTLING:
                setSelectedItem(dy);
                break;
            case RecyclerView.SCROLL_STATE_DRAGGING:
                setSelectedItem(dy);
                break;
            case RecyclerView.SCROLL_STATE_IDLE:
                firstLoadItem();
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
                    mLayoutManager.findViewByPosition(firstVisiblePos).getHitRect(rect);
                    // With an item height of 100, a first row spanning -70 to 30 is more than half
                    // hidden, so the list scrolls 30 and the next row becomes first. A row
                    // spanning -30 to 70 scrolls -30 back.
                    if (Math.abs(rect.top) > FastOperationFlag.getItemHeight() / 2) {
                        recyclerView.smoothScrollBy(0, rect.bottom);
                        mSelected = firstVisiblePos + 1;
                    } else {
                        recyclerView.smoothScrollBy(0, rect.top);
                        mSelected = firstVisiblePos;
                    }
                }
                break;
        }
    }

    private void setSelectedItem(int dy) {
        // One item height of scroll moves alpha by 0.6 and scale by 0.2, the gap between 1.0/1.0
        // and 0.4/0.8. With height 100 and dy 50, the selected row goes to 0.7 alpha and 0.9
        // scale, while the row below reaches 0.4 + 0.3 and 0.8 + 0.1.
        float alphaStep = (float) dy / FastOperationFlag.getItemHeight() * 0.6f;
        float scaleStep = (float) dy / FastOperationFlag.getItemHeight() * 0.2f;
        int firstPos = mLayoutManager.findFirstVisibleItemPosition();
        if (dy < 0 && firstPos != RecyclerView.NO_POSITION && firstPos < firstVisiblePos) {
            // Moving up, a new first row appears: its next row starts small and the row after it
            // starts at full size.
            firstVisiblePos = firstPos;
            presentAlpha = 0.4f;
            presentScale = 0.8f;
            nextAlpha = 0.6f;
            nextScale = 0.2f;
        }
        // With mOffset 1 this visits only the selected row (i == 1) and the one below it (i == 2);
        // rows not laid out are skipped.
        for (int i = 1; i < 2 * mOffset + 1; i++) {
            View row = mLayoutManager.findViewByPosition(firstVisiblePos + i);
            if (row == null) {
                continue;
            }
            View item = row.findViewById(R.id.ll_change);
            if (i == 1) {
                presentAlpha -= alphaStep;
                presentScale -= scaleStep;
                item.setAlpha(presentAlpha);
                item.setScaleX(presentScale);
                item.setScaleY(presentScale);
            } else if (i == 2) {
                // nextAlpha is 0 only right after a reset, so the row starting to grow becomes the
                // answer target at the first step of a move.
                if (nextAlpha == 0) {
                    answerView = (TextView) item.findViewById(R.id.tv_result);
                }
                nextAlpha += alphaStep;
                nextScale += scaleStep;
                item.setAlpha(0.4f + nextAlpha);
                item.setScaleX(0.8f + nextScale);
                item.setScaleY(0.8f + nextScale);
            }
        }
        Rect rect = new Rect();
        View nextRow = mLayoutManager.findViewByPosition(firstVisiblePos + 1);
        if (nextRow != null) {
            nextRow.getHitRect(rect);
        }
        // Once the next row's top reaches the top edge, or the row has already left the list, the
        // first visible item has changed, so the accumulators restart from there.
        if (nextRow == null || rect.top <= 0) {
            setFirstVisibleItem();
        }
    }

    private void setFirstVisibleItem() {
        nextAlpha = 0f;
        presentAlpha = 1f;
        nextScale = 0f;
        presentScale = 1f;
        firstVisiblePos = mLayoutManager.findFirstVisibleItemPosition();
        View item = mLayoutManager.findViewByPosition(firstVisiblePos).findViewById(R.id.ll_change);
        item.setAlpha(0.4f);
        item.setScaleX(0.8f);
        item.setScaleY(0.8f);
    }

    private void firstLoadItem() {
        Log.i("firstLoadItem", "位置：" + firstVisiblePos);
        nextAlpha = 0f;
        presentAlpha = 1f;
        nextScale = 0f;
        presentScale = 1f;
        firstVisiblePos = mLayoutManager.findFirstVisibleItemPosition();
        // Needs at least two laid-out rows. The second one becomes the full-size selected row, and
        // its result view becomes the answer target.
        View item = mLayoutManager.findViewByPosition(firstVisiblePos + 1).findViewById(R.id.ll_change);
        answerView = (TextView) item.findViewById(R.id.tv_result);
        item.setAlpha(1.0f);
        item.setScaleX(1.0f);
        item.setScaleY(1.0f);
    }

    /**
     * Shows the given answer in the selected row's result view and reports whether it matches as a
     * string, so "7" and "07" differ.
     */
    public boolean setAnswer(String rightResult, String reqResult) {
        answerView.setText(reqResult);
        return rightResult.equals(reqResult);
    }
}
