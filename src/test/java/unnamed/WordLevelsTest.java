/*
 * Plays each kind of English-word screen from game 5, opening levels through LevelScreens, which
 * is created before each test and closed after it. Handwriting screens get one synthetic stroke
 * and are expected to count no right answer. Choice screens click the option CheckBox whose tag
 * does or does not match the options container's tag. Letter screens click letter cells in a
 * word's order, and the card screen dismisses its top card. Results are read from the presenter's
 * gameController. The screens update through posted work and timers, so the tests wait with
 * TestSupport.awaitAsTimePasses or by idling the main looper.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.evlalia.learn.LearnTestRunner;
import com.evlalia.learn.R;
import com.evlalia.learn.TestSupport;
import com.evlalia.learn.model.game.words.po.PicturesLearnWords;
import com.evlalia.learn.model.game.words.po.PicturesSelectWords;
import com.evlalia.learn.model.game.words.po.WordsFlags;
import com.evlalia.learn.model.game.words.po.WordsLetters;

import java.io.File;
import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import static org.robolectric.Shadows.shadowOf;

/** The English-word levels (game 5) of the break-through game, as a new user plays them. */
@RunWith(LearnTestRunner.class)
public class WordLevelsTest {
    /**
     * A new helper for game 5 is built for every test.
     */
    private LevelScreens game;

    @Before
    public void startGame() throws Exception {
        game = new LevelScreens(5);
    }

    @After
    public void closeGame() {
        game.close();
    }

    private static CountdownPresenter2 clock(BaseWordFragment screen) {
        // All the word screens here have a BaseQuestionPresenter, whose gameController keeps the
        // correct and total counts.
        return ((BaseQuestionPresenter) screen.getPresenter()).gameController;
    }

    private static View firstRow(RecyclerView list) throws Exception {
        // Rows only appear once the list has laid out, so this waits for at least one child.
        TestSupport.awaitAsTimePasses(() -> list.getChildCount() > 0);
        // The first attached child is the first question only while the list is scrolled to its
        // top.
        return list.getChildAt(0);
    }

