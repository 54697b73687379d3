/*
 * Wraps PicassoUtil to show user avatars from a URL string, a file or a drawable resource, and
 * builds Glide request options for article pictures. The dim option applies DimTransformation,
 * which copies the picture onto a pooled bitmap and paints DIM_COLOR over it.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.RequestOptions;
import com.evlalia.learn.utils.picasso.PicassoUtil;

import java.io.File;
import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Round user avatars through PicassoUtil (a default portrait by sex when there is no picture),
 * and the options of the article pictures.
 */
public class AvatarLoader {
    /**
     * Black at 40% over the picture.
     */
    private static final int DIM_COLOR = 0x66000000;

    public static void load(Context context, String headImage, int sex, ImageView imageView) {
        PicassoUtil.showUserIcon(context, headImage, sex, imageView);
    }

    public static void load(Context context, File file, int sex, ImageView imageView) {
        PicassoUtil.showUserIcon(context, file, sex, imageView);
    }

    /**
     * Shows a drawable, e.g. the system account's avatar.
     */
    public static void load(Context context, int resId, int sex, ImageView imageView) {
        PicassoUtil.showUserIcon(context, resId, sex, imageView);
    }

    /**
     * Delegates to load with the same arguments.
     */
    public static void loadAvatar(Context context, String headImage, int sex, ImageView imageView) {
        load(context, headImage, sex, imageView);
    }

    public static void loadAvatar(Context context, File file, int sex, ImageView imageView) {
        load(context, file, sex, imageView);
    }

    /**
     * An article picture cropped to fill its view.
     */
    public static RequestOptions getPicOptions() {
        return RequestOptions.centerCropTransform();
    }

    /**
     * The picture darkened, as a background under text.
     */
    public static RequestOptions getDimOptions() {
        return RequestOptions.bitmapTransform(new DimTransformation());
    }

    private static class DimTransformation extends BitmapTransformation {
        /**
         * Fixed bytes fed into the disk cache key, so Glide caches the dimmed result apart from
         * the plain picture and can reuse it across instances.
         */
        private static final byte[] ID = "unnamed.AvatarLoader.DimTransformation".getBytes(Charset.forName("UTF-8"));

        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            // The result has the source's size, not outWidth by outHeight, so only the colour
            // changes.
            Bitmap result = pool.get(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            canvas.drawBitmap(toTransform, 0, 0, null);
            // drawColor blends the translucent black over the copied pixels, which darkens the
            // picture without hiding it.
            canvas.drawColor(DIM_COLOR);
            return result;
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
            messageDigest.update(ID);
        }

        @Override
        public boolean equals(Object o) {
            // All instances are equal and share one hash code, matching the single cache key,
            // since the transformation has no settings.
            return o instanceof DimTransformation;
        }

        @Override
        public int hashCode() {
            return DimTransformation.class.hashCode();
        }
    }
}
