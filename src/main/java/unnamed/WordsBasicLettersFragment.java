/*
 * Runs the timed pass for writing capital and small letters. onBindView wires a non-touch question
 * list to a scroll listener that also holds the paint board, and attaches a recognizer to that
 * board. The first refreshQuestion builds the adapter and arms the recognizer with the first
 * answer. Each finished stroke comes back through writingComplete, which judges it via the scroll
 * listener, scores it, and moves to the next answer. index is the shared cursor into the
 * presenter's answers.
 */
package unnamed;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evlalia.code.utils.UiTool;
import com.evlalia.hwr.recognition.CapitalAndSmallLetterRecognition;
import com.evlalia.hwr.recognition.LetterRecognition;
import com.evlalia.learn.R;
import com.evlalia.learn.ui.adapter.game.words.WordsBasicLettersScrollLinearLayoutManager;
import com.evlalia.learn.ui.widget.game.NoTouchRecyclerView;
import com.evlalia.learn.ui.widget.game.literacy.LiteracyPaintView;

/**
 * 单元词汇 学习大小写字母
 */
public class WordsBasicLettersFragment extends PaintPassBaseFragment<BasicLettersPresenter> implements LetterRecognition.OnRecognitionListener {

    private NoTouchRecyclerView questionList;
    private RecyclerView.Adapter answerAdapter;
    protected CapitalAndSmallLetterRecognition recognition;
    private LiteracyScrollListener scrollListener;

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View view) {
        super.onBindView(savedInstanceState, view);
        questionList = UiTool.findViewById(view, R.id.rv_question);
        WordsBasicLettersScrollLinearLayoutManager layoutManager = new WordsBasicLettersScrollLinearLayoutManager(getContext());
        // paintView was assigned by the inherited getTopLayout, and it must be a LiteracyPaintView
        // for this cast.
        scrollListener = new LiteracyScrollListener(questionList, layoutManager, (LiteracyPaintView) this.paintView);
        questionList.setLayoutManager(layoutManager);
        questionList.addOnScrollListener(scrollListener);

        // Recognition results reach writingComplete through the listener set here.
        recognition = new CapitalAndSmallLetterRecognition();
        recognition.setOnRecognitionListener(this);
        this.paintView.setRecognition(recognition);
    }

    @Override
    public Object getLayoutId() {
        return R.layout.customs_pass_words_basic_letters;
    }

    @Override
    protected void loadData() {
        new WordsTimedPresenter(this).start();
        // The countdown gets 5 * 60 = 300 as its length.
        getPresenter().setTimeTask(new LearnCountdownTask(getPresenter(), getPresenter(), 5 * 60));
    }

    @Override
    public void refreshQuestion() {
        // On the first call, the recognizer gets answer 0 and index becomes 1. Later calls only
        // redraw the list.
        if (answerAdapter == null) {
            answerAdapter = new BasicLettersAdapter(getContext(), getPresenter().getQuestions(), getPresenter().getCount());
            questionList.setAdapter(answerAdapter);
            recognition.setAnswer(getPresenter().getAnswer(index++));
        } else {
            answerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void writingComplete(String realLetters, String userInput) {
        try {
            // The first element of the result decides the outcome: -2 scores a wrong answer and -3
            // a right one. Any other value leaves score and position unchanged.
            int[] judge = scrollListener.checkLetters(userInput);
            if (judge[0] == -2) {
                showResult(false);
                getPresenter().addWrong();
            } else if (judge[0] == -3) {
                getPresenter().addRight();
                showResult(true);

                // index already points at the next question. A null answer skips the scroll and
                // re-arm, but index still advances.
                String answer = getPresenter().getAnswer(index);
                if (answer != null) {
                    questionList.smoothScrollToPosition(index);
                    recognition.setAnswer(answer);
                }
                index++;
            }
        } catch (NullPointerException ignored) {
        }
    }



}
