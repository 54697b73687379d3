/*
 * Loads the player's game records into a DataView. showLoading starts the repository request with
 * this presenter as callback, setData stores the list and refreshes the view, and onError adds a
 * toast for one specific error code.
 */
package unnamed;

import com.evlalia.code.utils.toast.MyToast;
import com.evlalia.learn.R;
import com.evlalia.learn.model.game.po.GameRecord;

import java.util.List;

public class GameRecordPresenter
        extends DataLoadPresenter<DataView, GameRecordContract.Model, List<GameRecord>>
        implements GameRecordContract.Presenter {
    public GameRecordPresenter(DataView view) {
        super(view);
        setModel(new GameRecordRepository());
    }

    @Override
    protected void showLoading() {
        super.showLoading();
        getModel().getGameRecord(this);
    }

    @Override
    public void setData(List<GameRecord>  list) {
        super.setData(list);
        getView().notifyDataChanged();
    }

    @Override
    public void onError(String errorCode, String errorMsg) {
        super.onError(errorCode, errorMsg);
        // Only the code "030001" gets a long toast; every other code is left to the base handling
        // alone.
        if (errorCode.equals("030001"))
        {
            MyToast.getInstance().Long(R.string.toast_no_game_record).show();
        }
    }
}
