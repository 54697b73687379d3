package com.evlalia.code.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.v4.content.ContextCompat;
import android.view.View;

/**
 * View helpers.
 */
public class UiTool {

    /**
     * Finds a view inside parent, typed as the caller needs it.
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T findViewById(View parent, @IdRes int id) {
        return (T) parent.findViewById(id);
    }

    /**
     * Finds a view in the activity's content, typed as the caller needs it.
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T findViewById(Activity activity, @IdRes int id) {
        return (T) activity.findViewById(id);
    }

    /**
     * Draws a drawable resource (bitmap or vector) into a bitmap of its own size.
     */
    public static Bitmap getBitmap(Context context, @DrawableRes int resId) {
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
                Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }
}
