/*
 * First login screen, offering phone or WeChat sign-in. A phone choice pushes PhoneLoginFragment
 * directly and a WeChat choice is handed to the presenter. The presenter calls openBindPhone when
 * a phone number still has to be bound.
 */
package unnamed;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import com.evlalia.code.fragment.BaseFragment;
import com.evlalia.code.utils.UiTool;
import com.evlalia.learn.R;
import com.evlalia.learn.presenter.LoginTypePresenterImp;

public class LoginTypeFragment extends BaseFragment<LoginContract.LoginPresenter> implements View.OnClickListener, LoginContract.LoginView {

    @Override
    public Object setLayout() {
        return R.layout.activity_login_type;
    }

    @Override
    public void onBindView( @Nullable Bundle savedInstanceState, View view) {
        LinearLayout layout = (LinearLayout) UiTool.findViewById(view, R.id.ll_phone_login);
        layout.setOnClickListener(this);
        // The local variable is reused, and both layouts get this fragment as their click
        // listener.
        layout = (LinearLayout) UiTool.findViewById(view, R.id.ll_wechat_login);
        layout.setOnClickListener(this);
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        new LoginTypePresenterImp(this).start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_phone_login:
                start(new PhoneLoginFragment());
                break;
            case R.id.ll_wechat_login:
               getPresenter().weChatLogin();//微信登陆
                break;
            default:
                break;
        }
    }

    @Override
    public void openBindPhone() {
        start(new BindPhoneFragment());
    }
}
