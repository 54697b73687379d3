/*
 * Presenter for comparing two fractions: questions are stored between null padding entries, and
 * the expected answer is the sign between the two fraction values.
 */
package unnamed;

import com.evlalia.learn.model.game.quick_calculate.customs_pass.po.DenominatorQuestion;

import java.util.ArrayList;
import java.util.List;

public class DenominatorCompareAdapter extends QuickCalculatePresenter<WordsContract.QuizView, WordsContract.QuizModel, DenominatorQuestion> implements CompareQuestionView {

    public DenominatorCompareAdapter(WordsContract.QuizView view) {
        super(view);
        setModel(new DenominatorQuestionListLoader());
    }

    @Override
    public String getAnswerText(int index) {
        DenominatorQuestion denominatorQuestion = items.get(index);
        // Casting the numerator to float keeps the fractional part, so 1/3 against 2/5 compares
        // 0.333 with 0.4 and gives "<". A zero denominator yields infinity or NaN rather than an
        // exception, and with NaN every comparison is false, giving "=".
        float front = (float) denominatorQuestion.getFrontNum() / denominatorQuestion.getFrontDenominatorNum();
        float behind = (float) denominatorQuestion.getBackNum() / denominatorQuestion.getBackDenominatorNum();
        return front > behind ? ">" : front < behind ? "<" : "=";
    }

    @Override
    public void loadQuestions(List<DenominatorQuestion> questions) {
        if (items == null) {
            items = new ArrayList<>();
        }
        items.clear();
        // an empty entry pads each end of the list
        items.add(null);
        items.addAll(questions);
        items.add(null);
        notifyDataChanged();
    }
}
