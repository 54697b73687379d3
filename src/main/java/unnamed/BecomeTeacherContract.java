package unnamed;

import com.telbetia.code.contract.MvpContract;

/**
 * The "become a teacher" form: sex and level are picked from dialogs.
 */
public interface BecomeTeacherContract {

    interface BecomeTeacherView extends MvpContract.BaseMvpView<Presenter> {

        void showSex(CharSequence text);

        void showLevel(CharSequence text);

        /**
         * Leaves the form without saving.
         */
        void finishPage();
    }

    interface Presenter extends BasePresenter<BecomeTeacherView, MvpContract.BaseModel> {

        void onSexSelect();

        void onLevelSelect();

        void showGiveUpDialog();
    }

    interface BecomeTeacherPresenter extends Presenter {
    }
}
