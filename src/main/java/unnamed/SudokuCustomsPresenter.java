/*
 * Level list for sudoku: the constructor sets a SudokuCustomsPassScope as model, and opening a
 * pass creates the board fragment SudokuFlags gives for its id.
 */
package unnamed;

import com.evlalia.learn.model.game.shudu.po.SudokuFlags;

/**
 * 数独关卡列表控制类
 */
public class SudokuCustomsPresenter extends CustomsPassPresenter {

    public SudokuCustomsPresenter(CustomsPassApi.CustomsPassView view) {
        super(view);
        setModel(new SudokuCustomsPassScope());
    }

    /**
     * 4×4, 6×6 or 9×9 board by pass id, from SudokuFlags.
     */
    @Override
    protected BaseAnimatedFragment createPassFragment(int passId) {
        return SudokuFlags.getSudokuCustomsPassFragment(passId);
    }
}
