/*
 * Supplies the expected answer for questions loaded through the model set in the constructor as
 * the decimal text of the item's result, so a result of 12 gives "12".
 */
package unnamed;

import com.evlalia.learn.model.game.quick_calculate.po.BaseCalculateQuestion;

public class CalculateResultAdapter extends QuickCalculatePresenter<WordsContract.QuizView, WordsContract.QuizModel, BaseCalculateQuestion> implements CalculateResultView {

    public CalculateResultAdapter(WordsContract.QuizView view) {
        super(view);
        setModel(new BaseCalculateQuestionListLoader());
    }

    @Override
    public String getAnswerText(int index) {
        return String.valueOf(items.get(index).getResult());
    }
}