    /** Writes one stroke on the board and lets the engine answer. */
    private static void write(View board) {
        long time = android.os.SystemClock.uptimeMillis();
        // One vertical stroke at x = 100, from y = 20 through 120 to 160, with every event sharing
        // one timestamp.
        board.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 20, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, 100, 120, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 100, 160, 0));
        // Moves the main looper 400 ms forward so anything the stroke posted runs before the
        // counts are read.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    /**
     * The 26 letters, capitals first, are written on the board up to the engine's licence check
     * (nothing read is no right answer); the five-minute clock counts down, and when it runs out the
     * round is submitted and its result shown.
     */
    @Test
    public void capitalAndSmallLettersByHandwritingUntilTheTimeRunsOut() throws Exception {
        WordsBasicLettersFragment screen = game.open(0, WordsFlags.getWordsCustomsPassFragment(0));
        List<WordsLetters> letters = screen.getPresenter().getQuestions();
        // Starts with one question, whose first row shows "A?".
        assertEquals(26, letters.size());
        assertEquals(1, screen.getPresenter().getCount());
        assertEquals("A?", ((TextView) firstRow((RecyclerView) screen.getView().findViewById(R.id.rv_question))
                .findViewById(R.id.tv_question)).getText().toString());

        write(screen.paintView);
        assertEquals(0, clock(screen).getCorrectCount());

        // A clock text starting "04:5", such as "04:58", means the five-minute countdown has
        // started.
        TestSupport.awaitAsTimePasses(() -> screen.timeText.getText().toString().startsWith("04:5"));
        // Ends the round now instead of waiting for the whole five minutes.
        screen.getPresenter().onFinish();
        // The result is shown when the activity's first fragment is a CompleteFragment.
        TestSupport.awaitAsTimePasses(() -> game.activity().getSupportFragmentManager().getFragments().get(0) instanceof CompleteFragment);
    }

    /** The alphabet shuffled three times, capitals and small letters mixed, written on the board. */
    @Test
    public void writeLettersUpToTheLicenceCheck() throws Exception {
        LetterWritingFragment screen = game.open(3, WordsFlags.getWordsCustomsPassFragment(3));
        WordsLettersView presenter = screen.getPresenter();
        // 78 questions is the 26 letters three times over, with 3 letter states.
        assertEquals(78, presenter.getQuestions().size());
        assertEquals(3, presenter.getLetterStates());

        write(screen.paintView);
        assertEquals(0, clock(screen).getCorrectCount());
    }

    /** Picture word cards with their audio; each card swiped away shows the next. */
    @Test
    public void pictureWordCardsAdvanceAsTheyAreSwipedAway() throws Exception {
        WordsPictureCardsFragment screen = game.open(4, WordsFlags.getWordsCustomsPassFragment(4));
        List<PicturesLearnWords> words = screen.getPresenter().getData();
        ViewGroup cards = (ViewGroup) screen.getView().findViewById(R.id.stackCardsView);
        // The progress text is the first child of the rl_is_it_right layout.
        TextView progress = (TextView) ((ViewGroup) screen.getView().findViewById(R.id.rl_is_it_right)).getChildAt(0);
        assertEquals("1/" + words.size(), progress.getText().toString());
        // The top card is the last child of the stack view.
        TextView topWord = (TextView) cards.getChildAt(cards.getChildCount() - 1).findViewById(R.id.tv_word);
        assertEquals(words.get(0).getWord(), topWord.getText().toString());
        // Waits until the last word has a local audio path, then checks the first word's audio
        // file is larger than 44 bytes.
        TestSupport.awaitAsTimePasses(() -> words.get(words.size() - 1).getLocalityAudio() != null);
        assertTrue(new File(words.get(0).getLocalityAudio()).length() > 44);

        // Dismissing the first card moves progress to 2/n and counts as a correct answer.
        screen.onCardDismiss(0);

        assertEquals("2/" + words.size(), progress.getText().toString());
        topWord = (TextView) cards.getChildAt(cards.getChildCount() - 1).findViewById(R.id.tv_word);
        assertEquals(words.get(1).getWord(), topWord.getText().toString());
        assertEquals(1, clock(screen).getCorrectCount());
    }

    /** Checks the option of the first question whose text is (or is not) the right one. */
    private static void choose(View row, boolean right) {
        // The container's tag holds the right option's value, and each CheckBox's tag holds that
        // option's value.
        ViewGroup options = (ViewGroup) row.findViewById(R.id.ll_option);
        for (int i = 0; i < options.getChildCount(); i++) {
            CheckBox option = (CheckBox) options.getChildAt(i);
            // When right is false this clicks the first option that does not match; when true, the
            // first one that does; if none qualifies, nothing is clicked.
            if (options.getTag().equals(option.getTag()) == right) {
                option.performClick();
                return;
            }
        }
    }

    /** The picture's word is chosen among four words; a wrong choice counts wrong, the right one right. */
    @Test
    public void pictureToWord() throws Exception {
        WordsPicSelectWordsFragment screen = game.open(5, WordsFlags.getWordsCustomsPassFragment(5));
        View row = firstRow(screen.questionList);
        PicturesSelectWords first = screen.getPresenter().getQuestions().get(0);
        // On this screen the container's tag is the question's word.
        assertEquals(first.getWord(), row.findViewById(R.id.ll_option).getTag());

        choose(row, false);
        assertEquals(0, clock(screen).getCorrectCount());
        // The wrong choice counts as an attempt with no correct answer.
        assertEquals(1, clock(screen).getTotalCount());
        // After a second of main-looper time the first row is looked up again instead of reusing
        // the old view.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        choose(firstRow(screen.questionList), true);
        assertEquals(1, clock(screen).getCorrectCount());
    }

    /** The pictured word's meaning is chosen among four meanings. */
    @Test
    public void pictureToMeaning() throws Exception {
        WordsPicSelectWordsAltFragment screen = game.open(6, WordsFlags.getWordsCustomsPassFragment(6));
        View row = firstRow(screen.questionList);
        PicturesSelectWords first = screen.getPresenter().getQuestions().get(0);
        // The word is shown in the row's text view, so the options to choose from are meanings.
        assertEquals(first.getWord(), ((TextView) row.findViewById(R.id.tv_words)).getText().toString());

        choose(row, true);

        assertEquals(1, clock(screen).getCorrectCount());
    }

    /** The missing letter of the pictured word is written up to the engine's licence check. */
    @Test
    public void writeTheMissingLetterUpToTheLicenceCheck() throws Exception {
        WordsMissingLetterFragment screen = game.open(7, WordsFlags.getWordsCustomsPassFragment(7));
        assertNotNull(firstRow(screen.questionList).findViewById(R.id.missingLetterView));

        write(screen.paintView);

        assertEquals(0, clock(screen).getCorrectCount());
    }

    /** The letters of the word are chosen in order; wrong letters fill the word wrong. */
    @Test
    public void chooseTheMissingLettersRightAndWrong() throws Exception {
        WordsSelectLetterFragment screen = game.open(21, WordsFlags.getWordsCustomsPassFragment(21));
        String word = screen.getPresenter().getQuestions().get(0).getWord();
        View row = firstRow(screen.questionList);

        // The word is picked in reverse; a palindrome reads the same, so only then does this first
        // attempt count as correct.
        pickLetters(row, new StringBuilder(word).reverse().toString());
        assertEquals(word.equals(new StringBuilder(word).reverse().toString()) ? 1 : 0, clock(screen).getCorrectCount());
        assertEquals(1, clock(screen).getTotalCount());
        // Clears every cell of the row so the word can be picked again from scratch.
        uncheckAll(row);
        pickLetters(row, word);
        assertEquals(1, clock(screen).getCorrectCount());
    }

    /** Every word of the round can be answered before the round completes. */
    @Test
    public void theLastWordIsAskedBeforeTheRoundCompletes() throws Exception {
        WordsSelectLetterFragment screen = game.open(21, WordsFlags.getWordsCustomsPassFragment(21));
        RecyclerView list = screen.questionList;
        // The layout manager tells which word is first visible, so each word is answered only once
        // the list shows it.
        LinearLayoutManager rows = (LinearLayoutManager) list.getLayoutManager();
        List<PicturesLearnWords> words = screen.getPresenter().getQuestions();

        for (int q = 0; q < words.size(); q++) {
            final int position = q;
            // Waits until either the round has completed or word q is first visible and scrolling
            // has stopped; the assertion that follows then names the word the round ended before.
            TestSupport.awaitAsTimePasses(() -> roundCompleted() || rows.findFirstVisibleItemPosition() == position
                    && list.getScrollState() == RecyclerView.SCROLL_STATE_IDLE);
            assertFalse("round completed before word " + (q + 1) + " of " + words.size(), roundCompleted());
            // Picks the word's letters in the row bound at position q.
            pickLetters(rows.findViewByPosition(q), words.get(q).getWord());
        }
        TestSupport.awaitAsTimePasses(this::roundCompleted);
    }

    private boolean roundCompleted() {
        // Completion is detected as a CompleteFragment becoming the activity's first fragment.
        return game.activity().getSupportFragmentManager().getFragments().get(0) instanceof CompleteFragment;
    }

    /** Checks one unchecked letter cell per letter of the text, in its order. */
    private static void pickLetters(View row, String text) {
        for (char letter : text.toCharArray()) {
            // Each letter is looked for in the first cell group, then the second, and the break
            // stops after one cell, so one letter checks one cell; a letter found in neither group
            // is skipped.
            for (int id : new int[]{R.id.ll_option1, R.id.ll_option2}) {
                ViewGroup cells = (ViewGroup) row.findViewById(id);
                CheckBox found = null;
                for (int i = 0; i < cells.getChildCount() && found == null; i++) {
                    CheckBox cell = (CheckBox) ((ViewGroup) cells.getChildAt(i)).getChildAt(0);
                    // Only visible, unchecked cells whose text equals the letter qualify, so
                    // repeated letters take different cells: in "BOOK" the second O takes the next
                    // unchecked O.
                    if (cells.getChildAt(i).getVisibility() == View.VISIBLE && !cell.isChecked()
                            && cell.getText().toString().equals(String.valueOf(letter))) {
                        found = cell;
                    }
                }
                if (found != null) {
                    found.performClick();
                    break;
                }
            }
        }
    }

    private static void uncheckAll(View row) {
        for (int id : new int[]{R.id.ll_option1, R.id.ll_option2}) {
            ViewGroup cells = (ViewGroup) row.findViewById(id);
            for (int i = 0; i < cells.getChildCount(); i++) {
                ((CheckBox) ((ViewGroup) cells.getChildAt(i)).getChildAt(0)).setChecked(false);
            }
        }
    }

    /** The levels without a game of their own match each word with its meaning. */
    @Test
    public void wordMatching() throws Exception {
        // Level 31 uses the matching screen, where the container's tag is the first question's
        // meaning rather than its word.
        WordsMatchingFragment screen = game.open(31, WordsFlags.getWordsCustomsPassFragment(31));
        View row = firstRow(screen.questionList);
        PicturesSelectWords first = screen.getPresenter().getQuestions().get(0);
        assertEquals(first.getParaphrase(), row.findViewById(R.id.ll_option).getTag());

        choose(row, true);

        assertEquals(1, clock(screen).getCorrectCount());
    }
}
