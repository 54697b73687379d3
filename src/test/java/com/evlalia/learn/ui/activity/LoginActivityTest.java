/*
 * Drives LoginActivity through its fragments against one LearnServer per class, started after the
 * teacher phone is set as a system property. Each test builds a fresh LoginActivity with a new
 * WeChat app id and location permissions granted. It reaches widgets through the top fragment's
 * view, sets texts and clicks, and reads SMS codes back from the server's record of sent texts.
 * Asynchronous steps are awaited with awaitAsTimePasses or awaitStarted, and identity is checked
 * by comparing UserManager's token with the server's userId. Teardown stops any loading dialog,
 * destroys the activity and logs out.
 */
package com.evlalia.learn.ui.activity;

import static com.evlalia.learn.TestSupport.awaitAsTimePasses;
import static com.evlalia.learn.TestSupport.awaitStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evlalia.code.app.AppData;
import com.evlalia.code.utils.LoadingDialogUtil;
import com.evlalia.learn.LearnTestRunner;
import com.evlalia.learn.R;
import com.evlalia.learn.TestSupport;
import com.evlalia.learn.config.LearnConfigKeys;
import com.evlalia.learn.ui.activity.game.FaceToFaceActivity;
import com.evlalia.learn.ui.activity.game.GeneralActivity;
import com.evlalia.learn.stub.server.LearnServer;
import com.evlalia.learn.stub.server.ServerState;
import com.evlalia.learn.wxapi.WXEntryActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import unnamed.BindPhoneFragment;
import unnamed.CompleteLoginInfoFragment;
import unnamed.LoginTypeFragment;
import unnamed.PhoneLoginFragment;
import unnamed.UserManager;

/** The login chooser, phone login with an SMS code, the profile form and WeChat login with binding. */
@RunWith(LearnTestRunner.class)
public class LoginActivityTest {
    /**
     * Passed to the server through the TEACHERS property before it starts.
     */
    private static final String TEACHER_PHONE = "13800000074";
    /**
     * Seeded from the clock modulo 10,000,000 so runs start at different numbers. newPhone pads to
     * 8 digits after 139, so seed 1234567 first gives "13901234568".
     */
    private static final AtomicInteger phones = new AtomicInteger((int) (System.nanoTime() % 10000000));
    private static LearnServer server;
    private ActivityController<LoginActivity> controller;
    private LoginActivity login;

    @BeforeClass
    public static void startServer() throws Exception {
        // Set before LearnServer.start so the server started on the next line sees it.
        System.setProperty(LearnServer.TEACHERS, TEACHER_PHONE);
        server = LearnServer.start();
    }

    @Before
    public void openLogin() throws ReflectiveOperationException {
        // WeChat knows this run's app by its id, so its accounts are new to the server
        TestSupport.forgetWeChat();
        AppData.putConfiguration(LearnConfigKeys.WE_CHAT_APP_ID.name(), "wx" + System.nanoTime());
        // Granted before the activity is built, so its setup already finds both location
        // permissions.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        controller = Robolectric.buildActivity(LoginActivity.class).setup();
        login = controller.get();
        // Every test begins from the login chooser fragment.
        assertTrue(login.getTopFragment() instanceof LoginTypeFragment);
    }

    @After
    public void closeLogin() {
        // a flow that failed midway leaves its loading dialog for the next test
        LoadingDialogUtil.stopLoadingDialog();
        // Destroying the activity before logOut keeps teardown order the same in every test.
        controller.pause().stop().destroy();
        TestSupport.logOut();
    }

    @Test
    public void aKnownPhoneSignsInWithTheTextedCodeAndGoesHome() {
        // A user with a fresh phone is created directly in server state, so this phone is already
        // known at sign-in.
        ServerState.UserRecord known = server.state.newUser();
        known.mobile = newPhone();
        openPhoneLogin();

        type(R.id.etv_phone_number, known.mobile);
        // The code is requested and read from the server's SMS before being typed, just as a user
        // would.
        type(R.id.etv_verification_code, askForCode(known.mobile));
        click(R.id.btn_save_user_info);

        // awaitStarted returns the intent LoginActivity starts; a known phone goes straight to
        // MainActivity with the stored user's id as token.
        assertEquals(MainActivity.class.getName(), awaitStarted(login).getComponent().getClassName());
        assertEquals(known.userId, UserManager.getToken());
    }

