/*
 * Inflates the shared fast-operation page and fills its two slots: the middle LinearLayout gets
 * the subclass content from getContentLayout, and the top FrameLayout gets the optional view from
 * getExtraView. Each slot takes either a layout resource id, which is inflated, or a ready View,
 * and adds it at full width and height.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evlalia.learn.R;

/**
 * 快速口算基本页面
 */
public abstract class CustomsPassBaseFragment2<P extends CustomsPassContract.Presenter> extends BaseWordFragment<P> {
    // 子类需要添加的布局
    public abstract Object getContentLayout();

    @Override
    public Object setDeveloperView() {
        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_customs_pass_base_view_fast_operation, null);
        //初始化中间部分
        LinearLayout llCustomsPass = (LinearLayout) view.findViewById(R.id.ll_customs_pass);
        Object object = getContentLayout();
        // An Integer is taken as a layout resource id and a View is added as is; anything else,
        // null included, throws, so getContentLayout must return one of the two.
        if (object instanceof Integer) {
            int id = (Integer) object;
            llCustomsPass.addView(getActivity().getLayoutInflater().inflate(id, null), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else if (object instanceof View) {
            llCustomsPass.addView((View) object, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            throw new ClassCastException("setLayout() type must be int or View");
        }
        FrameLayout fl_top = (FrameLayout) view.findViewById(R.id.fl_top);
        object = getExtraView();
        // A null extra view leaves the top frame empty, but a non-null value of the wrong type
        // throws just like the content slot.
        if (object!=null) {
            if (object instanceof Integer) {
                int id = (Integer) object;
                fl_top.addView(getActivity().getLayoutInflater().inflate(id, null), new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            } else if (object instanceof View) {
                fl_top.addView((View) object, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            } else {
                throw new ClassCastException("setLayout() type must be int or View");
            }
        }
        return view;
    }

    /**
     * Default hook with no extra view; PaintViewFragment overrides it to supply the drawing
     * surface.
     */
    protected Object getExtraView() {
        return null;
    }
}
