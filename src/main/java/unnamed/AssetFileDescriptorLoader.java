/*
 * Opens an asset as a ParcelFileDescriptor and closes it again. The inherited abstract hooks are
 * implemented by delegating to openDescriptor and closeDescriptor. The reported data class is
 * ParcelFileDescriptor, matching what is opened.
 */
package unnamed;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.os.ParcelFileDescriptor;
import android.support.annotation.NonNull;

import java.io.IOException;

public class AssetFileDescriptorLoader extends aa {

    @Override
    protected Object a(AssetManager assetManager, String path) throws IOException {
        return openDescriptor(assetManager, path);
    }

    @Override
    protected void a(Object data) throws IOException {
        closeDescriptor((ParcelFileDescriptor) data);
    }

    public AssetFileDescriptorLoader(AssetManager assetManager, String assetPath) {
        super(assetManager, assetPath);
    }

    protected ParcelFileDescriptor openDescriptor(AssetManager assetManager, String path) throws IOException {
        // openFd needs the asset to be stored uncompressed in the package, otherwise it throws an
        // IOException that propagates to the caller.
        AssetFileDescriptor assetFd = assetManager.openFd(path);
        return assetFd.getParcelFileDescriptor();
    }

    protected void closeDescriptor(ParcelFileDescriptor data) throws IOException {
        data.close();
    }

    @NonNull
    @Override
    public Class<ParcelFileDescriptor> a() {
        return ParcelFileDescriptor.class;
    }
}
