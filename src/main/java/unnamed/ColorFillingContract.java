/*
 * Reuses the simple colour-filling presenter unchanged for the reference-picture screen.
 */
package unnamed;

/**
 * 色彩填充（参考图）页面所见的 Presenter
 */
public interface ColorFillingContract {

    interface Presenter extends ColorFillingSimpleContract.Presenter {
    }
}
