package unnamed;

import android.content.Intent;

import com.telbetia.code.contract.MvpContract;

/**
 * Presenter of view V with model M: start() begins its work, destroy() ends it with the view, and
 * the view's activity results reach it through onActivityResult.
 */
public interface BasePresenter<V, M> extends MvpContract.BaseMvpPresenter {

    void start();

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
