package unnamed;

import android.content.Context;

import com.telbetia.code.contract.MvpContract;

/**
 * A phone number proved by an SMS code: the code button with its countdown, the code request and
 * the check.
 */
public interface VerifyContract {
    interface View<P> extends MvpContract.BaseMvpView<P> {

        void setVerifyButtonText(String time);

        void setVerifyButtonEnabled(boolean enable);

        /**
         * While not allowed, the code button keeps its state whatever the phone field holds.
         */
        void setVerifyAllowed(boolean enable);
    }

    interface VerifyModelContract extends MvpContract.BaseModel {

        String getDeviceId(Context context);

        void sendLoginCode(String mobile);

        /**
         * Succeeds with "010010" for a registered phone and "010005" for a free one.
         */
        void checkMobile(String mobile, ResultCallback<String> callback);
    }

    interface Presenter<V, M> extends BasePresenter<V, M> {

        void sendCode(String mobile);

        void verify(String mobile, String code);
    }
}
