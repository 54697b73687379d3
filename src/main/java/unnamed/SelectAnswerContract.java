package unnamed;

import com.evlalia.learn.model.game.literacy.po.CharacterLibrary;

import java.util.List;

/**
 * 选字母拼拼音关卡的控制类
 */
public interface SelectAnswerContract {

    interface SelectAnswerPresenter extends LiteracyPaintContract.LevelPresenter<LiteracyPaintContract.PaintSpellingView, WordsContract.QuizModel, List<CharacterLibrary>> {

        /**
         * The shuffled letters to choose from for the question at the index.
         */
        List<String> getOptions(int index);

        /**
         * The tile the option filled, or null when it filled none; reading it forgets it.
         */
        Integer getFilledTile(int optionIndex);

        void setFilledTile(int optionIndex, int tile);

        void clearFilled();

        /**
         * Shows the answer and moves on to the next question.
         */
        void skip();
    }
}
