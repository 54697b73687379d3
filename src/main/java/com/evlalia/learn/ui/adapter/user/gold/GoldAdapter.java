/*
 * Lists the coin packages a user can buy. Each row shows the coin amount, a fixed currency icon
 * and a buy button labeled with the price, and every button shares one click listener supplied by
 * the caller.
 */
package com.evlalia.learn.ui.adapter.user.gold;

import android.content.Context;
import android.view.View;

import com.evlalia.code.baseadapter.recyclerview.CommonAdapter;
import com.evlalia.code.baseadapter.recyclerview.base.ViewHolder;
import com.evlalia.learn.R;
import com.evlalia.learn.model.personal.po.CoinStore;

import java.util.List;

public class GoldAdapter extends CommonAdapter<CoinStore> {

    /**
     * Shared by every row's buy button; the listener tells rows apart by the button's tag.
     */
    private View.OnClickListener btnBuyListener;

    /**
     * gold adapter
     *  @param context      context
     * @param allGold      可购买的金币列表
     * @param btnBuyListener  buyListener
     */
    public GoldAdapter(Context context, List<CoinStore> allGold, View.OnClickListener btnBuyListener) {
        super(context, R.layout.gold_buy_item, allGold);
        this.btnBuyListener = btnBuyListener;
    }

    @Override
    protected void convert(ViewHolder holder, CoinStore gold, int position) {
        holder.setText(R.id.tv_rmb, mContext.getString(R.string.label_gold_number, gold.getCoin() + ""));
        holder.setImageResource(R.id.iv_tmb_icon,R.mipmap.ic_rmb1);
        holder.setText(R.id.btn_buy_rmb, mContext.getString(R.string.label_rmb1, gold.getPrice() + ""));
        // Tagging the button with the position lets the shared listener look up the tapped
        // CoinStore. Because rows are recycled, the tag is set again on every bind.
        holder.setTag(R.id.btn_buy_rmb, position);
        holder.setOnClickListener(R.id.btn_buy_rmb, btnBuyListener);
    }
}
