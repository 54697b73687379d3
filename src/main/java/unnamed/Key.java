package unnamed;

import android.support.annotation.NonNull;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Identifies a cached resource.
 *
 * <p>Implementations should override equals and hashCode appropriately.
 */
public interface Key {

    /**
     * Fixed UTF-8 charset for turning key strings into bytes.
     */
    Charset CHARSET = Charset.forName("UTF-8");

    @Override
    boolean equals(Object o);

    @Override
    int hashCode();

    /**
     * Equal keys must write the same bytes into the digest.
     */
    void updateDiskCacheKey(@NonNull MessageDigest messageDigest);

}
