/*
 * Presenter wired to the model set in the constructor whose getAnswerText returns null for every
 * index, so it supplies no answer text of its own.
 */
package unnamed;

import com.evlalia.learn.model.game.quick_calculate.po.BaseCalculateQuestion;

public class EmptyCalculateAdapter extends QuickCalculatePresenter<WordsContract.QuizView, WordsContract.QuizModel, BaseCalculateQuestion> implements EmptyCalculateView {
    public EmptyCalculateAdapter(WordsContract.QuizView view) {
        super(view);
        setModel(new BaseCalculateQuestionListFetcher());
    }

    @Override
    public String getAnswerText(int index) {
        return null;
    }
}
