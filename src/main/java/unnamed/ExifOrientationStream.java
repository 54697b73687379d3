/*
 * Wraps an image byte stream so that, after the first two source bytes, readers see a fixed
 * 29-byte EXIF segment prefix, then one orientation byte, then the rest of the source unchanged. A
 * single counter of output bytes, position, decides where each read comes from: positions 0 and 1
 * from the source, 2 to 30 from the header table, 31 is the orientation, and everything after from
 * the source again. Mark and reset are rejected because that counter cannot be rewound.
 */
package unnamed;

import android.support.annotation.NonNull;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Inserts an EXIF segment carrying the given orientation value after the first two bytes of the wrapped stream.
 */
public final class ExifOrientationStream extends FilterInputStream {
    /**
     * Served at output positions 2 through 30; the orientation byte at position 31 directly
     * follows its last entry.
     */
    private static final byte[] exifHeader = new byte[]{
            (byte) 0xFF,
            (byte) 0xE1, // Segment marker.
            0, 0x1C, // Segment size (short).
            'E', 'x', 'i', 'f', 0, 0, // "Exif\0\0"
            'M', 'M', 0, 0, 0, 0, 0, 0x08, // TIFF header - big endian - offset to IFD.
            0, 0x01, // 1 IFD entry.
            0x1, 0x12, // Exif tag for the orientation.
            0, 0x02, // Entry type.
            0, 0, 0, 0x01, // Count.
            0,
    };
    private static final int exifHeaderLength = exifHeader.length;

    // Position of the orientation byte in the output stream.
    private static final int orientationOffset = exifHeaderLength + 2;

    public ExifOrientationStream(InputStream in, int orientation) {
        super(in);
        // Accepts -1 through 8 and narrows the value to a single byte.
        if (orientation < -1 || orientation > 8) {
            throw new IllegalArgumentException("Cannot add invalid orientation: " + orientation);
        }
        this.orientation = (byte) orientation;
    }

    private int position;
    private final byte orientation;

    @Override
    public boolean markSupported() {
        return false;
    }

    @Override
    public void mark(int readlimit) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int read() throws IOException {
        final int result;

        // Positions 2 to 31 are synthesized: for example position 2 yields header index 0, the
        // 0xFF marker byte, masked to 0..255; position 31 yields the orientation.
        if (position >= 2 && position <= orientationOffset) {
            if (position == orientationOffset) {
                result = orientation;
            } else {
                result = exifHeader[position - 2] & 0xFF;
            }
        } else {
            result = super.read();
        }

        // End of stream does not move the counter, so a later call sees the same position.
        if (result != -1) {
            position++;
        }

        return result;
    }

    @Override
    public int read(@NonNull byte[] buffer, int byteOffset, int byteCount) throws IOException {
        final int result;
        // Each call serves at most one region, so callers can get fewer bytes than asked: at
        // position 0 with byteCount 100 it reads at most 2 source bytes, the next call copies up
        // to 29 header bytes, the next returns only the orientation byte.
        if (position > orientationOffset) {
            result = super.read(buffer, byteOffset, byteCount);
        } else if (position == orientationOffset) {
            buffer[byteOffset] = orientation;
            result = 1;
        } else if (position < 2) {
            // Reads no further than the second source byte so the header starts exactly at output
            // position 2.
            result = super.read(buffer, byteOffset, 2 - position);
        } else {
            // Copies the remaining header from index position-2, capped at byteCount.
            final int numToRead = Math.min(orientationOffset - position, byteCount);
            System.arraycopy(exifHeader, position - 2, buffer, byteOffset, numToRead);
            result = numToRead;
        }

        if (result > 0) {
            position += result;
        }
        return result;
    }

    @Override
    public long skip(long byteCount) throws IOException {
        // Whatever the source skips is counted as that many output positions.
        long skipped = super.skip(byteCount);
        if (skipped > 0) {
            position += skipped;
        }
        return skipped;
    }

    @Override
    public void reset() {
        throw new UnsupportedOperationException();
    }
}
