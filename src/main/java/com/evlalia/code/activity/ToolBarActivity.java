/*
 * Builds a screen with a ToolBar above the subclass's content, both held in one RelativeLayout
 * that setLayout returns as the activity's layout. The subclass supplies only the content, through
 * setContentView() as a layout id or a View. The content starts below the bar by a top margin of
 * toolbar height plus status bar height, which setSuspensionView clears so the content sits under
 * the bar. A tap on the bar's left side goes to onBackPressed.
 */
package com.evlalia.code.activity;

import android.view.View;
import android.widget.RelativeLayout;

import com.evlalia.code.presenter.BasePresenter;
import com.evlalia.code.utils.DimenUtil;
import com.evlalia.code.widget.ToolBar;

public abstract class ToolBarActivity<T extends BasePresenter> extends LightActivity<T> implements ToolBar.OnToolBarLeftClickListener {
    protected ToolBar toolBar;
    private RelativeLayout rootView;
    protected View contentView;
    private RelativeLayout.LayoutParams contentViewLayoutParams;

    @Override
    public Object setLayout() {
        rootView = new RelativeLayout(this);
        rootView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        // Accepts the same two forms as setLayout(): an Integer layout id or a View; anything else
        // throws.
        Object view = setContentView();
        if (view instanceof Integer) {
            // With a null parent, the inflated root gets no layout params of its own, so addView
            // gives it RelativeLayout defaults that are then overwritten below.
            contentView = getLayoutInflater().inflate((Integer) view, null);
        } else if (view instanceof View) {
            contentView = (View) view;
        } else {
            throw new ClassCastException("setLayout() type must be int or View");
        }
        rootView.addView(contentView);
        // Added after the content, the bar is drawn on top of it where they overlap.
        rootView.addView(getToolBar());
        // Runs after addView, since only then does contentView hold RelativeLayout params for the
        // cast to succeed.
        initContentViewLayoutParams();
        return rootView;
    }

    public abstract Object setContentView();

    protected void setBackgroundColor(int bgColor) {
        rootView.setBackgroundColor(bgColor);
    }

    protected void setBackGroupResource(int bgId) {
        rootView.setBackgroundResource(bgId);
    }

    protected ToolBar getToolBar() {
        // Each call makes a new ToolBar and stores it in toolBar; setLayout calls it once.
        toolBar = new ToolBar(this);
        toolBar.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        toolBar.setOnToolBarLeftClickListener(this);
        return toolBar;
    }

    private void initContentViewLayoutParams() {
        contentViewLayoutParams = (RelativeLayout.LayoutParams) contentView.getLayoutParams();
        contentViewLayoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        contentViewLayoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        contentViewLayoutParams.setMargins(0, DimenUtil.getToolBarHeight(this) + DimenUtil.getStatusBarHeight(this), 0, 0);
    }

    @Override
    public void OnToolBarLeftClick() {
        onBackPressed();
    }

    /**
     * Needs setLayout to have run first, or contentViewLayoutParams is still null.
     */
    public final void setSuspensionView() {
        contentViewLayoutParams.setMargins(0, 0, 0, 0);
    }
}
