/*
 * Decodes a source of type T into a recyclable Z at a requested size; handles tells whether a
 * source can be decoded, and decode may return null.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.IOException;

public interface ResourceDecoder<T, Z> {

    @Nullable
    RecyclableResource<Z> decode(@NonNull T source, int width, int height, @NonNull RequestOptions options) throws IOException;

    boolean handles(@NonNull T source, @NonNull RequestOptions options) throws IOException;
}
