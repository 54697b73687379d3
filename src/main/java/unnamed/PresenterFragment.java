/*
 * Base fragment that forwards activity results to its presenter. It also turns off the status-bar
 * embellishment view before views are set up and reports bar style 1.
 */
package unnamed;

import android.content.Intent;

import com.telbetia.code.exception.MvpUninitializedException;
import com.evlalia.code.fragment.BaseFragment;

/**
 * 将Activity返回结果转交给Presenter的Fragment基类
 */
public abstract class PresenterFragment<P extends BasePresenter> extends BaseFragment<P> {
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // If the presenter is not yet initialized, the result is dropped instead of crashing
            // the fragment.
            getPresenter().onActivityResult(requestCode, resultCode, data);
        } catch (MvpUninitializedException e) {
            // Presenter尚未初始化时忽略结果
        }
    }

    @Override
    public void initViewBefore() {
        super.initViewBefore();
        setShowStatusBarEmbellishView(false);
    }

    @Override
    protected int getBarStyle() {
        return 1;
    }
}
