package com.telbetia.code.model;

import android.util.Log;

import com.telbetia.code.contract.MvpContract;

/**
 * Base of the models; a presenter destroys its model with itself.
 */
public class BaseModelImp implements MvpContract.BaseModel {
    protected String TAG = this.getClass().getSimpleName();

    @Override
    public void destroy() {
        Log.i(TAG, "destroy");
    }
}
