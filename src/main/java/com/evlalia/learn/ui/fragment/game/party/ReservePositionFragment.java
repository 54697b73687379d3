/*
 * Shows a room's reserved player slots in a grid, along with a reserved count, a title and one
 * action button. The fragment stays passive. The presenter pushes the count, title, button text
 * and list refreshes through the view methods, and every press of the button goes to the
 * presenter's actionClick. getBtnActionText lets callers read back the label currently shown on
 * the button.
 */
package com.evlalia.learn.ui.fragment.game.party;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.evlalia.code.activity.BaseActivity;
import com.evlalia.code.utils.UiTool;
import com.evlalia.learn.R;
import com.evlalia.learn.presenter.game.ReservePositionPresenter;
import com.evlalia.learn.ui.adapter.game.ReservePositionAdapter;
import com.evlalia.learn.ui.fragment.game.BaseGameFragment;
import com.evlalia.learn.ui.view.ReservePositionView;

public class ReservePositionFragment extends BaseGameFragment<ReservePositionPresenter>
        implements ReservePositionView, View.OnClickListener {
    /**
     * iv_big_title is a TextView, and setTitle writes its text.
     */
    private TextView tv_reserve_number, iv_big_title;
    private GridView gv_friend;
    private ReservePositionAdapter adapter;
    private Button btn_action;

    public static ReservePositionFragment newInstance() {
        return new ReservePositionFragment();
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View rootView) {
        // The toolbar title is left empty; the title text goes into iv_big_title through setTitle.
        toolBar.setTitle("");
        tv_reserve_number = UiTool.findViewById(rootView, R.id.tv_reserve_number);
        gv_friend = UiTool.findViewById(rootView, R.id.gv_friend);
        btn_action = UiTool.findViewById(rootView, R.id.btn_action);
        iv_big_title = UiTool.findViewById(rootView, R.id.iv_big_title);
        btn_action.setOnClickListener(this);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new ReservePositionPresenter((BaseActivity) getActivity(), this);
        mPresenter.initData();
    }

    @Override
    public Object setContentView() {
        return R.layout.fragment_reserve_position;
    }

    @Override
    public void upDateReserveNumber(CharSequence reserveNumber) {
        tv_reserve_number.setText(reserveNumber);
    }

    @Override
    public void setReservePositionList() {
        // The first call wraps the presenter's current player info in a new adapter. Later calls
        // only notify that first adapter, so a different list returned by getPlayerInfo afterwards
        // is never handed over.
        if (adapter == null) {
            adapter = new ReservePositionAdapter(getContext(), mPresenter.getPlayerInfo());
            gv_friend.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setBtnActionText(@StringRes int stringId) {
        btn_action.setText(stringId);
    }

    @Override
    public String getBtnActionText() {
        // Returns the text as shown, so it is the resolved string of whatever resource
        // setBtnActionText last set.
        return btn_action.getText().toString();
    }

    @Override
    public void setTitle(String title) {
        iv_big_title.setText(title);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Only the action button is handled; any other id falls through and does nothing.
            case R.id.btn_action:
                mPresenter.actionClick();
                break;
        }
    }
}
