package unnamed;

/**
 * Presenters of game screens that read the game's state from the hosting game activity: its
 * arguments (the activity store) and, in rooms, the room (the data store).
 */
public interface StateContract {

    interface StatePresenter<V, M> extends AnimatedContract.Presenter<V, M> {

        /** Reads the stores from the hosting game activity; call before using them. */
        void onInit();

        /** The room of a room game, null outside rooms. */
        PartyRoomProvider getDataStore();

        /** Hands on what the screen collected; presenters with nothing to hand on keep this. */
        default void submitResult() {
        }
    }
}
