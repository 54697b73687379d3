/*
 * Helpers for file names and paths: time-stamped names, extensions taken from the last path
 * segment only, file or content Uris turned into paths through the media DATA column, and an
 * intent that hands an APK to the system installer.
 */
package com.evlalia.code.utils.file;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 文件名、路径与安装包的工具
 */
public final class FileUtil {
    /**
     * 相机照片目录
     */
    public static final String CAMERA_PHOTO_DIR =
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Camera/";

    private FileUtil() {
    }

    /**
     * 以当前时间命名，如 IMG_20180102_030405.jpg
     */
    public static String getFileNameByTime(String prefix, String extension) {
        // Second resolution: two names with the same prefix and extension made within one second
        // are equal.
        String time = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        return prefix + "_" + time + "." + extension;
    }

    /**
     * @return 不带点的扩展名，没有扩展名时返回""
     */
    public static String getExtension(String filePath) {
        int dot = filePath.lastIndexOf('.');
        int separator = filePath.lastIndexOf(File.separatorChar);
        // Comparing with the last separator ignores a dot in a directory name: for /a/b.c/file the
        // dot index is below the separator index, so the result is empty, while archive.tar.gz
        // gives gz.
        return dot > separator ? filePath.substring(dot + 1) : "";
    }

    /**
     * file或content Uri 转成文件的绝对路径，查不到时返回null
     */
    public static String getRealFilePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        // A Uri with no scheme is treated like a plain file path.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        String path = null;
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (cursor != null) {
                // Only the first row is read; an empty result or a missing DATA column leaves path
                // null.
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        path = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return path;
    }

    /**
     * 把安装包交给系统安装器；7.0起经应用的FileProvider（authority 为 包名.fileProvider）授权读取
     */
    public static void installApp(Context context, String filePath) {
        File file = new File(filePath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Needed when context is not an Activity, since starting an activity from any other
        // context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A file Uri, as the app's photos use: LearnApplication's VM policy lets it through.
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
