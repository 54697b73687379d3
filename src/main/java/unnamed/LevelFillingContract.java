/*
 * Level colour-filling presenter, with all its methods from ColorFillingContract.Presenter.
 */
package unnamed;

/**
 * 关卡选择颜色 Presenter
 */
public interface LevelFillingContract {

    interface Presenter extends ColorFillingContract.Presenter {
    }
}
