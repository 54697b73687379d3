/*
 * Loads user avatars into an ImageView through Picasso, from a URL, a file or a resource. URL and
 * file loads share one lazily created CircleTransform and show a gender-chosen default portrait as
 * placeholder, while resource loads are only fitted.
 */
package com.evlalia.learn.utils.picasso;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.evlalia.learn.R;

import java.io.File;

public class PicassoUtil {

    private static CircleTransform circleTransform;

    /**
     * 用户头像的加载,圆形显示;地址为空时显示默认头像
     */
    public static void showUserIcon(Context context, String url, int gendre, ImageView imageView){
        if (circleTransform == null){
            circleTransform = new CircleTransform();
        }

        // A gendre of 0 picks ic_portrait1_default, and any other value, such as 1, picks
        // ic_portrait_default.
        int resId = gendre == 0 ? R.mipmap.ic_portrait1_default : R.mipmap.ic_portrait_default;

        // Null and "" both count as empty, so the default portrait is shown fitted but not cropped
        // to a circle.
        if (TextUtils.isEmpty(url)){
            Picasso.with(context).load(resId).fit()
                    .into(imageView);
        }else {
            Picasso.with(context).load(url)
                    .placeholder(resId)
                    .transform(circleTransform)
                    .centerCrop()
                    .fit()
                    .into(imageView);
        }
    }

    public static void showUserIcon(Context context, File file, int gendre, ImageView imageView){
        if (circleTransform == null){
            circleTransform = new CircleTransform();
        }

        int resId = gendre == 0 ? R.mipmap.ic_portrait1_default : R.mipmap.ic_portrait_default;
        Picasso.with(context).load(file)
                .placeholder(resId)
                .transform(circleTransform)
                .centerCrop()
                .fit()
                .into(imageView);
    }

    public static void showUserIcon(Context context, int resId, int gendre, ImageView imageView){
        if (circleTransform == null){
            circleTransform = new CircleTransform();
        }
        // The resource is shown fitted only, with no placeholder and no circle transform.
        Picasso.with(context).load(resId).fit()
                .into(imageView);
    }
}
