package unnamed;

import android.support.annotation.DrawableRes;

import com.bumptech.glide.request.RequestOptions;

/**
 * Glide's request options under the short names the word adapters call.
 */
public class gy {

    RequestOptions options;

    private gy(RequestOptions options) {
        this.options = options;
    }

    /**
     * 加载中与加载失败时显示的图片
     */
    public static gy a(@DrawableRes int resId) {
        return new gy(RequestOptions.placeholderOf(resId).error(resId));
    }

    /**
     * centerCrop
     */
    public gy f() {
        options = options.centerCrop();
        return this;
    }

    /**
     * dontAnimate
     */
    public gy h() {
        options = options.dontAnimate();
        return this;
    }
}
