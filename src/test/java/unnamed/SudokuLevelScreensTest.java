/*
 * Plays the sudoku levels of game 3 through a LevelScreens helper that is created before each test
 * and closed after it. Each board test opens one level's fragment, draws the board and keyboard
 * once, and finds where each key sits by scanning taps over the keyboard. It then fills every
 * blank through board and keyboard, with a deliberately wrong digit in the first blank, submits,
 * fixes that cell and submits again, checking the controller's correct and total counts after each
 * submit. The extra-time test sets the user's coins on LearnServer, cuts the question timer to one
 * second, accepts the offered dialog, and checks the new balance and the clock. Server state is
 * only read or written while holding the lock on server.state.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.evlalia.learn.LearnTestRunner;
import com.evlalia.learn.R;
import com.evlalia.learn.TestSupport;
import com.evlalia.learn.model.game.shudu.po.SudokuData;
import com.evlalia.learn.model.game.shudu.po.SudokuFlags;
import com.evlalia.learn.stub.server.LearnServer;
import com.evlalia.learn.ui.widget.game.sudoku.SudokuKeyboardView;
import com.evlalia.learn.ui.widget.game.sudoku.SudokuView;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

/** The sudoku levels (game 3) of the break-through game and the coin-paid extra time, as a new user plays them. */
@RunWith(LearnTestRunner.class)
public class SudokuLevelScreensTest {
    /**
     * A new helper for game 3 is built for every test, so no test sees another test's screens.
     */
    private LevelScreens game;

    @Before
    public void startGame() throws Exception {
        game = new LevelScreens(3);
    }

    @After
    public void closeGame() {
        // Runs after every test, including failed ones, so the helper's activity is always closed.
        game.close();
    }

    /** A 4×4 level's puzzle is filled through the board and keyboard. */
    @Test
    public void aFourByFourPuzzleIsSolvedOnTheBoard() throws Exception {
        // The size argument must match the level's grid, or the row-count check fails; level 0 has
        // 4 rows.
        solveOnTheBoard(0, 4);
    }

    @Test
    public void aSixBySixPuzzleIsSolvedOnTheBoard() throws Exception {
        // Level 4 is expected to have a 6-row grid.
        solveOnTheBoard(4, 6);
    }

    @Test
    public void aNineByNinePuzzleIsSolvedOnTheBoard() throws Exception {
        // Level 11 is expected to have a 9-row grid.
        solveOnTheBoard(11, 9);
    }

