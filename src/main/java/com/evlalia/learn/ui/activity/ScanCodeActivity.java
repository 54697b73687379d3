/*
 * Scans a QR code with the camera and, when the text holds "down?", turns the Base64 part after
 * the first "?" into room data and opens GameActivity in mode 2. onBindView finds the QRCodeView
 * and makes this activity its delegate. onStart starts the camera, scan frame and spotting, onStop
 * stops the camera and onDestroy releases the view. Every path in onScanQRCodeSuccess ends with
 * finish(), so one scan closes the screen whether it joins a game or shows the not-a-learn-code
 * toast.
 */
package com.evlalia.learn.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import cn.bingoogolapple.qrcode.core.QRCodeView;

import com.evlalia.code.utils.UiTool;
import com.evlalia.code.utils.toast.MyToast;
import com.evlalia.learn.R;
import com.evlalia.learn.model.api.encryption.Base64;
import com.evlalia.learn.model.party.po.ScanCodeData;
import com.evlalia.learn.ui.activity.game.GameActivity;

public class ScanCodeActivity extends LearnBaseToolBarActivity implements QRCodeView.Delegate {
    private QRCodeView qrCodeView;

    @Override
    public Object setDeveloperView() {
        return R.layout.activity_scan_code;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState) {
        super.onBindView(savedInstanceState);
        setToolBarTitle(R.string.label_scan_code_to_join_the_game);
        qrCodeView = UiTool.findViewById(this, R.id.zxingview);
        // Sends scan results and camera errors to onScanQRCodeSuccess and
        // onScanQRCodeOpenCameraError below.
        qrCodeView.setDelegate(this);
    }

    @Override
    public int getUiTopShowMode() {
        return 2;
    }

    @Override
    protected void onStart() {
        super.onStart();
        qrCodeView.startCamera();
        qrCodeView.showScanRect();
        qrCodeView.startSpot();
    }

    @Override
    protected void onStop() {
        // This pairs with startCamera in onStart, so the camera is held only while the screen is
        // visible.
        qrCodeView.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        qrCodeView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onScanQRCodeSuccess(String data) {
        Log.i("onScanQRCodeSuccess", data);
        if (!TextUtils.isEmpty(data) && data.contains("down?")) {
            Log.i("onScanQRCodeSuccess", data.substring(data.indexOf("?"), data.length()));
            // Takes everything after the first "?"; for example "...down?ABC" gives "ABC", which
            // is decoded next with the project's Base64 decoder.
            String base64Str = data.substring(data.indexOf("?") + 1, data.length());
            ScanCodeData codeData;
            try{
                String decodeStr = new String(Base64.getDecoder().decode(base64Str));
                Log.i("onScanQRCodeSuccess", decodeStr);
                codeData = new ScanCodeData();
                //获得键值对 并转换
                String[] kv = decodeStr.split("&");
                // The decoded text is pairs joined by "&", each written "key:value"; for example
                // "p:1234&t:3" sets password "1234" and gameType 3. Unknown keys are skipped, and
                // a pair without ":" or with a bad number throws into the catch below.
                for (int i=0;i<kv.length;i++){
                    String[] str = kv[i].split(":");
                    switch (str[0]){
                        case "p":
                            codeData.setPassword(str[1]);
                            break;
                        case "t":
                            codeData.setGameType(Integer.parseInt(str[1]));
                            break;
                        case "j":
                            codeData.setLng(Double.parseDouble(str[1]));
                            break;
                        case "w":
                            codeData.setLat(Double.parseDouble(str[1]));
                            break;
                    }
                }
            }catch (Exception e){
                // Any decode or parse failure counts as a foreign code, so it shows a toast,
                // closes the screen and never builds the bundle.
                MyToast.getInstance().Long(R.string.toast_it_is_not_a_learn_qr_code).show();
                finish();
                return;
            }
            //赋值给bundle
            Bundle extra = new Bundle();
            extra.putString("password",codeData.getPassword());
            extra.putInt("gameIndex",codeData.getGameType());
            // Mode 2 with roomIntent "-1" (not "0") makes GameActivity.initViewLater choose
            // ProtectedRoomPresenter.
            extra.putInt("gameMode", 2);
            extra.putString("roomIntent", "-1");
            // Stored as {lat, lng}, taken from the "w" and "j" keys.
            extra.putDoubleArray("roomDoesNotInArea", new double[]{codeData.getLat(), codeData.getLng()});
            //启动游戏
            Intent games = new Intent(this, GameActivity.class);
            games.putExtras(extra);
            GameActivity.startGame(this, games);
            finish();
        } else {
            MyToast.getInstance().Long(R.string.toast_it_is_not_a_learn_qr_code).show();
            finish();
        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        // Only a toast is shown here; the screen stays open.
        MyToast.getInstance().Long("打开相机错误").show();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }
}
