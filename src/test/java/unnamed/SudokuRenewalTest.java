/*
 * Checks the sudoku rules and the coin-paid extra time against LearnServer. The puzzle test builds
 * puzzles with ColourSudokuCommands and a seeded Random, sends them through Gson into SudokuData,
 * and checks the grid size, that exactly one solution exists using a local backtracking count,
 * that the givens agree with the answer, and that SudokuSolver rejects a broken answer. The
 * extra-time test calls WhenTheRenewalApi three times in a row through Result callbacks, which
 * record the outcome and are awaited before the next call. Balances are read from the logged-in
 * user's server record while holding the lock on server.state.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evlalia.learn.LearnTestRunner;
import com.evlalia.learn.TestSupport;
import com.evlalia.learn.model.api.callback.CallbackConstant;
import com.evlalia.learn.model.game.po.WhenTheRenewal;
import com.evlalia.learn.model.game.shudu.po.SudokuData;
import com.evlalia.learn.stub.server.ColourSudokuCommands;
import com.evlalia.learn.stub.server.LearnServer;
import com.evlalia.learn.stub.server.ServerState;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;
import java.util.Random;

/**
 * The sudoku levels' rules (the server's puzzles, the board check) and the coin-paid extra time:
 * the server charges the coins it keeps for the user, or refuses when there are too few.
 */
@RunWith(LearnTestRunner.class)
public class SudokuRenewalTest {
    private LearnServer server;
    /**
     * The record returned at login; the server charges coins against it, so reading its coin field
     * shows the server's balance.
     */
    private ServerState.UserRecord me;

    @Before
    public void logIn() throws Exception {
        server = LearnServer.start();
        // 15 coins covers one 10-coin purchase but not a second.
        me = TestSupport.logIn(server, user -> user.coin = 15);
    }

    @After
    public void logOut() {
        TestSupport.logOut();
    }

    @Test
    public void eachLevelsPuzzleHasOneSolutionWhichTheBoardCheckAccepts() {
        // A fixed seed makes the generated puzzles the same on every run.
        Random random = new Random(3);
        // Takes the levels at both ends of each size band: 1 and 4 give 4×4, 5 and 11 give 6×6, 12
        // and 24 give 9×9.
        for (int level : new int[]{1, 4, 5, 11, 12, 24}) {
            // Serialising and parsing as an array means the checks apply to what SudokuData
            // parsing produces.
            String json = new Gson().toJson(ColourSudokuCommands.sudokuQuestions(level, random));
            SudokuData data = new Gson().fromJson(json, SudokuData[].class)[0];
            int size = level <= 4 ? 4 : level <= 11 ? 6 : 9;
            assertEquals(size, data.getQuestion().length);
            // The count stops at 2, so 1 means exactly one solution; the search runs on a copy of
            // the question grid.
            assertEquals(1, solutions(SudokuSolver.copyGrid(data.getQuestion()), 0));
            assertTrue(SudokuSolver.isSolved(data.getAnswer()));
            int blanks = 0;
            for (int r = 0; r < size; r++) {
                for (int c = 0; c < size; c++) {
                    if (data.getQuestion()[r][c] == 0) {
                        blanks++;
                    } else {
                        // Every given digit must equal the answer at the same cell.
                        assertEquals(data.getAnswer()[r][c], data.getQuestion()[r][c]);
                    }
                }
            }
            assertTrue(blanks > 0);

            // Swapping the first two cells of row 0 keeps that row valid but puts a repeated digit
            // in columns 0 and 1.
            int[][] wrong = SudokuSolver.copyGrid(data.getAnswer());
            int swap = wrong[0][0];
            wrong[0][0] = wrong[0][1];
            wrong[0][1] = swap;
            assertFalse(SudokuSolver.isSolved(wrong));
            // A blank cell must also fail, so the check rejects an incomplete board.
            wrong[0][1] = 0;
            assertFalse(SudokuSolver.isSolved(wrong));
        }
    }

    @Test
    public void extraTimeIsChargedFromTheServersCoinsAndRefusedWhenTooFew() throws Exception {
        // The three calls depend on one another through the balance: asking costs nothing, the
        // purchase charges, and the refusal finds too few coins.
        WhenTheRenewalApi api = new WhenTheRenewalApi();
        Result offer = new Result();
        api.getWhenTheRenewalEnvironment(offer);
        offer.await();
        assertEquals(180, offer.renewal.getSecond());
        assertEquals(10, offer.renewal.getCoin());
        assertEquals(15, coins());

        Result bought = new Result();
        // The first purchase takes the balance from 15 to 5 and records one renewal.
        api.sponsorWhenTheRenewal(bought);
        bought.await();
        assertEquals(180, bought.renewal.getSecond());
        assertEquals(1, bought.renewal.getTimes());
        assertEquals(5, coins());

        Result refused = new Result();
        // With 5 coins left against a price of 10, the server sends an error code, no renewal is
        // delivered, and the balance stays the same.
        api.sponsorWhenTheRenewal(refused);
        refused.await();
        assertNull(refused.renewal);
        assertEquals(CallbackConstant.BE_SHORT_OF_GOLD_COINS, refused.code);
        assertEquals(5, coins());
    }

    private int coins() {
        synchronized (server.state) {
            return me.coin;
        }
    }

    /**
     * Counts the ways to complete the grid by filling blanks in row-major order from cell index
     * from, stopping once two are found; for a 4×4 grid, from = 5 is row 1, column 1.
     */
    private static int solutions(int[][] grid, int from) {
        int n = grid.length;
        // All cells are filled; the full check confirms the grid before counting it.
        if (from == n * n) {
            return SudokuSolver.isSolved(grid) ? 1 : 0;
        }
        int r = from / n;
        int c = from % n;
        if (grid[r][c] != 0) {
            return solutions(grid, from + 1);
        }
        int count = 0;
        for (int v = 1; v <= n && count < 2; v++) {
            if (fits(grid, r, c, v)) {
                grid[r][c] = v;
                count += solutions(grid, from + 1);
            }
        }
        // The cell is cleared after its values are tried, so the caller's grid comes back as it
        // was.
        grid[r][c] = 0;
        return count;
    }

    private static boolean fits(int[][] grid, int r, int c, int v) {
        int n = grid.length;
        // Boxes are 3×3 for 9, 2×2 for 4 and 2 rows by 3 columns for 6; for the 6×6 cell (3, 4), i
        // = 0..5 covers rows 2 to 3 and columns 3 to 5.
        int rows = n == 9 ? 3 : 2;
        int cols = n / rows;
        for (int i = 0; i < n; i++) {
            if (grid[r][i] == v || grid[i][c] == v
                    || grid[r - r % rows + i / cols][c - c % cols + i % cols] == v) {
                return false;
            }
        }
        return true;
    }

    /**
     * Either callback sets done, so await ends on success or on error, and renewal and code show
     * which one happened.
     */
    private static class Result implements WhenTheRenewalCallback {
        boolean done;
        WhenTheRenewal renewal;
        String code;

        @Override
        public void onSuccess(WhenTheRenewal renewal) {
            this.renewal = renewal;
            done = true;
        }

        @Override
        public void onError(String code, String message) {
            this.code = code;
            done = true;
        }

        void await() throws Exception {
            TestSupport.await(() -> done);
        }
    }
}
