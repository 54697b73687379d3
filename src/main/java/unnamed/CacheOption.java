/*
 * Pairs a string key with an optional value and with a strategy for feeding the key and a value
 * into a MessageDigest. When no updater is given, the static of factories fill in a shared no-op
 * one, so such options add nothing to a digest. Equality and hash code use the key alone, and
 * neither the value nor the updater plays any part. Two options with the same key are therefore
 * interchangeable in sets and maps.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.security.MessageDigest;

/**
 * A keyed option whose identity is its key; a {@link CacheKeyUpdater} may add its value
 * to a message digest.
 *
 * @param <T> The type of the option's value.
 */
public final class CacheOption<T> {

    private final T value;
    private final String key;
    private final CacheKeyUpdater<T> updater;
    /**
     * Holds the key encoded with Key.CHARSET and is filled on first use by getKeyBytes; it is
     * volatile so that other threads see the stored array.
     */
    private volatile byte[] cachedKeyBytes;

    @NonNull
    public static <T> CacheOption<T> of(@NonNull String key) {
        return new CacheOption<T>(key,
                /*value=*/ null,
                CacheOption.<T>emptyUpdater());
    }

    @NonNull
    public static <T> CacheOption<T> of(@NonNull String key, @NonNull T value) {
        return new CacheOption<T>(key, value, CacheOption.<T>emptyUpdater());
    }

    @NonNull
    public static <T> CacheOption<T> of(@NonNull String key,
                                     @Nullable T value,
                                     @NonNull CacheKeyUpdater<T> requiredUpdater) {
        return new CacheOption<>(key, value, requiredUpdater);
    }

    private CacheOption(@NonNull String key,
                     @Nullable T value,
                     @NonNull CacheKeyUpdater<T> updater) {
        this.key = ObjectUtils.checkNotNull(key);
        this.value = value;
        this.updater = ObjectUtils.checkNotNull(updater);
    }

    @Nullable
    public T getValue() {
        return value;
    }

    /**
     * Uses the value passed in, not the stored one, and gives the updater the key bytes so the key
     * can be part of the digest.
     */
    public void updateDigest(@NonNull T value, @NonNull MessageDigest messageDigest) {
        updater.update(getKeyBytes(), value, messageDigest);
    }

    @NonNull
    private byte[] getKeyBytes() {
        // Concurrent first calls may each encode the key, but each produces an equal array, so it
        // does not matter which write is kept.
        if (cachedKeyBytes == null) {
            cachedKeyBytes = key.getBytes(Key.CHARSET);
        }
        return cachedKeyBytes;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof CacheOption) {
            CacheOption<?> other = (CacheOption<?>) o;
            return key.equals(other.key);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    @NonNull
    private static <T> CacheKeyUpdater<T> emptyUpdater() {
        // The unchecked cast holds because the shared updater never reads its value argument.
        return (CacheKeyUpdater<T>) EMPTY_UPDATER;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Option{key='");
        sb.append(key).append('\'');
        sb.append('}');
        return sb.toString();
    }


    private static final CacheKeyUpdater<Object> EMPTY_UPDATER = new CacheKeyUpdater<Object>() {
        @Override
        public void update(@NonNull byte[] keyBytes, @NonNull Object value, 
            @NonNull MessageDigest messageDigest) {
        // Do nothing.
        }
    };

    public interface CacheKeyUpdater<T> {
        void update(@NonNull byte[] keyBytes, @NonNull T value, @NonNull MessageDigest messageDigest);
    }
}
