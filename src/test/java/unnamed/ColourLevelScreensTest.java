/*
 * Plays the colour levels through their real screens. Each test opens one level's fragment in a
 * fresh LevelScreens, acts on it by clicks, touch events or direct calls, and reads the round's
 * right and total counts from the presenter's gameController through clock. Time moves by idling
 * Robolectric's main looper or through TestSupport's waits, so that delayed steps have run before
 * the next action. The board test instead compares the presenter's palette with the colourLibrary
 * asset.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.evlalia.learn.LearnTestRunner;
import com.evlalia.learn.R;
import com.evlalia.learn.TestSupport;
import com.evlalia.learn.model.game.color.po.ColorFilling;
import com.evlalia.learn.model.game.color.po.ColorFlag;
import com.evlalia.learn.model.game.color.po.ColorStore;
import com.evlalia.learn.model.game.color.po.ListenToTheSoundSelectionQuestion;

import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The colour levels (game 2) of the break-through game, as a new user plays them. */
@RunWith(LearnTestRunner.class)
public class ColourLevelScreensTest {
    /**
     * Option views in answer-position order, so a question's answer position indexes straight into
     * this array.
     */
    private static final int[] OPTIONS = {R.id.v_option1, R.id.v_option2, R.id.v_option3, R.id.v_option4};
    private LevelScreens game;

    @Before
    public void startGame() throws Exception {
        // A new LevelScreens for each test, closed again in closeGame so that no screen outlives
        // its test.
        game = new LevelScreens(2);
    }

    @After
    public void closeGame() {
        game.close();
    }

    /**
     * The presenter is cast to BaseQuestionPresenter to reach its gameController, whose right and
     * total counts the tests check.
     */
    private static CountdownPresenter2 clock(BaseAnimatedFragment screen) {
        return ((BaseQuestionPresenter) screen.getPresenter()).gameController;
    }

    /** The board's swatches get colours of the colour library. */
    @Test
    public void theColouringBoardGetsItsPaletteFromTheColourLibrary() throws Exception {
        ColorScrawlFragment screen = (ColorScrawlFragment) ColorFlag.getColorCustomsPassFragment(0);
        game.activity().loadGameView(screen);
        // The palette is read only once the view exists and the swatch's parent has turned
        // visible.
        TestSupport.awaitAsTimePasses(() -> screen.getView() != null);
        View swatch = screen.getView().findViewById(R.id.rb_scrawl_option_1);
        TestSupport.awaitAsTimePasses(() -> ((View) swatch.getParent()).getVisibility() == View.VISIBLE);
        String library;
        try (InputStream in = game.activity().getAssets().open("colourLibrary")) {
            // The \A delimiter makes the whole asset a single token, so next() returns the full
            // text.
            library = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
        for (int i = 2; i < 12; i++) {
            // Masking drops the alpha byte and %06x writes the rest as six lower-case hex digits,
            // so 0xff00a0ff becomes "#00a0ff", which must appear somewhere in the library text.
            assertTrue(library.contains(String.format("#%06x", screen.getPresenter().getColorAt(i) & 0xffffff)));
        }
    }

    /** The colour that is heard is chosen among four: a wrong one counts wrong, the heard one right. */
    @Test
    public void theHeardColourIsChosen() throws Exception {
        // Every media source is given a 1000 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ListenSoundSelectionFragment screen = game.open(1, ColorFlag.getColorCustomsPassFragment(1));
        int right = screen.getPresenter().getData().get(0).getAnswerPosition();

        // (right + 1) % 4 is always another option, e.g. right 3 gives option 0, and the wrong
        // click still counts toward the total.
        screen.getView().findViewById(OPTIONS[(right + 1) % 4]).performClick();
        assertEquals(0, clock(screen).getCorrectCount());
        assertEquals(1, clock(screen).getTotalCount());
        // Clicking the first question's answer position next raises the right count to one.
        screen.getView().findViewById(OPTIONS[right]).performClick();
        assertEquals(1, clock(screen).getCorrectCount());
    }

    /** Each heard colour chosen right counts right, the last one too; then the options stay off. */
    @Test
    public void theLastHeardColourChosenRightCounts() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ListenSoundSelectionFragment screen = game.open(1, ColorFlag.getColorCustomsPassFragment(1));
        List<ListenToTheSoundSelectionQuestion> questions = screen.getPresenter().getData();

        for (ListenToTheSoundSelectionQuestion question : questions) {
            View option = screen.getView().findViewById(OPTIONS[question.getAnswerPosition()]);
            // the card scrolls in, its picture fades, and then the options can be tapped
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            assertTrue(option.isEnabled());
            option.performClick();
        }
        // Every question answered right shows up in the right count, the last one included.
        assertEquals(questions.size(), clock(screen).getCorrectCount());
        // Option 0 is checked as the sample of the options left disabled after the last answer.
        assertFalse(screen.getView().findViewById(OPTIONS[0]).isEnabled());
    }

    /** Free filling: a finished picture counts right whatever its colours. */
    @Test
    public void aFreelyFilledPictureCountsRight() throws Exception {
        ColorFillingSimpleFragment screen = game.open(5, ColorFlag.getColorCustomsPassFragment(5));
        ColorFilling first = screen.getPresenter().getData().get(0);
        Map<Integer, Integer> filled = new HashMap<>();
        for (int i = 0; i < first.getLevelPicResList().size(); i++) {
            // Every part gets the same colour, the last of the options, with no reference to
            // match, and free filling still counts it right.
            filled.put(i, first.getOptionColor().get(first.getOptionColor().size() - 1));
        }
        screen.onFillingComplete(filled);
        assertEquals(1, clock(screen).getCorrectCount());
        assertEquals(1, clock(screen).getTotalCount());
    }

