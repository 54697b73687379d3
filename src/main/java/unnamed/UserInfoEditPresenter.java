/*
 * Presenter for a profile form with sex and teacher-level choices. start loads both choice arrays
 * and shows their first entries, so it must run before onSexSelect or onLevelSelect. Each select
 * call records which array is open in selectedType and shows a dialog whose list clicks come back
 * to onItemClick, which shows the chosen entry and dismisses that dialog. showGiveUpDialog asks
 * for confirmation before finishPage.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.evlalia.code.widget.MyAlertDialog;
import com.evlalia.learn.R;

public class UserInfoEditPresenter
        extends BasePresenter2<BecomeTeacherContract.BecomeTeacherView, com.telbetia.code.contract.MvpContract.BaseModel>
        implements AdapterView.OnItemClickListener, BecomeTeacherContract.BecomeTeacherPresenter {
    private CharSequence[] sexNames;
    private CharSequence[] levelNames;
    /**
     * 0 while the sex list is open and 1 while the level list is open; it tells onItemClick which
     * array the clicked position indexes.
     */
    private int selectedType;
    private MyAlertDialog dialog;

    public UserInfoEditPresenter(BecomeTeacherContract.BecomeTeacherView becomeTeacherView) {
        super(becomeTeacherView);
    }

    @Override
    public void start() {
        super.start();
        CharSequence[] sex = getContext().getResources().getTextArray(R.array.sex_array);
        // Only the first two entries of sex_array are kept, so the array needs at least two.
        sexNames = new CharSequence[2];
        sexNames[0] = sex[0];
        sexNames[1] = sex[1];
        levelNames = getContext().getResources().getTextArray(R.array.teacher_level_array);
        getView().showSex(sexNames[0]);
        getView().showLevel(levelNames[0]);
    }

    @Override
    public void onSexSelect() {
        selectedType = 0;
        showChoices(sexNames);
    }

    @Override
    public void onLevelSelect() {
        selectedType = 1;
        showChoices(levelNames);
    }

    private void showChoices(CharSequence[] choices) {
        MyAlertDialog.Builder builder = new MyAlertDialog.Builder(getContext());
        builder.setContentView(new ChoiceListView(getContext(), choices)
                .setItemClickListener(this));
        // Kept in the field so onItemClick can dismiss the dialog it belongs to.
        dialog = builder.onCreate();
        dialog.show();
    }

    @Override
    public void showGiveUpDialog() {
        MyAlertDialog.Builder builder = new MyAlertDialog.Builder(getContext());
        builder.setMsg(R.string.label_give_up_save_info_hint);
        builder.setNegativeButton(R.string.action_cancel, new MyAlertDialog.Builder.OnDialogButtonClickListener() {
            @Override
            public void onDialogButtonClick(int which, MyAlertDialog dialog) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(R.string.btn_ok, new MyAlertDialog.Builder.OnDialogButtonClickListener() {
            @Override
            public void onDialogButtonClick(int which, MyAlertDialog dialog) {
                dialog.dismiss();
                // The page closes only after confirmation; cancel just closes the dialog.
                getView().finishPage();
            }
        });
        builder.onCreate().show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (selectedType) {
            case 0:
                getView().showSex(sexNames[position]);
                break;
            case 1:
                getView().showLevel(levelNames[position]);
                break;
        }
        dialog.dismiss();
        dialog = null;
    }
}
