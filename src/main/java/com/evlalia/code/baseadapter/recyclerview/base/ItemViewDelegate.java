/*
 * The RecyclerView form of a row delegate: layout id, item match and binding.
 */
package com.evlalia.code.baseadapter.recyclerview.base;

public interface ItemViewDelegate<T>
{
    int getItemViewLayoutId();
    boolean isForViewType(T item, int position);
    void convert(ViewHolder holder, T t, int position);
}
