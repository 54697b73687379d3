/*
 * Level presenter whose loaded questions arrive as a string array.
 */
package unnamed;

/**
 * 半阶段涂色页面所见的 Presenter
 */
public interface ColorHalfPassContract {

    interface Presenter extends LevelPresenterContract<WordsContract.QuizView, WordsContract.QuizModel, String[]> {
    }
}
