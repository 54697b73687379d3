package unnamed;

/**
 * 显示 Presenter 加载数据的 Fragment 基类：Presenter 通知数据变化时刷新列表
 */
public abstract class BasePresenterFragment<P extends BasePresenter> extends PresenterFragment<P>
        implements DataView<P> {

    @Override
    public void notifyDataChanged() {
        refreshList();
    }

    /**
     * Shows the presenter's data again.
     */
    public abstract void refreshList();
}
