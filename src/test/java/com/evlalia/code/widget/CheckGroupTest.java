/*
 * Builds a CheckGroup in code with two direct CheckLinearLayout children and a third wrapped in a
 * plain LinearLayout. It then taps the items in turn and checks both the check states and the
 * calls to the group's listener.
 */
package com.evlalia.code.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The home drawer's rule: of the items in a CheckGroup only the last one tapped is checked, and
 * the group reports which one it was.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CheckGroupTest {

    @Test
    public void tappingAnItemChecksOnlyThatItem() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CheckGroup group = new CheckGroup(activity);
        CheckLinearLayout first = new CheckLinearLayout(activity);
        CheckLinearLayout second = new CheckLinearLayout(activity);
        // Sitting inside a plain row, this item shows that the group reaches items below its
        // direct children.
        CheckLinearLayout nested = new CheckLinearLayout(activity);
        LinearLayout row = new LinearLayout(activity);
        row.addView(nested);
        group.addView(first);
        group.addView(second);
        group.addView(row);
        final List<View> reported = new ArrayList<>();
        group.setOnCheckedChangeListener(new CheckGroup.OnCheckedChangeListener() {
            public void OnChecked(CheckGroup parent, View itemView, CheckView itemSelectView) {
                reported.add(itemView);
            }
        });

        first.performClick();
        assertTrue(first.isCheck());
        // Tapping nested unchecks first, and second, never tapped, stays unchecked.
        nested.performClick();
        assertTrue(nested.isCheck());
        assertFalse(first.isCheck());
        assertFalse(second.isCheck());
        // a tap on the checked item changes nothing
        nested.performClick();
        assertTrue(nested.isCheck());
        // Only the two changes were reported, first and then nested.
        assertEquals(2, reported.size());
        assertEquals(nested, reported.get(1));
    }
}