    /** The server makes a listed phone's user a teacher at sign-in, who may then open a classroom. */
    @Test
    public void aTeachersPhoneSignsInAsATeacherWhoOpensAClassroom() {
        server.state.newUser().mobile = TEACHER_PHONE;
        openPhoneLogin();
        type(R.id.etv_phone_number, TEACHER_PHONE);
        type(R.id.etv_verification_code, askForCode(TEACHER_PHONE));
        click(R.id.btn_save_user_info);
        awaitStarted(login);

        // After a teacher signs in, GeneralActivity for game 0 lets the classroom start. Room "0"
        // contrasts with the refusal toast a non-teacher gets.
        Intent choice = new Intent(RuntimeEnvironment.getApplication(), GeneralActivity.class).putExtra("gameIndex", 0);
        GeneralActivity general = Robolectric.buildActivity(GeneralActivity.class, choice).setup().get();
        general.findViewById(R.id.rb_classroom).performClick();
        general.findViewById(R.id.rb_teacher).performClick();
        general.findViewById(R.id.rv_start).performClick();
        Intent classroom = shadowOf(general).getNextStartedActivity();
        assertEquals(FaceToFaceActivity.class.getName(), classroom.getComponent().getClassName());
        assertEquals("0", classroom.getStringExtra("roomIntent"));
    }

    @Test
    public void theCodeButtonNeedsAPhoneNumberAndStaysLockedWhileCountingDown() {
        openPhoneLogin();
        Button verify = (Button) view(R.id.btn_verify);
        // Empty and seven-digit numbers leave the code button disabled; newPhone gives eleven
        // digits.
        type(R.id.etv_phone_number, "");
        assertFalse(verify.isEnabled());
        type(R.id.etv_phone_number, "1380013");
        assertFalse(verify.isEnabled());

        String phone = newPhone();
        type(R.id.etv_phone_number, phone);
        askForCode(phone);
        // During the countdown the button text is a number of seconds such as "59s".
        // awaitAsTimePasses lets the clock advance until it appears.
        awaitAsTimePasses(() -> verify.getText().toString().matches("\\d+s"));
        assertFalse(verify.isEnabled());
        // another valid number does not unlock it before the minute is over
        type(R.id.etv_phone_number, newPhone());
        assertFalse(verify.isEnabled());
        assertTrue(verify.getText().toString().matches("\\d+s"));
    }

    /** The save button follows the phone as well as the code. */
    @Test
    public void shorteningThePhoneAfterTheCodeLocksSave() {
        openPhoneLogin();
        type(R.id.etv_phone_number, newPhone());
        // Save becomes enabled from field contents alone: a valid phone plus six digits, with no
        // code requested.
        type(R.id.etv_verification_code, "123456");
        assertTrue(view(R.id.btn_save_user_info).isEnabled());
        type(R.id.etv_phone_number, "1390000");
        assertFalse(view(R.id.btn_save_user_info).isEnabled());
    }

    @Test
    public void aWrongCodeIsRefusedAndTheScreenStays() {
        String phone = newPhone();
        openPhoneLogin();
        type(R.id.etv_phone_number, phone);
        String code = askForCode(phone);
        // Picks a code sure to differ from the texted one: 000001 if the text held 000000,
        // otherwise 000000.
        type(R.id.etv_verification_code, code.equals("000000") ? "000001" : "000000");
        click(R.id.btn_save_user_info);

        // Save becoming enabled again marks the end of the failed attempt, after which the failure
        // dialog is checked.
        awaitAsTimePasses(() -> view(R.id.btn_save_user_info).isEnabled());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(login.getString(R.string.label_login_defeated),
                ((TextView) dialog.findViewById(R.id.tv_msg)).getText().toString());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertTrue(login.getTopFragment() instanceof PhoneLoginFragment);
        // A null and an empty token both mean no one is signed in.
        assertTrue(UserManager.getToken() == null || UserManager.getToken().isEmpty());
    }

    @Test
    public void aNewPhoneCompletesItsProfileWithAnAvatarBeforeGoingHome() throws Exception {
        String phone = newPhone();
        openPhoneLogin();
        type(R.id.etv_phone_number, phone);
        type(R.id.etv_verification_code, askForCode(phone));
        click(R.id.btn_save_user_info);
        // An unknown phone lands on the profile form instead of going home.
        awaitAsTimePasses(() -> login.getTopFragment() instanceof CompleteLoginInfoFragment);

        // the avatar: picked from the album, then cropped by the crop app
        click(R.id.rl_user_head);
        // Tapping the head row opens a dialog; its album entry starts a pick for a result.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_photo_album).performClick();
        Intent pick = shadowOf(login).getNextStartedActivityForResult().intent;
        // The picked image is a real 8x8 PNG in the cache, returned as a file Uri.
        File picture = png(new File(login.getCacheDir(), "picked.png"));
        shadowOf(login).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The pick result starts a crop request. The test writes a PNG at the crop's EXTRA_OUTPUT
        // path, then returns RESULT_OK with no data as the crop result.
        Intent crop = shadowOf(login).getNextStartedActivityForResult().intent;
        Uri output = crop.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        png(new File(output.getPath()));
        shadowOf(login).receiveResult(crop, Activity.RESULT_OK, null);
        // Draining the queue of started activities lets awaitStarted below see only what
        // completing the profile starts.
        while (shadowOf(login).getNextStartedActivity() != null) {
            // the album and crop requests
        }

        type(R.id.etv_user_name, "Dan");
        // The man radio is expected to be stored on the server as sex 1.
        view(R.id.rb_man).performClick();
        click(R.id.tv_complete);

        assertEquals(MainActivity.class.getName(), awaitStarted(login).getComponent().getClassName());
        ServerState.UserRecord created = server.state.userByMobile(phone);
        assertEquals("Dan", created.nickName);
        assertEquals(1, created.sex);
        // The avatar is uploaded and stored as a server URL under /files/avatar_.
        assertTrue(created.headImage.startsWith(server.url("/files/avatar_")));
        assertEquals(created.userId, UserManager.getToken());
    }

