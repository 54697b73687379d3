/*
 * Base for sized sudoku passes. It builds its root from a sudoku frame layout with the content
 * from getLayoutId placed inside. SudokuView and the keyboard are then sized from the subclass's
 * getGridSize and getNumberRange. Keyboard picks fill the board, and submit hands control to the
 * presenter, which reads the board back through getAnswers. The reset menu item clears entered
 * answers, and only the presenter's first question is ever shown.
 */
package unnamed;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.ActionMenuView;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.evlalia.code.fragment.BaseFragment;
import com.evlalia.code.utils.UiTool;
import com.evlalia.learn.R;
import com.evlalia.learn.ui.widget.game.sudoku.SudokuKeyboardView;
import com.evlalia.learn.ui.widget.game.sudoku.SudokuView;

import java.util.HashMap;

public abstract class SudokuCustomsPassBaseFragment extends BaseWordFragment<SudokuContract.IPresenter> implements
        ActionMenuView.OnMenuItemClickListener, View.OnClickListener, SudokuKeyboardView.OnKeyboardSelectListener,
        SudokuView.OnCellSelectListener, SudokuContract.IView {
    private SudokuView sudokuView;
    private SudokuKeyboardView keyboardView;
    private Button submitButton;

    @Override
    public Object setDeveloperView() {
        // The frame is inflated without a parent, and the content is then added into its
        // ll_customs_pass container.
        View rootView = getActivity().getLayoutInflater().inflate(R.layout.fragment_customs_pass_base_view_sudoku, null);
        LinearLayout customsPassContainer = (LinearLayout) rootView.findViewById(R.id.ll_customs_pass);
        // getLayoutId may return a layout resource id or a ready View. Any other type throws
        // before a root is returned.
        Object obj = getLayoutId();
        if (obj instanceof Integer) {
            customsPassContainer.addView(getActivity().getLayoutInflater().inflate((Integer) obj, null), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else if (obj instanceof View) {
            customsPassContainer.addView((View) obj, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            throw new ClassCastException("setLayout() type must be int or View");
        }
        return rootView;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View rootView) {
        super.onBindView(savedInstanceState, rootView);
        setRootViewColor(Color.parseColor("#fefefe"));
        View resetButton = SkipButtonFactory.createButton(getContext(), R.string.btn_reset);
        resetButton.setId(R.id.btn_reset);
        resetButton.setOnClickListener(this);
        setMenuView(R.menu.fragment_menu_sudoku_customs_pass);
        showMenuView(true);
        setOnMenuItemClickListener(this);
        sudokuView = (SudokuView) UiTool.findViewById(rootView, R.id.sd_view);
        // The grid side comes from the subclass, for example 4 in the 4-by-4 pass.
        sudokuView.setShareNumber(getGridSize());
        keyboardView = (SudokuKeyboardView) UiTool.findViewById(rootView, R.id.sudokuKeyboardView);
        // The keyboard shows getNumberRange keys. Positions 0 to range minus 1 map to digits 1 to
        // range in onNumberSelected.
        keyboardView.setShowNumber(getNumberRange());
        keyboardView.setOnSelectRectListener(this);
        submitButton = (Button) UiTool.findViewById(rootView, R.id.btn_submit);
        submitButton.setOnClickListener(this);
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.action_reset:
                sudokuView.clearAnswers();
                break;
        }
        // Returns false for every item, including the handled reset.
        return false;
    }

    public Object getLayoutId() {
        return R.layout.customs_pass_sudoku;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                getPresenter().submit();
                break;
        }
    }

    /**
     * For example, a tap on keyboard position 3 enters the digit 4, so in the 4-by-4 pass
     * positions 0 to 3 give 1 to 4.
     */
    @Override
    public void onNumberSelected(int number) {
        // 键盘位置从0开始，填入的数字从1开始
        sudokuView.setAnswer(number + 1);
    }

    @Override
    public void onCellSelected(int x, int y) {

    }

    /**
     * 显示第一条数独题目
     */
    @Override
    public void showQuestion() {
        // Only the question at position 0 is shown, whatever else the presenter holds.
        sudokuView.setQuestions(getPresenter().getQuestions().get(0).getQuestion());
    }

    @Override
    public HashMap<String, Integer> getAnswers() {
        // The presenter reads the entries through this on submit, as a map from string keys to the
        // entered digits.
        return sudokuView.getAnswerMap();
    }

    @Override
    public void switchFragment(BaseFragment fragment) {
        super.switchFragment(fragment);
    }

    protected abstract int getGridSize();

    protected abstract int getNumberRange();
}
