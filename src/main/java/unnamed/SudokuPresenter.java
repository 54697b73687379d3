/*
 * Runs a single Sudoku game: loadPuzzle stores the puzzle and counts its blank cells, checkAnswer
 * merges the view's answers into a grid and validates rows, columns and boxes, and onSubmit acts
 * on the result. The check result is kept so submitResult can store either the remaining time or
 * an unfinished marker in the activity bundle before the base submit, and showAward picks the
 * result page by game type.
 */
package unnamed;

import android.util.Log;

import com.evlalia.code.utils.toast.MyToast;
import com.evlalia.code.widget.MyAlertDialog;
import com.evlalia.learn.R;
import com.evlalia.learn.model.game.po.GameCompleteAward;
import com.evlalia.learn.model.game.shudu.po.SudokuData;

import java.util.HashMap;

public class SudokuPresenter extends BaseGamePresenter implements SudokuGameContract.IPresenter {
    private SudokuData data;
    /**
     * Set by checkAnswer only for 0 (incomplete) and 2 (correct); submitResult treats any value
     * other than 2 as unfinished.
     */
    private int checkResult;
    /**
     * Number of zero cells in the loaded puzzle; fewer answers than this means the board is not
     * filled.
     */
    private int blankCount;

    public SudokuPresenter(SudokuContract.View view) {
        super(view);
        setModel(new SudokuDataLoader(getContext()));
    }

    @Override
    public void onSubmit() {
        // A wrong answer counts as wrong and the dialog only dismisses itself. A correct one stops
        // the game before submitting.
        switch (checkAnswer()) {
            // Result 0 means some blanks are still empty, so only a toast is shown.
            case 0:
                MyToast.getInstance().Short(R.string.label_game_unfinished_nut_submit).show();
                break;
            case 1:
                gameController.countWrong();
                showResultDialog(R.string.action_continue, new MyAlertDialog.Builder.OnDialogButtonClickListener() {
                    @Override
                    public void onDialogButtonClick(int buttonIndex, MyAlertDialog alertDialog) {
                        alertDialog.dismiss();
                    }
                });
                break;
            case 2:
                MyToast.getInstance().Short(R.string.label_sudoku_answer_results_correct).show();
                countCorrect();
                gameController.stopGame();
                submitResult();
                break;
        }
    }

    @Override
    public int checkAnswer() {
        HashMap<String, Integer> answers = ((SudokuContract.View) getView()).getAnswers();
        if (answers.size() < blankCount) {
            checkResult = 0;
            return 0;
        } else {
            int[][] checkGrid = SudokuSolver.copyGrid(data.getQuestion());
            for (String key : answers.keySet()) {
                // Each key is two digits, row then column, so "35" writes its value into row 3,
                // column 5 of the grid from copyGrid.
                checkGrid[Integer.parseInt(key.substring(0, 1))][Integer.parseInt(key.substring(1, 2))] = answers.get(key);
            }
            // each row and column must multiply to 9!
            for (int i = 0; i < 9; i++) {
                int rowProduct = 1;
                int colProduct = 1;
                int rowMask = 0;
                int colMask = 0;
                for (int j = 0; j < 9; j++) {
                    rowProduct *= checkGrid[i][j];
                    colProduct *= checkGrid[j][i];
                    // Digit d sets bit d; a 0 sets bit 0 and a repeated digit leaves another
                    // digit's bit unset, so either makes the mask differ.
                    rowMask |= 1 << checkGrid[i][j];
                    colMask |= 1 << checkGrid[j][i];
                }
                // 362880 is 1*2*...*9, the product of one of each digit; 0x3FE marks digits 1 to 9.
                if (!(rowProduct == 362880 && colProduct == 362880 && rowMask == 0x3FE && colMask == 0x3FE)) {
                    Log.i("答案错误", rowProduct + "*" + colProduct + "__" + i);
                    // Returns at the first failing row or column, leaving checkResult unchanged.
                    return 1;
                }
            }
            // each 3x3 box must multiply to 9!
            for (int k = 0; k < 9; k += 3) {
                for (int p = 0; p < 9; p += 3) {
                    int boxProduct = 1;
                    int boxMask = 0;
                    for (int m = 0; m < 9; m++) {
                        // m walks the box row by row, with m / 3 as the row offset and m % 3 as
                        // the column offset, so k = 3, p = 6, m = 4 reads cell [4][7].
                        boxMask |= 1 << checkGrid[m / 3 + k][m % 3 + p];
                        boxProduct *= checkGrid[m / 3 + k][m % 3 + p];
                    }
                    if (boxProduct != 362880 || boxMask != 0x3FE) {
                        Log.i("答案错误", boxProduct + "*" + "__" + k);
                        return 1;
                    }
                }
            }
            checkResult = 2;
            return 2;
        }

    }

