package unnamed;

import com.evlalia.code.fragment.BaseFragment;
import com.evlalia.code.widget.MyAlertDialog;
import com.evlalia.learn.model.game.shudu.po.SudokuData;

import java.util.HashMap;
import java.util.List;

/**
 * 数独：关卡页面（IView/IPresenter）、自由游戏页面（View/Presenter/Model）与游戏记录
 */
public interface SudokuContract {

    /**
     * A sudoku level screen.
     */
    interface IView extends WordsContract.QuizView<IPresenter> {
    }

    /**
     * Presenter of a sudoku level: its clock can be renewed with coins.
     */
    interface IPresenter extends CustomsPassContract.Presenter<IView, WordsContract.QuizModel, List<SudokuData>>,
            RenewalContract.RenewalView {

        /**
         * Sets the level clock and starts the level.
         */
        void setSubPresenter(CountdownPresenter2 countdown);

        /**
         * Checks the filled board.
         */
        void submit();

        /**
         * The loaded puzzles; the level shows the first.
         */
        List<SudokuData> getQuestions();
    }

    /**
     * The free sudoku screen.
     */
    interface View<P> extends GameContract.View<P> {

        HashMap<String, Integer> getAnswers();

        void showPage(BaseFragment fragment);
    }

    interface Presenter extends GameContract.Presenter {

        void onSubmit();

        /**
         * 0 unfinished, 1 wrong, 2 right.
         */
        int checkAnswer();

        void showResultDialog(int buttonId, MyAlertDialog.Builder.OnDialogButtonClickListener dialogButtonClickListener);

        int[][] getQuestionGrid();
    }

    interface Model extends LevelContract.LevelListener<SudokuData> {
    }

    interface GameRecordListener {

        void addGameRecord();
    }
}
