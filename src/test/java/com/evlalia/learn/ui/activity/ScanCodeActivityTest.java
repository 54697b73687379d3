/*
 * Checks the QR scanning path: the toolbar's scan action must first ask for the camera permission,
 * and a scanned code either opens a game room or is refused with a toast. The scan helper renders
 * text as a QR code with ZXing into a temporary PNG, publishes its path through the
 * QRCodeView.PICTURE_PROPERTY system property, and builds ScanCodeActivity so the scanner reads
 * that picture. putTheCameraAway clears the property after each test so a picture never leaks into
 * the next one. Native graphics mode makes the bitmaps hold real pixels that can be decoded.
 */
package com.evlalia.learn.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.ActionMenuView;
import android.widget.TextView;

import com.evlalia.learn.LearnTestRunner;
import com.evlalia.learn.R;
import com.evlalia.learn.TestSupport;
import com.evlalia.learn.ui.activity.game.GameActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import cn.bingoogolapple.qrcode.core.QRCodeView;

@RunWith(LearnTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanCodeActivityTest {

    @After
    public void putTheCameraAway() {
        System.clearProperty(QRCodeView.PICTURE_PROPERTY);
    }

    @Test
    public void theScanEntranceAsksForTheCameraThenScans() throws Exception {
        HomeTestSupport support = new HomeTestSupport();
        try {
            MainActivity main = support.startHome();
            ActionMenuView menu = main.findViewById(R.id.amv_tool_bar_menu);
            // performIdentifierAction runs the menu item's handler just as a tap would.
            menu.getMenu().performIdentifierAction(R.id.action_scan, 0);
            // Without the permission, the app starts the permission library's activity, and the
            // request must name exactly CAMERA in KEY_INPUT_PERMISSIONS.
            Intent ask = TestSupport.nextStarted(intent -> intent.getComponent() != null
                    && intent.getComponent().getClassName().equals("com.yanzhenjie.permission.PermissionActivity"));
            assertArrayEquals(new String[]{Manifest.permission.CAMERA}, ask.getStringArrayExtra("KEY_INPUT_PERMISSIONS"));

            // Once the permission is granted, the same action skips the request and starts the
            // scanner.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
            menu.getMenu().performIdentifierAction(R.id.action_scan, 0);
            assertNotNull(TestSupport.nextStarted(ScanCodeActivity.class));
        } finally {
            support.close();
        }
    }

    @Test
    public void aClassroomCodeJoinsThatGamesRoomNearby() throws Exception {
        // The text after "?" is Base64 of the payload; the assertions trace p:4321 to the
        // password, t:2 to gameIndex 2, and the j and w values to the pair {w, j}, that is {39.9,
        // 116.4}.
        ScanCodeActivity scan = scan("https://learn/down?" + base64("p:4321&t:2&j:116.4&w:39.9"));

        Intent game = TestSupport.nextStarted(GameActivity.class);
        assertEquals(2, game.getIntExtra("gameMode", -1));
        assertEquals(2, game.getIntExtra("gameIndex", -1));
        assertEquals("4321", game.getStringExtra("password"));
        assertEquals("-1", game.getStringExtra("roomIntent"));
        // A delta of 0 means both coordinates must come through unchanged.
        assertArrayEquals(new double[]{39.9, 116.4}, game.getDoubleArrayExtra("roomDoesNotInArea"), 0);
        assertTrue(scan.isFinishing());
    }

    @Test
    public void otherCodesAreRefused() throws Exception {
        String refused = RuntimeEnvironment.getApplication().getString(R.string.toast_it_is_not_a_learn_qr_code);
        // a payload whose game type is not a number, a payload that is not Base64, and a code that
        // is no learn link
        for (String code : new String[]{"https://learn/down?" + base64("p:4321&t:two&j:116.4&w:39.9"),
                "https://learn/down?p:4321&t:2", "hello"}) {
            ScanCodeActivity scan = scan(code);
            // assertNull relies on nextStarted returning null when no matching intent was started.
            assertNull(TestSupport.nextStarted(GameActivity.class));
            // The code is the failure message, so a failing case names its own input.
            assertTrue(code, scan.isFinishing());
            // The refusal text is read from tv_toast, because the app's toasts use a custom view.
            assertEquals(refused, ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast)).getText().toString());
        }
    }

    /** Points the camera at a QR code of the text and opens the scan screen. */
    private static ScanCodeActivity scan(String text) throws Exception {
        // Each BitMatrix cell that is true is a dark module and is drawn black (0) on white
        // (0xFFFFFF), for the whole 240 by 240 image.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        BufferedImage image = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 240; x++) {
            for (int y = 0; y < 240; y++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0 : 0xFFFFFF);
            }
        }
        // The scanner reads the picture by path, so it must be a real file; deleteOnExit removes
        // it when the JVM ends.
        File picture = File.createTempFile("qrcode", ".png");
        picture.deleteOnExit();
        ImageIO.write(image, "png", picture);
        System.setProperty(QRCodeView.PICTURE_PROPERTY, picture.getPath());
        // setup runs the activity through create, start and resume; idling the main looper then
        // lets the scan result reach the activity before it is returned.
        ScanCodeActivity scan = Robolectric.buildActivity(ScanCodeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return scan;
    }

    private static String base64(String payload) {
        // Uses the app's own Base64 encoder, so the payload is encoded the way the scanner decodes
        // it.
        return com.evlalia.learn.model.api.encryption.Base64.getEncoder().encodeToString(payload.getBytes(StandardCharsets.UTF_8));
    }
}
