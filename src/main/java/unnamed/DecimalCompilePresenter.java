/*
 * Serves decimal questions from DecimalNumListLoader; the answer text for a position is that
 * question's decimal result as a string.
 */
package unnamed;

import com.evlalia.learn.model.game.quick_calculate.customs_pass.po.DecimalNum;

import java.util.ArrayList;
import java.util.List;

public class DecimalCompilePresenter extends QuestionListPresenter<WordsContract.QuizView, WordsContract.QuizModel, DecimalNum> implements DecimalCompileDataSource {
    public DecimalCompilePresenter(WordsContract.QuizView view) {
        super(view);
        setModel(new DecimalNumListLoader());

    }


    @Override
    public String getAnswerText(int position) {
        return String.valueOf(questions.get(position).getDecimalResult());
    }

    @Override
    public void setQuestions(List<DecimalNum> decimals) {
        if (questions == null) {
            questions = new ArrayList<>();
        }
        // The list is rebuilt with a null at each end, so real questions sit at positions 1 to n
        // and getAnswerText expects one of those positions.
        questions.clear();
        questions.add(null);
        questions.addAll(decimals);
        questions.add(null);
        finishGame();
    }
}
