package unnamed;

import com.bumptech.glide.request.transition.Transition;

/**
 * The transition a loaded picture is shown with.
 */
public interface ImageTransition<R> extends Transition<R> {
}
