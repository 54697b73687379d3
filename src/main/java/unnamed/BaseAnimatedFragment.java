/*
 * Screens built on this start loading their data only after the enter transition has finished, by
 * calling loadData from onEnterAnimationEnd.
 */
package unnamed;

import android.os.Bundle;

/**
 * 滑动动画跳转后再请求数据 （滑动结束后） Fragment
 */
public abstract class BaseAnimatedFragment<P extends AnimatedContract.Presenter>
        extends BaseToolBarFragment<P> {

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        loadData();
    }

    /**
     * 加载数据使用
     */
    protected abstract void loadData();
}
