/*
 * Presenter for ordering questions: items sit between null padding entries, the answer at each
 * position is read from the question, and a submitted set of answers passes only if every entry
 * matches.
 */
package unnamed;

import com.evlalia.learn.model.game.quick_calculate.customs_pass.po.SortQuestion;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SortQuestionAdapter extends QuickCalculatePresenter<WordsContract.QuizView, WordsContract.QuizModel, SortQuestion> implements SortView {

    public SortQuestionAdapter(WordsContract.QuizView view) {
        super(view);
        setModel(new SortQuestionListLoader());
    }

    @Override
    public String getAnswerAt(int question, int answerIndex) {
        return String.valueOf(items.get(question).getAnswerToIndex(answerIndex));
    }

    @Override
    public boolean checkAnswers(int index, Map<Integer, String> answerMap) {
        SortQuestion sortQuestion = items.get(index);
        // Each map key is an answer position and its value the submitted text; the first mismatch
        // returns false, and an empty map returns true.
        for (Map.Entry<Integer, String> entry : answerMap.entrySet()) {
            if (!sortQuestion.isAnswer(entry.getKey(), entry.getValue())) {
                return false;
            }
        }
        return true;
    }

    @Override
    public String getAnswerText(int index) {
        // Returns null for every index; answers are read per position through getAnswerAt instead.
        return null;
    }

    @Override
    public void loadQuestions(List<SortQuestion> questions) {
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
