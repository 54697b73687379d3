/*
 * Dialog-styled activity that offers an app update, downloads the package and launches
 * installation. start() passes an UpDate through the intent, and onCreate sizes the window and
 * fills the title and message from it. What the positive button does depends on the status field,
 * which the download callbacks onProgress, onFinish and onError update: idle starts the download,
 * 4 retries it and 5 installs the saved file. The activity registers with the DownloadManager
 * singleton on the first download and unregisters in onDestroy.
 */
package com.evlalia.learn.ui.activity.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lzy.okgo.model.Progress;
import com.evlalia.code.utils.file.FileUtil;
import com.evlalia.code.utils.UiTool;
import com.evlalia.learn.R;
import com.evlalia.learn.model.po.UpDate;
import com.evlalia.learn.ui.widget.RectProgressView;

import java.io.File;
import java.text.DecimalFormat;

import unnamed.DownloadManager;
import unnamed.FileDownloadCallback;

public class UpDataActivity extends Activity implements View.OnClickListener, FileDownloadCallback {

    private LinearLayout negativeParent;

    private Button negativeButton;

    private RectProgressView progressView;

    private TextView titleView;

    private TextView msgView;

    private UpDate updateInfo;

    /**
     * Set by the first progress callback so the bar's maximum is taken from that callback's total
     * size only once.
     */
    private boolean maxInitialized;

    /**
     * Starts at 0, which is statusIdle; onProgress overwrites it with the downloader's own status
     * value.
     */
    private int status;

    /**
     * Absolute path of the finished download, set in onFinish and passed to installApp.
     */
    private String filePath;

    private final int statusIdle = 0;

    private final int statusDownloading = 1;

    private final int statusInstallable = 1;

    private final int statusError = 2;

    /**
     * Up to two decimals with trailing zeros dropped: a fraction of 0.1234 shows as "12.34", and
     * 0.25 shows as "25".
     */
    private DecimalFormat percentFormat = new DecimalFormat("#.##");

    public static void start(Context context, UpDate update) {
        Intent intent = new Intent(context, UpDataActivity.class);
        intent.putExtra("upDate", update);
        // Needed because the given context may not be an Activity, and starting an activity from a
        // non-Activity context requires this flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_dialog);
        initViews();
        initData();
    }

    private void initViews() {
        negativeParent = UiTool.findViewById(this, R.id.negative_parent);

        negativeButton = UiTool.findViewById(this, R.id.btn_negative);
        negativeButton.setOnClickListener(this);

        progressView = UiTool.findViewById(this, R.id.btn_positive);
        progressView.setOnClickListener(this);

        titleView = UiTool.findViewById(this, R.id.tv_title);
        msgView = UiTool.findViewById(this, R.id.tv_msg);

        WindowManager.LayoutParams attr = getWindow().getAttributes();

        attr.gravity = Gravity.CENTER;
        int width = getResources().getDisplayMetrics().widthPixels;
        // The window takes five sixths of the screen width: 1080 px gives 1080 - 180 = 900.
        attr.width = width - width / 6;
        attr.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(attr);
    }

    private void initData() {
        // If the extra is missing, updateInfo is null and the next use of it throws.
        updateInfo = (UpDate) getIntent().getSerializableExtra("upDate");
        titleView.setText(R.string.title_the_latest_version);
        // Turns the two-character sequence backslash-n into a real newline, so escaped line breaks
        // in the update text display as breaks.
        msgView.setText(updateInfo.getUpdateContent().replace("\\n", "\n"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_negative:
                finish();
                break;
            case R.id.btn_positive:
                // status holds the download state: 4 after an error, 5 once the file is ready
                switch (status) {
                    case statusIdle:
                        // Hides the cancel row once the download starts.
                        negativeParent.setVisibility(View.GONE);
                        titleView.setText(R.string.title_be_updating);
                        // Registered before the download starts, so its earliest callbacks reach
                        // this activity.
                        DownloadManager.getInstance().setOnPercentListener(this);
                        DownloadManager.getInstance().download(updateInfo.getUploadAddress());
                        progressView.setText(getString(R.string.action_get_the_installation_package));
                        break;
                    case 4:
                        // The retry relies on the listener registered on the first attempt.
                        DownloadManager.getInstance().download(updateInfo.getUploadAddress());
                        break;
                    case 5:
                        FileUtil.installApp(this, filePath);
                        break;
                }
                Log.i("btn_positive", status + "  ");
                break;
        }
    }

    @Override
    public void onFinish(File file) {
        Log.i("onSuccess", "下载成功");
        // The bar is filled to its maximum on both success and error.
        progressView.setProgress(progressView.getMax());
        progressView.setText(getString(R.string.action_install_now));
        filePath = file.getAbsolutePath();
        // From here on the positive button installs the file.
        status = 5;
    }

    @Override
    public void onError(String errorCode, String errorMessage) {
        Log.i("onError", errorCode + "  " + errorMessage);
        progressView.setProgress(progressView.getMax());
        progressView.setText(getString(R.string.action_download_on_error));
        status = 4;
    }

    @Override
    public void onProgress(Progress progress) {
        // The downloader's status replaces the local one on every update, so the button's action
        // follows that value until onFinish or onError sets 5 or 4.
        status = progress.status;
        if (!maxInitialized) {
            maxInitialized = true;
            // totalSize is a long, cast to int for the bar's maximum.
            progressView.setMax((int) progress.totalSize);
        }
        // For example, a fraction of 0.25 of 2,000,000 bytes sets progress to 500,000, and the
        // label shows "25%".
        progressView.setProgress((int) (progress.fraction * progress.totalSize));
        progressView.setText(getString(R.string.label_completed_size, percentFormat.format(progress.fraction * 100) + "%"));
    }

    @Override
    public void onComplete() {
        Log.i("onSuccess", "下载完成");
    }


    @Override
    protected void onDestroy() {
        // Unregistered before super, so the singleton stops calling into this activity once it is
        // destroyed.
        DownloadManager.getInstance().removeOnPercentListener(this);
        super.onDestroy();
    }
}
