/*
 * Loads the user's order history in one model request, with a loading dialog shown for its length.
 * A non-empty result goes to the view. An empty, null or failed result shows the
 * label_no_order_info toast.
 */
package com.evlalia.learn.presenter.personal;

import android.util.Log;

import com.evlalia.code.activity.BaseActivity;
import com.evlalia.code.presenter.MVPresenter;
import com.evlalia.code.utils.LoadingDialogUtil;
import com.evlalia.code.utils.toast.MyToast;
import com.evlalia.learn.R;
import com.evlalia.learn.model.callback.OnOrderDetailListener;
import com.evlalia.learn.model.personal.TransactionDetailModel;
import com.evlalia.learn.model.personal.po.OrderDetail;
import com.evlalia.learn.ui.view.TransactionDetailView;

import java.util.List;

public class TransactionDetailPresenter extends MVPresenter<TransactionDetailModel, TransactionDetailView> {
    public TransactionDetailPresenter(BaseActivity context, TransactionDetailView view) {
        super(context, view);
        mModel = new TransactionDetailModel();
    }

    public void getOrderDetail() {
        LoadingDialogUtil.showLoadingDialog(mContext, R.string.label_loading_get_order_info);
        mModel.getOrderDetail(new OnOrderDetailListener() {
            @Override
            public void onSucceed(List<OrderDetail> data) {
                Log.i("orderDetail", String.valueOf(data));
                LoadingDialogUtil.stopLoadingDialog();
                // Null and empty results are treated alike, so the view only ever gets a non-empty
                // list and otherwise keeps what it showed before.
                if (data != null && !data.isEmpty()) {
                    mView.setOrderDetail(data);
                } else {
                    MyToast.getInstance().Short(R.string.label_no_order_info).show();
                }


            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                // Only the message is logged. The error code is ignored, and the user sees the
                // same toast as for an empty result.
                Log.i("orderDetail", errorMessage);
                LoadingDialogUtil.stopLoadingDialog();
                MyToast.getInstance().Short(R.string.label_no_order_info).show();
            }
        });
    }
}
