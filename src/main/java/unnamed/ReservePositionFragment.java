/*
 * Shows a seat reservation screen for a ReserveContract presenter. The view exposes setters for
 * the reserve number, big title and action label, and a refresh for the friend grid, while the
 * action button's click goes to onAction. loadData starts RoomPresenter before calling initData on
 * the presenter that getPresenter returns. getActionText reads the button's current label back, so
 * the presenter can see which label is showing.
 */
package unnamed;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.evlalia.code.utils.UiTool;
import com.evlalia.learn.R;

/**
 * 预定位置
 */

public class ReservePositionFragment extends BaseAnimatedFragment<ReserveContract.ReservePresenter> implements View.OnClickListener, ReserveContract.ReserveView {
    public static ReservePositionFragment create() {
        return new ReservePositionFragment();
    }

    private TextView reserveNumberView;
    private TextView bigTitleView;
    private Button actionButton;
    private GridView friendGrid;
    private ReservePositionAdapter friendAdapter;

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View rootView) {
        super.onBindView(savedInstanceState, rootView);
        // The title is cleared rather than set.
        setToolBarTitle("");
        reserveNumberView = (TextView) UiTool.findViewById(rootView, R.id.tv_reserve_number);
        friendGrid = (GridView) UiTool.findViewById(rootView, R.id.gv_friend);
        actionButton = (Button) UiTool.findViewById(rootView, R.id.btn_action);
        bigTitleView = (TextView) UiTool.findViewById(rootView, R.id.iv_big_title);
        actionButton.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        // start() runs first, then initData.
        new RoomPresenter(this).start();
        getPresenter().initData();
    }

    @Override
    public void setReserveNumber(CharSequence number) {
        reserveNumberView.setText(number);
    }

    @Override
    public void refreshFriendGrid() {
        // The first refresh builds the adapter from getFriends(), and later refreshes only notify
        // a change, so the presenter must update the data the adapter already holds.
        if (friendAdapter == null) {
            friendAdapter = new ReservePositionAdapter(getContext(), getPresenter().getFriends());
            friendGrid.setAdapter(friendAdapter);
        } else {
            friendAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setActionText(@StringRes int resId) {
        actionButton.setText(resId);
    }

    @Override
    public String getActionText() {
        // Returns whatever label is showing now, either from the layout or from the last
        // setActionText.
        return actionButton.getText().toString();
    }

    @Override
    public void setBigTitle(String text) {
        bigTitleView.setText(text);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_action:
                getPresenter().onAction();
                break;
        }
    }

    @Override
    public Object setDeveloperView() {
        // Returns a layout id for the base class to inflate.
        return R.layout.fragment_reserve_position;
    }
}
