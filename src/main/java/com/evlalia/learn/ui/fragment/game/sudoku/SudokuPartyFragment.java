/*
 * Reuses the whole sudoku screen from SudokuFragment and changes only the mode object given to the
 * presenter's initData. Layout, keypad handling, reset, submit and answer reading all come from
 * the parent class.
 */
package com.evlalia.learn.ui.fragment.game.sudoku;

import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.evlalia.code.activity.BaseActivity;
import com.evlalia.learn.R;
import com.evlalia.learn.presenter.game.sudoku.SudokuPartyPresenter;
import com.evlalia.learn.presenter.game.sudoku.SudokuPresenter;
import com.evlalia.learn.ui.view.SudokuPartyView;

/**
 * 数独游戏界面
 */

public class SudokuPartyFragment extends SudokuFragment implements SudokuPartyView {
    public static SudokuPartyFragment newInstance() {
        return new SudokuPartyFragment();
    }

    private TextView getRightView() {
        TextView tv_reset = new TextView(getContext());
        tv_reset.setText(R.string.btn_reset);
        tv_reset.setGravity(Gravity.CENTER);
        tv_reset.setTextSize(14);
        tv_reset.setTextColor(Color.parseColor("#909090"));
        tv_reset.setBackgroundResource(R.drawable.bg_action_btn);
        tv_reset.setOnClickListener(this);
        tv_reset.setId(R.id.btn_reset);
        return tv_reset;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new SudokuPresenter(((BaseActivity) getActivity()), this, this);
        // The party-mode sub-presenter replaces the single-mode one, and the rest of the setup
        // matches the parent.
        mPresenter.initData(new SudokuPartyPresenter(mPresenter, mPresenter, 1200));
    }
}
