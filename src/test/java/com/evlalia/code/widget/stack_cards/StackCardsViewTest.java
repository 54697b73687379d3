/*
 * Feeds four words to a StackCardsView through a plain BaseAdapter, lays it out at a fixed size
 * and swipes it with synthetic touch events. The dismiss listener removes the word and notifies
 * the adapter, so after each dismissal the stack rebuilds from the shorter list. The test checks
 * the top card, the cards shown and the reported positions after a short drag and after a long
 * one.
 */
package com.evlalia.code.widget.stack_cards;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.time.Duration;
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
 * The picture word cards: a card swiped far enough leaves the stack and is reported, a short drag
 * puts it back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StackCardsViewTest {
    /**
     * Backing data for the adapter; the dismiss listener removes from it, so it must be a mutable
     * list.
     */
    private final List<String> words = new ArrayList<>(Arrays.asList("apple", "bird", "cat", "dog"));
    /**
     * Positions passed to onCardDismiss, in order.
     */
    private final List<Integer> dismissed = new ArrayList<>();
    private StackCardsView cardsView;

    @Before
    public void setUp() {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        cardsView = new StackCardsView(activity);
        activity.setContentView(cardsView);
        final BaseAdapter adapter = new BaseAdapter() {
            public int getCount() {
                return words.size();
            }

            public Object getItem(int position) {
                return words.get(position);
            }

            public long getItemId(int position) {
                return position;
            }

            public View getView(int position, View convertView, ViewGroup parent) {
                TextView card = new TextView(activity);
                card.setText(words.get(position));
                return card;
            }
        };
        cardsView.setAdapter(adapter);
        cardsView.addOnCardSwipedListener(new StackCardsView.OnCardSwipedListener() {
            // The word leaves the data and the adapter is notified, so the next top card is
            // position 0 again.
            public void onCardDismiss(int position) {
                dismissed.add(position);
                words.remove(position);
                adapter.notifyDataSetChanged();
            }

            public void onCardScrolled(View view, float progress, int direction) {
            }
        });
        // Cards of 300 by 420 inside a 400 by 600 view, measured and laid out by hand.
        cardsView.setItemWidth(300);
        cardsView.setItemHeight(420);
        cardsView.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        cardsView.layout(0, 0, 400, 600);
    }

    private String topWord() {
        // The top card is drawn last, so it is the last child.
        return ((TextView) cardsView.getChildAt(cardsView.getChildCount() - 1)).getText().toString();
    }

    /** Drags from the middle of the card by dx, slowly so that only the distance counts. */
    private void drag(float dx) {
        // All events share one down time; moves 500 ms apart keep the speed low, so only the
        // distance decides.
        long t = SystemClock.uptimeMillis();
        // The touch starts at (200, 300), the centre of the 400 by 600 view.
        cardsView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 300, 0));
        cardsView.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, 200 + dx / 2, 300, 0));
        cardsView.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 200 + dx, 300, 0));
        cardsView.dispatchTouchEvent(MotionEvent.obtain(t, t + 1500, MotionEvent.ACTION_UP, 200 + dx, 300, 0));
        // Runs the main looper 500 ms ahead, so the return or exit animation finishes before the
        // checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void swipedCardLeavesShortDragReturns() {
        // Only three of the four words are made into cards.
        assertEquals(3, cardsView.getChildCount());
        assertEquals("apple", topWord());

        // 40 pixels is too short, so the card springs back to zero translation.
        drag(40);
        assertEquals(0, dismissed.size());
        assertEquals("apple", topWord());
        assertEquals(0f, cardsView.getChildAt(2).getTranslationX(), 0.01f);

        // A 150-pixel drag to the left, half the card's width, dismisses position 0.
        drag(-150);
        assertEquals(Arrays.asList(0), dismissed);
        assertEquals("bird", topWord());
        // With apple gone, bird, cat and dog fill the three cards again.
        assertEquals(3, cardsView.getChildCount());
    }
}
