/*
 * Tests the update check against the server held by HomeTestSupport, which logs a user in before
 * each test and is closed after it. offerVersion publishes an APK file and an update record naming
 * a target version. One test lets home start and follows the offer through the update dialog and
 * its download. The other calls UpdateApi directly and expects no offer.
 */
package com.evlalia.learn.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.TextView;

import com.evlalia.learn.LearnTestRunner;
import com.evlalia.learn.R;
import com.evlalia.learn.TestSupport;
import com.evlalia.learn.model.api.callback.CallbackConstant;
import com.evlalia.learn.model.po.UpDate;
import com.evlalia.learn.ui.activity.setting.UpDataActivity;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import unnamed.ResultCallback;
import unnamed.UpdateApi;

@RunWith(LearnTestRunner.class)
public class UpdateCheckTest {
    private HomeTestSupport support;

    @Before
    public void logIn() throws Exception {
        support = new HomeTestSupport();
    }

    @After
    public void logOut() {
        support.close();
    }

    private void offerVersion(int versionCode) {
        // putFile returns the file's address, which the update record gives as uploadAddress.
        String apk = support.server.putFile("learn-" + versionCode + ".apk", "application/vnd.android.package-archive",
                "apk bytes".getBytes(StandardCharsets.UTF_8));
        Map<String, Object> update = new HashMap<>();
        update.put("targetVersion", versionCode);
        update.put("versionName", "1." + versionCode);
        // The two characters backslash and n, not a line break; the dialog is expected to show a
        // real line break in their place.
        update.put("updateContent", "Faster games\\nNew words");
        update.put("uploadAddress", apk);
        // Writes under the state object's lock, the same lock the tests hold when reading it.
        synchronized (support.server.state) {
            support.server.state.update = update;
        }
    }

    @Test
    public void aNewerVersionIsOfferedAtHomeStartAndItsPackageDownloaded() throws Exception {
        offerVersion(7);
        support.startHome();
        // One-element array so the lambda below can hand the started intent out.
        final Intent[] offer = new Intent[1];
        TestSupport.await(() -> (offer[0] = TestSupport.nextStarted(UpDataActivity.class)) != null);

        final UpDataActivity dialog = Robolectric.buildActivity(UpDataActivity.class, offer[0]).setup().get();
        assertEquals("Faster games\nNew words", ((TextView) dialog.findViewById(R.id.tv_msg)).getText().toString());
        final TextView download = dialog.findViewById(R.id.btn_positive);
        download.performClick();
        // The button's label turning to install now marks the download as done.
        TestSupport.await(() -> dialog.getString(R.string.action_install_now).equals(download.getText().toString()));
    }

    @Test
    public void theAppUpToDateGetsNoOffer() throws Exception {
        offerVersion(6);
        final String[] code = new String[1];
        new UpdateApi().checkUpDate(new ResultCallback<UpDate>() {
            @Override
            public void onSuccess(UpDate upDate) {
                code[0] = "offered";
            }

            @Override
            public void onError(String errorCode, String msg) {
                code[0] = errorCode;
            }
        });
        TestSupport.await(() -> code[0] != null);
        // With version 6 offered, the check answers with the RESULT_NULL error code instead of an
        // update, and no update dialog is started.
        assertEquals(CallbackConstant.RESULT_NULL, code[0]);
        assertNull(TestSupport.nextStarted(UpDataActivity.class));
    }
}
