/*
 * Wraps an inflated RecyclerView item and remembers its child views by id, so the setters here and
 * in ViewHolderSetters find each child once per holder rather than on every bind.
 */
package com.evlalia.code.baseadapter.recyclerview.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlalia.code.baseadapter.ViewHolderSetters;

/**
 * RecyclerView holder that caches the child views looked up by id. The shared setters come from
 * ViewHolderSetters.
 */
public class ViewHolder extends RecyclerView.ViewHolder implements ViewHolderSetters<ViewHolder> {
    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mConvertView;
    private final Context mContext;

    public ViewHolder(Context context, View itemView) {
        super(itemView);
        mContext = context;
        mConvertView = itemView;
    }

    public static ViewHolder createViewHolder(Context context, ViewGroup parent, int layoutId) {
        // Inflated with the parent so its layout params apply, but not attached, since
        // RecyclerView adds the item view itself.
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new ViewHolder(context, itemView);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        // A missing id makes findViewById return null; that null is stored, but SparseArray.get
        // cannot tell it from an absent key, so such ids are searched again on every call.
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public View getConvertView() {
        return mConvertView;
    }

    /**
     * @param size 单位sp
     */
    public ViewHolder setTextSize(int viewId, float size) {
        TextView tv = getView(viewId);
        tv.setTextSize(size);
        return this;
    }

    public ViewHolder setImageDrawable(int viewId, Drawable drawable) {
        ImageView view = getView(viewId);
        view.setImageDrawable(drawable);
        return this;
    }

    public ViewHolder setBackgroundDrawable(int viewId, Drawable drawable) {
        // View.setBackground needs API 16 or later.
        getView(viewId).setBackground(drawable);
        return this;
    }
}
