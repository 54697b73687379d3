/*
 * Runs the timed pass where a missing letter is chosen from options in a two-row list. onBindView
 * sets the background and wires a list that ignores direct touch to a scroll controller, which
 * reports each choice through onAnswer. The first refreshQuestion builds the adapter and moves
 * index to 1. onAnswer then shows the result and scores it. A right answer scrolls to the next
 * question or refreshes the presenter's status after the last one, while a wrong answer leaves the
 * position unchanged.
 */
package unnamed;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.evlalia.code.baseadapter.recyclerview.CommonAdapter;
import com.evlalia.code.utils.UiTool;
import com.evlalia.learn.R;
import com.evlalia.learn.ui.adapter.game.words.WordsSelectLetterScrollLinearLayoutManager;
import com.evlalia.learn.ui.widget.game.NoTouchRecyclerView;

/**
 * 缺字母选择题 单元词汇找拼写
 */
public class WordsSelectLetterFragment extends PassBaseFragment<TimedLearnPresenter> implements TwoRowMissingLetterScrollListener.OnRightAnswerListener  {

    protected NoTouchRecyclerView questionList;
    protected CommonAdapter answerAdapter;
    private TwoRowMissingLetterScrollListener scrollController;

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View view) {
        super.onBindView(savedInstanceState, view);
        setCodeRootViewRes(R.drawable.bg_customs_pass_words_select_letter);

        questionList = UiTool.findViewById(view, R.id.rv_question);
        WordsSelectLetterScrollLinearLayoutManager scrollLayoutManager = new WordsSelectLetterScrollLinearLayoutManager(getContext());
        scrollController = new TwoRowMissingLetterScrollListener(questionList, scrollLayoutManager);
        // Answers come back through onAnswer.
        scrollController.setOnSelectIsRight(this);
        questionList.setLayoutManager(scrollLayoutManager);
        questionList.addOnScrollListener(scrollController);
        // Locked from the start, so the list moves only through smoothScrollToPosition calls in
        // onAnswer.
        questionList.setNotAllowTouch(true);
    }

    @Override
    public Object getLayoutId() {
        return R.layout.customs_pass_words_select_letter;
    }

    @Override
    protected void loadData() {
        new TimedLearnPresenter(this).start();
        // The countdown gets 3 * 60 = 180 as its length.
        getPresenter().setTimeTask(new LearnCountdownTask(getPresenter(), getPresenter(), 3 * 60));

    }

    @Override
    public void refreshQuestion() {
        if (answerAdapter == null) {
            answerAdapter = new SelectLetterAdapter(getContext(), getPresenter().getQuestions(), getPresenter().getOptions());
            questionList.setAdapter(answerAdapter);
            // The first question is already shown, so index points at the next scroll target.
            index++;
        } else {
            answerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void showResult(boolean isRight) {
        if (resultImage != null) {
            resultImage.setImageResource(isRight ? R.mipmap.ic_right_light : R.mipmap.ic_forse);
            resultImage.setVisibility(View.VISIBLE);
            // The result animation runs over 10.
            animUtil.setValueAnimator(progress, (float) 1.0, 10L);
            animUtil.startAnimator();
            handler.removeCallbacks(hideRunnable);
            handler.postDelayed(hideRunnable, showDelay);
        }
    }

    @Override
    public void onAnswer(boolean isRight) {
        showResult(isRight);
        if (isRight) {
            getPresenter().addRight();
            questionList.setNotAllowTouch(true);
            // Scrolls to index and then increments it. With index 1 after the first load and 3
            // questions, the third right answer finds index at 3, which calls
            // refreshStatus(true).
            if (index >= getPresenter().getQuestions().size()) {
                getPresenter().refreshStatus(true);
            } else {
                questionList.smoothScrollToPosition(index++);
            }
        } else {
            // A wrong answer only scores. The same question stays for another try.
            getPresenter().addWrong();
        }
    }

}
