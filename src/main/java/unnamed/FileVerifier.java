/*
 * Declares a single check of a file against an item of type T under VerifyOptions, answering with
 * a boolean.
 */
package unnamed;

import android.support.annotation.NonNull;

import java.io.File;

public interface FileVerifier<T> {

    boolean verify(@NonNull T item, @NonNull File file, @NonNull VerifyOptions options);
}
