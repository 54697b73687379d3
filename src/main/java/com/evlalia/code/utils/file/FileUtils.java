/*
 * Builds File objects from path strings, treating null or whitespace-only paths as no file, and
 * checks or creates directories.
 */
package com.evlalia.code.utils.file;

import java.io.File;

/**
 * 文件与目录的判断和创建
 */
public final class FileUtils {

    private FileUtils() {
    }

    /**
     * @return 路径为空时返回null
     */
    public static File getFileByPath(String filePath) {
        return filePath == null || filePath.trim().isEmpty() ? null : new File(filePath);
    }

    public static boolean isFileExists(String filePath) {
        File file = getFileByPath(filePath);
        return file != null && file.exists();
    }

    /**
     * 目录不存在时创建它（连同上级目录）
     *
     * @return 目录已存在或创建成功
     */
    public static boolean createOrExistsDir(String dirPath) {
        File dir = getFileByPath(dirPath);
        // An existing plain file at dirPath gives false; otherwise mkdirs creates any missing
        // parents and returns false if it fails.
        return dir != null && (dir.exists() ? dir.isDirectory() : dir.mkdirs());
    }
}
