/*
 * Serves fraction questions loaded by DenominatorCalculateQuestionListLoader and gives the answer
 * text for the hidden part of each.
 */
package unnamed;

import com.evlalia.learn.model.game.quick_calculate.customs_pass.po.DenominatorCalculateQuestion;

import java.util.ArrayList;
import java.util.List;

public class DenominatorPresenter extends QuestionListPresenter<WordsContract.QuizView, WordsContract.QuizModel, DenominatorCalculateQuestion> implements DenominatorDataSource {


    public DenominatorPresenter(WordsContract.QuizView view) {
        super(view);
        setModel(new DenominatorCalculateQuestionListLoader());
    }

    @Override
    public String getAnswerText(int position) {
        DenominatorCalculateQuestion question = questions.get(position);
        String text;
        // When the answer denominator is not "1", hidingPlace picks the part. For molecule 3 over
        // denominator 4, 0 gives "3", 1 gives "4", and any other value throws. With denominator
        // "1", as in 5 over 1, the molecule "5" is returned whatever hidingPlace holds.
        if (!question.getAnswerDenominator().equals("1")) {
            // 0: 隐藏分子, 1: 隐藏分母
            switch (question.getHidingPlace()) {
                case 0:
                    text = question.getAnswerMolecule();
                    break;
                case 1:
                    text = question.getAnswerDenominator();
                    break;
                default:
                    throw new IllegalStateException("hidingPlace illegal state exception");
            }
        } else {
            text = question.getAnswerMolecule();
        }
        return text;
    }

    @Override
    public void setQuestions(List<DenominatorCalculateQuestion> list) {
        if (questions == null) {
            questions = new ArrayList<>();
        }
        // Same padding as the other list presenters: a null at each end, with questions at
        // positions 1 to n.
        questions.clear();
        questions.add(null);
        questions.addAll(list);
        questions.add(null);
        finishGame();
    }
}
