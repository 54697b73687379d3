/*
 * Runs the coin store. initData loads the products, and showPayDialog lets the user pick a payment
 * channel for one item. The chosen channel's order request goes to the model, and the returned
 * order is handed to the LearnWeChat or AliPay client. The LearnWeChat result comes back as a
 * broadcast, whose receiver is registered when the first order arrives. The AliPay result comes
 * back as a Handler message. Both success routes meet in verifyPayState, both cancel routes call
 * mModel.payCancel, and destroy unregisters the receiver.
 */
package com.evlalia.learn.presenter.personal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.evlalia.alipay.AliPay;
import com.evlalia.alipay.PayResult;
import com.evlalia.code.activity.BaseActivity;
import com.evlalia.code.presenter.MVPresenter;
import com.evlalia.code.utils.LoadingDialogUtil;
import com.evlalia.code.utils.toast.MyToast;
import com.evlalia.code.widget.MyAlertDialog;
import com.evlalia.learn.R;
import com.evlalia.learn.model.callback.OnAliPayInfoListener;
import com.evlalia.learn.model.callback.OnGoldListener;
import com.evlalia.learn.model.callback.OnResultsListener;
import com.evlalia.learn.model.callback.OnWxPayListener;
import com.evlalia.learn.model.pay.po.AliPayInfo;
import com.evlalia.learn.model.pay.po.WxPay;
import com.evlalia.learn.model.pay.wechat.LearnWeChat;
import com.evlalia.learn.model.personal.GoldModel;
import com.evlalia.learn.model.personal.po.CoinStore;
import com.evlalia.learn.ui.view.GoldView;

import java.util.List;
import java.util.Map;

public class GoldPresenter extends MVPresenter<GoldModel, GoldView> {
    /**
     * Null until initData succeeds. The positions passed to showPayDialog index into this list.
     */
    private List<CoinStore> goldList;

    public GoldPresenter(BaseActivity context, GoldView goldView) {
        super(context, goldView);
        mModel = new GoldModel();
    }

    public void initData() {
        // Both callbacks stop this dialog. On error the list keeps its previous value.
        LoadingDialogUtil.showLoadingDialog(mContext, R.string.label_get_message);
        mModel.coinStore(new OnGoldListener() {
            @Override
            public void onSucceed(List<CoinStore> data) {
                goldList = data;
                mView.refresh();
                LoadingDialogUtil.stopLoadingDialog();
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                LoadingDialogUtil.stopLoadingDialog();
            }
        });

    }

    public List<CoinStore> getGoldList() {
        return goldList;
    }

    /**
     * 选择支付方式的对话框
     */
    public void showPayDialog(int position) {
        MyAlertDialog.Builder builder = new MyAlertDialog.Builder(mContext);
        builder.setTitle(R.string.label_select_pay_type);
        final View contentView = LayoutInflater.from(mContext).inflate(R.layout.pay_dialog_view, null);
        RelativeLayout ll_wx = (RelativeLayout) contentView.findViewById(R.id.ll_wx);
        RelativeLayout ll_alipay = (RelativeLayout) contentView.findViewById(R.id.ll_alipay);
        builder.setContentView(contentView);
        final MyAlertDialog payDialog = builder.onCreate();
        payDialog.show();
        PayOnClickListener requestProduct = new PayOnClickListener(payDialog, position);
        ll_wx.setOnClickListener(requestProduct);
        ll_alipay.setOnClickListener(requestProduct);
    }

    /**
     * Carries the dialog and product index from showPayDialog to the click, so one instance can
     * serve both rows.
     */
    private class PayOnClickListener implements View.OnClickListener {
        private MyAlertDialog payDialog;
        private int position;

        public PayOnClickListener(MyAlertDialog myAlertDialog, int position) {
            this.payDialog = myAlertDialog;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            // The dialog closes before dispatch, whichever row was tapped. Ids other than the two
            // rows only close it.
            payDialog.cancel();
            switch (view.getId()) {
                case R.id.ll_wx:
                    // Example: tapping the LearnWeChat row for position 2 requests an order for
                    // goldList.get(2).getProductId(), and onWxPayListener handles the reply.
                    mModel.getWxPayOrder(goldList.get(position).getProductId(), onWxPayListener);
                    break;

                case R.id.ll_alipay:
                    mModel.getAilPayOrder(goldList.get(position).getProductId(), onAliPayInfoListener);
                    break;
            }

        }
    }

    /**
     * Used when an order could not be obtained, either from an error or from null data.
     */
    private void getProductIdFailure() {
        LoadingDialogUtil.stopLoadingDialog();
        MyToast.getInstance().Short(R.string.label_get_order_failure).show();

    }

    /**
     * Shared by the AliPay failure branch and a failed orderStatus check.
     */
    private void payFailure() {
        LoadingDialogUtil.stopLoadingDialog();
        MyToast.getInstance().Short(R.string.label_pay_failure).show();
    }

