package unnamed;

import com.evlalia.learn.model.game.literacy.po.CharacterLibrary;

import java.util.List;

/**
 * 识字关卡（写汉字，可跳过）的页面与控制类
 */
public interface LiteracyLetterContract {

    /**
     * Skipping shows the question's pinyin as a hint, counts down in the skip note and then moves
     * to the next question.
     */
    interface LiteracyLetterView extends LiteracyView<LiteracyLetterPresenter> {
    }

    interface LiteracyLetterPresenter extends LiteracyPresenterView<LiteracyLetterView> {

        List<CharacterLibrary> getItems();

        /**
         * The character being written now (the one nextCharacter returned last).
         */
        CharacterLibrary getCurrentQuestion();

        /**
         * Skips the question: shows its answer, counts down 3 s, then resets the screen.
         */
        void startCountdown();
    }
}
