/*
 * Formats order records for a transaction history list. It turns status and type codes into labels
 * from string arrays, the amount into a currency figure, and the update time into a date string.
 */
package com.evlalia.learn.ui.adapter.user.gold;

import android.content.Context;

import com.evlalia.code.baseadapter.abslistview.CommonAdapter;
import com.evlalia.code.baseadapter.abslistview.ViewHolder;
import com.evlalia.learn.R;
import com.evlalia.learn.model.personal.po.OrderDetail;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 交易明细adapter
 */
public class TransactionDetailAdapter extends CommonAdapter<OrderDetail> {
    private String[] payType;
    private String[] payState;
    private String rmbUnit;
    /**
     * Built once in the constructor and reused for every row, as are the label arrays and the
     * unit.
     */
    private SimpleDateFormat dateFormat;

    public TransactionDetailAdapter(Context context, List<OrderDetail> datas) {
        super(context, R.layout.activity_transaction_detail_item, datas);
        payType = context.getResources().getStringArray(R.array.pay_type_array);
        payState = context.getResources().getStringArray(R.array.pay_state_array);
        rmbUnit = context.getString(R.string.label_rmb_unit);
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    }

    @Override
    protected void convert(ViewHolder viewHolder, OrderDetail item, int position) {
        // Status and type codes are used directly as array indexes, so they must fall within the
        // sizes of the string arrays.
        viewHolder.setText(R.id.tv_state_str, payState[item.getOrderStatus()]);
        // The amount is divided by 100 as a float, so 1250 shows as 12.5 followed by the unit.
        viewHolder.setText(R.id.tv_rmb, item.getAmount() / 100f + rmbUnit);
        // The update time is taken as milliseconds since the epoch, as the Date constructor
        // expects.
        viewHolder.setText(R.id.tv_pay_date, dateFormat.format(new Date(item.getUpdateTime())));
        viewHolder.setText(R.id.tv_pay_type, payType[item.getOrderType()]);

    }
}
