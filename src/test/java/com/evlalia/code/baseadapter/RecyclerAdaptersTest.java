/*
 * Drives the shared adapters inside a real RecyclerView under Robolectric. Each test builds an
 * adapter, attaches it and forces a measure and layout pass, so rows are bound as on a device. The
 * first test checks that delegates on a MultiItemTypeAdapter pick the row layout by item class and
 * get view types in registration order. The second wraps a CommonAdapter in a LoadMoreWrapper and
 * checks that the footer is bound, and the listener fires, only once the end of the list is in
 * view.
 */
package com.evlalia.code.baseadapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Application;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evlalia.code.baseadapter.recyclerview.CommonAdapter;
import com.evlalia.code.baseadapter.recyclerview.MultiItemTypeAdapter;
import com.evlalia.code.baseadapter.recyclerview.base.ItemViewDelegate;
import com.evlalia.code.baseadapter.recyclerview.base.ViewHolder;
import com.telbetia.code.ui.baseadapter.recyclerview.wrapper.LoadMoreWrapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The recycler adapters as the lists use them: item types chosen by delegates, item clicks, and
 * the load-more footer that asks for the next page once the list reaches its end.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RecyclerAdaptersTest {
    private Activity activity;
    private RecyclerView recyclerView;

    @Before
    public void setUp() {
        // setup() takes the activity to the resumed state, so the list can be attached as its
        // content.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        recyclerView = new RecyclerView(activity);
        // Without a layout manager a RecyclerView lays out no children.
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(recyclerView);
    }

    /**
     * Measures and lays out the list by hand, 480 pixels wide and the given height; the height
     * decides how many rows get bound, and it is called again after each scroll.
     */
    private void layout(int height) {
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 480, height);
    }

    /**
     * Both row layouts used here put their first text in android.R.id.text1.
     */
    private static TextView text1(View row) {
        return row.findViewById(android.R.id.text1);
    }

    @Test
    public void delegatesChooseTheItemTypeAndClicksReportThePosition() {
        // Strings and Integers alternate, so each delegate owns two of the four items.
        List<Object> items = new ArrayList<Object>(Arrays.asList("title", 7, "other", 9));
        MultiItemTypeAdapter<Object> adapter = new MultiItemTypeAdapter<>(activity, items);
        // Registered first, so String rows get view type 0.
        adapter.addItemViewDelegate(new ItemViewDelegate<Object>() {
            public int getItemViewLayoutId() {
                return android.R.layout.simple_list_item_1;
            }

            public boolean isForViewType(Object item, int position) {
                return item instanceof String;
            }

            public void convert(ViewHolder holder, Object o, int position) {
                holder.setText(android.R.id.text1, (String) o);
            }
        });
        // Registered second, so Integer rows get view type 1.
        adapter.addItemViewDelegate(new ItemViewDelegate<Object>() {
            public int getItemViewLayoutId() {
                return android.R.layout.simple_list_item_2;
            }

            public boolean isForViewType(Object item, int position) {
                return item instanceof Integer;
            }

            public void convert(ViewHolder holder, Object o, int position) {
                holder.setText(android.R.id.text1, "n" + o);
                // Writes the position convert received, so the test can see it matches the adapter
                // position.
                holder.setText(android.R.id.text2, "at " + position);
            }
        });
        final List<Integer> clicked = new ArrayList<>();
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                clicked.add(position);
            }

            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        recyclerView.setAdapter(adapter);
        // 800 pixels is tall enough for all four rows, so each is bound now.
        layout(800);

        assertEquals(4, recyclerView.getChildCount());
        // Position 2 holds "other", a String, and position 3 holds 9, an Integer.
        assertEquals(0, adapter.getItemViewType(2));
        assertEquals(1, adapter.getItemViewType(3));
        assertEquals("title", text1(recyclerView.getChildAt(0)).getText().toString());
        assertEquals("n9", text1(recyclerView.getChildAt(3)).getText().toString());
        TextView second = recyclerView.getChildAt(3).findViewById(android.R.id.text2);
        assertEquals("at 3", second.getText().toString());
        // simple_list_item_1 has no text2, which shows the String row used the first delegate's
        // layout.
        assertEquals(null, recyclerView.getChildAt(2).findViewById(android.R.id.text2));

        // Row 1 holds the Integer 7; the listener must get position 1, not the value.
        recyclerView.getChildAt(1).performClick();
        assertEquals(Arrays.asList(1), clicked);
    }

    @Test
    public void loadMoreFooterAsksForMoreOnlyAtTheEnd() {
        List<String> items = new ArrayList<>();
        // Thirty rows are far more than a 300-pixel list shows, so the end starts off screen.
        for (int i = 0; i < 30; i++) {
            items.add("row " + i);
        }
        CommonAdapter<String> adapter = new CommonAdapter<String>(activity, android.R.layout.simple_list_item_1, items) {
            @Override
            protected void convert(ViewHolder holder, String s, int position) {
                holder.setText(android.R.id.text1, s);
            }
        };
        // An array, so the anonymous listener can count its calls.
        final int[] requests = {0};
        TextView footer = new TextView(activity);
        LoadMoreWrapper wrapper = new LoadMoreWrapper(adapter).setLoadMoreView(footer)
                .setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
                    public void onLoadMoreRequested() {
                        requests[0]++;
                    }
                });
        recyclerView.setAdapter(wrapper);
        layout(300);

        // The wrapper adds one footer item after the 30 rows.
        assertEquals(31, wrapper.getItemCount());
        assertEquals(0, requests[0]);
        // The footer's position was not laid out, so the footer is not attached yet.
        assertFalse(footer.getParent() == recyclerView);

        // Jumping to position 30 brings the footer into view; the next layout binds it, and that
        // bind asks for more.
        recyclerView.scrollToPosition(30);
        layout(300);
        assertEquals(1, requests[0]);
        // The footer is the last child, and the row just above it is the adapter's last row, 29.
        assertSame(footer, recyclerView.getChildAt(recyclerView.getChildCount() - 1));
        assertEquals("row 29", text1(recyclerView.getChildAt(recyclerView.getChildCount() - 2)).getText().toString());
    }
}
