/*
 * Shows coin packages for purchase. Each row displays the coin amount, a fixed currency icon, and
 * the price on a buy button whose taps go to a listener supplied by the caller.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.evlalia.code.baseadapter.recyclerview.CommonAdapter;
import com.evlalia.code.baseadapter.recyclerview.base.ViewHolder;
import com.evlalia.learn.R;
import com.evlalia.learn.model.personal.po.CoinStore;

import java.util.List;

public class CoinStoreAdapter extends CommonAdapter {
    /**
     * One listener is shared by all rows and tells them apart by the button's tag.
     */
    private View.OnClickListener buyListener;

    @Override
    protected void convert(ViewHolder holder, Object o, int position) {
        bindStore(holder, (CoinStore) o, position);
    }

    public CoinStoreAdapter(Context context, List<CoinStore> data, View.OnClickListener buyListener) {
        super(context, R.layout.gold_buy_item, data);
        this.buyListener = buyListener;
    }

    protected void bindStore(ViewHolder holder, CoinStore coinStore, int position) {
        holder.setText(R.id.tv_rmb, mContext.getString(R.string.label_gold_number, "" + (coinStore.getCoin())));
        holder.setImageResource(R.id.iv_tmb_icon, R.mipmap.ic_rmb1);
        holder.setText(R.id.btn_buy_rmb, mContext.getString(R.string.label_rmb1, coinStore.getPrice() + ""));
        // The tag holds the adapter position so the listener can look up which package was tapped.
        // It is rewritten on every bind because row views are reused.
        holder.setTag(R.id.btn_buy_rmb, position);
        holder.setOnClickListener(R.id.btn_buy_rmb, buyListener);
    }

}
