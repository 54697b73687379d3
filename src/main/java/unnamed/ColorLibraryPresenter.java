/*
 * Loads the palette from assets through ColourBoardLoader while a loading dialog is shown, then
 * hands the colours and their state drawables to the view and closes the dialog. getColorAt maps
 * list positions to colours. confirmExit asks whether to save the current work before leaving.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;

import com.evlalia.code.utils.LoadingDialogUtil;
import com.evlalia.code.widget.MyAlertDialog;
import com.evlalia.learn.R;

import java.util.List;

/**
 * 调色板界面
 *
 */
public class ColorLibraryPresenter extends BaseStatePresenter<ResourceLoader.Callback, ResourceLoader.LoadListener> implements ResourceLoader.Presenter, ResourceLoader.LoadCallback {

    private int[] colors;
    private List<StateListDrawable> drawables;

    public ColorLibraryPresenter(ResourceLoader.Callback view) {
        super(view);
        setModel(new ColourBoardLoader());
    }

    @Override
    public void onInit() {
        super.onInit();
        LoadingDialogUtil.showLoadingDialog(getContext(), R.string.toast_reading_the_color_library);
        // The loader reports back through onColorsLoaded, which closes the dialog opened here.
        getModel().loadColors(getContext().getAssets(), this);
    }

    @Override
    public void submitResult() {

    }

    @Override
    public void onColorsLoaded(int[] colors, List<StateListDrawable> stateLists) {
        this.colors = colors;
        drawables = stateLists;
        getView().showColors(colors, stateLists);
        LoadingDialogUtil.stopLoadingDialog();
    }

    @Override
    public int getColorAt(int position) {
        // Positions 0 and 1 both give white. From position 2 on, the colours array is offset by
        // two: for example, position 5 reads colors[3]. Before onColorsLoaded, any position past 1
        // throws NullPointerException.
        if (position == 0 || position == 1)
            return Color.WHITE;
        else
            return colors[position - 2];
    }

    /**
     * The negative button leaves without saving (finishEditing(false)) and the positive one saves
     * (finishEditing(true)). The dialog is not kept, and the method always returns true.
     */
    @Override
    public boolean confirmExit() {
        MyAlertDialog.Builder builder = new MyAlertDialog.Builder(getContext());
        builder.setMsg(R.string.label_current_work_is_not_preserved);
        builder.setNegativeButton(R.string.action_exit, new MyAlertDialog.Builder.OnDialogButtonClickListener() {
                    @Override
                    public void onDialogButtonClick(int which, MyAlertDialog dialog) {
                        dialog.dismiss();
                        getView().finishEditing(false);
                    }
                }
        );
        builder.setPositiveButton(R.string.action_save, new MyAlertDialog.Builder.OnDialogButtonClickListener() {
                    @Override
                    public void onDialogButtonClick(int which, MyAlertDialog dialog) {
                        dialog.dismiss();
                        getView().finishEditing(true);
                    }
                }
        );

        builder.onCreate().show();
        return true;
    }
}
