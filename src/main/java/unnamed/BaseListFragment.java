package unnamed;

import com.telbetia.code.contract.MvpContract;
import com.evlalia.code.fragment.BaseFragment;

/**
 * 列表Fragment基类
 */
public abstract class BaseListFragment<P extends MvpContract.BaseMvpPresenter> extends BaseFragment<P> {
}
