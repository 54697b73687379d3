/*
 * Shared message-list screen: it binds a ListView and an empty-state layout, sends row taps to the
 * presenter, and switches between the list and the empty layout. Subclasses create the presenter
 * and build the adapter in their own refresh before calling this refresh. The adapter field stays
 * null until that first build, which is how getDataFailure tells "never loaded" from "loaded
 * before".
 */
package com.evlalia.learn.ui.fragment.msg;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evlalia.code.fragment.BaseFragment;
import com.evlalia.code.utils.UiTool;
import com.evlalia.learn.R;
import com.evlalia.learn.presenter.msg.ViewMsgPresenter;
import unnamed.DateGroupAdapter;
import com.evlalia.learn.ui.view.BaseMsgView;

public abstract class BaseMsgFragment<T> extends BaseFragment<ViewMsgPresenter>
        implements AdapterView.OnItemClickListener, BaseMsgView<T> {
    protected ListView lv_msg;
    protected LinearLayout ll_no_advice;
    /**
     * Null until a subclass's refresh creates it; getDataFailure relies on that null.
     */
    protected DateGroupAdapter adapter;

    @Override
    public Object setLayout() {
        return R.layout.fragment_msg_list_view;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View rootView) {
        lv_msg = (ListView) UiTool.findViewById(rootView, R.id.lv_msg);
        lv_msg.setOnItemClickListener(this);
        ll_no_advice = (LinearLayout) UiTool.findViewById(rootView, R.id.ll_no_advice);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // An index equal to the presenter's list size is one past the last message, which is the
        // footer row subclasses append; tapping it opens nothing.
        if (position != mPresenter.getListSize()) {
            mPresenter.showChatPage(position);
        }
    }

    @Override
    public void refresh() {
        lv_msg.setVisibility(View.VISIBLE);
        ll_no_advice.setVisibility(View.GONE);
    }

    @Override
    public void getDataFailure() {
        // Shows the empty layout only when nothing was ever loaded, so a later failed reload keeps
        // the existing list on screen.
        if (adapter == null) {
            lv_msg.setVisibility(View.GONE);
            ll_no_advice.setVisibility(View.VISIBLE);
        }
    }
}