    @Test
    public void aNewWeChatAccountBindsAPhoneAndIsKnownAtItsNextSignIn() {
        weChatSignIn(login);
        awaitAsTimePasses(() -> login.getTopFragment() instanceof BindPhoneFragment);
        // A new WeChat account reaches the bind form under a default nickname.
        assertEquals("微信用户", ((TextView) view(R.id.tv_user_name)).getText().toString());

        String phone = newPhone();
        type(R.id.etv_phone_number, phone);
        type(R.id.etv_verification_code, askForCode(phone));
        click(R.id.btn_save_user_info);
        assertEquals(MainActivity.class.getName(), awaitStarted(login).getComponent().getClassName());
        ServerState.UserRecord bound = server.state.userByMobile(phone);
        // Binding stores the WeChat openid on the user that owns the phone.
        assertFalse(bound.openid.isEmpty());

        // the same WeChat account signs in again
        controller.pause().stop().destroy();
        AppData.putConfiguration(LearnConfigKeys.USER.name(), null);
        controller = Robolectric.buildActivity(LoginActivity.class).setup();
        login = controller.get();
        weChatSignIn(login);
        assertEquals(MainActivity.class.getName(), awaitStarted(login).getComponent().getClassName());
        assertEquals(bound.userId, UserManager.getToken());
    }

    @Test
    public void aNewWeChatAccountMayRegisterWithoutAPhone() {
        weChatSignIn(login);
        awaitAsTimePasses(() -> login.getTopFragment() instanceof BindPhoneFragment);
        // Skipping the bind registers the account without a phone, keeping the default nickname.
        click(R.id.tv_no_bind);

        assertEquals(MainActivity.class.getName(), awaitStarted(login).getComponent().getClassName());
        assertEquals("微信用户", UserManager.getUser().getNickName());
    }

    /** WeChat answers the sign-in through the app's wxapi activity. */
    private void weChatSignIn(LoginActivity activity) {
        ((Fragment) activity.getTopFragment()).getView().findViewById(R.id.ll_wechat_login).performClick();
        // The WeChat button's click is expected to start WXEntryActivity. Creating it with that
        // intent delivers the sign-in answer, and afterwards the application has nothing further
        // queued.
        Intent entry = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), entry.getComponent().getClassName());
        Robolectric.buildActivity(WXEntryActivity.class, entry).create();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    private void openPhoneLogin() {
        click(R.id.ll_phone_login);
        // passTime lets the fragment change settle before the top fragment is checked.
        TestSupport.passTime();
        assertTrue(login.getTopFragment() instanceof PhoneLoginFragment);
    }

    /** Taps the code button and reads the code from the text message the server sent. */
    private String askForCode(String phone) {
        // The previous text to this phone is noted, so the wait ends only on a new, different
        // message.
        String before = server.sms.lastTo(phone);
        assertTrue(view(R.id.btn_verify).isEnabled());
        click(R.id.btn_verify);
        awaitAsTimePasses(() -> server.sms.lastTo(phone) != null && !server.sms.lastTo(phone).equals(before));
        // The first run of six digits in the SMS text is taken as the code.
        Matcher m = Pattern.compile("\\d{6}").matcher(server.sms.lastTo(phone));
        assertTrue(m.find());
        return m.group();
    }

    private static String newPhone() {
        // The modulo keeps the suffix within 8 digits if the counter ever passes 99,999,999.
        return String.format("139%08d", phones.incrementAndGet() % 100000000);
    }

    private View view(int id) {
        // Looks ids up in whichever fragment is on top, so the same id works on the phone, bind
        // and profile forms.
        return ((Fragment) login.getTopFragment()).getView().findViewById(id);
    }

    private void click(int id) {
        // performClick returns true only when a click listener ran, so a widget without one fails
        // here.
        assertTrue(view(id).performClick());
    }

    /**
     * setText fires the fields' text watchers, which decide whether the code and save buttons are
     * enabled.
     */
    private void type(int id, String text) {
        ((TextView) view(id)).setText(text);
    }

    private static File png(File file) throws Exception {
        // Parent folders are created because the crop output path may point into a folder that
        // does not exist yet.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect; the file only has to decode as
            // an image.
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
