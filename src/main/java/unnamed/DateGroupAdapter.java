/*
 * Base list adapter for notification rows that labels each item's time relative to the start of
 * the current day. It keeps a Calendar set to local midnight and moves it to the current day on
 * every notifyDataSetChanged. formatDate compares each send time against that mark.
 */
package unnamed;

import android.content.Context;

import com.evlalia.code.baseadapter.abslistview.CommonAdapter;
import com.evlalia.learn.R;
import com.evlalia.learn.utils.DateFormat;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public abstract class DateGroupAdapter<T>
        extends CommonAdapter<T> {
    private Calendar calendar = Calendar.getInstance();

    public DateGroupAdapter(Context context, List<T> list) {
        super(context, R.layout.notification_msg_list_item, list);
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    @Override
    public void notifyDataSetChanged() {
        // The mark is moved to the current day before super rebinds the rows, so labels are
        // computed against the new date.
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        super.notifyDataSetChanged();
    }

    /**
     * A send time more than 86400000 ms before midnight gets the "earlier" label, and one within
     * that span gets "yesterday". Midnight or later is formatted by formatPrevious. For example,
     * midnight minus 3600000 ms is yesterday, while midnight minus 90000000 ms is earlier.
     */
    protected String formatDate(long sendTime) {
        String dateText;
        if (calendar.getTimeInMillis() - sendTime > 24 * 3600 * 1000) {
            dateText = mContext.getString(R.string.label_earlier);
        } else if (calendar.getTimeInMillis() - sendTime > 0) {
            dateText = mContext.getString(R.string.label_yesterday);
        } else {
            dateText = DateFormat.formatPrevious(new Date(sendTime));
        }
        return dateText;
    }
}
