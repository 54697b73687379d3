/*
 * Backs the coin store: it lists coin products, starts an Alipay or WeChat payment for a product,
 * checks the order's status and cancels it. Both payment calls save the order id from their
 * response in the shared orderId field, which orderStatus and refresh then send. Those two calls
 * must therefore follow a successful payment call, because the field is null until then. When
 * payments overlap, the field holds the id from whichever response arrived last.
 */
package unnamed;

import android.support.annotation.Nullable;
import android.util.Log;

import com.evlalia.learn.model.api.callback.CallbackConstant;
import com.evlalia.learn.model.api.callback.LearnCallback;
import com.evlalia.learn.model.pay.po.AliPayInfo;
import com.evlalia.learn.model.pay.po.WxPay;
import com.evlalia.learn.model.personal.po.CoinStore;

import java.util.List;

public class PaymentRepository extends LearnApiModel implements CoinStoreContract.Model {
    /**
     * Written only by the payment response handlers and read by orderStatus and refresh.
     */
    private String orderId;

    @Override
    public void coinStore(final ResultCallback<List<CoinStore>> callback) {
        // Unlike the other calls, this one sends no userId.
        execute(createParameter("coin_store"), new LearnCallback<List<CoinStore>>() {
            @Override
            public void onNext(@Nullable Object tag, @Nullable List<CoinStore> result) {
                handleCoinStore(tag, (List<CoinStore>) result);
            }

            public void handleCoinStore(@Nullable Object tag, List<CoinStore> list) {
                if (null == list || list.isEmpty()) {
                    // An empty catalogue is reported as error "030001" with "020000" as its
                    // message.
                    callback.onError("030001", "020000");
                } else {
                    callback.onSuccess(list);
                }
            }

            @Override
            public void onError(@Nullable Object tag, final String errorCode, String errorMsg) {
                callback.onError(errorCode, errorMsg);
            }
        });
    }

    @Override
    public void payByAli(final String productId, final ResultCallback<AliPayInfo> callback) {
        execute(createParameter("ali_pay").put("userId", UserManager.getUserId()).put("productId", productId), new LearnCallback<AliPayInfo>() {
            @Override
            public void onNext(@Nullable Object tag, @Nullable AliPayInfo result) {
                handleAliPay(tag, (AliPayInfo) result);
            }

            public void handleAliPay(@Nullable Object tag, AliPayInfo info) {
                if (info != null) {
                    Log.i("onNext", info.toString());
                    // The id is stored before the callback runs, so a status check started from
                    // onSuccess already sees the new order.
                    orderId = info.getOrderId();
                }
                // A null response still reaches onSuccess as null and leaves the previous orderId
                // in place.
                callback.onSuccess(info);
            }

            @Override
            public void onError(@Nullable Object tag, final String errorCode, String errorMsg) {
                callback.onError(errorCode, errorMsg);
            }
        });
    }

    @Override
    public void payByWx(final String productId, final ResultCallback<WxPay> callback) {
        execute(createParameter("weixin_pay").put("userId", UserManager.getUserId()).put("productId", productId), new LearnCallback<WxPay>() {
            @Override
            public void onNext(@Nullable Object tag, @Nullable WxPay result) {
                handleWxPay(tag, (WxPay) result);
            }

            public void handleWxPay(@Nullable Object tag, WxPay wxPay) {
                if (wxPay != null) {
                    orderId = wxPay.getOrderId();
                }
                callback.onSuccess(wxPay);
            }

            @Override
            public void onError(@Nullable Object tag, final String errorCode, String errorMsg) {
                callback.onError(errorCode, errorMsg);
            }
        });
    }

    @Override
    public void orderStatus(final ResultCallback<Object> callback) {
        execute(createParameter("order_status").put("orderId", orderId), new LearnCallback<Object>() {
            @Override
            public void onNext(@Nullable Object tag, @Nullable Object result) {
                callback.onSuccess(result);
            }

            @Override
            public void onError(@Nullable Object tag, String errorCode, String errorMsg) {
                // Error codes accepted by CallbackConstant.isNullMsg are reported as success
                // carrying the string "null", so callers must test for that string rather than for
                // null.
                if (CallbackConstant.isNullMsg(errorCode)) {
                    callback.onSuccess("null");
                } else {
                    callback.onError(errorCode, errorMsg);
                }
            }
        });
    }

    @Override
    public void refresh() {
        // Sends "pay_cancel" for the stored order and only logs the outcome, so the caller gets no
        // result either way.
        execute(createParameter("pay_cancel").put("orderId", orderId), new LearnCallback<Object>() {
            @Override
            public void onNext(Object tag, Object result) {
                Log.i(TAG, "pay cancel");
            }

            @Override
            public void onError(Object tag, String errorCode, String errorMsg) {
                Log.i(TAG, errorCode + "->" + errorMsg);
            }
        });
    }
}
