package unnamed;

/**
 * Texts a game clock writes on its screen.
 */
public interface ViewContract {

    interface BaseView {

        void showTime(String time);

        void showProgress(String progress);

        void setText(String text);

        void showText(String text);
    }
}
