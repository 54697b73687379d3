/*
 * Adapts MvpPresenterImp to the app's BasePresenter interface, with an empty onActivityResult so
 * that subclasses override it only when they need results.
 */
package unnamed;

import android.content.Intent;

import com.telbetia.code.contract.MvpContract;
import com.telbetia.code.presenter.MvpPresenterImp;

public class BasePresenter2<V extends MvpContract.BaseMvpView,M extends MvpContract.BaseModel> extends MvpPresenterImp<V,M> implements BasePresenter<V,M> {
    public BasePresenter2(V view) {
        super(view);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
    }
}
