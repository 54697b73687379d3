/*
 * Runs the coin store screen: loading asks the model for the CoinStore list and tells the view
 * when it arrives, and picking an entry opens a dialog to pay with WeChat or Alipay. Either way
 * the model first fetches an order through a callback field, then the order goes to that payment
 * SDK. A reported success is confirmed with the model's orderStatus before success is shown, while
 * a cancel shows a toast and refreshes the model. The WeChat result arrives as a broadcast to a
 * receiver registered on the first WeChat order and removed in destroy.
 */
package com.evlalia.learn.presenter.personal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.evlalia.alipay.AliPay;
import com.evlalia.alipay.PayResult;
import com.evlalia.code.utils.LoadingDialogUtil;
import com.evlalia.code.utils.toast.MyToast;
import com.evlalia.code.widget.MyAlertDialog;
import com.evlalia.learn.R;
import com.evlalia.learn.model.pay.po.AliPayInfo;
import com.evlalia.learn.model.pay.po.WxPay;
import com.evlalia.learn.model.pay.wechat.LearnWeChat;
import com.evlalia.learn.model.personal.po.CoinStore;

import java.util.List;
import java.util.Map;

import unnamed.AliPayCallback;
import unnamed.CoinStoreContract;
import unnamed.DataLoadPresenter;
import unnamed.PaymentRepository;
import unnamed.ResultCallback;
import unnamed.WxPayCallback;

