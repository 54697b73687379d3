/*
 * Tests GeneralActivity, the screen that sets up a game before it starts, and how the home
 * screen's game grid opens it. HomeTestSupport provides the logged-in user and server and is
 * closed after each test. Each check clicks widgets and then reads the next started intent with
 * TestSupport.nextStarted, asserting its target and its extras gameIndex, gameMode, level and
 * roomIntent.
 */
package com.evlalia.learn.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.evlalia.learn.LearnTestRunner;
import com.evlalia.learn.R;
import com.evlalia.learn.TestSupport;
import com.evlalia.learn.ui.activity.game.FaceToFaceActivity;
import com.evlalia.learn.ui.activity.game.GameActivity;
import com.evlalia.learn.ui.activity.game.GeneralActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(LearnTestRunner.class)
public class GeneralActivityTest {
    private HomeTestSupport support;

    @Before
    public void logIn() throws Exception {
        support = new HomeTestSupport();
    }

    @After
    public void logOut() {
        support.close();
    }

    @Test
    public void theListeningGameAsksForTheMicrophoneBeforeItsModes() {
        GridView grid = support.startHome().findViewById(R.id.game_list);
        // Without microphone permission, grid item 4 starts the permission library's request
        // activity instead of GeneralActivity. The requested permissions travel in its
        // KEY_INPUT_PERMISSIONS extra.
        grid.performItemClick(null, 4, 4);
        Intent ask = TestSupport.nextStarted(intent -> intent.getComponent() != null
                && intent.getComponent().getClassName().equals("com.yanzhenjie.permission.PermissionActivity"));
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO}, ask.getStringArrayExtra("KEY_INPUT_PERMISSIONS"));
        assertNull(TestSupport.nextStarted(GeneralActivity.class));

        // Once RECORD_AUDIO is granted through Robolectric's application shadow, the same click
        // opens GeneralActivity with gameIndex 4.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        grid.performItemClick(null, 4, 4);
        assertEquals(4, TestSupport.nextStarted(GeneralActivity.class).getIntExtra("gameIndex", -1));
        // Item 0 opens at once after the grant; its index is passed through unchanged.
        grid.performItemClick(null, 0, 0);
        assertEquals(0, TestSupport.nextStarted(GeneralActivity.class).getIntExtra("gameIndex", -1));
    }

    @Test
    public void aGamesLevelsAndPartyRoomsStartTheGame() {
        GeneralActivity general = open(3);
        general.findViewById(R.id.rb_sudoku_customs_pass_six).performClick();
        general.findViewById(R.id.rv_start).performClick();
        // The sixth-level radio with game 3 is expected to give gameMode 3 and level 1.
        Intent game = TestSupport.nextStarted(GameActivity.class);
        assertEquals(3, game.getIntExtra("gameIndex", -1));
        assertEquals(3, game.getIntExtra("gameMode", -1));
        assertEquals(1, game.getIntExtra("level", -1));

        // The same activity is reused. Switching to party and starting again queues a new
        // GameActivity intent, with mode 1 and room "0".
        general.findViewById(R.id.rb_party).performClick();
        general.findViewById(R.id.rv_start).performClick();
        game = TestSupport.nextStarted(GameActivity.class);
        assertEquals(1, game.getIntExtra("gameMode", -1));
        assertEquals("0", game.getStringExtra("roomIntent"));

        // the listening game plays freely (mode 0) at the chosen level
        general = open(4);
        // The advanced level of game 4 is expected as level 3.
        general.findViewById(R.id.rb_advanced).performClick();
        general.findViewById(R.id.rv_start).performClick();
        game = TestSupport.nextStarted(GameActivity.class);
        assertEquals(0, game.getIntExtra("gameMode", -1));
        assertEquals(3, game.getIntExtra("level", -1));
    }

    @Test
    public void onlyTeachersOpenAClassroom() {
        GeneralActivity general = open(0);
        general.findViewById(R.id.rb_classroom).performClick();
        general.findViewById(R.id.rb_teacher).performClick();
        general.findViewById(R.id.rv_start).performClick();
        // A user who is not a teacher gets no classroom intent, only the toast.
        assertNull(TestSupport.nextStarted(FaceToFaceActivity.class));
        assertEquals(general.getString(R.string.toast_not_teacher),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast)).getText().toString());
        // a student joins one
        general.findViewById(R.id.rb_student).performClick();
        Intent classroom = TestSupport.nextStarted(FaceToFaceActivity.class);
        assertEquals("-1", classroom.getStringExtra("roomIntent"));
        assertEquals(2, classroom.getIntExtra("gameMode", -1));
        // a teacher, made so by the server, opens one: LoginActivityTest
    }

    /**
     * Runs GeneralActivity through its full setup lifecycle with the gameIndex extra the home grid
     * would pass.
     */
    private static GeneralActivity open(int gameIndex) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GeneralActivity.class).putExtra("gameIndex", gameIndex);
        return Robolectric.buildActivity(GeneralActivity.class, intent).setup().get();
    }
}
