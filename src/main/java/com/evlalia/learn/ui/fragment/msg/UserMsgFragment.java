/*
 * List of user messages with a long-press popup that removes or pins a message. initViewLater
 * creates the UserMessagePresenter, inflates and measures the popup once to learn its height, and
 * wires its two buttons. onItemLongClick sets the pin label from the presenter's state and places
 * the popup at the pressed row. onClick forwards the chosen action to the presenter and closes the
 * popup. While visible, the presenter listens for message type 1.
 */
package com.evlalia.learn.ui.fragment.msg;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evlalia.code.activity.BaseActivity;
import com.evlalia.learn.R;
import com.evlalia.learn.database.UserMessage;
import com.evlalia.learn.presenter.msg.UserMessagePresenter;
import com.evlalia.learn.ui.adapter.msg.UserMessageAdapter;

public class UserMsgFragment extends BaseMsgFragment<UserMessage>
        implements AdapterView.OnItemLongClickListener, View.OnClickListener {
    private PopupWindow mPopupWindow;
    private int mScreenWidth;
    private int mScreenHeight;
    private View popupView;
    /**
     * Natural height of the popup, measured before it is ever shown; it decides whether the popup
     * fits at a row's position.
     */
    private int popupViewHeight;
    private TextView tv_remove;
    private TextView tv_stick;

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View rootView) {
        super.onBindView(savedInstanceState, rootView);
        // Adds long-press handling on top of the tap listener the base class sets.
        lv_msg.setOnItemLongClickListener(this);
    }

    @Override
    public void initViewLater() {
        super.initViewLater();
        mPresenter = new UserMessagePresenter((BaseActivity) getActivity(), this);
        mScreenHeight = getScreenHeight();
        mScreenWidth = getResources().getDisplayMetrics().widthPixels;
        popupView = LayoutInflater.from(getContext()).inflate(R.layout.msg_item_long_popup_view, null);
        // A size of 0 with UNSPECIFIED lets the popup report its own content size; without this
        // measure, getMeasuredHeight would return 0.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        popupView.measure(widthSpec, heightSpec);
        popupViewHeight = popupView.getMeasuredHeight();
        tv_remove = (TextView) popupView.findViewById(R.id.tv_remove);
        tv_remove.setOnClickListener(this);
        tv_stick = (TextView) popupView.findViewById(R.id.tv_stick);
        tv_stick.setOnClickListener(this);

        mPopupWindow = new PopupWindow();
        mPopupWindow = new PopupWindow(popupView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // 设置PopupWindow可获得焦点
        mPopupWindow.setFocusable(true);
        // 设置PopupWindow的背景
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置PopupWindow是否能响应外部点击事件
        mPopupWindow.setOutsideTouchable(true);
    }

    @Override
    public void refresh() {
        if (adapter == null) {
            adapter = new UserMessageAdapter(getContext(), mPresenter.getMessages());
            lv_msg.setAdapter(adapter);
            // Same footer as in SystemMsgFragment; the tap and long-press handlers skip it by
            // comparing the index with the list size.
            lv_msg.addFooterView(getActivity()
                    .getLayoutInflater().inflate(R.layout.notification_message_foot_view, null));
        } else {
            adapter.notifyDataSetChanged();
        }
        super.refresh();
    }

    @Override
    public void onClick(View v) {
        // Only the popup's two buttons register this listener; any other id falls through and does
        // nothing.
        switch (v.getId()) {
            case R.id.tv_remove:
                ((UserMessagePresenter) mPresenter).removeMsg();
                mPopupWindow.dismiss();
                break;
            case R.id.tv_stick:
                ((UserMessagePresenter) mPresenter).upDateStick();
                mPopupWindow.dismiss();
                break;
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Skips the footer row, whose index equals the message count.
        if (position != mPresenter.getListSize()) {
            // After the call, location[1] holds the top edge of the pressed row in screen pixels.
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            // Pinned items get the cancel-pin label and others get the pin label, so one button
            // toggles.
            tv_stick.setText(((UserMessagePresenter) mPresenter).isStick(position)
                    ? R.string.action_cancel_stick : R.string.action_stick);
            Log.i("getLocationOnScreen", location[0] + "  " + location[1]);
            // showAsDropDown anchors below the row, so a yoff of -rowHeight puts the popup's top
            // at the row's top. Example: screen 1920, popup 200, row top 1800 gives 2000 > 1920,
            // so the extra -200 lifts the popup to end at the row's top. The x offset is half the
            // screen width.
            if (location[1] + popupViewHeight > mScreenHeight) {
                mPopupWindow.showAsDropDown(view, mScreenWidth / 2, -view.getHeight() - popupViewHeight);
            } else {
                mPopupWindow.showAsDropDown(view, mScreenWidth / 2, -view.getHeight());
            }
        }

        // Returns true even for the footer, which consumes the long press so no tap follows it.
        return true;
    }

    @Override
    public void onSupportVisible() {
        // Registered before the super call, and removed before it in onSupportInvisible.
        mPresenter.setMsgTypeListener(1);
        super.onSupportVisible();
    }

    @Override
    public void onSupportInvisible() {
        mPresenter.removeMsgListener();
        super.onSupportInvisible();
    }

    /**
     * Reads the pixel height of the activity's default display.
     */
    private int getScreenHeight() {
        DisplayMetrics metrics = new DisplayMetrics();
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        display.getMetrics(metrics);
        return metrics.heightPixels;
    }
}
