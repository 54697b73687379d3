/*
 * Shared base for word quiz screens. It tints the root view and binds an optional title view that
 * both setTitle and setPassName write to. It leaves showTip empty and hands goHome to the hosting
 * GameActivity.
 */
package unnamed;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.evlalia.code.utils.UiTool;
import com.evlalia.learn.R;
import com.evlalia.learn.ui.activity.game.GameActivity;

public abstract class BaseWordFragment<P extends WordsContract.CustomsPresenter> extends AnimatedResultFragment<P>
        implements WordsContract.QuizView<P> {


    /**
     * 用于显示标题
     */
    private TextView titleView;

    protected int index;

    @Override
    public void showTip(String tip) {

    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View rootView) {
        super.onBindView(savedInstanceState, rootView);
        setRootViewColor(Color.parseColor("#eff1f5")); // 根布局的颜色
        titleView = UiTool.findViewById(rootView, R.id.tv_my_title);
    }

    @Override
    public void setTitle(String title) {
        // titleView is null before onBindView runs or when the layout lacks it, and calls made
        // then are ignored.
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    @Override
    public void setPassName(String name) {
        setTitle(name);
    }

    @Override
    public void goHome() {
        // 交给所在的 GameActivity 处理
        GameActivity gameActivity = (GameActivity) getActivity();
        // The host must be a GameActivity; any other activity makes the cast above throw
        // ClassCastException.
        gameActivity.goHome();

    }
}
