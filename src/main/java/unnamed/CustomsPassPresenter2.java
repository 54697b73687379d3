/*
 * Holds the level list for a single-player pass mode and keeps the best star count per level.
 * start opens the level list fragment for gameIndex 0 to 5, opens nothing otherwise, and does not
 * call the inherited start. closeGame closes the view instead of finishing the activity.
 */
package unnamed;

import com.evlalia.learn.model.game.po.BaseCustomsPass;
import com.evlalia.learn.model.game.po.BaseCustomsPassDetails;

import java.util.ArrayList;
import java.util.List;

public class CustomsPassPresenter2 extends GameRootPresenter implements CustomsPassContract {

    /**
     * 关卡内容
     */
    private List<BaseCustomsPass> passes = new ArrayList<>();

    public CustomsPassPresenter2(GameView view) {
        super(view);
    }

    @Override
    public void start() {
        switch (gameIndex) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                getView().openFragment(CustomsPassListFragment.newInstance());
                break;
        }
    }

    @Override
    public CustomsPassStyle asStyle() {
        return this;
    }

    @Override
    public void setPasses(List<BaseCustomsPass> passes) {
        // Copies the given contents into the owned list, so getPasses hands out the same list
        // object before and after.
        this.passes.clear();
        this.passes.addAll(passes);
    }

    @Override
    public List<BaseCustomsPass> getPasses() {
        return passes;
    }

    @Override
    public int getPassCount() {
        return passes.size();
    }

    @Override
    public void updateStars(int index, int number) {
        // Stars only go up: with 2 stored, number 1 keeps 2 and number 3 stores 3. The entry at
        // index must be a BaseCustomsPassDetails or the cast throws.
        BaseCustomsPassDetails pass = (BaseCustomsPassDetails) passes.get(index);
        int originalStarNumber = pass.getStarNumber();
        if (number <= originalStarNumber) {
            number = originalStarNumber;
        }
        pass.setStarNumber(number);
    }

    @Override
    public void closeGame() {
        getView().closeView();
    }
}
