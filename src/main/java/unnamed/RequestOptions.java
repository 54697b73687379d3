/*
 * Holds per-request cache option values keyed by CacheOption and serves as a cache key. Equality
 * and hash code follow the stored map, and updateDiskCacheKey lets each option write its own value
 * into a MessageDigest.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v4.util.SimpleArrayMap;

import java.security.MessageDigest;

public final class RequestOptions implements Key {
    private final ArrayMap<CacheOption<?>, Object> values = new ArrayMapImpl<>();

    public void putAll(@NonNull RequestOptions options) {
        // Entries from options overwrite entries here that have the same key; the cast picks the
        // SimpleArrayMap overload of putAll.
        this.values.putAll((SimpleArrayMap) options.values);
    }

    @NonNull
    public <T> RequestOptions set(@NonNull CacheOption<T> cacheOption, @NonNull T value) {
        this.values.put(cacheOption, value);
        return this;
    }

    @Nullable
    public <T> T get(@NonNull CacheOption<T> cacheOption) {
        // containsKey tells an unset option, which falls back to its own default from getValue,
        // apart from one that was set.
        return this.values.containsKey(cacheOption) ? (T) this.values.get(cacheOption) : cacheOption.getValue();
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof RequestOptions) {
            RequestOptions other = (RequestOptions) o;
            return this.values.equals(other.values);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return this.values.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest digest) {
        for (int i = 0; i < this.values.size(); ++i) {
            // Entries are digested in the map's index order, each through its own option's
            // updateDigest.
            updateKey(this.values.keyAt(i), this.values.valueAt(i), digest);
        }
    }

    @Override
    public String toString() {
        return "Options{values=" + this.values + '}';
    }

    private static <T> void updateKey(@NonNull CacheOption<T> cacheOption, @NonNull Object value, @NonNull MessageDigest digest) {
        cacheOption.updateDigest((T) value, digest);
    }
}
