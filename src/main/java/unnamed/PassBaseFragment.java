/*
 * Builds the common view of a vocabulary pass. setDeveloperView inflates a base layout, places the
 * subclass's content from getLayoutId in the middle container, and optionally stacks a top layer
 * from getTopLayout. Both hooks may return a layout resource id (boxed Integer) or an already
 * built View, and any other type throws ClassCastException. getLayoutId is required. getTopLayout
 * defaults to null, which leaves the top container empty.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evlalia.learn.R;

/**
 * 单元词汇考试关卡基类
 */
public abstract class PassBaseFragment<P extends WordsContract.CustomsPresenter> extends BaseWordFragment<P> {

    @Override
    public Object setDeveloperView() {
        View rootView = getActivity().getLayoutInflater().inflate(R.layout.fragment_customs_pass_base_view_words, null);
        // 中间内容
        LinearLayout positionView = rootView.findViewById(R.id.ll_customs_pass);
        // A layout id is boxed into an Integer here, so the instanceof checks below tell an id
        // apart from a View.
        Object layout = getLayoutId();
        if (layout instanceof Integer) {
            positionView.addView(getActivity().getLayoutInflater().inflate((Integer) layout, null), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else if (layout instanceof View){
            positionView.addView((View) layout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            throw new ClassCastException("setLayout() type must be int or View");
        }

        // 顶部布局
        FrameLayout topRoot = rootView.findViewById(R.id.fl_top);
        // Called after the content is added, so overrides that inflate and store a view (such as
        // the paint board) assign their field at this point.
        Object top = getTopLayout();
        // Null means no top layer. Only a non-null value of the wrong type throws.
        if (top != null) {
            if (top instanceof Integer) {
                topRoot.addView(getActivity().getLayoutInflater().inflate((Integer) top, null), new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            } else if (top instanceof View){
                topRoot.addView((View) top, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            } else {
                throw new ClassCastException("setLayout() type must be int or View");
            }
        }

        return rootView;
    }

    public Object getTopLayout() {
        return null;
    }

    public abstract Object getLayoutId();

}
