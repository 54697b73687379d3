/*
 * Collects written bytes in one array and passes them to the wrapped stream in blocks, sending
 * large chunks directly. Writes fill buffer and write it to out whenever it becomes full. flush
 * writes what is held and then flushes out, and close flushes, closes out and then calls
 * releaseBuffer.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;

import java.io.IOException;
import java.io.OutputStream;

public final class PooledBufferedOutputStream extends OutputStream {

    @NonNull
    private final OutputStream out;
    private byte[] buffer;
    private ArrayPool pool;
    private int position;

    public PooledBufferedOutputStream(@NonNull OutputStream out, @NonNull ArrayPool pool) {
        this(out, pool, 65536);
    }

    @VisibleForTesting
    PooledBufferedOutputStream(@NonNull OutputStream out, ArrayPool pool, int bufferSize) {
        this.out = out;
        this.pool = pool;
        buffer = pool.a(bufferSize, byte[].class);
    }

    @Override
    public void write(int oneByte) throws IOException {
        buffer[position++] = (byte) oneByte;
        flushIfFull();
    }

    @Override
    public void write(@NonNull byte[] buffer) throws IOException {
        write(buffer, 0, buffer.length);
    }

    @Override
    public void write(@NonNull byte[] buffer, int offset, int length) throws IOException {
        int written = 0;
        do {
            int bytesToWrite = length - written;
            int srcChunkStart = offset + written;
            // With an empty buffer, a remaining chunk at least as large as the buffer goes
            // straight to out without copying; e.g. writing 100000 bytes at position 0 through a
            // 65536-byte buffer is one direct write.
            if (position == 0 && bytesToWrite >= this.buffer.length) {
                out.write(buffer, srcChunkStart, bytesToWrite);
                return;
            }
            // Otherwise only what fits is copied: 10 bytes into a buffer with 4 free slots copies
            // 4, flushes, then loops for the other 6.
            int numBytes = Math.min(bytesToWrite, this.buffer.length - position);
            System.arraycopy(buffer, srcChunkStart, this.buffer, position, numBytes);
            position += numBytes;
            written += numBytes;
            flushIfFull();
        } while (written < length);
    }

    @Override
    public void flush() throws IOException {
        flushBuffer();
        out.flush();
    }

    private void flushBuffer() throws IOException {
        if (position > 0) {
            out.write(buffer, 0, position);
            position = 0;
        }
    }

    private void flushIfFull() throws IOException {
        if (position == buffer.length) {
            flushBuffer();
        }
    }

    @Override
    public void close() throws IOException {
        // out is closed even if flushing fails; the buffer is released only when both flush and
        // close return normally.
        try {
            flush();
        } finally {
            out.close();
        }
        releaseBuffer();
    }

    private void releaseBuffer() {
        // Setting buffer to null means a second close does not pass the same array to the pool
        // again.
        if (buffer != null) {
            pool.a(buffer);
            buffer = null;
        }
    }
}
