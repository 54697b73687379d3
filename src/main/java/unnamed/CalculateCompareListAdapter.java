/*
 * Comparison-question presenter that keeps its questions in a padded list: loadQuestions rebuilds
 * items with a null at each end, and getAnswerText gives the sign between an item's front and back
 * numbers.
 */
package unnamed;

import com.evlalia.learn.model.game.quick_calculate.po.BaseCalculateQuestion;

import java.util.ArrayList;
import java.util.List;

public class CalculateCompareListAdapter extends QuickCalculatePresenter<WordsContract.QuizView, WordsContract.QuizModel, BaseCalculateQuestion> implements CalculateCompareListView {

    public CalculateCompareListAdapter(WordsContract.QuizView view) {
        super(view);
        setModel(new BaseCalculateQuestionListHolder());
    }

    @Override
    public String getAnswerText(int index) {
        BaseCalculateQuestion question = items.get(index);
        return question.getFrontNum() > question.getBackNum() ? ">" : question.getFrontNum() < question.getBackNum() ? "<" : "=";
    }

    @Override
    public void loadQuestions(List<BaseCalculateQuestion> questions) {
        if (items == null) {
            items = new ArrayList<>();
        }
        // Clearing first makes each load replace the previous set; with three questions, items
        // ends as null, q1, q2, q3, null, so question k sits at index k+1.
        items.clear();
        // an empty entry pads each end of the list
        items.add(null);
        items.addAll(questions);
        items.add(null);
        notifyDataChanged();
    }
}
