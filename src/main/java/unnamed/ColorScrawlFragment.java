/*
 * Draws on a board with one of twelve radio slots. loadData creates a ColorLibraryPresenter and
 * calls onInit, and the presenter answers through showColors, which reveals the swatches and sets
 * the first paint color. Tapping a slot checks only that slot and fetches the color at the same
 * index from the presenter, with breadth 32 or 16 for the two clear slots and 4 for swatches.
 * Saving disables the save button until the board reports onEnd. Leaving a touched board asks the
 * presenter to confirm, and the answer arrives through finishEditing.
 */
package unnamed;

import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.telbetia.code.exception.MvpNullPointerException;
import com.evlalia.code.activity.BaseActivity;
import com.evlalia.code.utils.UiTool;
import com.evlalia.learn.R;
import com.evlalia.learn.ui.widget.game.color.DrawingBoardView;

import java.util.List;

/**
 * Drawing screen. The palette is hidden until the presenter delivers colors through
 * showColors, so the user cannot pick a swatch with no background yet.
 */
public class ColorScrawlFragment extends BaseAnimatedFragment<ColorScrawlContract.Presenter> implements View.OnClickListener, DrawingBoardView.SaveAnimEndListener, ColorScrawlContract.Callback {

    private ImageButton saveButton;
    private RadioButton[] colorOptions;
    private DrawingBoardView drawingBoard;
    private RelativeLayout clearLayout;

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View view) {
        super.onBindView(savedInstanceState, view);
        this.setToolBarTitle("");
        // The clear options' container is hidden along with the swatches and shown again in
        // showColors.
        this.clearLayout = (RelativeLayout) UiTool.findViewById(view, R.id.ll_clear);
        ((View) this.clearLayout.getParent()).setVisibility(View.INVISIBLE);

        this.drawingBoard = (DrawingBoardView) UiTool.findViewById(view, R.id.drawingBoardView);
        this.saveButton = (ImageButton) UiTool.findViewById(view, R.id.ib_save_with_camera);
        this.saveButton.setOnClickListener(this);

        // The index into this array is the index passed to getColorAt. Slots 0 and 1 are the
        // clear options; slots 2 to 11 are color swatches. The order must stay in step with the
        // presenter's colors.
        colorOptions = new RadioButton[12];
        colorOptions[0] = (RadioButton) UiTool.findViewById(view, R.id.rb_scrawl_option_clear);
        colorOptions[1] = (RadioButton) UiTool.findViewById(view, R.id.rb_scrawl_option_clear1);
        colorOptions[2] = (RadioButton) UiTool.findViewById(view, R.id.rb_scrawl_option_1);
        colorOptions[3] = (RadioButton) UiTool.findViewById(view, R.id.rb_scrawl_option_2);
        colorOptions[4] = (RadioButton) UiTool.findViewById(view, R.id.rb_scrawl_option_3);
        colorOptions[5] = (RadioButton) UiTool.findViewById(view, R.id.rb_scrawl_option_4);
        colorOptions[6] = (RadioButton) UiTool.findViewById(view, R.id.rb_scrawl_option_5);
        colorOptions[7] = (RadioButton) UiTool.findViewById(view, R.id.rb_scrawl_option_6);
        colorOptions[8] = (RadioButton) UiTool.findViewById(view, R.id.rb_scrawl_option_7);
        colorOptions[9] = (RadioButton) UiTool.findViewById(view, R.id.rb_scrawl_option_8);
        colorOptions[10] = (RadioButton) UiTool.findViewById(view, R.id.rb_scrawl_option_9);
        colorOptions[11] = (RadioButton) UiTool.findViewById(view, R.id.rb_scrawl_option_10);
        colorOptions[0].setOnClickListener(this);
        colorOptions[1].setOnClickListener(this);

        // Swatch containers stay invisible here and are shown only once showColors has set
        // their backgrounds.
        for (int i = 2; i < colorOptions.length; i++) {
            colorOptions[i].setOnClickListener(this);
            ((View) (colorOptions[i].getParent())).setVisibility(View.INVISIBLE);
        }
        this.drawingBoard.setOnSaveAnimEndListener(this);
    }

    @Override
    public int getUiTopShowMode() {
        return 2;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_save_with_camera:
                // Disabled so a second tap cannot start another save while one runs. onEnd turns
                // it back on when the board's save animation ends.
                this.saveButton.setEnabled(false);
                this.drawingBoard.getProductionWithBitmap();
                break;
            default:
                // Every slot is visited, so the tapped one is checked and all eleven others are
                // cleared. Only one slot stays checked without relying on any grouping in the
                // layout.
                for (int i = 0; i < colorOptions.length; i++) {
                    if (colorOptions[i].getId() == v.getId()) {
                        colorOptions[i].setChecked(true);
                        // The slot index is also the presenter's color index. For example,
                        // rb_scrawl_option_3 sits in slot 4, so it paints with getColorAt(4).
                        this.drawingBoard.setPaintColor(this.getPresenter().getColorAt(i));
                        switch (i) {
                            case 0:
                                // Slot 0 sets breadth 32, slot 1 sets 16, and slots 2 to 11 set 4.
                                this.drawingBoard.setPaintBreadth(32);
                                break;
                            case 1:
                                this.drawingBoard.setPaintBreadth(16);
                                break;
                            default:
                                this.drawingBoard.setPaintBreadth(4);
                        }
                    } else {
                        colorOptions[i].setChecked(false);
                    }
                }
                break;
        }
    }

    @Override
    protected void loadData() {
        // The presenter is created and started with this fragment before onInit is sent to it
        // through getPresenter, so these two steps must stay in this order.
        new ColorLibraryPresenter(this).start();
        this.getPresenter().onInit();
    }

    @Override
    public void onEnd() {
        this.saveButton.setEnabled(true);
    }

    @Override
    public void showColors(int[] colors, List<StateListDrawable> stateLists) {
        ((View) this.clearLayout.getParent()).setVisibility(View.VISIBLE);
        this.drawingBoard.setPaintColor(colors[0]);
        // stateLists needs at least 10 entries, because swatch i takes entry i - 2 (slot 11
        // reads entry 9). colors[0] becomes the starting paint color.
        for (int i = 2; i < colorOptions.length; i++) {
            colorOptions[i].setBackgroundDrawable(stateLists.get(i - 2));
            ((View) (colorOptions[i].getParent())).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        // An untouched board gives false without asking the presenter. Otherwise the result is
        // whatever confirmExit returns.
        boolean result;
        try {
            result = !this.drawingBoard.isUntouched() && this.getPresenter().confirmExit();
        } catch (MvpNullPointerException e) {
            // A MvpNullPointerException from getPresenter or confirmExit makes the method return
            // true.
            result = true;
        }
        return result;
    }

    @Override
    public void finishEditing(boolean value) {
        // true saves through the board, whose animation later calls onEnd. false goes back through
        // the host's onBackPressedSupport, which needs the host to be a BaseActivity.
        if (value) {
            this.drawingBoard.getProductionWithBitmap();
        } else {
            ((BaseActivity) getActivity()).onBackPressedSupport();
        }
    }

    @Override
    public Object setDeveloperView() {
        return R.layout.customs_pass_color_scrawl;
    }

}
