package unnamed;

import com.evlalia.learn.model.game.color.po.ColorFilling;

import java.util.Map;

/**
 * 色彩填充页面所见的 Presenter
 */
public interface ColorFillingSimpleContract {

    interface Presenter extends LevelPresenterContract<WordsContract.QuizView, WordsContract.QuizModel, ColorFilling> {

        /**
         * Whether the colours chosen for the picture's parts (part index to colour) are the
         * expected ones.
         */
        boolean isAnswerCorrect(int questionIndex, Map<Integer, Integer> userAnswers);
    }
}
