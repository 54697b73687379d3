/*
 * Runs a handwriting letter exercise. WordsLettersPresenter supplies the questions, which appear
 * as a list of letters, and CapitalAndSmallLetterRecognition reads what the user writes on the
 * paint view. The recognizer calls back into writingComplete, which asks LiteracyScrollListener to
 * check the written data. A right result advances the shared index, scrolls the list to it and
 * loads the next answer into the recognizer. showQuestion uses the list and recognizer that
 * onBindView creates, so binding must come first.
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

import java.util.List;

/**
 * 字母识别
 */

public class LetterWritingFragment extends PaintPassBaseFragment<WordsLettersView> implements LetterRecognition.OnRecognitionListener {
    protected CapitalAndSmallLetterRecognition letterRecognition;
    private NoTouchRecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    private LiteracyScrollListener scrollHelper;

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View rootView) {
        super.onBindView(savedInstanceState, rootView);
        recyclerView = (NoTouchRecyclerView) UiTool.findViewById(rootView, R.id.rv_question);
        WordsBasicLettersScrollLinearLayoutManager layoutManager = new WordsBasicLettersScrollLinearLayoutManager(getContext());
        // scrollHelper gets the same layout manager that is set on recyclerView below, and it also
        // holds the paint view; writingComplete depends on its checkLetters.
        scrollHelper = new LiteracyScrollListener(recyclerView, layoutManager, (LiteracyPaintView) paintView);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(scrollHelper);
        letterRecognition = new CapitalAndSmallLetterRecognition();
        // The recognizer calls writingComplete on this fragment, and the paint view is handed the
        // same recognizer, so both ends are wired to one instance.
        letterRecognition.setOnRecognitionListener(this);
        paintView.setRecognition(letterRecognition);
    }

    @Override
    public void showQuestion() {
        // The adapter is built only on the first call, which is also the only time an answer is
        // set here; later calls just ask the existing adapter to redraw.
        if (adapter == null) {
            adapter = new BasicLettersAdapter(getContext(), (List) getPresenter().getQuestions(), getPresenter().getLetterStates());
            recyclerView.setAdapter(adapter);
            // Post-increment sets the answer for the current index and then moves on. For example,
            // at index 0 the first answer is set and index becomes 1, so writingComplete's
            // getAnswer(index) fetches the next one.
            letterRecognition.setAnswer(getPresenter().getAnswer(index++));
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void loadData() {
        new WordsLettersPresenter(this).start();
        getPresenter().setSubPresenter(new AnswerCountdownPresenter(getPresenter()));
    }

    @Override
    public Object getLayoutId() {
        return R.layout.customs_pass_words_basic_letters;
    }


    /**
     * 笔迹识别完成后的回调
     *
     * @param recognizedWords 识别到的文字
     * @param writtenData     书写的内容
     */
    @Override
    public void writingComplete(String recognizedWords, String writtenData) {
        try {
            // Only the first element of the returned array is read. A value of -2 counts as wrong
            // and -3 as right; any other code shows no result and leaves index unchanged.
            int code = scrollHelper.checkLetters(writtenData)[0];
            if (code == -2) {
                showResult(false);
                getPresenter().onWrongAnswer();
            } else if (code == -3) {
                getPresenter().onRightAnswer();
                showResult(true);
                // index already points one past the answer just matched, so this is the following
                // answer. When it is null the list does not scroll and no new answer is set, but
                // index still grows.
                String recognitionStr = getPresenter().getAnswer(index);
                if (recognitionStr != null) {
                    recyclerView.smoothScrollToPosition(index);
                    letterRecognition.setAnswer(recognitionStr);
                }
                index++;
            }
        } catch (NullPointerException e) {
        }
    }
}
