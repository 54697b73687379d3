/*
 * getPath first checks for a document Uri on KitKat and later, and resolves it by provider
 * authority. External storage ids map to a path under the external storage directory, download ids
 * are read through the public downloads table, and media ids are looked up in the images, video or
 * audio table. Other content Uris are queried directly, and file Uris give their own path. Each
 * query goes through getDataColumn, which reads the DATA column of the first matching row.
 */
package com.telbetia.code.file;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * Turns a Uri handed back by a picker (file, content or a 4.4+ document Uri) into a file path.
 */
public final class ContentUriUtil {

    private ContentUriUtil() {
    }

    /**
     * @return the file path, or null when the Uri names no file on the device
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            // Document ids have the form type:rest; split[0] holds the type and split[1], when
            // present, the rest.
            String[] split = docId.split(":");
            switch (uri.getAuthority()) {
                case "com.android.externalstorage.documents":
                    // "primary:DCIM/a.jpg"
                    if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                        return Environment.getExternalStorageDirectory() + "/" + split[1];
                    }
                    return null;
                case "com.android.providers.downloads.documents":
                    // Some download ids carry the path after the raw: prefix, and substring(4)
                    // drops those four characters.
                    if (docId.startsWith("raw:")) {
                        return docId.substring(4);
                    }
                    long downloadId;
                    // Any other download id must be numeric; one that isn't gives null instead of
                    // an exception.
                    try {
                        downloadId = Long.parseLong(docId);
                    } catch (NumberFormatException e) {
                        return null;
                    }
                    Uri contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), downloadId);
                    return getDataColumn(context, contentUri, null, null);
                case "com.android.providers.media.documents":
                    // "image:12"
                    Uri mediaUri;
                    if ("image".equals(split[0])) {
                        mediaUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    } else if ("video".equals(split[0])) {
                        mediaUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    } else if ("audio".equals(split[0])) {
                        mediaUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    } else {
                        return null;
                    }
                    // The part after the colon selects the row by _ID as a bound argument.
                    return getDataColumn(context, mediaUri, MediaStore.MediaColumns._ID + "=?", new String[]{split[1]});
                default:
                    return null;
            }
        }
        if (ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri, null, null);
        }
        if (ContentResolver.SCHEME_FILE.equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String column = MediaStore.MediaColumns.DATA;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{column}, selection, selectionArgs, null);
            // moveToFirst fails on an empty result, which gives null; when several rows match,
            // only the first is read.
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(column));
            }
        } finally {
            // The cursor is closed whether a row was read, none matched or the query threw.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
