/*
 * Runs the pass where pictures show words with a missing letter, and the letter is handwritten on
 * the paint board. onBindView sets the background, wires a non-touch question list to a scroll
 * listener, attaches a LetterRecognition to the board, and shows a menu whose delete action clears
 * the current input. The first refreshQuestion arms the recognizer with the first question's word.
 * writingComplete then judges each recognized input through the scroll listener, scores it, and
 * advances to the next answer. index tracks the next question to show.
 */
package unnamed;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.ActionMenuView;
import android.view.MenuItem;
import android.view.View;

import com.evlalia.code.baseadapter.recyclerview.CommonAdapter;
import com.evlalia.code.utils.UiTool;
import com.evlalia.hwr.recognition.LetterRecognition;
import com.evlalia.learn.R;
import com.evlalia.learn.ui.adapter.game.words.WordsMissingLetterScrollLinearLayoutManager;
import com.evlalia.learn.ui.widget.game.NoTouchRecyclerView;

/**
 * 单元词汇找拼写 图片缺词填字母
 */
public class WordsMissingLetterFragment extends PaintPassBaseFragment<MissingLetterPresenter> implements ActionMenuView.OnMenuItemClickListener, LetterRecognition.OnRecognitionListener {

    protected NoTouchRecyclerView questionList;
    protected CommonAdapter answerAdapter;
    private MissingLetterScrollListener scrollListener;
    private LetterRecognition recognition;

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View view) {
        super.onBindView(savedInstanceState, view);
        // Replaces the inherited root background with this pass's own drawable.
        setCodeRootViewRes(R.drawable.bg_customs_pass_words_missing_letter);

        questionList = UiTool.findViewById(view, R.id.rv_question);
        WordsMissingLetterScrollLinearLayoutManager layoutManager = new WordsMissingLetterScrollLinearLayoutManager(getContext());
        scrollListener = new MissingLetterScrollListener(questionList, layoutManager);
        questionList.setLayoutManager(layoutManager);
        questionList.addOnScrollListener(scrollListener);

        recognition = new LetterRecognition();
        recognition.setOnRecognitionListener(this);
        this.paintView.setRecognition(recognition);

        // The menu's delete item is handled in onMenuItemClick and clears the letter being
        // written.
        setMenuView(R.menu.fragment_menu_words_customs_pass_pictures_missing_letter);
        showMenuView(true);
        setOnMenuItemClickListener(this);
    }

    @Override
    public Object getLayoutId() {
        return R.layout.customs_pass_words_missing_letter;
    }

    @Override
    protected void loadData() {
        new PictureLearnPresenter(this).start();
        // The countdown gets 5 * 60 = 300 as its length.
        getPresenter().setTimeTask(new LearnCountdownTask(getPresenter(), getPresenter(), 5 * 60));
    }

    @Override
    public void refreshQuestion() {
        if (answerAdapter == null) {
            answerAdapter = new MissingLetterAdapter(getContext(), getPresenter().getQuestions());
            questionList.setAdapter(answerAdapter);

            // The first answer is read straight from the question list, while later ones come from
            // getAnswer(index). After this, index is 1.
            recognition.setAnswer(getPresenter().getQuestions().get(index).getWord());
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
            // The result animation runs over 10 here, compared with 10 * 28 = 280 in the
            // picture-select pass.
            animUtil.setValueAnimator(progress, (float) 1.0, 10L);
            animUtil.startAnimator();
            handler.removeCallbacks(hideRunnable);
            handler.postDelayed(hideRunnable, showDelay);
        }
    }

    @Override
    public void writingComplete(String realLetters, String userInput) {
        // checkLetter returns a code: -2 is a right answer and -3 a wrong one. Any other code does
        // nothing, so partial input neither scores nor moves.
        switch (scrollListener.checkLetter(userInput)) {
            case -2:
                showResult(true);
                getPresenter().addRight();
                String answer = getPresenter().getAnswer(index);
                if (answer != null) {
                    questionList.smoothScrollToPosition(index);
                    recognition.setAnswer(answer);
                    // index advances only when a next answer exists. At the end it stays put and
                    // no further scroll happens.
                    index++;
                }
                break;
            case -3:
                getPresenter().addWrong();
                showResult(false);
                break;
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_delete:
                scrollListener.clearInput();
                break;
        }
        // Returns false even after handling delete, so the click is reported as not consumed.
        return false;
    }
}
