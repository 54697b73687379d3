/*
 * Adapts a listener with its own result type T to the generic loaders of LevelApi: each
 * loadQuestions default passes its arguments on unchanged to load or loadWithRoom and casts the
 * callback to T.
 */
package unnamed;

/**
 * Questions of a free-play or room game.
 */
public interface LevelContract {

    interface LevelListener<T> extends LevelApi.LevelListener {

        void load(int modeTag, int level, int gameTag, ResultCallback<T> callback);

        void loadWithRoom(int modeTag, int level, int gameTag, String roomNo, ResultCallback<T> callback);

        /**
         * gameId arrives as modeTag and gameType as gameTag, in the same positions, and level
         * passes through as it is.
         */
        @SuppressWarnings("unchecked")
        @Override
        default <Q> void loadQuestions(int gameId, int level, int gameType, ResultCallback<Q> callback) {
            load(gameId, level, gameType, (ResultCallback<T>) callback);
        }

        @SuppressWarnings("unchecked")
        @Override
        default <Q> void loadQuestions(int gameId, int level, int gameType, String roomNo, ResultCallback<Q> callback) {
            loadWithRoom(gameId, level, gameType, roomNo, (ResultCallback<T>) callback);
        }
    }
}
