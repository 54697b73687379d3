/*
 * Walks PhotoPicker's album path inside a bare Activity. The test picks the album in the dialog,
 * answers the album request with a file URI, checks the crop request it starts, then completes the
 * crop and expects that file in the callback. Request code 2 answers the album and 3 the crop; the
 * shadow activity records each started intent.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import com.evlalia.learn.LearnTestRunner;
import com.evlalia.learn.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

@RunWith(LearnTestRunner.class)
public class PhotoPickerTest {

    @Test
    public void anAlbumPhotoIsCroppedSquareAndHandedBack() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the anonymous callback store the file; null means the callback
        // has not run.
        final File[] ready = new File[1];
        PhotoPicker picker = new PhotoPicker(host, new PhotoPicker.PhotoCallback() {
            @Override
            public void onPhotoReady(File file) {
                ready[0] = file;
            }
        });

        picker.showPickerDialog();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_photo_album).performClick();
        // The album click starts a chooser, whose wrapped GET_CONTENT intent sits in EXTRA_INTENT.
        Intent chooser = shadowOf(host).getNextStartedActivityForResult().intent;
        Intent album = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());

        // An empty file in the cache gives the album result a real file URI.
        File photo = new File(host.getCacheDir(), "album.jpg");
        new FileOutputStream(photo).close();
        picker.onActivityResult(2, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent crop = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(Uri.fromFile(photo), crop.getData());
        // Aspect 1:1 and an output of 280 by 280 make the crop square.
        assertEquals(1, crop.getIntExtra("aspectX", 0));
        assertEquals(1, crop.getIntExtra("aspectY", 0));
        assertEquals(280, crop.getIntExtra("outputX", 0));
        assertEquals(280, crop.getIntExtra("outputY", 0));
        assertEquals("JPEG", crop.getStringExtra("outputFormat"));

        // no cropped file yet: nothing is handed back
        picker.onActivityResult(3, Activity.RESULT_CANCELED, null);
        assertNull(ready[0]);
        // the crop app writes its square JPEG where it was told
        File cropped = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        assertTrue(cropped.getParent().endsWith("/photo"));
        new FileOutputStream(cropped).close();
        // The result carries no data, so the handed-back file can only come from the crop's own
        // output URI.
        picker.onActivityResult(3, Activity.RESULT_OK, null);
        // Runs anything posted to the main looper before the callback's result is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(cropped, ready[0]);
    }
}