public class GoldPresenterImp extends DataLoadPresenter<CoinStoreContract.View, CoinStoreContract.Model, List<CoinStore>>
        implements CoinStoreContract.Presenter {
    /**
     * Null until the first WeChat order succeeds; reused for later payments until
     * unregisterPayReceiver clears it.
     */
    private WXPayBroadcastReceiver payReceiver;


    public GoldPresenterImp(CoinStoreContract.View view) {
        super(view);
        // The same model serves the product list, both order requests, refresh and the order
        // status check.
        setModel(new PaymentRepository());
    }

    @Override
    protected void showLoading() {
        // After the base loading step, coinStore is started with this presenter as callback, so
        // the list lands in setData or onError.
        super.showLoading();
        getModel().coinStore(this);
    }

    @Override
    public void setData(List<CoinStore> coinStores) {
        // Base handling runs before the view is told the data changed.
        super.setData(coinStores);
        getView().notifyDataChanged();
    }

    @Override
    public void onError(String code, String message) {
        super.onError(code, message);
    }

    @Override
    public void selectAmount(int position) {
        // The position is kept only inside the listener and is used later as an index into
        // getData().
        MyAlertDialog.Builder builder = new MyAlertDialog.Builder(getContext());
        builder.setTitle(R.string.label_select_pay_type);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.pay_dialog_view, null);
        RelativeLayout rl_wx = view.findViewById(R.id.ll_wx);
        RelativeLayout rl_ali = view.findViewById(R.id.ll_alipay);
        builder.setContentView(view);
        MyAlertDialog alertDialog = builder.onCreate();
        alertDialog.show();
        // One listener serves both rows and tells them apart by view id; it keeps the dialog to
        // close it on click.
        PayTypeClickListener listener = new PayTypeClickListener(alertDialog, position);
        rl_wx.setOnClickListener(listener);
        rl_ali.setOnClickListener(listener);

    }

    /**
     * These three helpers all stop the loading dialog before showing their toast, so each ends any
     * pending wait.
     */
    private void showOrderFailure() {
        LoadingDialogUtil.stopLoadingDialog();
        MyToast.getInstance().Short(R.string.label_get_order_failure).show();
    }

    private void showPayFailure() {
        LoadingDialogUtil.stopLoadingDialog();
        MyToast.getInstance().Short(R.string.label_pay_failure).show();
    }

    private void showPaySuccess() {
        LoadingDialogUtil.stopLoadingDialog();
        MyToast.getInstance().Short(R.string.label_pay_succeed).show();
    }

    class PayTypeClickListener implements View.OnClickListener {
        private MyAlertDialog dialog;
        private int position;

        public PayTypeClickListener(MyAlertDialog dialog, int position) {
            this.dialog = dialog;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The dialog closes before the order request, whichever row was tapped.
            dialog.cancel();
            // A click on any view id other than the two rows only closes the dialog.
            switch (v.getId()) {
                case R.id.ll_wx:
                    /*微信支付*/
                    getModel().payByWx(getData().get(position).getProductId(), wxPayCallback);
                    break;
                case R.id.ll_alipay:
                    /*支付宝支付*/
                    getModel().payByAli(getData().get(position).getProductId(), aliPayCallback);
                    break;
            }
        }
    }

    /**
     * Built when the presenter is created; a non-null order stops the loading dialog and starts
     * Alipay with its order string, while null or an error shows the order failure toast.
     */
    private AliPayCallback aliPayCallback = new AliPayCallback() {
        @Override
        public void onSuccess(AliPayInfo aliPayInfo) {
            if (aliPayInfo != null) {
                LoadingDialogUtil.stopLoadingDialog();
                payByAliPay(aliPayInfo.getOrderStr());
            } else {
                showOrderFailure();
            }
        }

        @Override
        public void onError(String code, String message) {
            showOrderFailure();
        }
    };

    private void payByAliPay(final String orderInfo) {
        AliPay payTask = new AliPay();
        // new Handler() binds to the calling thread's Looper; the SDK result reaches handleMessage
        // through it.
        payTask.pay(getContext(), new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Messages whose what differs from this value are ignored.
                if (msg.what == 94438226) {
                    // msg.obj is cast to Map<String, String> without a check, so any other payload
                    // throws ClassCastException here.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    Log.i(TAG, payResult.toString());
                    // 判断resultStatus 为9000则代表支付成功
                    String result = AliPay.isPaySucceed(resultStatus);
                    if (TextUtils.equals(result, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        queryOrderStatus();
                    } else if (TextUtils.equals(result, "6001")) {
                        MyToast.getInstance().Short(R.string.label_pay_cancel).show();
                        getModel().refresh();
                    } else {
                        // Every other result shows the payment failure toast.
                        showPayFailure();
                    }
                }
            }
        }, orderInfo);

    }

    /**
     * On a non-null order the receiver is registered before WeChat pay opens, so the result
     * broadcast has a listener; null or an error shows the order failure toast.
     */
    private WxPayCallback wxPayCallback = new WxPayCallback() {
        @Override
        public void onSuccess(WxPay wxPay) {
            if (wxPay != null) {
                LoadingDialogUtil.stopLoadingDialog();
                registerPayReceiver();
                LearnWeChat.getInstance().pay(wxPay.getPayReq());
            } else {
                showOrderFailure();
            }
        }

        @Override
        public void onError(String code, String message) {
            showOrderFailure();
        }
    };

    public class WXPayBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing CODE extra defaults to -1 and is treated as failure; 0 checks the order
            // status, -2 shows cancel and refreshes, and any other code does nothing.
            if ("com.evlalia.learn.wx.pay".equals(intent.getAction())) {
                switch (intent.getIntExtra(LearnWeChat.CODE, -1)) {
                    case 0:
                        queryOrderStatus();
                        break;
                    case -1:
                        MyToast.getInstance().Short(R.string.label_pay_failure).show();
                        break;
                    case -2:
                        MyToast.getInstance().Short(R.string.label_pay_cancel).show();
                        getModel().refresh();
                        break;
                }
            }

        }
    }

    /**
     * Same pattern as the login receiver: registered once, and not exported on API 33 and up.
     */
    private void registerPayReceiver() {
        if (payReceiver == null) {
            payReceiver = new WXPayBroadcastReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.evlalia.learn.wx.pay");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getContext().registerReceiver(payReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                getContext().registerReceiver(payReceiver, intentFilter);
            }
        }
    }

    /**
     * Calling it again after the receiver is cleared does nothing.
     */
    public void unregisterPayReceiver() {
        if (payReceiver != null) {
            getContext().unregisterReceiver(payReceiver);
            payReceiver = null;
        }
    }

    /**
     * Any success from orderStatus counts as paid and its payload is ignored; an error shows the
     * payment failure toast.
     */
    private void queryOrderStatus() {
        getModel().orderStatus(new ResultCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                showPaySuccess();
            }

            @Override
            public void onError(String code, String message) {
                showPayFailure();
            }
        });
    }

    @Override
    public void destroy() {
        // The receiver is unregistered before the base teardown runs.
        unregisterPayReceiver();
        super.destroy();

    }
}
