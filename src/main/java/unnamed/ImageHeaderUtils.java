/*
 * Asks an ordered list of Glide ImageHeaderParser instances for an image's type or orientation and
 * returns the first known answer, so the list order sets priority. The stream variants mark the
 * stream once and reset it after each parser, so every parser reads from the same start. A null
 * source, or no parser with an answer, yields UNKNOWN or UNKNOWN_ORIENTATION.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * 判断图片的类型
 */

public final class ImageHeaderUtils {
    @NonNull
    public static ImageHeaderParser.ImageType getImageType(@NonNull List<ImageHeaderParser> parsers, @Nullable InputStream is, @NonNull ArrayPool byteArrayPool) throws IOException {
        if(is == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        } else {
            // mark and reset need a stream that supports them, so other streams are wrapped in
            // Glide's RecyclableBufferedInputStream backed by the given array pool.
            if(!is.markSupported()) {
                is = new RecyclableBufferedInputStream(is, byteArrayPool);
            }

            // A parser may read up to 5242880 bytes before reset is no longer guaranteed to return
            // to this point.
            is.mark(5242880);
            int size = parsers.size();

            int i = 0;

            while(i < size) {
                ImageHeaderParser parser = parsers.get(i);

                ImageHeaderParser.ImageType type;
                try {
                    type = parser.getType(is);
                } finally {
                    // The reset sits in finally, so even when a parser throws, the stream is
                    // rewound before the exception propagates.
                    is.reset();
                }

                // The first parser that returns a known type wins, and later parsers are not
                // consulted.
                if(type != ImageHeaderParser.ImageType.UNKNOWN) {
                    return type;
                }

                ++i;
            }

            return ImageHeaderParser.ImageType.UNKNOWN;
        }
    }

    @NonNull
    public static ImageHeaderParser.ImageType getImageTypeFromBuffer(@NonNull List<ImageHeaderParser> parsers, @Nullable ByteBuffer buffer) throws IOException {
        // The buffer variant does no mark or reset, so each parser receives the same ByteBuffer
        // object in whatever state the previous parser left it.
        if(buffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        } else {
            int size = parsers.size();

            for(int i = 0; i < size; ++i) {
                ImageHeaderParser parser = parsers.get(i);
                ImageHeaderParser.ImageType type = parser.getType(buffer);
                if(type != ImageHeaderParser.ImageType.UNKNOWN) {
                    return type;
                }
            }

            return ImageHeaderParser.ImageType.UNKNOWN;
        }
    }

    public static int getOrientation(@NonNull List<ImageHeaderParser> parsers, @Nullable InputStream is, @NonNull ArrayPool byteArrayPool) throws IOException {
        if(is == null) {
            return ImageHeaderParser.UNKNOWN_ORIENTATION;
        } else {
            if(!is.markSupported()) {
                is = new RecyclableBufferedInputStream(is, byteArrayPool);
            }

            is.mark(5242880);
            int size = parsers.size();

            int i = 0;

            while(i < size) {
                ImageHeaderParser parser = parsers.get(i);

                int result;
                try {
                    result = parser.getOrientation(is, byteArrayPool);
                } finally {
                    is.reset();
                }

                // Same first-answer rule, with UNKNOWN_ORIENTATION as the value for no answer.
                if(result != ImageHeaderParser.UNKNOWN_ORIENTATION) {
                    return result;
                }

                ++i;
            }

            return ImageHeaderParser.UNKNOWN_ORIENTATION;
        }
    }

}
