/*
 * A colour-match view and presenter that add no members to the colour-mixing presenter.
 */
package unnamed;

/**
 * 调色关卡的页面与 Presenter
 */
public interface ColorMatchContract {

    interface View extends WordsContract.QuizView<ColorMixingContract.Presenter> {
    }

    interface Presenter extends ColorMixingContract.Presenter {
    }
}
