/*
 * Fetches the current user's transaction history ("order_detail") and passes it to the listener;
 * failures are forwarded with the server's code and message.
 */
package com.evlalia.learn.model.personal;

import android.util.Log;

import com.evlalia.learn.config.Learn;
import com.evlalia.learn.model.NetWorkModel;
import com.evlalia.learn.model.api.callback.LearnCallback;
import com.evlalia.learn.model.callback.OnOrderDetailListener;
import com.evlalia.learn.model.personal.po.OrderDetail;

import java.util.List;

/**
 * 交易明细模型
 */
public class TransactionDetailModel extends NetWorkModel {

    /**
     * Declared final, so subclasses cannot replace this request. The list is forwarded without an
     * empty check, so an empty history arrives as a success.
     */
    public final void getOrderDetail(final OnOrderDetailListener listener) {
        execute(createParameter("order_detail")
                .addParameter("userId", Learn.getUserId()), new LearnCallback<List<OrderDetail>>() {
            @Override
            public void onNext(Object tag, List<OrderDetail> orderDetails) {
                Log.i("orderDetail", orderDetails.toString());
                listener.onSucceed(orderDetails);
            }

            @Override
            public void onError(Object tag, String code, String message) {
                listener.onError(code, message);
            }
        });
    }
}
