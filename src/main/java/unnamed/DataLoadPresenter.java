/*
 * Gives presenters a default load cycle: start shows a loading dialog, and the presenter itself is
 * the ResultCallback for the model's answer. onSuccess stores the answer through setData, which
 * also closes the dialog; onError only closes the dialog and leaves the earlier data in place.
 */
package unnamed;

import com.telbetia.code.contract.MvpContract;
import com.evlalia.code.utils.LoadingDialogUtil;
import com.evlalia.learn.R;

/**
 * 数据加载类通用，提供默认方案的数据加载
 *
 * @param <D> 数据类型
 */
public class DataLoadPresenter<V extends MvpContract.BaseMvpView, M extends MvpContract.BaseModel, D> extends BasePresenter2<V, M> implements DataContract<D>, ResultCallback<D> {

    private D data;

    public DataLoadPresenter(V view) {
        super(view);
    }

    @Override
    public void start() {
        super.start();
        showLoading();
    }

    protected void showLoading() {
        LoadingDialogUtil.showLoadingDialog(getContext(), R.string.label_get_message);
    }

    @Override
    public D getData() {
        return data;
    }

    @Override
    public void setData(D data) {
        this.data = data;
        // A subclass that overrides setData without calling this version leaves the dialog open on
        // success.
        LoadingDialogUtil.stopLoadingDialog();
    }

    /**
     * The model's answer goes to setData.
     */
    @Override
    public void onSuccess(D data) {
        setData(data);
    }

    @Override
    public void onError(String errorCode, String errorMsg) {

        LoadingDialogUtil.stopLoadingDialog();
    }
}
