/*
 * Presenter for continuous-calculation questions: loadQuestions stores them between two null
 * entries and refreshes the view, and getAnswerText gives an item's result as text.
 */
package unnamed;

import com.evlalia.learn.model.game.quick_calculate.customs_pass.po.BaseContinuousCalculateQuestion;

import java.util.ArrayList;
import java.util.List;

public class ContinuousCalculateAdapter2 extends QuickCalculatePresenter<WordsContract.QuizView, WordsContract.QuizModel, BaseContinuousCalculateQuestion> implements ContinuousCalculateView {

    public ContinuousCalculateAdapter2(WordsContract.QuizView view) {
        super(view);
        setModel(new BaseContinuousCalculateQuestionListLoader());
    }

    @Override
    public String getAnswerText(int index) {
        return String.valueOf(items.get(index).getResult());
    }

    @Override
    public void loadQuestions(List<BaseContinuousCalculateQuestion> questions) {
        if (items == null) {
            items = new ArrayList<>();
        }
        // The existing list is emptied and reused, so a new load replaces the old questions;
        // question k of the input ends up at index k+1.
        items.clear();
        // an empty entry pads each end of the list
        items.add(null);
        items.addAll(questions);
        items.add(null);
        notifyDataChanged();
    }
}