    /**
     * Reached only after orderStatus confirms the payment.
     */
    private void paySucceed() {
        LoadingDialogUtil.stopLoadingDialog();
        MyToast.getInstance().Short(R.string.label_pay_succeed).show();
    }


    /**
     * 微信支付的广播监听器
     */
    public class WXPayBroadcastReceiver extends BroadcastReceiver {

        /**
         * These values are read from the LearnWeChat.CODE extra. A missing extra counts as
         * FAILURE, and any other value matches no case and is ignored.
         */
        private static final int CANCEL = -2;
        private static final int FAILURE = -1;
        private static final int SUCCEED = 0;
        /**
         * The filter in registerWxPayReceiver uses this action, so a broadcast must carry exactly
         * this string to reach onReceive.
         */
        public static final String action = "com.evlalia.learn.wx.pay";

        public WXPayBroadcastReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (action.equals(intent.getAction())) {
                switch (intent.getIntExtra(LearnWeChat.CODE, FAILURE)) {
                    case SUCCEED:
                        // A success code from the client is not final until verifyPayState has
                        // asked the model.
                        verifyPayState();
                        break;
                    case CANCEL:
                        MyToast.getInstance().Short(R.string.label_pay_cancel).show();
                        // Cancel notifies the model, while failure only shows a toast.
                        mModel.payCancel();
                        break;
                    case FAILURE:
                        MyToast.getInstance().Short(R.string.label_pay_failure).show();
                        break;
                }
            }

        }
    }

    /**
     * Null while no receiver is registered, so the field also acts as the registered flag.
     */
    private WXPayBroadcastReceiver wxPayBroadcastReceiver;

    private void registerWxPayReceiver() {
        // The null check stops a second order from registering a second receiver. The receiver
        // stays registered across purchases until destroyBroadcastReceiver runs.
        if (wxPayBroadcastReceiver == null) {
            wxPayBroadcastReceiver = new WXPayBroadcastReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(WXPayBroadcastReceiver.action);
            mContext.registerReceiver(wxPayBroadcastReceiver, intentFilter);
        }
    }

    /**
     * 注销广播
     */
    public void destroyBroadcastReceiver() {
        // The field is cleared so a later order can register again and a repeated call does
        // nothing.
        if (wxPayBroadcastReceiver != null) {
            mContext.unregisterReceiver(wxPayBroadcastReceiver);
            wxPayBroadcastReceiver = null;
        }
    }

    /**
     * Null data is handled like an error. The loading dialog is stopped before the AliPay client
     * takes over.
     */
    private OnAliPayInfoListener onAliPayInfoListener = new OnAliPayInfoListener() {
        @Override
        public void onSucceed(AliPayInfo data) {
            if (data != null) {
                LoadingDialogUtil.stopLoadingDialog();
                startAliPay(data.getOrderStr());
            } else {
                getProductIdFailure();
            }
        }

        @Override
        public void onError(String errorCode, String errorMessage) {
            getProductIdFailure();
        }
    };

    private OnWxPayListener onWxPayListener = new OnWxPayListener() {
        @Override
        public void onSucceed(WxPay data) {
            if (data != null) {
                LoadingDialogUtil.stopLoadingDialog();
                // The receiver is registered before pay is called so the result broadcast has a
                // listener.
                registerWxPayReceiver();
                LearnWeChat.getInstance().pay(data.getPayReq());
            } else {
                getProductIdFailure();
            }
        }

        @Override
        public void onError(String errorCode, String errorMessage) {
            getProductIdFailure();
        }
    };

    private void startAliPay(String orderStr) {
        // The Handler is built without an explicit Looper, so it takes the looper of the thread
        // that calls startAliPay.
        new AliPay().pay(mContext, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Only messages with this what value are treated as payment results. Any other
                // message is ignored.
                if (msg.what == 94438226) {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // "9000" 表示支付成功，"6001" 表示用户取消
                    Log.i(TAG, payResult.toString());
                    // The raw status goes through AliPay.isPaySucceed before the comparison. Any
                    // value other than the two codes below, null included, ends in payFailure.
                    String payState = AliPay.isPaySucceed(resultStatus);
                    if (TextUtils.equals(payState, "9000")) {
                        verifyPayState();
                    } else if (TextUtils.equals(payState, "6001")) {
                        MyToast.getInstance().Short(R.string.label_pay_cancel).show();
                        mModel.payCancel();
                    } else {
                        payFailure();
                    }
                }
            }
        }, orderStr);
    }

    /**
     * The success toast appears only once the model's orderStatus call also succeeds. Its error
     * turns into the pay failure toast.
     */
    private void verifyPayState() {
        mModel.orderStatus(new OnResultsListener() {
            @Override
            public void onSucceed(Object data) {
                paySucceed();
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                payFailure();
            }
        });
    }

    @Override
    public void destroy() {
        // The receiver is removed before the base class tears down the presenter.
        destroyBroadcastReceiver();
        super.destroy();
    }
}
