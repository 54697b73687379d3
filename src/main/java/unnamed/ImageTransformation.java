package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;

/**
 * Implementations must also implement CacheKey, since this interface extends it.
 */
public interface ImageTransformation<T> extends CacheKey {

    // Returns the resource transformed for the requested width and height.
    @NonNull
    RecyclableResource<T> transform(@NonNull Context context, @NonNull RecyclableResource<T> resource,
                                    int outWidth, int outHeight);
}
