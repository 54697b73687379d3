package unnamed;

import com.evlalia.code.fragment.BaseFragment;

/**
 * 游戏结算页面基类：没有 Presenter，成绩从游戏页面的参数中读取
 */
public abstract class BaseGameFragment extends BaseFragment<BasePresenter> {
}
