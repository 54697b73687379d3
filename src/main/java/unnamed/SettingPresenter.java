/*
 * Lets the view check a code locally and set one on the server. requestCodeFor asks the model to
 * validate a code and passes the resulting type, with the code, to the view. requestCode sends the
 * type and code, and on success stores the pair in AppPreferences and shows it. An error that
 * CallbackConstant.isNullMsg accepts is treated as success.
 */
package unnamed;

import android.util.Log;

import com.evlalia.code.utils.AppPreferences;
import com.evlalia.code.utils.LoadingDialogUtil;
import com.evlalia.code.utils.toast.MyToast;
import com.evlalia.learn.R;
import com.evlalia.learn.model.api.callback.CallbackConstant;

public class SettingPresenter extends BasePresenter2<CodeContract.View2, CodeContract.Model> implements CodeContract.Presenter {

    public SettingPresenter(CodeContract.View2 view) {
        super(view);
        setModel(new SystemSettingApi());
    }

    @Override
    public void requestCodeFor(String code) {
        // Validation is synchronous, so no loading dialog is shown on this path.
        getView().showCodeResult(getModel().validateCode(code), code);
    }

    @Override
    public void requestCode(final int type, final String code) {
        LoadingDialogUtil.showLoadingDialog(getContext(),R.string.label_is_set);
        getModel().sendCode(type, code, new StringCallback() {
            @Override
            public void onSuccess(Object result) {
                LoadingDialogUtil.stopLoadingDialog();
                // The pair is stored only after the server accepts it, so a failed request leaves
                // the preferences unchanged.
                AppPreferences.addCustomAppProfile(code, type);
                getView().showCodeResult(type, code);
                Log.i(TAG, code + " " + type);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                if(CallbackConstant.isNullMsg(errorCode)){
                    // errorMsg goes in as the result, which onSuccess ignores; the same close,
                    // store and show steps run.
                    onSuccess(errorMsg);
                }else {
                    LoadingDialogUtil.stopLoadingDialog();
                    MyToast.getInstance().Short(R.string.label_setup_failed).show();
                    Log.i(TAG, errorCode + " " + errorMsg);
                }
            }
        });
    }
}
