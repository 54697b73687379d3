/*
 * Declares the verification-code MVP contract. The presenter asks the model to send a code for a
 * type and mobile number, and the view shows the result message for that type.
 */
package unnamed;

import com.telbetia.code.contract.MvpContract;

public interface CodeContract {
    interface Model extends MvpContract.BaseModel {

        void sendCode(int type, String mobile, ResultCallback<String> callback);

        int validateCode(String input);
    }

    interface View2 extends MvpContract.BaseMvpView<Presenter> {

        void showCodeResult(int type, String msg);
    }

    interface Presenter extends BasePresenter<View2, Model> {

        void requestCode(int type, String mobile);

        void requestCodeFor(String mobile);
    }
}
