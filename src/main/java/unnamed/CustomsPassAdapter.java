/*
 * Shows a level list that mixes section titles with level entries laid out alternately on the left
 * and right, choosing each row's layout by asking the registered delegates which one matches.
 */
package unnamed;

import android.content.Context;

import com.evlalia.code.baseadapter.abslistview.MultiItemTypeAdapter;
import com.evlalia.learn.model.game.po.BaseCustomsPass;

import java.util.List;

/**
 * 该类用于多样化显示游戏关卡
 */
public class CustomsPassAdapter extends MultiItemTypeAdapter<BaseCustomsPass> {
    public CustomsPassAdapter(Context mContext, List<BaseCustomsPass> mDatas) {
        super(mContext, mDatas);
        // Title rows match items that are not level details, and the left and right delegates
        // split details by even and odd id, so each item with a non-negative id matches exactly
        // one delegate.
        addDelegates();
    }

    private void addDelegates() {
        addItemViewDelegate(new CustomsPassTitleDelegate());
        addItemViewDelegate(new CustomsPassLeftDelegate());
        addItemViewDelegate(new CustomsPassRightDelegate());
    }
}