    /** Free filling: a tap pressed on the picture's edge and lifted just outside it fills nothing. */
    @Test
    public void aTapLiftedJustOutsideThePictureFillsNothing() throws Exception {
        ColorFillingSimpleFragment screen = game.open(5, ColorFlag.getColorCustomsPassFragment(5));
        RecyclerView list = (RecyclerView) screen.getView().findViewById(R.id.rv_question);
        TestSupport.awaitAsTimePasses(() -> list.getChildCount() > 0);
        View picture = list.getChildAt(0).findViewById(R.id.colorFillingView);
        // getLocationInWindow writes the picture's left and top into at[0] and at[1], in the
        // window coordinates that the events below use.
        int[] at = new int[2];
        picture.getLocationInWindow(at);

        // pressed on the picture's left edge, lifted a pixel and a half to its left
        View window = game.activity().getWindow().getDecorView();
        long time = SystemClock.uptimeMillis();
        float y = at[1] + picture.getHeight() / 2f;
        // Both events go through the decor view, as a real touch would, and the up comes 80 ms
        // after the down.
        window.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, at[0] + 1, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(time, time + 80, MotionEvent.ACTION_UP, at[0] - 1.5f, y, 0));
        TestSupport.passTime();

        // The picture's filledColors field is read through TestSupport and must still be an empty
        // map.
        assertTrue(((Map<?, ?>) TestSupport.field(picture, "filledColors")).isEmpty());
    }

    /** A picture filled unlike its reference counts wrong; filled like it, right. */
    @Test
    public void aPictureFilledAsItsReferenceCountsRight() throws Exception {
        ColorFillingFragment screen = game.open(6, ColorFlag.getColorCustomsPassFragment(6));
        ColorFilling first = screen.getPresenter().getData().get(0);
        Map<Integer, Integer> filled = new HashMap<>();
        for (int i = 0; i < first.getLevelColorResList().size(); i++) {
            filled.put(i, first.getLevelColorResList().get(i));
        }
        Map<Integer, Integer> wrong = new HashMap<>(filled);
        // XOR with 0xffffff flips every red, green and blue bit and keeps alpha, so part 0 always
        // differs, e.g. 0xff00ff00 becomes 0xffff00ff.
        wrong.put(0, filled.get(0) ^ 0xffffff);

        screen.onFillingComplete(wrong);
        assertEquals(0, clock(screen).getCorrectCount());
        assertEquals(1, clock(screen).getTotalCount());
        screen.onFillingComplete(filled);
        assertEquals(1, clock(screen).getCorrectCount());
    }

    /** The mix of two colours is chosen among four options. */
    @Test
    public void theMixOfTwoColoursIsChosen() throws Exception {
        ColorMixingFragment screen = game.open(9, ColorFlag.getColorCustomsPassFragment(9));
        List<ColorStore> questions = screen.getPresenter().getData();

        // Question 0 gets a wrong option, (index + 1) % 4, and then question 1's right option is
        // clicked, so the test expects the wrong answer to move on to the next question.
        screen.getView().findViewById(OPTIONS[(questions.get(0).getIndex() + 1) % 4]).performClick();
        assertEquals(0, clock(screen).getCorrectCount());
        screen.getView().findViewById(OPTIONS[questions.get(1).getIndex()]).performClick();
        assertEquals(1, clock(screen).getCorrectCount());
        assertEquals(2, clock(screen).getTotalCount());
    }

    /**
     * The cards are shown, turned over, and turned up in groups of one colour: two of unlike
     * colours count wrong, every group found counts right.
     */
    @Test
    public void cardsOfOneColourAreTurnedUpTogether() throws Exception {
        ColorHalfPassFragment screen = game.open(11, ColorFlag.getColorCustomsPassFragment(11));
        RecyclerView list = (RecyclerView) screen.getView().findViewById(R.id.rv_question);
        TestSupport.awaitAsTimePasses(() -> list.getChildCount() > 0);
        // shown for a while, then all turned over
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Two rows of three slots; child 1 of each slot is the card, and its tag marks the group
        // it belongs to.
        int[] slots = {R.id.cl_half_pass1_1, R.id.cl_half_pass1_2, R.id.cl_half_pass1_3,
                R.id.cl_half_pass2_1, R.id.cl_half_pass2_2, R.id.cl_half_pass2_3};
        List<View> cards = new ArrayList<>();
        for (int slot : slots) {
            cards.add(((ViewGroup) list.getChildAt(0).findViewById(slot)).getChildAt(1));
        }
        View unlike = null;
        for (View card : cards) {
            // Keeps the last card whose tag differs from the first card's, so the two make an
            // unlike pair.
            if (!card.getTag().equals(cards.get(0).getTag())) unlike = card;
        }
        cards.get(0).performClick();
        unlike.performClick();
        // Three seconds pass so that the unlike pair has been judged before the counts are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(0, clock(screen).getCorrectCount());
        assertEquals(1, clock(screen).getTotalCount());

        // Each pass removes one card, clicks it and every remaining card with the same tag, and
        // removes those too, so the list empties one group at a time; six cards in three pairs
        // take three passes.
        while (!cards.isEmpty()) {
            View card = cards.remove(0);
            card.performClick();
            // Iterates over a copy, since matching cards are removed from cards inside the loop.
            for (View other : new ArrayList<>(cards)) {
                if (other.getTag().equals(card.getTag())) {
                    other.performClick();
                    cards.remove(other);
                }
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }
        // Once all groups are turned up, the right count reads one in total, and the earlier wrong
        // pair still stands.
        assertEquals(1, clock(screen).getCorrectCount());
    }
}
