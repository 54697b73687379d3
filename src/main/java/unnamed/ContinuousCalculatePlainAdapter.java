/*
 * Handles continuous-calculation questions without a view interface: questions from the model set
 * in the constructor are stored between two null entries and answered by their result as text.
 */
package unnamed;

import com.evlalia.learn.model.game.quick_calculate.customs_pass.po.BaseContinuousCalculateQuestion;

import java.util.ArrayList;
import java.util.List;

public class ContinuousCalculatePlainAdapter extends QuickCalculatePresenter<WordsContract.QuizView, WordsContract.QuizModel, BaseContinuousCalculateQuestion> {

    public ContinuousCalculatePlainAdapter(WordsContract.QuizView view) {
        super(view);
        setModel(new BaseContinuousCalculateQuestionListRequest());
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
        // Emptied and reused, so each load replaces the previous set; with n questions the list
        // holds n+2 entries.
        items.clear();
        // an empty entry pads each end of the list
        items.add(null);
        items.addAll(questions);
        items.add(null);
        notifyDataChanged();
    }
}
