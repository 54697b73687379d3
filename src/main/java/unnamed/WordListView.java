package unnamed;

/**
 * A room game screen with the strip of the players' live scores (RoomGamePresenter).
 */
public interface WordListView {

    /** The game begins: the strip is shown. */
    void showRank();

    /** A player's score changed or a player left. */
    void refreshPlayers();
}
