/*
 * Colour identification screen built on AnimatedResultFragment rather than on the level frame; it
 * supplies its own layout through setDeveloperView. Cards scroll vertically under a snap listener,
 * while four option views send their integer tags to the presenter's onAnswer. showAnswerResult
 * colours the card when the answer is right, flashes the result and scrolls one scrollOffset step.
 * Progress text goes to rightNumber instead of the base class's schedule text. loadData starts a
 * ColorMixPresenter and attaches an AnswerCountdownPresenter.
 */
package unnamed;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlalia.code.utils.DimenUtil;
import com.evlalia.code.utils.UiTool;
import com.evlalia.learn.R;

import java.util.List;

/**
 * 识别颜色 Fragment
 */
public class IdentifyColorFragment extends AnimatedResultFragment<IdentifyColorContract.Presenter>
        implements View.OnClickListener, IdentifyColorContract.View {

    /**
     * Protected so that a subclass's loadData can find the option views.
     */
    protected View rootView;
    private TextView rightNumber;
    private LinearLayout optionGroup;
    private RecyclerView questionList;
    private IdentifyColorAdapter adapter;
    private CardSnapScrollListener scrollListener;
    /**
     * 108 dp in pixels, set in initViewBefore so it exists before onBindView passes it to the snap
     * listener.
     */
    private int scrollOffset;

    public static IdentifyColorFragment newInstance() {
        return new IdentifyColorFragment();
    }

    @Override
    public void initViewBefore() {
        super.initViewBefore();
        scrollOffset = DimenUtil.dip2px(getContext(), 108);
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View finalView) {
        super.onBindView(savedInstanceState, finalView);
        rootView = finalView;
        rightNumber = UiTool.findViewById(finalView, R.id.right_number);
        questionList = UiTool.findViewById(finalView, R.id.rv_question);
        optionGroup = UiTool.findViewById(finalView, R.id.ll_option_group);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        questionList.setLayoutManager(layoutManager);
        scrollListener = new CardSnapScrollListener(questionList, layoutManager, scrollOffset);
        questionList.addOnScrollListener(scrollListener);

        setRootViewColor(Color.parseColor("#f2f2f2"));
        // Shows the counter with a formatted 0 before any answer arrives.
        setRightNumber(getString(R.string.label_fulfillment_of_schedule, "0"));
    }

    @Override
    protected void loadData() {
        new ColorMixPresenter(this).start();
        getPresenter().attachCountdown(new AnswerCountdownPresenter(getPresenter()));
        getPresenter().addOptionView(rootView.findViewById(R.id.v_option1)).setOnClickListener(this);
        getPresenter().addOptionView(rootView.findViewById(R.id.v_option2)).setOnClickListener(this);
        getPresenter().addOptionView(rootView.findViewById(R.id.v_option3)).setOnClickListener(this);
        getPresenter().addOptionView(rootView.findViewById(R.id.v_option4)).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A click from iv_btn_left is treated like the Back key, with the same canBack check
            // and exit confirmation.
            case R.id.iv_btn_left:
                onBackPressedSupport();
                break;
            case R.id.v_option1:
            case R.id.v_option2:
            case R.id.v_option3:
            case R.id.v_option4:
                // The tag must be numeric text; anything else makes parseInt throw.
                getPresenter().onAnswer(Integer.parseInt(v.getTag().toString()));
                break;
        }
    }

    @Override
    public void showQuestions() {
        // Replaced with a new adapter on each call.
        adapter = new IdentifyColorAdapter(getContext(),
                (List) getPresenter().getData());
        questionList.setAdapter(adapter);
        optionGroup.setVisibility(View.VISIBLE);
    }

    @Override
    public void setRightNumber(String rightNumberStr) {
        // There is no null check, so the layout must contain right_number.
        rightNumber.setText(rightNumberStr);
    }

    /**
     * Overrides the base routing so progress shows in rightNumber, not in scheduleText.
     */
    @Override
    public void showProgress(String progress) {
        setRightNumber(progress);
    }

    @Override
    public void showAnswerResult(boolean isRight, final int index) {
        if (isRight) {
            scrollListener.applyCardColor(index);
        }
        showResult(isRight);
        // Scrolls after both right and wrong answers.
        questionList.smoothScrollBy(0, scrollOffset);
    }

    @Override
    public Object setDeveloperView() {
        return R.layout.fragment_identify_color;
    }
}
