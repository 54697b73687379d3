/*
 * Four-digit password screen for face-to-face rooms. Keypad presses feed a ClearNumberView, and
 * when it reports four digits the password is saved and requestLocationAndEnter runs. That method
 * asks for location permission, shows a loading dialog and fetches the location. On a result with
 * a province, it forwards the incoming extras plus the password and coordinates to GameActivity
 * and closes. If location is switched off, a dialog opens the system settings, and
 * onActivityResult retries with the saved password.
 */
package com.evlalia.learn.ui.activity.game;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.evlalia.code.utils.UiTool;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.PermissionListener;
import com.evlalia.code.utils.LoadingDialogUtil;
import com.evlalia.code.utils.toast.MyToast;
import com.evlalia.code.widget.MyAlertDialog;
import com.evlalia.learn.R;
import com.evlalia.learn.ui.activity.LearnBaseToolBarActivity;
import com.evlalia.learn.ui.widget.ClearNumberView;
import com.evlalia.learn.ui.widget.NumericKeypadView;

import java.util.List;

import unnamed.LocationHelper;

/**
 * 面对面pk或创建房间 需要输入4位密码
 */
public class FaceToFaceActivity extends LearnBaseToolBarActivity implements ClearNumberView.ClearNumberChangeListener, NumericKeypadView.OnNumericKeypadListener {
    /**
     * Extras from the launching intent; the password and location are added to this same bundle,
     * which is then passed on to GameActivity.
     */
    private Bundle extras;

    /**
     * Kept so the retry in onActivityResult, after the location settings screen, reuses the
     * entered code.
     */
    private String password;
    private ClearNumberView clearNumberView;
    private NumericKeypadView keypadView;

    @Override
    public void onBindView(@Nullable Bundle bundle) {
        super.onBindView(bundle);
        setToolBarTitle(R.string.label_face_to_face);

        clearNumberView = UiTool.findViewById(this, R.id.clearNumberView);
        clearNumberView.setOnClearNumberChangeListener(this);

        keypadView = UiTool.findViewById(this, R.id.numericKeypadView);
        keypadView.setOnNumericKeypadListener(this);
        extras = getIntent().getExtras();
    }

    @Override
    public Object setDeveloperView() {
        return R.layout.activity_face_to_face;
    }

    @Override
    public void onNumberInput(String string) {
        clearNumberView.setClearNumber(string);
    }

    @Override
    public void onDeleteClick() {
        clearNumberView.deleteDigit();
    }

    @Override
    public void onNumberChanged(String clearNumber, int lenth) {
        Log.i("clearNumber", clearNumber + "**" + lenth);
        // Shorter inputs only log; the game flow starts as soon as the fourth digit arrives.
        if (lenth == 4) { //密码输入完整
            password = clearNumber;
            requestLocationAndEnter(password);
        }
    }

    /**
     * 请求位置信息成功之后跳转
     */
    private void requestLocationAndEnter(String clearNumber) {
        extras.putString("password", clearNumber);
        // Request code 201 marks this permission request, and both callbacks ignore other codes.
        // On refusal only a short toast is shown.
        AndPermission.with(this).requestCode(201).permission(Permission.LOCATION).callback(new PermissionListener() {
            @Override
            public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                if (requestCode == 201) {
                    // A roomIntent of "0" means a room is being created and picks the
                    // creating-room text; any other value shows the entering-room text.
                    LoadingDialogUtil.showLoadingDialog(FaceToFaceActivity.this, "0".equals(extras.getString("roomIntent")) ? R.string.toast_creating_a_room : R.string.toast_entering_the_room);
                    LocationHelper.getLocation(new LocationHelper.LocationErrorCallback() {
                        @Override
                        public void onLocationError(int errorCode) {
                            // Every error closes the loading dialog, but only code 12 (location
                            // off) gets a follow-up dialog; other codes end without a message.
                            LoadingDialogUtil.stopLoadingDialog();
                            switch (errorCode) {
                                case 12: //未开启定位, 开启
                                    MyAlertDialog.Builder builder = new MyAlertDialog.Builder(FaceToFaceActivity.this);
                                    builder.setMsg(R.string.toast_no_open_location_please_open_the_location_information);
                                    builder.setPositiveButton(R.string.action_setting, new MyAlertDialog.Builder.OnDialogButtonClickListener() {
                                        @Override
                                        public void onDialogButtonClick(int which, MyAlertDialog dialog) {
                                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                            // Request code 6 is the value onActivityResult checks
                                            // to retry after the user comes back from settings.
                                            startActivityForResult(intent, 6);
                                            dialog.dismiss();
                                        }
                                    });
                                    builder.setNegativeButton(R.string.action_cancel, new MyAlertDialog.Builder.OnDialogButtonClickListener() {
                                        @Override
                                        public void onDialogButtonClick(int which, MyAlertDialog dialog) {
                                            dialog.dismiss();
                                        }
                                    });
                                    builder.onCreate().show();
                                    break;
                            }
                        }

                        @Override
                        public void onLocationResult(String[] province, double[] loc) {
                            LoadingDialogUtil.stopLoadingDialog();
                            // A null province starts nothing; the loading dialog is already closed
                            // and the screen stays open.
                            if (province != null) {
                                // The coordinates go under the same key that ScanCodeActivity
                                // uses, so GameActivity receives them the same way from either
                                // path.
                                extras.putDoubleArray("roomDoesNotInArea", loc);
                                Intent games = new Intent();
                                games.putExtras(extras);
                                games.setClass(FaceToFaceActivity.this, GameActivity.class);
                                GameActivity.startGame(FaceToFaceActivity.this, games);
                                FaceToFaceActivity.this.finish();
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                if (requestCode == 201) {
                    MyToast.getInstance().Short("请授予定位权限").show();
                }
            }
        }).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked, so returning from settings always triggers a fresh
        // permission and location attempt.
        if (requestCode == 6) {
            requestLocationAndEnter(password);
        }
    }
}
