/*
 * Binds each ColorStore to a row with a front color card, a back color card and a mix card. Front
 * and back strings are either a plain color or color-percent. The mix card always gets one fixed
 * dark color, and the query hint is shown.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.CardView;

import com.evlalia.code.baseadapter.recyclerview.CommonAdapter;
import com.evlalia.code.baseadapter.recyclerview.base.ViewHolder;
import com.evlalia.learn.R;
import com.evlalia.learn.model.game.color.po.ColorStore;

import java.util.List;

public class IdentifyColorAdapter extends CommonAdapter {

    public IdentifyColorAdapter(Context context, List data) {
        super(context, R.layout.identify_color_item, data);
    }

    @Override
    protected void convert(ViewHolder holder, Object item, int position) {
        bindColors(holder, (ColorStore) item, position);
    }

    protected void bindColors(ViewHolder holder, ColorStore item, int position) {
        // 颜色格式为 "颜色-百分比" 时显示百分比
        CardView frontColour = holder.getView(R.id.frontColour);
        if (item.getFrontColour().contains("-")) {
            // Example: "#ff0000-30" gives a red card and the text "30%". A string with a dash
            // needs text after it, because split drops a trailing empty part and index 1 would
            // then be missing.
            String[] frontColours = item.getFrontColour().split("-");
            frontColour.setCardBackgroundColor(Color.parseColor(frontColours[0]));
            holder.setText(R.id.tvFrontColour, frontColours[1] + "%");
        } else {
            frontColour.setCardBackgroundColor(Color.parseColor(item.getFrontColour()));
            // Clears any percentage that a recycled row may still show.
            holder.setText(R.id.tvFrontColour, "");

        }

        CardView backColour = holder.getView(R.id.backColour);
        if (item.getBackColour().contains("-")) {
            String[] backColours = item.getBackColour().split("-");
            backColour.setCardBackgroundColor(Color.parseColor(backColours[0]));
            holder.setText(R.id.tvBackColour, backColours[1] + "%");
        } else {
            backColour.setCardBackgroundColor(Color.parseColor(item.getBackColour()));
            holder.setText(R.id.tvBackColour, "");
        }

        CardView mixColourView = holder.getView(R.id.tvMixColour);
        mixColourView.setCardBackgroundColor(Color.parseColor("#2c2f33"));
        holder.setVisible(R.id.tv_query_hint, true);
    }
}
