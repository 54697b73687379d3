/*
 * Login host activity that loads LoginTypeFragment as the root fragment with horizontal
 * transitions. It hands Functions objects to the bind-phone and complete-info fragments and routes
 * activity results to whichever of those is on top, through FUNCTION_ACTIVITY_RESULT. It asks for
 * storage and phone-state permissions once per instance and clears the shared PhotoFileHolder path
 * when destroyed.
 */
package com.evlalia.learn.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.evlalia.code.fragment.BaseFragment;
import com.telbetia.code.ui.views.Functions;
import com.yanzhenjie.permission.AndPermission;
import com.evlalia.learn.R;
import com.evlalia.learn.model.po.GlobalConstant;

import java.util.HashMap;
import java.util.Map;

import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;

import unnamed.BindPhoneFragment;
import unnamed.CompleteLoginInfoFragment;
import unnamed.LoginTypeFragment;
import unnamed.PhotoFileHolder;

public class LoginActivity extends LearnBaseActivity {

    private boolean permissionRequested = true;
    /**
     * Keyed by fragment class name; only the two login fragments checked in
     * setFunctionsForFragment ever get entries.
     */
    private Map<String, Functions> fragmentFunctions = new HashMap<>();

    @Override
    public Object setLayout() {
        return R.layout.activity_login;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState) {
        loadRootFragment(R.id.fragment_content, new LoginTypeFragment());
        setFragmentAnimator(new DefaultHorizontalAnimator());
    }

    @Override
    public void setFunctionsForFragment(String name) {
        super.setFunctionsForFragment(name);
        // The top fragment is cast before the name check, so it must be a BaseFragment on every
        // call.
        BaseFragment fragment = (BaseFragment) getTopFragment();
        if (name.equals(BindPhoneFragment.class.getName())
                || name.equals(CompleteLoginInfoFragment.class.getName())) {
            // A repeat call for the same name replaces the stored Functions, and the fragment
            // receives the new object.
            fragmentFunctions.put(name, new Functions());
            fragment.setFunctions(fragmentFunctions.get(name));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PhotoFileHolder.getInstance().setPath(null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Looked up by the top fragment's class name, so a result is delivered only while one of
        // the two fragments with stored Functions is on top. The parent has already forwarded the
        // result to the presenter.
        Functions functions = fragmentFunctions.get(getTopFragment().getClass().getName());
        if (functions != null) {
            Functions.FunctionParams.FunctionParamsBuilder builder
                    = new Functions.FunctionParams.FunctionParamsBuilder();
            // The receiver gets requestCode, then resultCode, then the Intent, in that order.
            builder.putInt(requestCode).putInt(resultCode).putObject(data);
            functions.invokeFunc(GlobalConstant.Login.FUNCTION_ACTIVITY_RESULT, builder.create());
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        //首次获得焦点时请求权限
        if (permissionRequested) {
            // The flag is cleared on the first call whether focus was gained or lost, so later
            // focus changes never repeat the request.
            permissionRequested = false;
            AndPermission.with(this)
                    .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_PHONE_STATE).start();
        }
    }
}
