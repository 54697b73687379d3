/*
 * Loads the user's order details from the "order_detail" API. A null result is replaced by an
 * empty list so onSuccess never receives null, and API errors are passed to onError unchanged.
 */
package unnamed;

import android.support.annotation.Nullable;
import android.util.Log;

import com.evlalia.learn.model.api.callback.LearnCallback;
import com.evlalia.learn.model.personal.po.OrderDetail;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailRepository extends LearnApiModel implements OrderDetailContract.Model {
    @Override
    public void getOrderDetail(final ResultCallback<List<OrderDetail>> callback) {
        execute(createParameter("order_detail").put("userId", UserManager.getUserId()), new LearnCallback<List<OrderDetail>>() {
            @Override
            public void onNext(@Nullable Object tag, @Nullable List<OrderDetail> result) {
                handleOrderDetails(tag, result != null ? result : new ArrayList<OrderDetail>());
            }

            // An empty list is still reported as success, so callers must handle the no-orders
            // case themselves.
            public void handleOrderDetails(@Nullable Object tag, List<OrderDetail> list) {
                Log.i("orderDetail", list.toString());
                callback.onSuccess(list);
            }

            @Override
            public void onError(@Nullable Object tag, final String errorCode, String errorMsg) {
                callback.onError(errorCode, errorMsg);
            }
        });
    }

}
