/*
 * Checks a level colour-filling answer by comparing each expected colour resource with the user's
 * answer under the same index. Questions are loaded through FillingRequest.
 */
package unnamed;

import com.evlalia.learn.model.game.color.po.ColorFilling;

import java.util.List;
import java.util.Map;

/**
 * 关卡选择颜色
 *
 */
public class LevelFillingPresenter extends LevelPresenter<WordsContract.QuizView, WordsContract.QuizModel, ColorFilling> implements LevelFillingContract.Presenter {

    public LevelFillingPresenter(WordsContract.QuizView view) {
        super(view);
        setModel(new FillingRequest());
    }

    @Override
    public boolean isAnswerCorrect(int questionIndex, Map<Integer, Integer> userAnswers) {
        boolean res = false;
        List<Integer> levelColorResList = questions.get(questionIndex).getLevelColorResList();
        // Returns false at the first mismatch, and a missing key gives null, which never matches.
        // An empty expected list counts as correct, and extra user answers are ignored.
        for (int i = 0; i < levelColorResList.size(); i++) {
            boolean equals = levelColorResList.get(i).equals(userAnswers.get(i));
            if (!equals) {
                return res;
            }
        }
        res = true;
        return res;
    }
}
