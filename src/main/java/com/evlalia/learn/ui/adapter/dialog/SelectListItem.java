/*
 * Builds a ListView of plain text items for use in a dialog. Each row uses the list item layout
 * taken from the app's AlertDialog style. The items come either from an array or from a text-array
 * resource. Both getListView forms return the same ListView, and the second one attaches a click
 * listener first.
 */
package com.evlalia.learn.ui.adapter.dialog;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.evlalia.learn.R;

public class SelectListItem {
    public ListView listView;

    public SelectListItem(Context context, CharSequence[] items) {
        initSelectListItem(context, items);
    }

    public SelectListItem(Context context, int itemsId) {
        CharSequence[] items = context.getResources().getTextArray(itemsId);
        initSelectListItem(context, items);
    }

    // 使用 AlertDialog 样式中的列表项布局创建列表
    private void initSelectListItem(Context context, CharSequence[] items) {
        listView = new ListView(context);
        listView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        listView.setDividerHeight(1);
        // Reads the AlertDialog styleable through the theme's alertDialogStyle attribute. The
        // value at index 5 is used as the row layout id, and it falls back to 0 when absent. The
        // TypedArray is recycled straight after that read.
        TypedArray a = context.obtainStyledAttributes(null, R.styleable.AlertDialog, R.attr.alertDialogStyle, 0);
        int mListItemLayout = a.getResourceId(5, 0);
        a.recycle();
        // The chosen layout must contain android.R.id.text1, because ArrayAdapter writes each
        // item's text into that view.
        ListAdapter adapter = new CheckedItemAdapter(context, mListItemLayout, android.R.id.text1, items);
        listView.setAdapter(adapter);
    }

    public ListView getListView() {
        return listView;
    }

    public ListView getListView(AdapterView.OnItemClickListener onItemClickListener) {
        listView.setOnItemClickListener(onItemClickListener);
        return listView;
    }

    /**
     * Each item id equals its position, and hasStableIds reports true. This lets ListView track
     * checked rows by id for as long as the item array keeps its order.
     */
    private static class CheckedItemAdapter extends ArrayAdapter<CharSequence> {
        public CheckedItemAdapter(Context context, int resource, int textViewResourceId, CharSequence[] objects) {
            super(context, resource, textViewResourceId, objects);
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    }

}
