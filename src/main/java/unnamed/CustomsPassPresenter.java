/*
 * Drives a level-select screen: it loads the level list through the model, decides which levels
 * may be opened and hands the chosen one to a fragment made by the subclass. The level list and
 * star progress live in the hosting GameActivity's game data. The chosen pass id and list index go
 * into the shared activity bundle, where the level's own presenter reads them. When a level screen
 * returns, restoreState reads flags from that bundle to refresh the list and, if asked, move on to
 * the next level.
 */
package unnamed;

import android.os.Bundle;
import android.util.Log;

import com.evlalia.code.utils.LoadingDialogUtil;
import com.evlalia.code.utils.toast.MyToast;
import com.evlalia.learn.R;
import com.evlalia.learn.model.game.po.BaseCustomsPass;
import com.evlalia.learn.model.game.po.BaseCustomsPassDetails;
import com.evlalia.learn.ui.activity.game.GameActivity;

import java.util.List;

public abstract class CustomsPassPresenter
        extends BaseStatePresenter<CustomsPassApi.CustomsPassView, CustomsPassApi.CustomsPassListener>
        implements CustomsPassApi.CustomsPassPresenterView, ResultCallback<List<BaseCustomsPass>> {

    private int lastPassIndex;
    private int currentIndex;
    /**
     * Stays null unless the context is a GameActivity whose game data is a CustomsPassProvider;
     * every method that reads the levels needs it set.
     */
    private CustomsPassProvider gameData;


    public CustomsPassPresenter(CustomsPassApi.CustomsPassView view) {
        super(view);
        if(getContext() instanceof GameActivity) {
            CustomsPassStyle base = ((GameActivity) getContext()).getGameData();
            if(base instanceof CustomsPassProvider ) {
                gameData = (CustomsPassProvider) base;
                Log.i("customPassGameData","正确");
            }
        }
    }

    @Override
    public void onPause() {

    }

    @Override
    public List<BaseCustomsPass> getPasses() {
        return gameData.getCustomsPasses();
    }


    @Override
    public void loadLevels() {
        LoadingDialogUtil.showLoadingDialog(getContext(), R.string.label_getting_level_data);
        // The model reports back to onSuccess or onError below, and both close the loading dialog
        // opened here.
        getModel().getCustomsPassesSchedule(this);
    }

    @Override
    public void onLevelClick(int index) {
        currentIndex = index;
        // Entries that are not BaseCustomsPassDetails, such as group entries, are ignored on
        // click.
        BaseCustomsPass item = gameData.getCustomsPasses().get(index);
        if (item instanceof BaseCustomsPassDetails)
        {
            BaseCustomsPassDetails detailItem = (BaseCustomsPassDetails) item;
            int passId = detailItem.getId();
            //已经过完的关卡或当前需要完成的关卡
            if (detailItem.isPass() || passId == 0)
            {
                openLevel(passId, index);
            }
            else
            {
                // A locked level opens only when the level before it is passed, and otherwise the
                // click does nothing. If the entry just before is not a level, the one two back is
                // checked; e.g. clicking index 5 with entry 4 a non-level checks entry 3.
                BaseCustomsPass previousItem = gameData.getCustomsPasses().get(index-1);
                if (previousItem instanceof BaseCustomsPassDetails) {
                    if (((BaseCustomsPassDetails) previousItem).isPass()) {
                        openLevel(passId, index);
                    }
                }else {
                    previousItem= gameData.getCustomsPasses().get(index-2);
                    if (((BaseCustomsPassDetails) previousItem).isPass()) {
                        openLevel(passId, index);
                    }
                }
            }

        }
    }

    private void openLevel(int passId, int index)
    {
        Log.i("passId",passId+"***");
        // GradedCustomsPresenter.initGame reads customsPassId, and its star callback reads
        // customsPassItemIndex to record the stars against this list entry.
        activityStore.getBundle().putInt("customsPassId", passId);
        activityStore.getBundle().putInt("customsPassItemIndex", index);
        BaseAnimatedFragment fragment = createPassFragment(passId);
        // A null fragment means the subclass has no screen for this pass id, so a toast is shown
        // and nothing opens.
        if (fragment == null)
        {
            MyToast.getInstance().Long(R.string.toast_customs_pass_development).show();
            return;
        }
        getView().startFragment(fragment);
    }

    @Override
    public void restoreState() {
        Bundle bundle = activityStore.getBundle();
        // GradedCustomsPresenter.clearState removes this flag and continueCustomsPass when a round
        // starts, so only values written after that are seen here.
        if (bundle.getBoolean("WHETHER_TO_PASS")) {
            // lastPassIndex becomes the returned level's list index minus one; e.g. returning from
            // index 4 gives 3.
            lastPassIndex = activityStore.getBundle().getInt("customsPassItemIndex") - 1;
            //表示已完成关卡，可以刷新
            getView().refreshLevels();
            if (bundle.getBoolean("continueCustomsPass")) {
                // The flag is removed before advancing so a later restoreState does not advance
                // again.
                bundle.remove("continueCustomsPass");
                passNextLevel();
            }
        }
    }

    private void passNextLevel() {
        currentIndex += 1;
        // Reaching the game data's current index ends the run with a congratulation instead of
        // opening a level.
        if(currentIndex == gameData.getCurrentIndex() ) {
            MyToast.getInstance().Short(R.string.toast_congratulations_on_passing_all_levels).show();
        } else {
            BaseCustomsPass item = gameData.getCustomsPasses().get(currentIndex );
            if(item instanceof BaseCustomsPassDetails) {
                onLevelClick(currentIndex);
            } else {
                // Non-level entries are skipped by recursing; e.g. from index 3 with entry 4 a
                // group entry, the call moves on to 5 and clicks it.
                passNextLevel();
            }
        }
    }

    @Override
    public void onSuccess(List<BaseCustomsPass> passes) {
        // With no selected index (-1) the total star count is used; otherwise the star number at
        // the selected index plus that index, e.g. 2 stars at index 3 give 5.
        lastPassIndex = activityStore.getSelectedIndex() == -1
                ? getModel().getStarCount()
                : getModel().getStarNumber(activityStore.getSelectedIndex()) + activityStore.getSelectedIndex();
        // The levels are stored before refreshLevels so the view reads the new list.
        gameData.setCustomsPasses(passes);
        getView().refreshLevels();
        LoadingDialogUtil.stopLoadingDialog();
    }

    @Override
    public int getLastPassIndex() {
        return lastPassIndex;
    }

    @Override
    public void onError(String type, String message) {
        MyToast.getInstance().Short(R.string.label_get_level_data_failed).show();
        LoadingDialogUtil.stopLoadingDialog();
        // A failed load closes this screen after the toast.
        getContext().onBackPressedSupport();
    }

    /**
     * Returning null makes openLevel show the in-development toast instead of opening a level.
     */
    protected abstract BaseAnimatedFragment createPassFragment(int passId);
}
