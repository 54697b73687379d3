/*
 * Checks and copies square sudoku grids stored as int[row][column], with 0 for a blank cell; rows,
 * columns and boxes are scanned together in one pass.
 */
package unnamed;

/**
 * 数独棋盘工具：复制棋盘，检查填好的棋盘
 */
public class SudokuSolver {

    /**
     * Each row is cloned, so changing the copy leaves the original untouched; int cells need no
     * deeper copy.
     */
    public static int[][] copyGrid(int[][] grid) {
        int[][] copy = new int[grid.length][];
        for (int i = 0; i < grid.length; i++) {
            copy[i] = grid[i].clone();
        }
        return copy;
    }

    /**
     * Whether every row, column and box holds each digit 1..n once. Boxes are 2×2 for 4, 2 rows by
     * 3 columns for 6 and 3×3 for 9; a blank (0) fails.
     */
    public static boolean isSolved(int[][] grid) {
        int n = grid.length;
        // n = 6 gives 2-row by 3-column boxes; n = 4 gives 2 by 2.
        int boxRows = n == 9 ? 3 : 2;
        int boxCols = n / boxRows;
        for (int i = 0; i < n; i++) {
            boolean[] row = new boolean[n + 1];
            boolean[] col = new boolean[n + 1];
            boolean[] box = new boolean[n + 1];
            for (int j = 0; j < n; j++) {
                int r = grid[i][j];
                int c = grid[j][i];
                // Box i starts at row i / (n / boxCols) * boxRows and column i % (n / boxCols) *
                // boxCols, and cell j adds j / boxCols rows and j % boxCols columns. For n = 6,
                // box 3, cell 4: row 2 + 1 = 3, column 3 + 1 = 4.
                int b = grid[i / (n / boxCols) * boxRows + j / boxCols][i % (n / boxCols) * boxCols + j % boxCols];
                if (!mark(row, r) || !mark(col, c) || !mark(box, b)) {
                    return false;
                }
            }
        }
        return true;
    }

    private static boolean mark(boolean[] seen, int digit) {
        // seen has n + 1 slots, so this rejects 0, negatives, values above n and a digit already
        // marked.
        if (digit < 1 || digit >= seen.length || seen[digit]) {
            return false;
        }
        seen[digit] = true;
        return true;
    }
}
