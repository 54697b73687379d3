/*
 * Initializes the WWHandWrite library from app assets. init binds the library to the context,
 * reads the asset hwdata.bin fully into memory through readData, and passes the bytes to
 * WWHandWrite.hwInit. A nonzero return from hwInit only logs a failure message. When the asset
 * can't be read, readData returns null and hwInit is skipped.
 */
package com.evlalia.hwr;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import com.symerex.hw.WWHandWrite;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class LoadWWHandWrite {
    public static void init(Context context) {
        WWHandWrite.apkBinding(context);
        byte[] data = readData(context.getAssets(), "hwdata.bin");
        if (data != null) {
            int err = WWHandWrite.hwInit(data, 0);
            if (err != 0) {
                Log.i("LoadWWHandWrite","失败");
            }
        }
    }
    /**
     * Copies the asset into a byte array chunk by chunk through a ByteArrayOutputStream. It
     * returns null when the stream yields no bytes or any exception is thrown. The finally block
     * closes the stream on every path.
     */
    private static byte[] readData(AssetManager am, String name) {
        byte[] data = null;
        InputStream is = null;
        try {
            is = am.open(name);
            if (is != null) {
                // available() may report less than the full size, so the buffer is at least 8192
                // bytes and the loop below reads until -1 instead of trusting a single read.
                int len = Math.max(is.available(), 8192);

                if (len > 0) {
                    data = new byte[len];

                    if (data != null) {
                        ByteArrayOutputStream bos = new ByteArrayOutputStream(len);
                        int read;
                        while ((read = is.read(data, 0, len)) != -1) {
                            bos.write(data, 0, read);
                        }

                        if (bos.size() > 0) {
                            data = bos.toByteArray();
                            is.close();
                        } else {
                            data = null;
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e("LoadWWHandWrite", "readData " + name, e);
            data = null;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
        }
        return data;
    }
}
