/*
 * Adds, to a verifier of recyclable resources, a choice of Glide encode strategy made from request
 * options.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.bumptech.glide.load.EncodeStrategy;

public interface EncodeStrategyProvider<T> extends FileVerifier<RecyclableResource<T>> {
   @NonNull
   EncodeStrategy getEncodeStrategy(@NonNull RequestOptions options);
}
