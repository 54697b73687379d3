/*
 * Plays one sudoku puzzle as a graded level. The clock set by setSubPresenter starts the level and
 * onTimeUp shows the board. submit merges the view's answers into a copy of the puzzle and checks
 * it; a solved board stops gameController and sends the result, whose reply goes to starCallback.
 * Renewal outcomes are shown as toasts.
 */
package unnamed;

import com.evlalia.code.utils.LoadingDialogUtil;
import com.evlalia.code.utils.toast.MyToast;
import com.evlalia.learn.R;
import com.evlalia.learn.model.game.po.WhenTheRenewal;
import com.evlalia.learn.model.game.shudu.po.SudokuData;
import com.evlalia.learn.model.game.shudu.po.SudokuFlags;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 数独关卡：提交时检查棋盘，全部正确即交卷评星；时间到了可用金币续时
 */
public abstract class SudokuLevelPresenter extends GradedCustomsPresenter<SudokuContract.IView, WordsContract.QuizModel, List<SudokuData>>
        implements SudokuContract.IPresenter {

    public SudokuLevelPresenter(SudokuContract.IView view) {
        super(view);
        // Results are sent through this AddGameRecordTask model.
        setModel(new AddGameRecordTask());
    }

    @Override
    protected String getPassName(int passId) {
        return SudokuFlags.getSudokuCustomsPassNameToIndex(passId);
    }

    @Override
    public void setSubPresenter(CountdownPresenter2 countdown) {
        start(countdown);
    }

    @Override
    public List<SudokuData> getQuestions() {
        return questions;
    }

    /**
     * The clock starts: the board shows the puzzle.
     */
    @Override
    public void onTimeUp() {
        getView().showQuestion();
    }

    /**
     * A board with blanks left is not checked. A wrong board counts one wrong answer and play
     * goes on; a right one stops the clock and submits the level.
     */
    @Override
    public void submit() {
        // Only the first loaded puzzle is played.
        int[][] question = questions.get(0).getQuestion();
        int[][] board = SudokuSolver.copyGrid(question);
        HashMap<String, Integer> answers = getView().getAnswers();
        for (Map.Entry<String, Integer> answer : answers.entrySet()) {
            // Keys are two digits, row then column: "37" is row 3, column 7.
            int row = answer.getKey().charAt(0) - '0';
            int col = answer.getKey().charAt(1) - '0';
            // Given cells keep the puzzle's value whatever the view sent.
            if (question[row][col] == 0) {
                board[row][col] = answer.getValue();
            }
        }
        for (int[] line : board) {
            for (int cell : line) {
                // Any 0 left means a blank: the board is not checked and nothing is counted.
                if (cell == 0) {
                    MyToast.getInstance().Short(R.string.label_game_unfinished_nut_submit).show();
                    return;
                }
            }
        }
        boolean solved = SudokuSolver.isSolved(board);
        getView().showAnswerResult(solved);
        if (solved) {
            countCorrect();
            // gameController is stopped before updateProgress reads its remaining time.
            gameController.stopGame();
            updateProgress();
        } else {
            countWrong();
            MyToast.getInstance().Short(R.string.label_sudoku_answer_results_error).show();
        }
    }

    /**
     * Sends the time played (the level's time, bought time included, less the time left).
     */
    @Override
    public void updateProgress() {
        LoadingDialogUtil.showLoadingDialog(getActivity(), R.string.label_loading_update);
        // Time played is duration less time left: a 300 s level solved with 120 s left sends 180.
        getModel().submitCustomsPassResult(gameController.getCorrectCount(), gameController.getTotalCount(),
                (int) gameController.getDuration(),
                (int) (gameController.getDuration() - gameController.getRemainingTime()), starCallback);
    }

    @Override
    public void onRenewed(WhenTheRenewal renewal) {
        MyToast.getInstance().Short(getActivity().getString(R.string.toast_renewal_succeed, renewal.getSecond())).show();
    }

    @Override
    public void onRenewalRefused(String message) {
        MyToast.getInstance().Short(message).show();
    }
}
