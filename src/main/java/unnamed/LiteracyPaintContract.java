package unnamed;

import com.evlalia.learn.model.game.literacy.po.CharacterLibrary;

import java.util.List;

/**
 * 拼音关卡（写拼音、选字母拼拼音）的页面与控制类
 */
public interface LiteracyPaintContract {

    /**
     * Skipping a question shows its pinyin as a hint, counts down in the skip note and then moves
     * to the next question.
     */
    interface PaintSpellingView<P> extends WordsContract.QuizView<P> {

        @Override
        void showHint(String answer);

        @Override
        void showSkipNodeText(String skipTip);

        @Override
        void resetQuestion();
    }

    /**
     * A Chinese-character level: its screen shows the questions, attaches the clock and reports
     * each answer.
     */
    interface LevelPresenter<V, M, Q> extends CustomsContract.CustomsPresenter<V, M, Q> {

        Q getDataList();

        /**
         * Starts the round with its clock.
         */
        void addChildPresenter(CountdownPresenter2 countdown);

        void onRightAnswer();

        void onWrongAnswer();
    }

    interface LiteracyPaintPresenter extends LevelPresenter<PaintSpellingView, WordsContract.QuizModel, List<CharacterLibrary>> {

        /**
         * The pinyin of the question at the index.
         */
        String getAnswer(int questionIndex);

        /**
         * Shows the answer and moves on to the next question.
         */
        void skip();
    }
}
