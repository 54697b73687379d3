/*
 * Fills each AbsListView row of the game menu with a game's icon and name, using the
 * main_game_item layout.
 */
package unnamed;

import android.content.Context;

import com.evlalia.code.baseadapter.abslistview.CommonAdapter;
import com.evlalia.code.baseadapter.abslistview.ViewHolder;
import com.evlalia.learn.R;
import com.evlalia.learn.model.game.po.GameItem;

import java.util.List;

public class GameItemAdapter extends CommonAdapter<GameItem> {
    public GameItemAdapter(Context context, List<GameItem> datas) {
        super(context, R.layout.main_game_item, datas);
    }

    @Override
    protected void convert(ViewHolder holder, GameItem gameItem, int position) {
        // getGameIcon supplies a drawable resource id, so icons come from bundled resources rather
        // than from a download.
        holder.setImageResource(R.id.iv_game_icon, gameItem.getGameIcon());
        holder.setText(R.id.iv_game_name, gameItem.getGameName());
    }

}
