package unnamed;

/**
 * Questions of a free-play or room game.
 */
public interface LevelContract {

    interface LevelListener<T> extends LevelApi.LevelListener {

        void load(int modeTag, int level, int gameTag, ResultCallback<T> callback);

        void loadWithRoom(int modeTag, int level, int gameTag, String roomNo, ResultCallback<T> callback);
    }
}
