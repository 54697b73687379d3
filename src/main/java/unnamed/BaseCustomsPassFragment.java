/*
 * Wraps each level's own layout in a shared frame. setDeveloperView inflates the frame and adds
 * what getContentLayout returns, either a layout id or a ready View, to the frame's
 * ll_customs_pass container, filling it.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evlalia.learn.R;

/**
 * 基础关卡 Fragment
 */
public abstract class BaseCustomsPassFragment<P extends CustomsPassContract.Presenter> extends BaseWordFragment<P> {

    /**
     * Final, so every level keeps the shared frame and chooses its content only through
     * getContentLayout.
     */
    @Override
    public final Object setDeveloperView() {
        View rootView = getActivity().getLayoutInflater()
                .inflate(R.layout.fragment_customs_pass_base_view_color, null);
        LinearLayout contentView = ((LinearLayout) rootView.findViewById(R.id.ll_customs_pass));
        Object content = getContentLayout();
        // An Integer is taken as a layout resource and inflated without a parent, so the explicit
        // match-parent params decide its size.
        if (content instanceof Integer) {
            contentView.addView(getActivity().getLayoutInflater().inflate((Integer) content, null),
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
        } else if (content instanceof View) {
            contentView.addView(((View) content),
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            // Any other return type, null included, fails here when the view is built.
            throw new ClassCastException("setLayout() type must be int or View");
        }
        return rootView;
    }

    /**
     * 关卡主布局 id 或 View
     *
     * @return 关卡布局
     */
    public abstract Object getContentLayout();
}
