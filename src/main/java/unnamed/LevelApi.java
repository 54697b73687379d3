package unnamed;

/**
 * Model of a free-play or room game: its questions and its result upload.
 */
public interface LevelApi {

    interface LevelListener extends GameRecordContract.GameRecordProvider {
    }
}
