/*
 * Shows coin transaction records. The record type picks both a state label and the amount's color,
 * and the channel picks a type label. All labels come from string arrays loaded once in the
 * constructor.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;

import com.evlalia.code.baseadapter.abslistview.CommonAdapter;
import com.evlalia.code.baseadapter.abslistview.ViewHolder;
import com.evlalia.learn.R;
import com.evlalia.learn.model.personal.po.GameCoinRecord;

import java.util.List;

public class GameCoinDetailAdapter extends CommonAdapter {
    /**
     * Indexed by record type, so only types 0 and 1 have a color, and the states array must cover
     * the same types.
     */
    private int[] stateColors = {Color.parseColor("#2e9e4f"), Color.parseColor("#e0662a")};
    private String[] types;
    private String[] states;

    @Override
    protected void convert(ViewHolder holder, Object o, int position) {
        bindRecord(holder, (GameCoinRecord) o, position);
    }

    public GameCoinDetailAdapter(Context context, List data) {
        super(context, R.layout.game_gold_detail_item, data);
        types = context.getResources().getStringArray(R.array.gold_detail_type_array);
        states = context.getResources().getStringArray(R.array.gold_detail_state_array);
    }

    protected void bindRecord(ViewHolder holder, GameCoinRecord record, int position) {
        holder.setText(R.id.tv_state_str, states[record.getType()]);
        holder.setText(R.id.tv_rmb, mContext.getString(R.string.title_x_individual, String.valueOf(record.getCoin())));
        holder.setTextColor(R.id.tv_rmb, stateColors[record.getType()]);
        holder.setText(R.id.tv_pay_date, record.getTime());
        // The channel is a numeric string counted from 1, so channel "1" selects the first type
        // label. A non-numeric channel throws NumberFormatException.
        holder.setText(R.id.tv_pay_type, types[Integer.parseInt(record.getChannel()) - 1]);
    }
}
