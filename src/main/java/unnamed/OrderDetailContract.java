/*
 * Declares the order detail list contract: the model loads OrderDetail entries into a callback,
 * and the presenter exposes them to a DataView.
 */
package unnamed;

import com.telbetia.code.contract.MvpContract;
import com.evlalia.learn.model.personal.po.OrderDetail;

import java.util.List;

public interface OrderDetailContract {
    interface Model extends MvpContract.BaseModel {

        void getOrderDetail(ResultCallback<List<OrderDetail>> callback);
    }

    interface Presenter extends BasePresenter<DataView, Model>, DataContract<List<OrderDetail>> {


    }
}
