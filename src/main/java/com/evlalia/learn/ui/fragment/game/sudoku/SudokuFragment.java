/*
 * Runs a single-player sudoku screen made of a board widget, a digit keypad, a submit button and a
 * reset label placed in the toolbar. A keypad tap arrives as onSelectRect(int) and writes that
 * digit into the board. The reset label clears the board, and submit hands control to the
 * presenter, which reads the entries back through getUserAnswer. refresh pulls the question set
 * from the presenter into the board. initPresenter must run before refresh or submit, because both
 * go through mPresenter.
 */
package com.evlalia.learn.ui.fragment.game.sudoku;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evlalia.code.activity.BaseActivity;
import com.evlalia.learn.R;
import com.evlalia.learn.presenter.game.sudoku.SudokuPresenter;
import com.evlalia.learn.presenter.game.sudoku.SudokuSinglePresenter;
import com.evlalia.learn.ui.fragment.game.GameTypeFragment;
import com.evlalia.learn.ui.view.SudokuView;
import com.evlalia.learn.ui.view.game.SingleView;
import com.evlalia.learn.ui.widget.sudoku.SudokuKeyboardView;

import java.util.HashMap;

/**
 * 数独游戏界面
 */

public class SudokuFragment extends GameTypeFragment<SudokuPresenter> implements SudokuView, SingleView,
        com.evlalia.learn.ui.widget.sudoku.SudokuView.OnSelectRectListener, SudokuKeyboardView.OnSelectRectListener,
        View.OnClickListener {

    private SudokuKeyboardView sudokuKeyboardView;
    private com.evlalia.learn.ui.widget.sudoku.SudokuView sd_view;
    private Button btn_submit;

    public static SudokuFragment newInstance() {
        return new SudokuFragment();
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View root) {
        super.onBindView(savedInstanceState, root);
        // The label built by getRightView shares this fragment as click listener, so it is told
        // apart from the submit button by its id in onClick.
        toolBar.setRightView(getRightView());
        sudokuKeyboardView = (SudokuKeyboardView) root.findViewById(R.id.sudokuKeyboardView);
        sudokuKeyboardView.setOnSelectRectListener(this);
        sd_view = (com.evlalia.learn.ui.widget.sudoku.SudokuView) root.findViewById(R.id.sd_view);
        sd_view.setOnSelectRectListener(this);
        btn_submit = (Button) root.findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(this);
    }

    private TextView getRightView() {
        TextView tv_reset = new TextView(getContext());
        tv_reset.setText(R.string.btn_reset);
        tv_reset.setGravity(Gravity.CENTER);
        tv_reset.setTextSize(14);
        tv_reset.setTextColor(Color.parseColor("#838a96"));
        tv_reset.setBackgroundResource(R.drawable.bg_action_btn);
        tv_reset.setOnClickListener(this);
        // Giving the runtime-built view the btn_reset id is what lets the onClick switch reach the
        // reset case.
        tv_reset.setId(R.id.btn_reset);
        return tv_reset;
    }

    @Override
    public void refresh() {
        // Replaces whatever the board shows with the presenter's current questions.
        sd_view.setQuestions(mPresenter.getQuestions());
    }

    @Override
    public void setRightNumber(String number) {

    }

    @Override
    protected void initPresenter() {
        // This fragment is passed twice because it implements both SudokuView and SingleView.
        mPresenter = new SudokuPresenter(((BaseActivity) getActivity()), this, this);
        // The same presenter fills both listener roles of the single-mode sub-presenter.
        mPresenter.initData(new SudokuSinglePresenter(mPresenter, mPresenter, 1200));
    }

    @Override
    public Object setContentView() {
        return R.layout.fragment_sudoku;
    }

    @Override
    public void onSelectRect(int indexX, int indexY) {
    }

    @Override
    public void onClick(View view) {
        // Clicks from views with any other id are ignored.
        switch (view.getId()) {
            case R.id.btn_reset:
                sd_view.reset();
                break;
            case R.id.btn_submit:
                mPresenter.submitAnswer();
                break;
        }
    }

    @Override
    public void onSelectRect(int i) {
        // Keypad indices are zero-based, so index 0 writes 1 and index 8 writes 9.
        sd_view.setAnswer(i + 1);
        Log.i("onSelectRect", i + "*****");
    }

    @Override
    public HashMap<String, Integer> getUserAnswer() {
        // The presenter reads the player's entries through this map when submitting.
        return sd_view.getAnswerMap();
    }
}
