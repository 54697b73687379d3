/*
 * An ImageView that drops its drawable each time it is detached from its window.
 */
package com.evlalia.code.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 离开窗口时释放图片的ImageView，用于头像等大图，避免页面关闭后仍持有Bitmap
 */
public class RecyclerImageView extends AppCompatImageView {

    public RecyclerImageView(Context context) {
        super(context);
    }

    public RecyclerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // If the view is attached again it stays empty, so the image has to be set again.
        setImageDrawable(null);
    }
}
