package com.evlalia.code.baseadapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The setters that the list and the RecyclerView ViewHolder share: each one sets a property of the
 * child view with the given id, looked up through the holder's view cache, and returns the holder
 * for chaining.
 *
 * @param <H> the holder type that the setters return
 */
@SuppressWarnings("unchecked")
public interface ViewHolderSetters<H> {

    /**
     * The child view with this id, found once and then taken from the holder's cache.
     */
    <T extends View> T getView(int viewId);

    default H setText(int viewId, CharSequence text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return (H) this;
    }

    default H setTextColor(int viewId, int color) {
        TextView tv = getView(viewId);
        tv.setTextColor(color);
        return (H) this;
    }

    default H setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return (H) this;
    }

    default H setBackgroundRes(int viewId, int backgroundRes) {
        getView(viewId).setBackgroundResource(backgroundRes);
        return (H) this;
    }

    /**
     * true -> VISIBLE, false -> GONE
     */
    default H setVisible(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return (H) this;
    }

    default H setEnabled(int viewId, boolean enabled) {
        getView(viewId).setEnabled(enabled);
        return (H) this;
    }

    default H setTag(int viewId, Object tag) {
        getView(viewId).setTag(tag);
        return (H) this;
    }

    default H setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return (H) this;
    }
}
