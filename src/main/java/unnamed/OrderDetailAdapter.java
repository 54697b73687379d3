/*
 * Shows payment order rows. Status and pay type labels are looked up by index in string arrays,
 * the amount is converted from cents, and the update time is formatted to the minute.
 */
package unnamed;

import android.content.Context;

import com.evlalia.code.baseadapter.abslistview.CommonAdapter;
import com.evlalia.code.baseadapter.abslistview.ViewHolder;
import com.evlalia.learn.R;
import com.evlalia.learn.model.personal.po.OrderDetail;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class OrderDetailAdapter extends CommonAdapter {
    private String currencyUnit;
    private String[] payTypes;
    private String[] payStates;
    private SimpleDateFormat dateFormat;

    @Override
    protected void convert(ViewHolder holder, Object o, int position) {
        bindDetail(holder, (OrderDetail) o, position);
    }

    public OrderDetailAdapter(Context context, List data) {
        super(context, R.layout.transaction_detail_item, data);
        payTypes = context.getResources().getStringArray(R.array.pay_type_array);
        payStates = context.getResources().getStringArray(R.array.pay_state_array);
        currencyUnit = context.getString(R.string.label_rmb_unit);
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    }

    protected void bindDetail(ViewHolder holder, OrderDetail detail, int position) {
        // Order status and order type are used directly as array indexes, so they must fall within
        // the pay state and pay type arrays.
        holder.setText(R.id.tv_state_str, payStates[detail.getOrderStatus()]);
        // The amount is in cents: 1999 becomes 19.99 and 2000 becomes 20.0, each followed by the
        // currency unit.
        holder.setText(R.id.tv_rmb, (((float) detail.getAmount()) / 100) + currencyUnit);
        holder.setText(R.id.tv_pay_date, dateFormat.format(new Date(detail.getUpdateTime())));
        holder.setText(R.id.tv_pay_type, payTypes[detail.getOrderType()]);
    }
}
