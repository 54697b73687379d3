/*
 * Binds each ColorStore to a row with a front colour card, a back colour card and a mix card. The
 * mix card and its hint are reset on every bind, so a recycled row never keeps an answer that
 * OnColorWheelScrollListener.setAnswer wrote into an earlier row.
 */
package com.evlalia.learn.ui.adapter.game.color;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.CardView;

import com.evlalia.code.baseadapter.recyclerview.CommonAdapter;
import com.evlalia.code.baseadapter.recyclerview.base.ViewHolder;
import com.evlalia.learn.R;
import com.evlalia.learn.model.game.color.po.ColorStore;

import java.util.List;

public class IdentifyColorAdapter extends CommonAdapter<ColorStore> {

    public IdentifyColorAdapter(Context context, List<ColorStore> datas) {
        super(context, R.layout.identify_color_item, datas);
    }

    @Override
    protected void convert(ViewHolder holder, ColorStore data, int position) {
        CardView frontColour = holder.getView(R.id.frontColour);
        // A value holding a dash is a colour plus a percentage. "#ff0000-30" paints the card from
        // "#ff0000" and labels it "30%". A plain colour clears the label, so a recycled row loses
        // its old percentage.
        if (data.getFrontColour().contains("-")) {
            String[] colors = data.getFrontColour().split("-");
            frontColour.setCardBackgroundColor(Color.parseColor(colors[0]));
            holder.setText(R.id.tvFrontColour, colors[1] + "%");
        } else {
            frontColour.setCardBackgroundColor(Color.parseColor(data.getFrontColour()));
            holder.setText(R.id.tvFrontColour, "");
        }
        CardView backColour = holder.getView(R.id.backColour);
        if (data.getBackColour().contains("-")) {
            String[] colors = data.getBackColour().split("-");
            backColour.setCardBackgroundColor(Color.parseColor(colors[0]));
            holder.setText(R.id.tvBackColour, colors[1] + "%");
        } else {
            backColour.setCardBackgroundColor(Color.parseColor(data.getBackColour()));
            holder.setText(R.id.tvBackColour, "");
        }
        CardView tvMixColour = holder.getView(R.id.tvMixColour);
        tvMixColour.setCardBackgroundColor(Color.parseColor("#2c2f33"));
        holder.setVisible(R.id.tv_query_hint,true);
    }
}
