/*
 * Checks a colour-filling answer by comparing each expected colour resource of the question with
 * the user's answer under the same index. Questions are loaded through KitchenFillingRequest.
 */
package unnamed;

import com.evlalia.learn.model.game.color.po.ColorFilling;

import java.util.List;
import java.util.Map;

public class ColorFillingPresenter extends LevelPresenter<WordsContract.QuizView, WordsContract.QuizModel, ColorFilling> implements ColorFillingContract.Presenter {

    public ColorFillingPresenter(WordsContract.QuizView view) {
        super(view);
        setModel(new KitchenFillingRequest());
    }

    @Override
    public boolean isAnswerCorrect(int questionIndex, Map<Integer, Integer> userAnswers) {
        boolean correct = false;
        List<Integer> levelColorResList = questions.get(questionIndex).getLevelColorResList();
        // Returns false at the first mismatch. A missing key gives null, which never equals the
        // expected value. An empty expected list counts as correct, and user answers beyond the
        // list's length are ignored.
        for (int i = 0; i < levelColorResList.size(); i++) {
            boolean placedCorrectly = levelColorResList.get(i).equals(userAnswers.get(i));
            if (!placedCorrectly) {
                return correct;
            }
        }
        correct = true;
        return correct;
    }
}
