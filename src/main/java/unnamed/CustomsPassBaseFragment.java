/*
 * Builds the shared screen for a pass: it inflates a base layout, fills its content container from
 * createContentView and, if createTopView returns something, fills the top frame as well. Each of
 * the two hooks may return a layout resource id, which is inflated, or a ready View, which is
 * added as is. Subclasses must supply the content view, while the top view defaults to none.
 * setScore writes to the score bar through setScheduleText.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evlalia.learn.R;

public abstract class CustomsPassBaseFragment<P extends CustomsContract.CustomsPresenter> extends BaseWordFragment<P> {


    @Override
    public Object setDeveloperView() {
        // The base layout is inflated with no parent, and the assembled tree is returned to the
        // base class as this fragment's developer view.
        View baseView = getActivity().getLayoutInflater().inflate(R.layout.fragment_customs_pass_base_view_literacy, null);
        LinearLayout contentContainer = (LinearLayout) baseView.findViewById(R.id.ll_customs_pass);
        Object contentView = createContentView();
        // An Integer is inflated as a layout id, a View is added directly, and anything else, null
        // included, throws ClassCastException.
        if (contentView instanceof Integer) {
            contentContainer.addView(getActivity().getLayoutInflater().inflate((Integer) contentView, null), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else if (contentView instanceof View) {
            contentContainer.addView((View) contentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            throw new ClassCastException("setLayout() type must be int or View");
        }
        FrameLayout topContainer = (FrameLayout) baseView.findViewById(R.id.fl_top);
        Object topView = createTopView();
        // A null top view leaves the top frame empty, which is the default from createTopView.
        if (topView != null) {
            if (topView instanceof Integer) {
                topContainer.addView(getActivity().getLayoutInflater().inflate((Integer) topView, null), new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            } else if (topView instanceof View) {
                topContainer.addView((View) topView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            } else {
                throw new ClassCastException("setLayout() type must be int or View");
            }
        }
        return baseView;
    }

    /**
     * 创建上面的View
     */

    public Object createTopView() {
        return null;
    }

    /**
     * 创建content区域View,目前只支持View或者layout
     */

    public abstract Object createContentView();

    /**
     * 积分栏：显示得分，负数时为空
     */
    protected void setScore(int score) {
        // setScore(-1) shows an empty score, and setScore(12) shows "12".
        setScheduleText(score < 0 ? "" : String.valueOf(score));
    }
}
