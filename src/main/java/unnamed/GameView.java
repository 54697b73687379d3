package unnamed;

import com.telbetia.code.contract.MvpContract;

/**
 * The game activity as the game presenters see it: it shows the game's screens.
 */
public interface GameView extends MvpContract.BaseMvpView<GameContract.GamePresenter> {

    /**
     * Shows the fragment as the root screen of the game.
     */
    void loadRootGameView(BaseToolBarFragment fragment);

    /**
     * Shows the fragment in place of the current screen (the root one if none is shown yet).
     */
    void loadGameView(BaseToolBarFragment fragment);

    void performDefaultBack();

    CustomsPassStyle getCustomsPassStyle();

    PartyRoomProvider getPartyRoomProvider();

    default void openFragment(BaseToolBarFragment fragment) {
        loadGameView(fragment);
    }

    default void showFragment(BaseToolBarFragment fragment) {
        loadRootGameView(fragment);
    }

    /**
     * Leaves the current screen as the back key would.
     */
    default void closeView() {
        performDefaultBack();
    }
}
