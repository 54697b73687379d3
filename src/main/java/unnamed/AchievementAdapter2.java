/*
 * Registers one AchievementDelegate for each achievement in the list at construction time. Each
 * delegate is tied to its own index, so every row is rendered by a delegate of its own.
 */
package unnamed;

import android.content.Context;

import com.evlalia.code.baseadapter.recyclerview.MultiItemTypeAdapter;
import com.evlalia.learn.model.personal.po.Achievement;

import java.util.List;

public class AchievementAdapter2 extends MultiItemTypeAdapter<Achievement> {

    public AchievementAdapter2(Context context, List<Achievement> datas) {
        super(context, datas);
        addDelegates();
    }

    private void addDelegates() {
        for (int i = 0; i < mDatas.size(); i++)
            addItemViewDelegate(new AchievementDelegate(mContext, i));
    }
}
