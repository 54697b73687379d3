/*
 * Colour mixing level: question cards scroll vertically, and four option views below them take the
 * answers. Each option's tag, parsed as an integer, goes to the presenter's onAnswer. The
 * presenter replies through showAnswerResult, which colours the card on a right answer, flashes
 * the result and scrolls one step further. scrollOffset is computed in initViewBefore, so it is
 * ready when onBindView builds the CardSnapScrollListener.
 */
package unnamed;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.evlalia.code.utils.DimenUtil;
import com.evlalia.code.utils.UiTool;
import com.evlalia.learn.R;

import java.util.List;

/**
 * 颜色混合Fragment
 */
public class ColorMixingFragment
        extends BaseCustomsPassFragment<ColorMixingContract.Presenter>
        implements View.OnClickListener, ColorMixingContract.View {

    private RecyclerView questionList;
    private IdentifyColorAdapter adapter;
    private CardSnapScrollListener scrollListener;
    private LinearLayout optionGroup;
    private View rootView;
    /**
     * Pixel size of one scroll step, from 108 dp; the snap listener and the per-answer scroll
     * share it, so both use the same step.
     */
    private int scrollOffset;

    @Override
    public void initViewBefore() {
        super.initViewBefore();
        scrollOffset = DimenUtil.dip2px(getContext(), 108);
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View finalView) {
        super.onBindView(savedInstanceState, finalView);
        rootView = finalView;
        questionList = UiTool.findViewById(finalView, R.id.rv_question);
        optionGroup = UiTool.findViewById(finalView, R.id.ll_option_group);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        questionList.setLayoutManager(layoutManager);
        scrollListener = new CardSnapScrollListener(questionList, layoutManager, scrollOffset);
        questionList.addOnScrollListener(scrollListener);

        setRootViewColor(Color.parseColor("#f2f2f2"));
    }

    @Override
    protected void loadData() {
        new ColorMatchPresenter(this).start();
        getPresenter().attachCountdown(new AnswerCountdownPresenter(getPresenter()));
        // Each option view is handed to the presenter, and the click listener goes on the view
        // that addOptionView returns.
        getPresenter().addOptionView(rootView.findViewById(R.id.v_option1)).setOnClickListener(this);
        getPresenter().addOptionView(rootView.findViewById(R.id.v_option2)).setOnClickListener(this);
        getPresenter().addOptionView(rootView.findViewById(R.id.v_option3)).setOnClickListener(this);
        getPresenter().addOptionView(rootView.findViewById(R.id.v_option4)).setOnClickListener(this);
    }

    @Override
    public void showQuestions() {
        // Each call builds a fresh adapter over the presenter's data, and the options are made
        // visible only once questions exist.
        adapter = new IdentifyColorAdapter(getContext(),
                (List) getPresenter().getData());
        questionList.setAdapter(adapter);
        optionGroup.setVisibility(View.VISIBLE);
    }

    @Override
    public Object getContentLayout() {
        return R.layout.customs_pass_color_mixing;
    }

    @Override
    public void showAnswerResult(boolean isTrue, final int index) {
        if (isTrue) {
            // Only a right answer colours the card at the given index; a wrong one still scrolls
            // on.
            scrollListener.applyCardColor(index);
        }
        showResult(isTrue);
        questionList.smoothScrollBy(0, scrollOffset);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.v_option1:
            case R.id.v_option2:
            case R.id.v_option3:
            case R.id.v_option4:
                // The tag must hold a number as text, or parseInt throws NumberFormatException.
                getPresenter().onAnswer(Integer.parseInt(v.getTag().toString()));
                break;
        }
    }
}
