/*
 * Runs a standalone sudoku game. SudokuPresenter supplies the board, and keyboard picks enter
 * digits as position plus one. Submit hands control to the presenter, which reads the board
 * through getAnswers, and the reset menu item clears entered answers. The fragment also registers
 * as SudokuView's cell listener, but onCellSelected is empty.
 */
package unnamed;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.ActionMenuView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.evlalia.learn.R;
import com.evlalia.learn.ui.widget.game.sudoku.SudokuKeyboardView;
import com.evlalia.learn.ui.widget.game.sudoku.SudokuView;

import java.util.HashMap;

public class SudokuFragment extends AnimatedResultFragment<SudokuGameContract.IPresenter> implements ActionMenuView.OnMenuItemClickListener, View.OnClickListener, SudokuKeyboardView.OnKeyboardSelectListener, SudokuView.OnCellSelectListener, SudokuGameContract.IView {
    private SudokuView sudokuView;
    private Button submitButton;
    private SudokuKeyboardView keyboardView;

    public static SudokuFragment newInstance() {
        return new SudokuFragment();
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View rootView) {
        super.onBindView(savedInstanceState, rootView);
        setMenuView(R.menu.fragment_menu_sudoku);
        showMenuView(true);
        setOnMenuItemClickListener(this);
        keyboardView = (SudokuKeyboardView) rootView.findViewById(R.id.sudokuKeyboardView);
        keyboardView.setOnSelectRectListener(this);
        sudokuView = (SudokuView) rootView.findViewById(R.id.sd_view);
        sudokuView.setOnSelectRectListener(this);
        submitButton = (Button) rootView.findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void showQuestion() {
        // The board comes from the presenter's getSudokuQuestions as one value.
        sudokuView.setQuestions(getPresenter().getSudokuQuestions());
    }

    @Override
    protected void loadData() {
        new SudokuPresenter(this).start();
        // The sub-presenter is given the main presenter twice, along with 1200.
        getPresenter().setSubPresenter(new RenewalPresenter(getPresenter(), getPresenter(), 1200));
    }

    @Override
    public void onCellSelected(int x, int y) {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                // Submit only delegates to the presenter, which pulls the board through
                // getAnswers.
                getPresenter().submit();
                break;
        }
    }

    @Override
    public void onNumberSelected(int number) {
        // 键盘位置从0开始，填入的数字从1开始
        sudokuView.setAnswer(number + 1);
        // Logs the raw keyboard position, which is one less than the digit entered.
        Log.i("onSelectRect", number + "*****");
    }

    @Override
    public HashMap<String, Integer> getAnswers() {
        return sudokuView.getAnswerMap();
    }

    @Override
    public void setAnswerText(String answers) {

    }

    @Override
    public Object setDeveloperView() {
        return R.layout.fragment_sudoku;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_reset:
                sudokuView.clearAnswers();
                break;
        }
        // Returns false for every item, including the handled reset.
        return false;
    }
}
