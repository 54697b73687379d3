/*
 * Loads the game coin history into a DataView. showLoading asks the repository with this presenter
 * as callback, and the result arrives either through setData, which refreshes the view, or through
 * onError.
 */
package unnamed;

import android.util.Log;

import com.evlalia.code.utils.toast.MyToast;
import com.evlalia.learn.R;
import com.evlalia.learn.model.personal.po.GameCoinRecord;

import java.util.List;

public class GoldDetailPresenter
        extends DataLoadPresenter<DataView, GoldDetailContract.Model, List<GameCoinRecord>>
        implements GoldDetailContract.Presenter {
    public GoldDetailPresenter(DataView view) {
        super(view);
        setModel(new GoldDetailRepository());
    }

    @Override
    protected void showLoading() {
        super.showLoading();
        getModel().getGoldDetail(this);
    }

    @Override
    public void setData(List<GameCoinRecord>  list) {
        super.setData(list);
        getView().notifyDataChanged();
    }

    @Override
    public void onError(String errorCode, String errorMsg) {
        super.onError(errorCode, errorMsg);
        // Every error, whatever its code, is logged and followed by the same short toast.
        Log.i("orderDetail", errorMsg);
        MyToast.getInstance().Short(R.string.label_no_order_info).show();
    }
}