    @Override
    public void showResultDialog(int buttonId, MyAlertDialog.Builder.OnDialogButtonClickListener dialogButtonClickListener) {
        // The dialog always shows the error message; only the button text and its handler vary
        // with the caller.
        MyAlertDialog.Builder builder = new MyAlertDialog.Builder(getActivity());
        builder.setTitle(R.string.label_sudoku_answer_results);
        builder.setMsg(R.string.label_sudoku_answer_results_error);
        builder.setPositiveButton(buttonId, dialogButtonClickListener);
        builder.onCreate().show();
    }

    @Override
    public int[][] getQuestionGrid() {
        return data.getQuestion();
    }

    public SudokuData getSudokuData() {
        return data;
    }

    @Override
    public void submitResult() {
        String militaryExploits;
        // Remaining time is truncated to whole units; a correct answer stores it times 1000 and
        // shows it as minutes and seconds, so 125 becomes 02:05.
        int rightNumber = (int) gameController.getRemainingTime();
        if (checkResult != 2) {
            activityStore.getBundle().putInt("rightNumber", -1);
            militaryExploits = getActivity().getString(R.string.label_unfinished);
        } else {
            activityStore.getBundle().putInt("rightNumber", rightNumber * 1000);
            int ss = (rightNumber % 60);
            int mm = rightNumber / 60;
            militaryExploits = (mm < 10 ? "0" + mm : mm) + ":" + ((ss < 10 ? "0" + ss : ss));
        }

        // Any game type other than 0 also sends the game-over command to the room.
        if (activityStore.getGameType() != 0) {
            dataStore.sendCommand(SocketCommands.gameOverJson);
        }
        activityStore.getBundle().putString("militaryExploits", militaryExploits);
        // The base submit comes last, after the bundle holds rightNumber and militaryExploits.
        super.submitResult();
    }

    @Override
    protected void showAward(GameCompleteAward award) {
        // Type 0 shows the record-breaking page when the award reports a broken record and the
        // single-game page otherwise; type 1 shows the result page, and other types show nothing.
        switch (activityStore.getGameType()) {
            case 0:
                if (award != null && award.isBreakRecord()) {
                    ((SudokuContract.View) getView()).showPage(new RecordBreakingFragment());
                } else {
                    ((SudokuContract.View) getView()).showPage(new SingleGameCompleteFragment());
                }
                break;
            case 1:
                ((SudokuContract.View) getView()).showPage(new GameResultFragment());
                break;
        }
    }

    @Override
    public void setData(Object data) {
        // Restores a puzzle passed back from getData through the same loading path.
        loadPuzzle((SudokuData) data);
    }

    @Override
    public Object getData() {
        return getSudokuData();
    }


    /**
     * Zero cells are counted as blanks before the clock starts, since checkAnswer compares
     * against that count. Null data shows the load failure instead.
     */
    public void loadPuzzle(SudokuData data) {
        if (data != null) {
            this.data = data;
            for (int[] aData : this.data.getQuestion()) {
                for (int anAData : aData) {
                    Log.i("SudokuData", anAData + "******");
                    if (anAData == 0) {
                        blankCount++;
                    }
                }
            }
            finishGame();
        } else {
            showLoadFailure();
        }
    }
}
