/*
 * Builds a fragment view with a ToolBar above the subclass's content, both held in one
 * RelativeLayout that setLayout returns to BaseFragment.onCreateView. The subclass supplies the
 * content through setContentView() as a layout id or a View. The content gets a top margin of
 * toolbar height plus status bar height; setSuspensionView clears it so the content lies under the
 * bar. A tap on the bar's left side asks the host activity to go back.
 */
package com.evlalia.code.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import com.evlalia.code.activity.BaseActivity;
import com.evlalia.code.presenter.BasePresenter;
import com.evlalia.code.utils.DimenUtil;
import com.evlalia.code.widget.ToolBar;

public abstract class ToolBarFragment<T extends BasePresenter> extends BaseFragment<T> implements ToolBar.OnToolBarLeftClickListener {
    protected ToolBar toolBar;
    private RelativeLayout rootView;
    protected View contentView;
    private RelativeLayout.LayoutParams contentViewLayoutParams;

    @Override
    public Object setLayout() {
        // setLayout is called from onCreateView, while the fragment is attached, so getContext()
        // and getActivity() are usable here.
        rootView = new RelativeLayout(getContext());
        rootView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        Object view = setContentView();
        if (view instanceof Integer) {
            // With a null parent the inflated root has no layout params; addView below gives it
            // RelativeLayout defaults.
            contentView = getActivity().getLayoutInflater().inflate((Integer) view, null);
        } else if (view instanceof View) {
            contentView = (View) view;
        } else {
            throw new ClassCastException("setLayout() type must be int or View");
        }
        rootView.addView(contentView);
        // Added last, so the bar is drawn above the content.
        rootView.addView(getToolBar());
        // Must follow addView, which is what gives contentView its RelativeLayout params.
        initContentViewLayoutParams();
        return rootView;
    }

    public abstract Object setContentView();

     /**
      * Only valid after setLayout, which sets contentViewLayoutParams.
      */
     public final void setSuspensionView(){
        contentViewLayoutParams.setMargins(0,0,0,0);
     }

    private void initContentViewLayoutParams() {
        contentViewLayoutParams = (RelativeLayout.LayoutParams) contentView.getLayoutParams();
        contentViewLayoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        contentViewLayoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        contentViewLayoutParams.setMargins(0, DimenUtil.getToolBarHeight(getContext()) + DimenUtil.getStatusBarHeight(getContext()), 0, 0);
    }

    protected void setBackgroundColor(int bgColor) {
        // Paints the host window's decor view as well as this fragment's root, so the color also
        // shows outside the fragment.
        getActivity().getWindow().getDecorView().setBackgroundColor(bgColor);
        rootView.setBackgroundColor(bgColor);
    }

    protected void setBackGroupResource(int bgId) {
        rootView.setBackgroundResource(bgId);
    }

    private ToolBar getToolBar() {
        toolBar = new ToolBar(getContext());
        toolBar.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        toolBar.setOnToolBarLeftClickListener(this);
        return toolBar;
    }

    /**
     * The cast needs the host to be a BaseActivity; any other host throws ClassCastException.
     */
    @Override
    public void OnToolBarLeftClick() {
        ((BaseActivity) getActivity()).onBackPressedSupport();
    }
}
