/*
 * Takes its questions through the model set in the constructor, and getAnswerText returns null for
 * every index, so no answer text is supplied.
 */
package unnamed;

import com.evlalia.learn.model.game.quick_calculate.po.BaseCalculateQuestion;

public class EmptyCalculateAdapterA extends QuickCalculatePresenter<WordsContract.QuizView, WordsContract.QuizModel, BaseCalculateQuestion> implements EmptyViewA {
    public EmptyCalculateAdapterA(WordsContract.QuizView view) {
        super(view);
        setModel(new BaseCalculateQuestionListCache());
    }

    @Override
    public String getAnswerText(int index) {
        return null;
    }
}
