/*
 * Colour-identification game screen for one player. Questions sit in a horizontal RecyclerView in
 * which one question is one screen width wide. Four option views, registered with ColorPresenter,
 * pass the chosen option number from their tag. The presenter calls refresh once its colour list
 * is ready. It calls nextQuestion after each answer, which records a right answer, shows the
 * right-or-wrong icon and scrolls one screen width forward. initViewBefore must run before
 * onBindView, because the scroll listener is built with the width read there.
 */
package com.evlalia.learn.ui.fragment.game.color;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evlalia.code.activity.BaseActivity;
import com.evlalia.code.utils.UiTool;
import com.evlalia.learn.R;
import com.evlalia.learn.presenter.game.GameSinglePresenter;
import com.evlalia.learn.presenter.game.color.ColorPresenter;
import com.evlalia.learn.ui.adapter.game.color.IdentifyColorAdapter;
import com.evlalia.learn.ui.adapter.game.color.OnColorWheelScrollListener;
import com.evlalia.learn.ui.fragment.game.GameTypeFragment;
import com.evlalia.learn.ui.view.game.SingleView;
import com.evlalia.learn.ui.view.game.color.ColorView;

public class IdentifyColorFragment extends GameTypeFragment<ColorPresenter>
        implements View.OnClickListener, ColorView, SingleView {

    private int sWidth;
    private IdentifyColorAdapter adapter;
    private OnColorWheelScrollListener listener;
    private TextView right_number;
    private RecyclerView rv_question;

    public static IdentifyColorFragment newInstance() {
        return new IdentifyColorFragment();
    }

    @Override
    public Object setContentView() {
        return R.layout.fragment_identify_color;
    }

    @Override
    public void initViewBefore() {
        super.initViewBefore();
        // Screen width in pixels. The scroll listener and each next-question scroll both treat it
        // as the width of one question.
        sWidth = getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View rootView) {
        super.onBindView(savedInstanceState, rootView);
        right_number = UiTool.findViewById(rootView, R.id.right_number);
        rv_question = UiTool.findViewById(rootView, R.id.rv_question);


        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_question.setLayoutManager(layoutManager);
        listener = new OnColorWheelScrollListener(rv_question, layoutManager, sWidth);
        rv_question.addOnScrollListener(listener);
        setBackgroundColor(Color.parseColor("#f2f2f2"));
        // The progress label starts at 0 before any answer is scored.
        setRightNumber(getString(R.string.label_fulfillment_of_schedule, "0"));
    }

    @Override
    protected void initPresenter() {
        mPresenter = new ColorPresenter<>((BaseActivity) getActivity(), this, this);
        // GameSinglePresenter wraps this presenter. The party subclass passes GamePartyPresenter
        // here instead, and that is the only difference between the two initPresenter bodies.
        mPresenter.initData(new GameSinglePresenter(mPresenter));
        //设置颜色选择事件
        mPresenter.addChangeColorView(contentView.findViewById(R.id.v_option1)).setOnClickListener(this);
        mPresenter.addChangeColorView(contentView.findViewById(R.id.v_option2)).setOnClickListener(this);
        mPresenter.addChangeColorView(contentView.findViewById(R.id.v_option3)).setOnClickListener(this);
        mPresenter.addChangeColorView(contentView.findViewById(R.id.v_option4)).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.v_option1:
            case R.id.v_option2:
            case R.id.v_option3:
            case R.id.v_option4:
                // Each option view's tag holds its option number as text, which is parsed to an
                // int for the presenter.
                mPresenter.setOption(Integer.parseInt(v.getTag().toString()));
                break;
            case R.id.iv_btn_left:
                onBackPressedSupport();
                break;
        }
    }

    @Override
    public void refresh() {
        // A new adapter is built on every call, so each refresh rebinds the list to the
        // presenter's current colour store.
        adapter = new IdentifyColorAdapter(getContext(), mPresenter.getColorStoreList());
        rv_question.setAdapter(adapter);
    }

    @Override
    public void setRightNumber(String number) {
        right_number.setText(number);
    }

    @Override
    public void nextQuestion(boolean isRight, int rightColor) {
        if (isRight) {
            // Only a right answer passes the correct colour to the scroll listener. A wrong answer
            // still moves on to the next question.
            listener.setAnswer(rightColor);
        }
        startRightOrWrongAnim(isRight);
        // Scrolling by exactly sWidth moves the list forward by one question.
        rv_question.smoothScrollBy(sWidth, 0);
    }

}
