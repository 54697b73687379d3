package unnamed;

/**
 * Screens that ask before the back key leaves them.
 */
public interface BaseContract {

    interface Presenter<V, M> extends StateContract.StatePresenter<V, M> {
        /**
         * Asks whether to leave the room with the message msgResId; leaving closes the game.
         *
         * @return true, the back key is handled
         */
        boolean confirmQuit(int msgResId);
    }
}
