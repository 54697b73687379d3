package unnamed;

import com.telbetia.code.contract.MvpContract;

/**
 * An article of the parents' class shown in a web view, and its share popup.
 */
public interface ClassroomReachingContract {

    interface Presenter extends BasePresenter<DataView, MvpContract.BaseModel> {

        /**
         * @return the article's page for this user
         */
        String getShareUrl();

        void showPopup();
    }

    interface ClassroomReachingPresenter extends Presenter {
    }
}
