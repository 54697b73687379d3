/*
 * Loads a ParcelFileDescriptor for a content Uri by plugging open and close steps into
 * UriDataLoader: openResource opens the Uri read-only through the ContentResolver and
 * closeResource closes what was opened. getDataClass reports ParcelFileDescriptor as the type
 * produced.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.support.annotation.NonNull;

import java.io.FileNotFoundException;
import java.io.IOException;

public class ParcelFileDescriptorLoader extends UriDataLoader {

    @Override
    protected void closeResource(Object o) throws IOException {
        // The cast holds only for objects that came from openResource; anything else throws
        // ClassCastException.
        closeParcelFileDescriptor((ParcelFileDescriptor) o);
    }

    @Override
    protected Object openResource(Uri uri, ContentResolver contentResolver) throws FileNotFoundException {
        return openParcelFileDescriptor(uri, contentResolver);
    }


    public ParcelFileDescriptorLoader(ContentResolver contentResolver, Uri uri) {
        super(contentResolver, uri);
    }

    protected ParcelFileDescriptor openParcelFileDescriptor(Uri model, ContentResolver contentResolver)
            throws FileNotFoundException {
        AssetFileDescriptor assetFileDescriptor = contentResolver.openAssetFileDescriptor(model, "r");
        // A null from openAssetFileDescriptor is reported as FileNotFoundException naming the Uri,
        // the same exception type a missing file gives.
        if (assetFileDescriptor == null) {
            throw new FileNotFoundException("FileDescriptor is null for: " + model);
        }
        return assetFileDescriptor.getParcelFileDescriptor();
    }

    protected void closeParcelFileDescriptor(ParcelFileDescriptor parcelFileDescriptor) throws IOException {
        parcelFileDescriptor.close();
    }

    @NonNull
    @Override
    public Class<ParcelFileDescriptor> getDataClass() {
        return ParcelFileDescriptor.class;
    }
}
