/*
 * Hosts EditUserInfoFragment and sends activity results on to it. Each fragment that registers
 * through setFunctionsForFragment gets a Functions object stored under its class name, and
 * onActivityResult invokes the one that belongs to the fragment currently on top.
 */
package com.evlalia.learn.ui.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.evlalia.code.fragment.BaseFragment;
import com.telbetia.code.ui.views.Functions;
import com.evlalia.learn.R;
import com.evlalia.learn.model.po.GlobalConstant;
import com.evlalia.learn.ui.activity.LearnBaseActivity;

import java.util.HashMap;
import java.util.Map;

import unnamed.EditUserInfoFragment;
import unnamed.PhotoFileHolder;

/**
 * 修改个人信息界面
 */
public class EditUserInfoActivity extends LearnBaseActivity {
    /**
     * Maps a fragment's class name to the Functions object given to that fragment; only
     * EditUserInfoFragment is ever added.
     */
    private Map<String, Functions> functionsMap = new HashMap<>();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If the top fragment has no Functions entry, the result is dropped without any call.
        Functions functions = functionsMap.get(getTopFragment().getClass().getName());
        if (functions != null) {
            Functions.FunctionParams.FunctionParamsBuilder builder = new Functions.FunctionParams.FunctionParamsBuilder();
            // The arguments go in the order requestCode, resultCode, then the Intent, and the
            // receiving function must read them in that same order.
            builder.putInt(requestCode).putInt(resultCode).putObject(data);
            functions.invokeFunc(GlobalConstant.Login.FUNCTION_ACTIVITY_RESULT, builder.create());
        }
    }

    @Override
    public void setFunctionsForFragment(String fragmentClassName) {
        super.setFunctionsForFragment(fragmentClassName);
        BaseFragment fragment = (BaseFragment) getTopFragment();
        // A later registration for the same fragment replaces the earlier Functions object in the
        // map.
        if (fragmentClassName.equals(EditUserInfoFragment.class.getName())) {
            functionsMap.put(fragmentClassName, new Functions());
            fragment.setFunctions(functionsMap.get(fragmentClassName));
        }
    }

    @Override
    public Object setLayout() {
        return R.layout.activity_edit_user_info;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState) {
        loadRootFragment(R.id.fragment_content, new EditUserInfoFragment());
    }

    @Override
    protected void onDestroy() {
        // Clears the shared photo path before the activity is destroyed, so a later screen does
        // not pick up a stale file path.
        PhotoFileHolder.getInstance().setPath(null);

        super.onDestroy();
    }
}
