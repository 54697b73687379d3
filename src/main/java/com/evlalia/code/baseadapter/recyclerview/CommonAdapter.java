/*
 * Narrows the RecyclerView adapter to a single item layout: the constructor registers one delegate
 * that matches every item, so all items share view type 0, the layoutId layout and the subclass's
 * convert.
 */
package com.evlalia.code.baseadapter.recyclerview;

import android.content.Context;

import com.evlalia.code.baseadapter.recyclerview.base.ItemViewDelegate;
import com.evlalia.code.baseadapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * Adapter with one item type: every item is inflated from layoutId and bound by convert.
 */
public abstract class CommonAdapter<T> extends MultiItemTypeAdapter<T> {

    public CommonAdapter(Context context, final int layoutId, List<T> datas) {
        super(context, datas);
        addItemViewDelegate(new ItemViewDelegate<T>() {
            @Override
            public int getItemViewLayoutId() {
                return layoutId;
            }

            @Override
            public boolean isForViewType(T item, int position) {
                return true;
            }

            @Override
            public void convert(ViewHolder holder, T t, int position) {
                // Qualified with CommonAdapter.this because the anonymous delegate has its own
                // convert with the same signature; an unqualified call would recurse into itself.
                CommonAdapter.this.convert(holder, t, position);
            }
        });
    }

    protected abstract void convert(ViewHolder holder, T t, int position);
}
