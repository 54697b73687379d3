/*
 * Colour-name selection presenter, with all its methods from ColorHalfPassContract.Presenter.
 */
package unnamed;

/**
 * 颜色名字题目选择 Presenter
 */
public interface NamedSelectContract {

    interface Presenter extends ColorHalfPassContract.Presenter {
    }
}
