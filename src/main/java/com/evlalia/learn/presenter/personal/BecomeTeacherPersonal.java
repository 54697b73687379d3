/*
 * Presents the choices on the become-teacher form. Sex and teacher level come from string-array
 * resources, and the first entry of each is shown as the default. Either list opens in a
 * MyAlertDialog whose item clicks come back to onItemClick. clickId records which list is open, so
 * a click sets the matching field, after which the dialog is dismissed and dropped.
 * showNotSaveDialog asks for confirmation before the view exits.
 */
package com.evlalia.learn.presenter.personal;

import android.view.View;
import android.widget.AdapterView;

import com.evlalia.code.activity.BaseActivity;
import com.evlalia.code.presenter.MVPresenter;
import com.evlalia.code.widget.MyAlertDialog;
import com.evlalia.learn.R;
import com.evlalia.learn.model.personal.BecomeTeacherModel;
import com.evlalia.learn.ui.adapter.dialog.SelectListItem;
import com.evlalia.learn.ui.view.BecomeTeacherView;

public class BecomeTeacherPersonal extends MVPresenter<BecomeTeacherModel, BecomeTeacherView> implements AdapterView.OnItemClickListener {
    private CharSequence[] sexArray, teacherLevel;
    private MyAlertDialog selectDialog;
    /**
     * Holds SEX or TEACHER_LEVEL and is set just before a list dialog opens. onItemClick reads it
     * to pick the array that position indexes.
     */
    private int clickId;

    private static final int SEX = 0;
    private static final int TEACHER_LEVEL = 1;


    public BecomeTeacherPersonal(BaseActivity context, BecomeTeacherView view) {
        super(context, view);
        sexArray = context.getResources().getTextArray(R.array.sex_array);
        teacherLevel = context.getResources().getTextArray(R.array.teacher_level_array);
        mView.setSex(sexArray[0]);
        mView.setTeacherLevel(teacherLevel[0]);
    }

    public void showSexDialog() {
        clickId = SEX;
        showListDialog(sexArray);
    }

    public void showLevelDialog() {
        clickId = TEACHER_LEVEL;
        showListDialog(teacherLevel);
    }

    private void showListDialog(CharSequence[] items) {
        MyAlertDialog.Builder builder = new MyAlertDialog.Builder(mContext);
        // This presenter is the item listener, so the selection is handled in onItemClick.
        builder.setContentView(new SelectListItem(mContext, items).getListView(this));
        selectDialog = builder.onCreate();
        selectDialog.show();
    }

    public void showNotSaveDialog() {
        MyAlertDialog.Builder builder = new MyAlertDialog.Builder(mContext);
        builder.setMsg(R.string.label_give_up_save_info_hint);
        builder.setNegativeButton(R.string.action_cancel, new MyAlertDialog.Builder.OnDialogButtonClickListener() {
            @Override
            public void onDialogButtonClick(int btnCode, MyAlertDialog myAlertDialog) {
                myAlertDialog.dismiss();
            }
        });
        // Only the positive button leaves the screen; cancel just closes the dialog.
        builder.setPositiveButton(R.string.btn_ok, new MyAlertDialog.Builder.OnDialogButtonClickListener() {
            @Override
            public void onDialogButtonClick(int btnCode, MyAlertDialog myAlertDialog) {
                myAlertDialog.dismiss();
                mView.exitActivity();
            }
        });
        builder.onCreate().show();
    }

    /**
     * position indexes the array of the open list. For example, position 1 after showLevelDialog
     * sets teacherLevel[1].
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (clickId) {
            case SEX:
                mView.setSex(sexArray[position]);
                break;
            case TEACHER_LEVEL:
                mView.setTeacherLevel(teacherLevel[position]);
                break;
            default:
        }
        selectDialog.dismiss();
        selectDialog = null;
    }
}
