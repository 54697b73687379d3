/*
 * Runs the timed multiple-choice pass where a picture is matched to its word. onBindView wires a
 * non-touch question list to an OptionScrollListener that reports each choice to onSelect.
 * refreshQuestion builds the adapter from the presenter's questions and options once, then only
 * redraws. onSelect locks touch, scores the choice, shows the result, and then either scrolls to
 * the next question or finishes the pass once index passes the last question.
 */
package unnamed;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.evlalia.code.baseadapter.recyclerview.CommonAdapter;
import com.evlalia.code.utils.UiTool;
import com.evlalia.learn.R;
import com.evlalia.learn.ui.adapter.game.words.WordsPicSelectWordsScrollLinearLayoutManager;
import com.evlalia.learn.ui.widget.game.NoTouchRecyclerView;

/**
 * 选择题 单元词汇找拼写 图片选择对应的单词
 */
public class WordsPicSelectWordsFragment extends PassBaseFragment<PicSelectWordsPresenter> implements OptionScrollListener.OnOptionSelectListener {

    protected NoTouchRecyclerView questionList;
    protected CommonAdapter answerAdapter;
    private OptionScrollListener scrollController;

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View view) {
        super.onBindView(savedInstanceState, view);
        setCodeRootViewRes(R.drawable.bg_customs_pass_words_pic_select_words);

        questionList = UiTool.findViewById(view, R.id.rv_question);
        WordsPicSelectWordsScrollLinearLayoutManager mLayoutManager = new WordsPicSelectWordsScrollLinearLayoutManager(getContext());
        scrollController = new OptionScrollListener(questionList, mLayoutManager);
        // Selections arrive in onSelect through this listener.
        scrollController.setOnSelectListener(this);
        questionList.setLayoutManager(mLayoutManager);
        questionList.addOnScrollListener(scrollController);
    }

    @Override
    public Object getLayoutId() {
        return R.layout.customs_pass_words_pictures_select_words;
    }

    @Override
    protected void loadData() {
        new PicturesSelectPresenter(this).start();
        // The countdown gets 3 * 60 = 180 as its length.
        getPresenter().setTimeTask(new LearnCountdownTask(getPresenter(), getPresenter(), 3 * 60));
    }

    @Override
    public void refreshQuestion() {
        if (answerAdapter == null) {
            // 初始化
            answerAdapter = new PicSelectWordsAdapter(getContext(), getPresenter().getQuestions(), getPresenter().getOptions());
            questionList.setAdapter(answerAdapter);
        } else {
            answerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSelect(boolean isRight) {
        // Touch is locked on every selection, right or wrong, before moving on.
        questionList.setNotAllowTouch(true);
        if (isRight) {
            getPresenter().addRight();
            showResult(true);
        } else {
            getPresenter().addWrong();
            showResult(false);
        }
        // index is increased before the comparison. With 3 questions, the selection that raises
        // index to 3 finishes the pass, while one that raises it to 1 or 2 scrolls to that
        // position.
        if (++index >= getPresenter().getQuestions().size()) {
            getPresenter().finishPass();
        } else {
            questionList.smoothScrollToPosition(index);
        }
    }

    @Override
    protected void showResult(boolean isRight) {
        if (resultImage != null) {
            resultImage.setImageResource(isRight ? R.mipmap.ic_right_light : R.mipmap.ic_forse);
            resultImage.setVisibility(View.VISIBLE);
            // The result animation runs over 10 * 28 = 280, longer than the 10 used in the letter
            // passes.
            animUtil.setValueAnimator(progress, (float) 1.0, 10 * 28L);
            animUtil.startAnimator();
            handler.removeCallbacks(hideRunnable);
            handler.postDelayed(hideRunnable, showDelay);
        }
    }

}
