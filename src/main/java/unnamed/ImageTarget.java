package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Receives a picture ImageLoader has loaded.
 */
public abstract class ImageTarget<T> extends SimpleTarget<T> {

    public abstract void onResourceReady(@NonNull T resource, @Nullable ImageTransition<? super T> transition);

    @Override
    public void onResourceReady(@NonNull T resource, @Nullable final Transition<? super T> transition) {
        ImageTransition<T> imageTransition = transition == null ? null : transition::transition;
        onResourceReady(resource, imageTransition);
    }
}
