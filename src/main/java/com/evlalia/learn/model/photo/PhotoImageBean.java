/*
 * Holds one image path for the whole process, shared by PhotoModel's camera, crop and result
 * steps. The path starts empty, and each step overwrites it.
 */
package com.evlalia.learn.model.photo;

import android.net.Uri;

import java.io.File;

/**
 * 拍照选择照片 图片路径存储
 */
public final class PhotoImageBean {

    private final static PhotoImageBean INSTANCE = new PhotoImageBean();

    public static PhotoImageBean getInstance() {
        return INSTANCE;
    }

    private String photoPath = "";

    public Uri getPath() {
        return Uri.fromFile(new File(photoPath));
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }
}
