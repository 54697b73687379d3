/*
 * Chains image transformations so each one receives the output of the one before it, and recycles
 * each intermediate result once it has been passed on. Equality, hash code and the disk cache key
 * all derive from the ordered member list. Two chains with the same members in the same order
 * therefore count as equal and share cache keys.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Collection;

/**
 * An {@link ImageTransformation} which applies a collection of
 * {@link ImageTransformation}s in iteration order.
 *
 * @param <T> The type of resource the transformations apply to.
 */
public class MultiTransformation<T> implements ImageTransformation<T> {

    private final Collection<? extends ImageTransformation<T>> transformations;

    @SafeVarargs
    public MultiTransformation(@NonNull ImageTransformation<T>... transformations) {
        // Rejecting an empty chain means that transform always calls at least one member
        // transformation.
        if (transformations.length == 0) {
            throw new IllegalArgumentException(
                    "MultiTransformation must contain at least one Transformation");
        }
        // Arrays.asList wraps the varargs array in a fixed-size list without copying it, so order
        // is kept and list equals and hashCode compare element by element.
        this.transformations = Arrays.asList(transformations);
    }

    @Override
    @NonNull
    public RecyclableResource<T> transform(@NonNull Context context,
                                           @NonNull RecyclableResource<T> resource, int outWidth, int outHeight) {

        // Example with members A then B: A turns the input into r1, and B turns r1 into r2. After
        // B runs, r1 is recycled and r2 is returned. The caller's resource is never recycled here.
        RecyclableResource<T> previous = resource;
        for (ImageTransformation<T> transformation : transformations) {
            RecyclableResource<T> transformed = transformation.transform(context, previous, outWidth,
                    outHeight);

            // Release intermediate results that are neither the input nor the new output.
            if (previous != null && !previous.equals(resource) && !previous.equals(transformed)) {
                previous.recycle();
            }

            previous = transformed;
        }
        return previous;
    }

    @Override
    public boolean equals(Object o) {
        // Only another MultiTransformation can be equal; a single transformation equal to the sole
        // member of a chain still compares false.
        if (o instanceof MultiTransformation) {
            MultiTransformation<?> other = (MultiTransformation<?>) o;
            return transformations.equals(other.transformations);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return transformations.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Each member writes its key in chain order, so the same members in a different order give
        // a different digest.
        for (ImageTransformation<T> transformation : transformations) {
            transformation.updateDiskCacheKey(messageDigest);
        }
    }
}
