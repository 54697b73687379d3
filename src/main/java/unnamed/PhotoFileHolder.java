/*
 * Process-wide holder for the path of the photo file being captured or cropped. PhotoPicker uses
 * it to carry that path from starting an activity to handling its result.
 */
package unnamed;

import android.net.Uri;

import java.io.File;

public final class PhotoFileHolder {
    private static final PhotoFileHolder INSTANCE = new PhotoFileHolder();

    private String path;

    public PhotoFileHolder() {
        path = "";
    }

    public static PhotoFileHolder getInstance() {
        return INSTANCE;
    }

    public Uri getUri() {
        return Uri.fromFile(new File(path));
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
