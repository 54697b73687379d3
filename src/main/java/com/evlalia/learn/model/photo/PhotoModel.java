/*
 * Drives photo selection. A dialog offers camera or gallery; the camera route first asks for
 * camera permission, and either source is then sent to a crop action. The host activity must
 * forward its onActivityResult here, where TAKE_PHOTO, PICK_PHOTO and CLIP_PHOTO pick the next
 * step. Each step's file path lives in the PhotoImageBean singleton: it is set just before an
 * activity is launched and read back when that activity's result arrives, so only one selection
 * should run at a time. The cropped file is finally handed to OnSelectPhotoCompleteListener.
 */
package com.evlalia.learn.model.photo;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;
import com.evlalia.code.utils.UiTool;
import com.evlalia.code.utils.file.FileUtil;
import com.evlalia.code.utils.file.FileUtils;
import com.evlalia.code.utils.toast.MyToast;
import com.evlalia.code.widget.MyAlertDialog;
import com.evlalia.learn.R;
import com.evlalia.learn.config.GlobalFlag;
import unnamed.PermissionDialogs;

import java.io.File;
import java.util.List;

/**
 * 拍照选择照片
 */
public class PhotoModel implements PermissionListener, RationaleListener {

    /**
     * Directory under the app's external files directory where cropped images are written.
     */
    private String clipPhotoPath; //用于保存 拍照后 裁剪 的图片路径

    public PhotoModel(Activity activity, OnSelectPhotoCompleteListener onSelectPhotoCompleteListener) {
        this.activity = activity;
        this.onSelectPhotoCompleteListener = onSelectPhotoCompleteListener;
        clipPhotoPath = activity.getExternalFilesDir(null).getAbsolutePath() + "/photo/";
        // Makes sure the directory exists before any crop output is pointed into it.
        FileUtils.createOrExistsDir(clipPhotoPath);
    }

    public Activity activity;
    private OnSelectPhotoCompleteListener onSelectPhotoCompleteListener;

    /**
     * Request codes given to startActivityForResult. onActivityResult dispatches on them, so they
     * must stay distinct.
     */
    public static final int PICK_PHOTO = 2;
    public static final int TAKE_PHOTO = 1;
    public static final int CLIP_PHOTO = 3;

