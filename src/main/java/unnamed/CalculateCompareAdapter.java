/*
 * Supplies the expected answer for comparison questions loaded through the model set in the
 * constructor: the sign between an item's front and back numbers, so 7 and 3 give ">" and equal
 * numbers give "=".
 */
package unnamed;

import com.evlalia.learn.model.game.quick_calculate.po.BaseCalculateQuestion;

public class CalculateCompareAdapter extends QuickCalculatePresenter<WordsContract.QuizView, WordsContract.QuizModel, BaseCalculateQuestion> implements CalculateCompareView {

    public CalculateCompareAdapter(WordsContract.QuizView view) {
        super(view);
        setModel(new BaseCalculateQuestionListRequest());
    }

    @Override
    public String getAnswerText(int index) {
        BaseCalculateQuestion question = items.get(index);
        return question.getFrontNum() > question.getBackNum() ? ">" : question.getFrontNum() < question.getBackNum() ? "<" : "=";
    }
}
