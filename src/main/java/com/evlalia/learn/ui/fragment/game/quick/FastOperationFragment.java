/*
 * Runs the single-player quick-calculation game, in which the player handwrites each answer.
 * onBindView wires a PaintView to a NumberRecognition that reports back to this fragment, and sets
 * up the scrolling question list. refresh then fills that list from the presenter and primes the
 * recognizer with the expected result. Each finished answer reaches writingComplete, which asks
 * the scroll listener to judge it, moves on after a correct answer and primes the recognizer
 * again.
 */
package com.evlalia.learn.ui.fragment.game.quick;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.tencent.bugly.crashreport.CrashReport;
import com.evlalia.code.activity.BaseActivity;
import com.evlalia.code.utils.UiTool;
import com.evlalia.hwr.recognition.NumberRecognition;
import com.evlalia.hwr.widget.PaintView;
import com.evlalia.learn.R;
import com.evlalia.learn.model.game.quick.FastOperationFlag;
import com.evlalia.learn.presenter.game.GameSinglePresenter;
import com.evlalia.learn.presenter.game.quick.FastOperationPresenter;
import com.evlalia.learn.ui.adapter.game.quick.FastOperationAdapter;
import com.evlalia.learn.ui.adapter.game.quick_calculate.FastScrollLinearLayoutManager;
import com.evlalia.learn.ui.adapter.game.quick.OnFastWheelScrollListener;
import com.evlalia.learn.ui.fragment.game.GameTypeFragment;
import com.evlalia.learn.ui.view.game.SingleView;

/**
 * 快速运算
 */

public class FastOperationFragment extends GameTypeFragment<FastOperationPresenter> implements View.OnClickListener, SingleView, NumberRecognition.OnRecognitionListener {
    private PaintView paintView;
    private NumberRecognition numberRecognition;
    private TextView right_number;
    private RecyclerView dataList;
    private FastScrollLinearLayoutManager mLayoutManager;
    private FastOperationAdapter fastOperationAdapter;
    /**
     * Index of the question being answered. It starts at 1 and only grows after a correct answer,
     * and getQuestionResult(position) supplies the value the recognizer expects.
     */
    private int position = 1;
    private OnFastWheelScrollListener onFastWheelScrollListener;

    public static FastOperationFragment newInstance() {
        return new FastOperationFragment();
    }

    @Override
    public Object setContentView() {
        return R.layout.fragment_fast_operation;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View parentView) {
        super.onBindView(savedInstanceState, parentView);
        setBackgroundColor(Color.parseColor("#eff1f5"));
        paintView = UiTool.findViewById(parentView, R.id.paintView);
        right_number = UiTool.findViewById(parentView, R.id.right_number);
        // The progress label starts with a count of 0 before any answer is judged.
        setRightNumber(getString(R.string.label_fulfillment_of_schedule, "0"));

        // initWheel assigns dataList and onFastWheelScrollListener, which refresh and
        // writingComplete use later.
        initWheel(parentView);
        numberRecognition = new NumberRecognition();
        numberRecognition.setOnRecognitionListener(this);
        // The paint view hands its strokes to this recognizer, which reports results to this
        // fragment as its listener.
        paintView.setRecognition(numberRecognition);

    }

    @Override
    protected void initPresenter() {
        mPresenter = new FastOperationPresenter<>((BaseActivity) getActivity(), this);
        mPresenter.initData(new GameSinglePresenter(mPresenter));
    }

    private void initWheel(View parentView) {
        dataList = UiTool.findViewById(parentView, R.id.dataList);
        mLayoutManager = new FastScrollLinearLayoutManager(getContext());
        dataList.setLayoutManager(mLayoutManager);
        // The scroll listener holds both the list and its layout manager, and it is the object
        // that judges each written answer in writingComplete.
        onFastWheelScrollListener = new OnFastWheelScrollListener(dataList, mLayoutManager);
        dataList.addOnScrollListener(onFastWheelScrollListener);
    }

    @Override
    public void onClick(View v) {
        // Only the left button is handled, and it acts like the back key.
        switch (v.getId()) {
            case R.id.iv_btn_left:
                onBackPressedSupport();
                break;
            default:
                break;
        }
    }

    @Override
    public void refresh() {
        // Every refresh builds a new adapter from the presenter's current questions and replaces
        // the previous list contents.
        fastOperationAdapter = new FastOperationAdapter(getContext(), mPresenter.getQuestion());
        dataList.setAdapter(fastOperationAdapter);
        //设置识别内容
        numberRecognition.setAnswer(String.valueOf(mPresenter.getQuestionResult(position)));
    }

    @Override
    public void setRightNumber(String number) {
        right_number.setText(number);
    }

    @Override
    public void writingComplete(String answer, String writeResults) {
        try {
            // The scroll listener compares the expected answer with what was written and returns
            // whether it was right.
            boolean rightOrWrong = onFastWheelScrollListener.setAnswer(answer, writeResults);
            if (rightOrWrong) {
                mPresenter.addRightNumber();
                // A correct answer scrolls the list by exactly one item height to bring the next
                // question into view, and position moves with it. A wrong answer leaves both
                // unchanged, so the same question stays expected.
                dataList.smoothScrollBy(0, FastOperationFlag.getItemHeight());
                position++;
            }
            // The recognizer is primed again after every attempt, right or wrong, so it always
            // checks against the question at the current position.
            numberRecognition.setAnswer(String.valueOf(mPresenter.getQuestionResult(position)));
            Log.i("writingComplete", mPresenter.getQuestionResult(position) + "");
            startRightOrWrongAnim(rightOrWrong);
        } catch (Exception e) {
            // Any exception while judging is sent to Bugly as a caught exception and logged
            // instead of crashing the screen. In that case the right-or-wrong animation for the
            // attempt is skipped.
            CrashReport.postCatchedException(e);
            Log.i("Exception", String.valueOf(e.getMessage()));
        }
    }


    @Override
    public void onDestroyView() {
        // The recognizer is released before the base class tears the view down.
        numberRecognition.onDestroy();
        super.onDestroyView();
    }
}
