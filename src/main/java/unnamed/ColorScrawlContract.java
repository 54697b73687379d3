package unnamed;

/**
 * 颜色涂鸦页面与它所见的 Presenter
 */
public interface ColorScrawlContract {

    interface Callback extends ResourceLoader.Callback {
    }

    interface Presenter extends StateContract.StatePresenter<ResourceLoader.Callback, ResourceLoader.LoadListener> {

        /**
         * Paint colour of palette slot position: white for the two erasers, then the loaded
         * colours.
         */
        int getColorAt(int position);

        /**
         * Asks whether to save the drawing before leaving; true when the back key is handled.
         */
        boolean confirmExit();
    }
}
