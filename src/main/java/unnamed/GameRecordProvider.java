package unnamed;

/**
 * Adds a game record (see GameRecordApi).
 */
public interface GameRecordProvider extends GameRecordContract.GameRecordProvider {
}
