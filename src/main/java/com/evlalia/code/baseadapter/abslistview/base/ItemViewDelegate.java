/*
 * Describes one kind of list row: its layout id, which items it handles, and how it fills a
 * ViewHolder.
 */
package com.evlalia.code.baseadapter.abslistview.base;

import com.evlalia.code.baseadapter.abslistview.ViewHolder;

public interface ItemViewDelegate<T>
{
    int getItemViewLayoutId();
    boolean isForViewType(T item, int position);
    void convert(ViewHolder holder, T t, int position);
}
