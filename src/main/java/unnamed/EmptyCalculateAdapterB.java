/*
 * Presenter that takes its questions from the model set in the constructor and reports no answer
 * text, returning null for any index.
 */
package unnamed;

import com.evlalia.learn.model.game.quick_calculate.po.BaseCalculateQuestion;

public class EmptyCalculateAdapterB extends QuickCalculatePresenter<WordsContract.QuizView, WordsContract.QuizModel, BaseCalculateQuestion> implements EmptyViewB {
    public EmptyCalculateAdapterB(WordsContract.QuizView view) {
        super(view);
        setModel(new BaseCalculateQuestionListStore());
    }

    @Override
    public String getAnswerText(int index) {
        return null;
    }
}