    /**
     * The server's puzzle shows on the board; a board with one wrong digit counts wrong, the right
     * one counts right and ends the level.
     */
    private void solveOnTheBoard(int level, int size) throws Exception {
        // SudokuFlags supplies the fragment for the level, and open shows it and returns it typed
        // to the caller.
        SudokuCustomsPassBaseFragment screen = game.open(level, SudokuFlags.getSudokuCustomsPassFragment(level));
        SudokuLevelPresenter presenter = (SudokuLevelPresenter) screen.getPresenter();
        // Only the first question of the level is played.
        SudokuData data = presenter.getQuestions().get(0);
        assertEquals(size, data.getQuestion().length);
        SudokuView board = (SudokuView) screen.getView().findViewById(R.id.sd_view);
        SudokuKeyboardView keyboard = (SudokuKeyboardView) screen.getView().findViewById(R.id.sudokuKeyboardView);
        draw(board);
        draw(keyboard);
        Map<Integer, float[]> keys = keys(keyboard, screen, size);

        // Holds the row and column of the first blank cell, which gets a wrong digit on the first
        // pass and is corrected on the second.
        int[] wrong = null;
        for (int r = 0; r < size; r++) {
            for (int c = 0; c < size; c++) {
                if (data.getQuestion()[r][c] == 0) {
                    int digit = data.getAnswer()[r][c];
                    if (wrong == null) {
                        wrong = new int[]{r, c};
                        // Moves to the next digit and wraps, so the entry is always in 1..size but
                        // never the answer: with size 4, answer 4 becomes 1 and answer 2 becomes
                        // 3.
                        digit = digit % size + 1;
                    }
                    tapCell(board, size, r, c);
                    // The keyboard reports keys numbered from 0, so digit d is looked up as key d
                    // - 1.
                    tap(keyboard, keys.get(digit - 1));
                }
            }
        }
        // With exactly one wrong cell this submit counts as an attempt but not as a correct one.
        screen.getView().findViewById(R.id.btn_submit).performClick();
        assertEquals(0, presenter.gameController.getCorrectCount());
        assertEquals(1, presenter.gameController.getTotalCount());

        // Only the wrong cell is entered again; the others keep their entries, so the board now
        // matches the answer.
        tapCell(board, size, wrong[0], wrong[1]);
        tap(keyboard, keys.get(data.getAnswer()[wrong[0]][wrong[1]] - 1));
        screen.getView().findViewById(R.id.btn_submit).performClick();
        // The counts build up across submits: one correct out of two.
        assertEquals(1, presenter.gameController.getCorrectCount());
        assertEquals(2, presenter.gameController.getTotalCount());
        // the level's result is sent; its answer closes the loading dialog
        TestSupport.awaitAsTimePasses(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * When the clock runs out the server's offer is shown; taking it charges the coins the
     * server keeps for the user and puts the bought seconds on the clock.
     */
    @Test
    public void whenTheClockRunsOutExtraTimeIsBoughtWithTheServersCoins() throws Exception {
        // Sets the logged-in user's balance to 15 before the level opens, so a 10-coin purchase
        // leaves 5.
        LearnServer server = LearnServer.start();
        synchronized (server.state) {
            server.state.users.get(UserManager.getUserId()).coin = 15;
        }
        SudokuCustomsPassBaseFragment screen = game.open(0, SudokuFlags.getSudokuCustomsPassFragment(0));
        // The level's game controller is cast to RenewalPresenter to reach its question timer and
        // remaining time.
        RenewalPresenter clock = (RenewalPresenter) ((SudokuLevelPresenter) screen.getPresenter()).gameController;
        // the clock's last second
        clock.questionTimer.stop();
        clock.questionTimer.startCountDownFrom(game.activity(), 1);

        // The offer is the first showing dialog that has a positive button.
        TestSupport.awaitAsTimePasses(() -> offer() != null);
        offer().findViewById(R.id.btn_positive).performClick();

        // The purchase is answered asynchronously, so the test waits for the balance to move away
        // from 15 before asserting.
        TestSupport.awaitAsTimePasses(() -> coins(server) != 15);
        assertEquals(5, coins(server));
        // Above 100 shows bought time reached the nearly expired clock; at most 180 bounds it to
        // one purchase's worth.
        TestSupport.awaitAsTimePasses(() -> clock.getRemainingTime() > 100);
        assertTrue(clock.getRemainingTime() <= 180);
        // Stops the game's timer so it does not keep counting into the teardown.
        clock.stopGame();
    }

    /** The shown dialog with an offer to take. */
    private static android.app.Dialog offer() {
        // Looks at every dialog shown so far, not just the latest, and skips any that are no
        // longer showing.
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.btn_positive) != null) return dialog;
        }
        return null;
    }

    private static int coins(LearnServer server) {
        synchronized (server.state) {
            // Read under the same lock that guards the write.
            return server.state.users.get(UserManager.getUserId()).coin;
        }
    }

    private static void draw(View view) {
        // Bitmap.createBitmap rejects a zero width or height, so a view that has not been laid out
        // still gets a 1×1 bitmap.
        view.draw(new Canvas(Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888)));
    }

    private static void tapCell(SudokuView board, int size, int row, int col) {
        // The board has a margin of one sixth of a cell on each side and is treated as square,
        // since y also uses the width; for a 600-wide 6×6 board the margin is 16.67, a cell is
        // 94.44, and row 1, column 2 is tapped at (252.8, 158.3).
        float margin = board.getWidth() / (float) size / 6;
        float cell = (board.getWidth() - 2 * margin) / size;
        tap(board, new float[]{margin + (col + 0.5f) * cell, margin + (row + 0.5f) * cell});
    }

    private static void tap(View view, float[] at) {
        long time = SystemClock.uptimeMillis();
        // A down and an up at the same point and time make a single tap.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, at[0], at[1], 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, at[0], at[1], 0));
    }

    /** Where each key of the keyboard is, found by tapping over it (the screen listens again after). */
    private static Map<Integer, float[]> keys(SudokuKeyboardView keyboard, SudokuKeyboardView.OnKeyboardSelectListener screen, int size) {
        // Maps each key number the keyboard reports to the first point that produced it.
        final Map<Integer, float[]> keys = new HashMap<>();
        // A one-element array lets the listener lambda read the point being tapped, since lambdas
        // can only capture effectively final locals.
        final float[][] at = new float[1][];
        // putIfAbsent keeps the first hit; because x is the outer loop, that is the leftmost
        // column of points that reaches the key, and the topmost point within that column.
        keyboard.setOnSelectRectListener(number -> keys.putIfAbsent(number, at[0]));
        // The scan steps 4 pixels each way, so every key must be at least that wide and tall to be
        // found.
        for (int x = 0; x < keyboard.getWidth(); x += 4) {
            for (int y = 0; y < keyboard.getHeight(); y += 4) {
                at[0] = new float[]{x, y};
                tap(keyboard, at[0]);
            }
        }
        // Hands the keyboard back to the screen; without this, the digit taps that follow would
        // only update the map.
        keyboard.setOnSelectRectListener(screen);
        // Exactly size keys and none numbered size fits keys numbered 0..size-1, which is why
        // digits are looked up as digit - 1.
        assertEquals(size, keys.size());
        assertFalse(keys.containsKey(size));
        return keys;
    }
}
