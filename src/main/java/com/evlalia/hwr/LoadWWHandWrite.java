package com.evlalia.hwr;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import com.symerex.hw.WWHandWrite;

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
    private static byte[] readData(AssetManager am, String name) {
        byte[] data = null;
        try {
            InputStream is = am.open(name);
            if (is != null) {
                int len = is.available();

                if (len > 0) {
                    data = new byte[len];

                    if (data != null) {
                        int read = is.read(data, 0, len);

                        if (read != -1) {
                            is.close();
                        } else {
                            data = null;
                        }
                    }
                }
            }
        } catch (Exception e) {
            data = null;
        }
        return data;
    }
}
