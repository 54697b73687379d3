/*
 * Opens a content Uri read-only as an AssetFileDescriptor for the UriDataLoader base and closes it
 * again. loadData and the Object-typed closeDescriptor are the untyped entry points; they forward
 * to the typed openDescriptor and closeDescriptor, which subclasses can override.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.support.annotation.NonNull;

import java.io.FileNotFoundException;
import java.io.IOException;

public final class AssetFileDescriptorLoader2 extends UriDataLoader {

    public AssetFileDescriptorLoader2(ContentResolver resolver, Uri uri) {
        super(resolver, uri);
    }

    @Override
    protected Object loadData(Uri uri, ContentResolver contentResolver) throws FileNotFoundException {
        return openDescriptor(uri, contentResolver);
    }

    @Override
    protected void closeDescriptor(Object data) throws IOException {
        closeDescriptor((AssetFileDescriptor) data);
    }

    protected AssetFileDescriptor openDescriptor(Uri uri, ContentResolver contentResolver) throws FileNotFoundException {
        AssetFileDescriptor descriptor = contentResolver.openAssetFileDescriptor(uri, "r");

        // openAssetFileDescriptor may return null, so that case becomes the FileNotFoundException
        // the method already declares, and callers get either a descriptor or an exception.
        if (descriptor == null) {
            throw new FileNotFoundException("FileDescriptor is null for: " + uri);
        }
        return descriptor;
    }

    protected void closeDescriptor(AssetFileDescriptor fileDescriptor) throws IOException {
        fileDescriptor.close();
    }

    @Override
    @NonNull
    public Class<AssetFileDescriptor> getDataClass() {
        return AssetFileDescriptor.class;
    }
}
