/*
 * Builds a ListView that shows the given items as choices, using the list item layout taken from
 * the theme's alert dialog style. The constructor builds the list and sets its adapter at once.
 * setItemClickListener then attaches the click handler and returns that same ListView for the
 * caller to place.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.evlalia.learn.R;

/**
 * Description:弹出ListView的一个工具类
 */

public class ChoiceListView {
    public ListView listView;

    public ChoiceListView(Context context, CharSequence[] items) {
        init(context, items);
    }

    private void init(Context context, CharSequence[] items) {
        listView = new ListView(context);
        listView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        listView.setDividerHeight(1);

        // The layout id comes from the theme's alert dialog style; getResourceId returns 0 when
        // the attribute is unset.
        TypedArray a = context.obtainStyledAttributes(
                null, R.styleable.AlertDialog, com.evlalia.R.attr.alertDialogStyle, 0);

        // index 3 of the AlertDialog styleable: the list item layout
        final int listLayout = a.getResourceId(3, 0);
        // The TypedArray must be recycled after the read and may not be used afterwards.
        a.recycle();

        ChoiceAdapter adapter = new ChoiceAdapter(context, listLayout, android.R.id.text1, items);

        listView.setAdapter(adapter);

    }

    public ListView setItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        listView.setOnItemClickListener(onItemClickListener);
        return listView;
    }

    static class ChoiceAdapter extends ArrayAdapter<CharSequence> {

        public ChoiceAdapter(Context context, int resource, int textViewResourceId, CharSequence[] objects) {
            super(context, resource, textViewResourceId, objects);
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        /**
         * Ids equal positions, so with stable ids declared an id stays valid only while the array
         * order is unchanged.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }
    }
}
