/*
 * Gets a photo from the camera or the gallery, crops it to a 280 by 280 square with the system
 * crop activity, and hands the cropped file to a PhotoCallback. The camera route first asks for
 * the CAMERA permission through AndPermission, and takePhoto runs only once it is granted. Every
 * step uses startActivityForResult on the given Activity, which must forward its onActivityResult
 * here. The path moves between steps through PhotoFileHolder: takePhoto sets the capture target,
 * startCrop replaces it with the crop output, and CROP_PHOTO reads it back.
 */
package unnamed;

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

import com.telbetia.code.file.ContentUriUtil;
import com.evlalia.code.utils.file.FileUtil;
import com.evlalia.code.utils.file.FileUtils;
import com.evlalia.code.utils.UiTool;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;
import com.evlalia.code.utils.toast.MyToast;
import com.evlalia.code.widget.MyAlertDialog;
import com.evlalia.learn.R;

import java.io.File;
import java.util.List;

public class PhotoPicker implements PermissionListener, RationaleListener {
    /**
     * Request codes for startActivityForResult. They must not clash with other codes the host
     * activity forwards here, since onActivityResult dispatches on them alone.
     */
    private static final int TAKE_PHOTO = 1;
    private static final int PICK_PHOTO = 2;
    private static final int CROP_PHOTO = 3;
    /**
     * Request code for the AndPermission camera request, matched in all three permission
     * callbacks.
     */
    private static final int PERMISSION_REQUEST_CAMERA_CODE = 200;
    /**
     * Width and height, in pixels, of the cropped image.
     */
    private static final int PHOTO_SIZE = 280;

    public Activity activity;
    private PhotoCallback callback;
    private String photoDir;

    public PhotoPicker(Activity activity, PhotoCallback callback) {
        this.activity = activity;
        this.callback = callback;
        // Cropped files go to a photo folder under the app's external files directory.
        // getExternalFilesDir returns null when external storage is unavailable, so construction
        // needs that storage.
        photoDir = activity.getExternalFilesDir(null).getAbsolutePath() + "/photo/";
        FileUtils.createOrExistsDir(photoDir);
    }

    public void showPickerDialog() {
        MyAlertDialog.Builder builder = new MyAlertDialog.Builder(activity);
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.photo_select_dialog, null);
        TextView tvCamera = (TextView) UiTool.findViewById(dialogView, R.id.tv_camera);
        TextView tvPhotoAlbum = (TextView) UiTool.findViewById(dialogView, R.id.tv_photo_album);
        builder.setContentView(dialogView);
        final MyAlertDialog dialog = builder.onCreate();
        dialog.show();
        // One listener serves both options, and each branch dismisses the dialog before acting.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_camera:
                        dialog.dismiss();
                        // This object is both the rationale handler and the result listener, so a
                        // grant arrives in onSucceed, which calls takePhoto.
                        AndPermission.with(activity).requestCode(PERMISSION_REQUEST_CAMERA_CODE).rationale(PhotoPicker.this).permission(Permission.CAMERA)
                                .callback(PhotoPicker.this).start();
                        break;
                    case R.id.tv_photo_album:
                        dialog.dismiss();
                        pickFromAlbum();
                        break;
                    default:
                        break;
                }
            }
        };
        tvCamera.setOnClickListener(listener);
        tvPhotoAlbum.setOnClickListener(listener);
    }

    /**
     * resultCode is never checked. Capture and crop go on only when the held file exists, and a
     * pick only when data is non-null.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case TAKE_PHOTO:
                if (FileUtils.isFileExists(PhotoFileHolder.getInstance().getPath())) {
                    startCrop(PhotoFileHolder.getInstance().getUri());
                }
                break;
            case PICK_PHOTO:
                if (data != null) {
                    // The gallery returns a content URI, which is resolved to a filesystem path
                    // and wrapped as a file URI for the crop intent.
                    String SDPath = ContentUriUtil.getPath(activity, data.getData());
                    startCrop(Uri.fromFile(new File(SDPath)));
                }
                break;
            case CROP_PHOTO:
                if (FileUtils.isFileExists(PhotoFileHolder.getInstance().getPath())) {
                    Log.i("getPhotoPath", PhotoFileHolder.getInstance().getPath());
                    // The file handed over is the crop output that startCrop recorded, not the
                    // original capture or pick.
                    callback.onPhotoReady(new File(PhotoFileHolder.getInstance().getPath()));
                }
                break;
            default:
                break;
        }
    }

    private void startCrop(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        Log.i("startPhotoZoom", uri.toString());
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", PHOTO_SIZE);
        intent.putExtra("outputY", PHOTO_SIZE);
        intent.putExtra("scale", true);

        // The file gets a fresh time-based name in photoDir. Its path must be stored before getUri
        // so that EXTRA_OUTPUT points at the new file, and CROP_PHOTO later reads the same path.
        String fileName = FileUtil.getFileNameByTime("IMG", "jpg");
        File file = new File(photoDir, fileName);
        PhotoFileHolder.getInstance().setPath(file.getAbsolutePath());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, PhotoFileHolder.getInstance().getUri());
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        activity.startActivityForResult(intent, CROP_PHOTO);
    }

    public void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String fileName = FileUtil.getFileNameByTime("IMG", "jpg");
        // Captured photos are written to FileUtil.CAMERA_PHOTO_DIR; only the crop output lands in
        // photoDir.
        File file = new File(FileUtil.CAMERA_PHOTO_DIR, fileName);

        if (Build.VERSION.SDK_INT >= 24) {
            ContentValues contentValues = new ContentValues(1);
            contentValues.put(MediaStore.Images.Media.DATA, file.getPath());
            Uri uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            PhotoFileHolder.getInstance().setPath(FileUtils.getFileByPath(FileUtil.getRealFilePath(activity, uri)).getAbsolutePath());
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        } else {
            Uri uri = Uri.fromFile(file);
            PhotoFileHolder.getInstance().setPath(file.getAbsolutePath());
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        }
        activity.startActivityForResult(intent, TAKE_PHOTO);
    }

    private void pickFromAlbum() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        activity.startActivityForResult(Intent.createChooser(intent, activity.getString(R.string.title_select_the_way_to_get_the_image)), PICK_PHOTO);
    }


    @Override
    public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CAMERA_CODE:
                takePhoto();
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CAMERA_CODE:
                // 权限申请失败
                MyToast.getInstance().Short("没有获取到拍照权限").show();
                break;
            default:
                break;
        }
    }

    @Override
    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CAMERA_CODE:
                // The pending request's Rationale goes to PermissionDialogs together with a title
                // and a message resource.
                PermissionDialogs.showRationale(activity, R.string.title_failed_to_get_photo_privileges, R.string.label_failed_to_get_photo_privileges, rationale);
                break;
            default:
                break;
        }
    }

    public interface PhotoCallback {
        void onPhotoReady(File file);
    }
}
