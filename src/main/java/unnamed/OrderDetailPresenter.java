/*
 * Loads order details into a DataView. showLoading starts the repository request with this
 * presenter as callback, setData stores the list and refreshes the view, and any error is logged
 * and reported with a short toast.
 */
package unnamed;

import android.util.Log;

import com.evlalia.code.utils.toast.MyToast;
import com.evlalia.learn.R;
import com.evlalia.learn.model.personal.po.OrderDetail;

import java.util.List;

public class OrderDetailPresenter
        extends DataLoadPresenter<DataView, OrderDetailContract.Model, List<OrderDetail>>
        implements OrderDetailContract.Presenter {
    public OrderDetailPresenter(DataView view) {
        super(view);
        setModel(new OrderDetailRepository());
    }

    @Override
    protected void showLoading() {
        super.showLoading();
        getModel().getOrderDetail(this);
    }

    @Override
    public void setData(List<OrderDetail> list) {
        super.setData(list);
        getView().notifyDataChanged();
    }

    @Override
    public void onError(String errorCode, String errorMsg) {
        // The message is logged before the base handling, and a toast follows for every error
        // code.
        Log.i("orderDetail", errorMsg);
        super.onError(errorCode, errorMsg);
        MyToast.getInstance().Short(R.string.label_no_order_info).show();
    }
}