    public void selectPhoto() {
        MyAlertDialog.Builder builder = new MyAlertDialog.Builder(activity);
        // The dialog layout must contain tv_camera and tv_photo_album; both views share the single
        // click listener below.
        View sex_select = LayoutInflater.from(activity).inflate(R.layout.photo_select_dialog, null);
        TextView tv_camera = (TextView) UiTool.findViewById(sex_select, R.id.tv_camera);
        TextView tv_photo_album = (TextView) UiTool.findViewById(sex_select, R.id.tv_photo_album);
        builder.setContentView(sex_select);
        final MyAlertDialog myAlertDialog = builder.onCreate();
        myAlertDialog.show();

        View.OnClickListener photoSelect = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_camera:
                        myAlertDialog.dismiss();
                        // The camera needs a runtime permission. PhotoModel serves as both the
                        // rationale and the result callback, and takePhoto runs only from
                        // onSucceed with CAMERA_CODE.
                        AndPermission.with(activity).requestCode(GlobalFlag.CAMERA_CODE).rationale(PhotoModel.this)
                                .permission(Permission.CAMERA).callback(PhotoModel.this).start();
                        break;
                    case R.id.tv_photo_album:
                        myAlertDialog.dismiss();
                        pickPhoto();
                        break;
                }
            }
        };
        tv_camera.setOnClickListener(photoSelect);
        tv_photo_album.setOnClickListener(photoSelect);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked in any branch; each case relies instead on the file existing
        // or on non-null data.
        switch (requestCode) {
            case TAKE_PHOTO:
                // Crops only if a file exists at the path takePhoto stored; otherwise the flow
                // stops here.
                if (FileUtils.isFileExists(PhotoImageBean.getInstance().getPhotoPath())) {
                    startPhotoZoom(PhotoImageBean.getInstance().getPath());
                }
                break;
            case PICK_PHOTO:
                // Without result data there is no image URI to crop, so nothing happens.
                if (data != null) {
                    startPhotoZoom(data.getData());
                }
                break;
            case CLIP_PHOTO:
                // startPhotoZoom replaced the stored path with the crop target, so this checks for
                // and delivers the cropped file, not the original image.
                if (FileUtils.isFileExists(PhotoImageBean.getInstance().getPhotoPath())) {
                    Log.i("getPhotoPath", PhotoImageBean.getInstance().getPhotoPath());
                    onSelectPhotoCompleteListener.OnSelectPhotoComplete(new File(PhotoImageBean.getInstance().getPhotoPath()));
                }
                break;
        }
    }

    /**
     * 裁剪图片
     *
     * @param uri 图片资源uri
     */
    private void startPhotoZoom(Uri uri) {
        // Asks the crop handler for a square 1:1 crop scaled to 280×280, written as JPEG to a file
        // rather than returned inline.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // 裁剪框比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // 数字越大 图片尺寸越大
        intent.putExtra("outputX", 280);
        intent.putExtra("outputY", 280);
        //缩放
        intent.putExtra("scale", true);
        //不返回图片数据, 存到指定的地址
        intent.putExtra("return-data", false);
        String currentPhotoName = FileUtil.getFileNameByTime("IMG", "jpg");
        // 获取头像临时 保存地址
        File tempFile = new File(clipPhotoPath, currentPhotoName);
        // Overwrites the path that takePhoto set, so after this the original capture is no longer
        // tracked; the CLIP_PHOTO result reads this new path.
        PhotoImageBean.getInstance().setPhotoPath(tempFile.getAbsolutePath());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, PhotoImageBean.getInstance().getPath());
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        activity.startActivityForResult(intent, CLIP_PHOTO);
    }

    /**
     * 拍照
     */
    public void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String currentPhotoName = FileUtil.getFileNameByTime("IMG", "jpg");
        File tempFile = new File(FileUtil.CAMERA_PHOTO_DIR, currentPhotoName);
        Uri takePhotoUri;
        // From Android N a plain file URI cannot be passed to another app. The target is therefore
        // registered in MediaStore, its content URI goes to the camera, and the real path read
        // back from that URI is what gets stored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            ContentValues contentValues = new ContentValues(1);
            contentValues.put(MediaStore.Images.Media.DATA, tempFile.getPath());
            takePhotoUri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            File realFile = FileUtils.getFileByPath(FileUtil.getRealFilePath(activity, takePhotoUri));
            PhotoImageBean.getInstance().setPhotoPath(realFile.getAbsolutePath());
            intent.putExtra(MediaStore.EXTRA_OUTPUT, takePhotoUri);
        } else {
            // Older versions accept the file URI directly, and the stored path is the same file.
            takePhotoUri = Uri.fromFile(tempFile);
            PhotoImageBean.getInstance().setPhotoPath(tempFile.getAbsolutePath());
            intent.putExtra(MediaStore.EXTRA_OUTPUT, takePhotoUri);
        }
        activity.startActivityForResult(intent, TAKE_PHOTO);
    }

    /**
     * 选择照片
     */
    private void pickPhoto() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // Wrapped in a chooser whose title comes from resources, so the user picks the source app
        // each time.
        activity.startActivityForResult(Intent.createChooser(intent, activity.getString(R.string.title_select_the_way_to_get_the_image)), PICK_PHOTO);
    }

    @Override
    public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
        // A granted camera request code starts the capture; other codes are ignored.
        switch (requestCode) {
            case GlobalFlag.CAMERA_CODE:
                takePhoto();
                break;
        }
    }


    @Override
    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
        // A denial only shows a short toast, and the selection flow ends there.
        switch (requestCode) {
            case GlobalFlag.CAMERA_CODE:
                MyToast.getInstance().Short("没有获取到拍照权限").show();
                break;
        }
    }

    @Override
    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
        switch (requestCode) {
            // Passes the library's Rationale to the dialog so the dialog can continue or cancel
            // the permission request.
            case GlobalFlag.CAMERA_CODE:
                PermissionDialogs.showRationaleDialog(activity, R.string.title_failed_to_get_photo_privileges,
                        R.string.label_failed_to_get_photo_privileges, rationale);
                break;
        }
    }

    /**
     * Receives the cropped image file once a CLIP_PHOTO result finds an existing file.
     */
    public interface OnSelectPhotoCompleteListener {
        void OnSelectPhotoComplete(File photoFile);
    }

}
