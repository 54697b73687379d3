package unnamed;

import com.bumptech.glide.request.RequestOptions;

/**
 * How ImageLoader crops and sizes a picture.
 */
public class ImageOptions extends RequestOptions {
}
