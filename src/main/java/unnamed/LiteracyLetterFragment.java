/*
 * Runs a letter-recognition question on the views that BaseLiteracyFragment supplies (mattsView,
 * spellingView, letterRecognition, paintView, otherLayout). loadData starts
 * CharacterCountdownPresenter and attaches an AnswerCountdownPresenter child to the presenter
 * returned by getPresenter. refreshQuestion passes the presenter's items to both views and gives
 * the recognizer the current question's pronunciation. showHint and resetQuestion switch the hint,
 * skip note, skip button and paint area between showing the answer and taking input.
 */
package unnamed;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlalia.code.utils.DimenUtil;
import com.evlalia.code.utils.UiTool;
import com.evlalia.learn.R;

import java.util.List;

public class LiteracyLetterFragment extends BaseLiteracyFragment<LiteracyLetterContract.LiteracyLetterPresenter> implements View.OnClickListener, LiteracyLetterContract.LiteracyLetterView {

    public static LiteracyLetterFragment create() {
        return new LiteracyLetterFragment();
    }

    @Override
    protected void loadData() {
        new CharacterCountdownPresenter(this).start();
        // The child is added after start() and is given the presenter that getPresenter returns at
        // that point.
        getPresenter().addChildPresenter(new AnswerCountdownPresenter(getPresenter()));
    }

    @Override
    public void refreshQuestion() {
        // The raw List casts let the presenter's item list be passed to both views without
        // matching generic types.
        mattsView.setRareWordList((List) getPresenter().getItems());
        spellingView.setSpellingList((List) getPresenter().getItems());
        letterRecognition.setAnswer(getPresenter().getCurrentQuestion().getPronunciation());
    }

    private View skipButton;
    private TextView hintAnswerView;
    private TextView skipNodeView;

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View rootView) {
        super.onBindView(savedInstanceState, rootView);
        skipButton = SkipButtonFactory.create(getContext(), R.string.action_skip);
        // The skip button is as wide as the toolbar is high and fills the bar's height.
        skipButton.setLayoutParams(new LinearLayout.LayoutParams(DimenUtil.getToolBarHeight(getContext()), ViewGroup.LayoutParams.MATCH_PARENT));
        // The id is what lets onClick recognise this button as btn_skip.
        skipButton.setId(R.id.btn_skip);
        skipButton.setOnClickListener(this);
        otherLayout.addView(skipButton);
        hintAnswerView = (TextView) UiTool.findViewById(rootView, R.id.tv_hint_answer);
        skipNodeView = (TextView) UiTool.findViewById(rootView, R.id.tv_skip_node);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_skip :
                // Skipping starts the presenter's countdown rather than moving to the next
                // question directly.
                getPresenter().startCountdown();
                break;
        }
    }

    @Override
    public void showHint(String answer) {
        hintAnswerView.setText(answer);
        hintAnswerView.setVisibility(View.VISIBLE);
        skipNodeView.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the skip button's space so the bar does not reflow, while the paint area
        // is removed entirely with GONE.
        skipButton.setVisibility(View.INVISIBLE);
        paintView.setVisibility(View.GONE);
    }

    @Override
    public void resetQuestion() {
        mattsView.startAnimation();
        spellingView.startSlide();
        // The recognizer's answer is read again from the current question so that it matches the
        // question just reset.
        letterRecognition.setAnswer(getPresenter().getCurrentQuestion().getPronunciation());
        hintAnswerView.setVisibility(View.INVISIBLE);
        skipNodeView.setVisibility(View.INVISIBLE);
        skipButton.setVisibility(View.VISIBLE);
        paintView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSkipNodeText(String skipTip){
        // Only the text is changed here, and visibility is handled by showHint and resetQuestion.
        skipNodeView.setText(skipTip);
    }

}
