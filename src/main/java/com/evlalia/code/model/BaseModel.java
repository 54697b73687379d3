package com.evlalia.code.model;

import android.util.Log;

/**
 * Base for models; destroy only writes a log line and is called from ModelPresenter.destroy.
 */
public abstract class BaseModel {
    protected String TAG = this.getClass().getSimpleName();
    public void destroy(){
        Log.i("destroy","关闭");
    }
}
