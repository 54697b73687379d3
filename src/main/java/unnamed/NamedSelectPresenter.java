/*
 * A level presenter whose questions are string arrays, loaded through StringArrayListRequest; all
 * other behaviour comes from LevelPresenter.
 */
package unnamed;

/**
 * 颜色名字题目选择
 *
 */

public class NamedSelectPresenter extends LevelPresenter<WordsContract.QuizView, WordsContract.QuizModel, String[]> implements NamedSelectContract.Presenter {

    public NamedSelectPresenter(WordsContract.QuizView view) {
        super(view);
        setModel(new StringArrayListRequest());
    }
}
