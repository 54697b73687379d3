/*
 * Single-player root. After the inherited start it opens the fragment for gameIndex 0 to 4 and
 * opens nothing for other values, while BaseRoomPresenter opens the party fragments for the same
 * indexes. closeGame finishes the activity directly.
 */
package unnamed;

public class GameRootPresenter extends BaseGamePresenter2<GameView, InviteCallback> {

    public GameRootPresenter(GameView view) {
        super(view);
    }

    @Override
    public void start() {
        super.start();
        switch (gameIndex) {
            case 0:
                getView().openFragment(FastOperationFragment.newInstance());
                break;
            case 1:
                getView().openFragment(WordListFragment.create());
                break;
            case 2:
                getView().openFragment(IdentifyColorFragment.newInstance());
                break;
            case 3:
                getView().openFragment(SudokuFragment.newInstance());
                break;
            case 4:
                getView().openFragment(SoundFragment.newInstance());
                break;
        }
    }

    @Override
    public void closeGame() {
        getContext().finish();
    }
}
