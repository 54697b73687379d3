/*
 * Plays party and classroom rooms through GeneralActivity, FaceToFaceActivity and GameActivity,
 * with each other player a PartySocketClient connected to a LearnServer made fresh for the test.
 * Heard records every result such a client gets, keyed by command index, and the tests wait on it
 * or on the screen's views with await. Every screen and client a test makes is kept in a list.
 * logOut closes still-open games, destroys the screens and closes the clients, then clears the
 * loading dialog, tick property and friend list. The other helpers build room bundles, start
 * screens and read texts.
 */
package com.evlalia.learn.ui.activity.game;

import static com.evlalia.learn.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.evlalia.code.utils.LoadingDialogUtil;
import com.evlalia.learn.LearnTestRunner;
import com.evlalia.learn.R;
import com.evlalia.learn.TestSupport;
import com.evlalia.learn.database.User;
import com.evlalia.learn.model.game.color.po.ColorStore;
import com.evlalia.learn.model.game.literacy.po.CharacterLibrary;
import com.evlalia.learn.model.game.shudu.po.SudokuData;
import com.evlalia.learn.model.party.po.InTheRoom;
import com.evlalia.learn.model.party.po.PlayerRealTimeGrade;
import com.evlalia.learn.model.personal.po.Friend;
import com.evlalia.learn.stub.server.LearnServer;
import com.evlalia.learn.stub.server.ServerState;
import com.evlalia.learn.ui.widget.game.literacy.MattsView;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.FriendTypeManager;
import unnamed.GameResources;
import unnamed.IdentifyColorWithTipsFragment;
import unnamed.PartySocketClient;
import unnamed.PartyWordListFragment;
import unnamed.SocketCallback;
import unnamed.SocketCommands;
import unnamed.SudokuPracticeFragment;
import unnamed.SudokuPresenter;
import unnamed.UserManager;

/**
 * Party rooms and the classroom through the game screens, with a second player as a
 * plain socket client of the stand-in server.
 */
@RunWith(LearnTestRunner.class)
public class PartyRoomsTest {
    /**
     * Latitude first, then longitude: locate and the room's location extra read index 0 as
     * latitude.
     */
    private static final double[] HERE = {39.9, 116.4};

    /** What the other player's client was told: [command index, data]. */
    private static final class Heard implements SocketCallback {
        /**
         * Synchronized because socket callbacks add to it while the test thread reads; data and
         * heard also hold its lock while iterating, which a synchronized list needs.
         */
        final List<Object[]> results = Collections.synchronizedList(new ArrayList<>());

        @Override
        public void onResult(boolean success, int what, Object data) {
            // Kept whether or not the result was a success.
            results.add(new Object[]{what, data});
        }

        /**
         * The data of the earliest result with this command index, or null if none was heard yet.
         */
        Object data(int what) {
            synchronized (results) {
                for (Object[] r : results) {
                    if ((int) r[0] == what) {
                        return r[1];
                    }
                }
            }
            return null;
        }

        boolean heard(int what) {
            synchronized (results) {
                for (Object[] r : results) {
                    if ((int) r[0] == what) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    private LearnServer server;
    private User me;
    /**
     * Everything a test opens is listed here so logOut can close it, whatever the test's outcome.
     */
    private final List<PartySocketClient> clients = new ArrayList<>();
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void logIn() throws Exception {
        server = LearnServer.start();
        // A new server user for each test, saved locally as the logged-in player.
        me = user("Ann");
        UserManager.saveUser(me);
    }

    @After
    public void logOut() throws Exception {
        for (ActivityController<?> screen : screens) {
            // leaving a room closes its socket: no later answer reaches the next test
            if (screen.get() instanceof GameActivity && !screen.get().isFinishing()) {
                GameActivity game = (GameActivity) screen.get();
                // Asks the game to close its room, then waits until the screen finishes before it
                // is destroyed.
                game.getPresenter().closeGame();
                await(game::isFinishing);
            }
            screen.pause().stop().destroy();
        }
        for (PartySocketClient client : clients) {
            client.close();
        }
        // the loading dialog is kept statically: none may outlive this test's looper
        LoadingDialogUtil.stopLoadingDialog();
        shadowOf(Looper.getMainLooper()).idle();
        // Tests that set the server's tick leave it here for clearing, so it does not carry into
        // the next test.
        System.clearProperty("learn.server.tick");
        // Empties the friend list that the invite test fills.
        FriendTypeManager.getInstance().setFriends(null, 0);
        TestSupport.logOut();
    }

    @Test
    public void aRoomIsCreatedAndAFriendInvited() throws Exception {
        User friend = user("Bo");
        // The friend is the server user copied into a Friend through JSON, so fields with matching
        // names carry over.
        FriendTypeManager.getInstance().setFriends(Collections.singletonList(new Gson().fromJson(new Gson().toJson(friend), Friend.class)), 0);
        // Room number 0, as the owner clients below also use it, opens a new room that this player
        // owns.
        GameActivity game = game(room(2, 1, "0"));

        Button confirm = game.findViewById(R.id.btn_affirm_send);
        assertEquals(game.getString(R.string.label_enter_the_room), confirm.getText().toString());
        AdapterView<?> friends = game.findViewById(R.id.lv_search_result);
        // Builds the first row straight from the adapter; its button selects the friend, turning
        // the confirm label from enter to send.
        View row = friends.getAdapter().getView(0, null, (ViewGroup) friends);
        row.findViewById(R.id.btn_operation_action).performClick();
        assertEquals(game.getString(R.string.label_affirm_send), confirm.getText().toString());
        confirm.performClick();

        await(() -> game.findViewById(R.id.btn_action) != null);
        // The room number the game stored in its extras once the room was made.
        String roomNo = game.getPresenter().getGameExtras().getString("roomIntent");
        // Under the state's lock: the last invite on the server must go to the friend and carry
        // the room number.
        synchronized (server.state) {
            assertEquals(friend.getUserId(), server.state.gameInvites.get(server.state.gameInvites.size() - 1).get("receiveUserId"));
            assertTrue(server.state.gameInvites.get(server.state.gameInvites.size() - 1).get("content").toString().contains(roomNo));
        }
        // the owner's waiting room: its number, one of eight, and the start button
        assertTrue(text(game, R.id.iv_big_title).contains(roomNo));
        // Joined players over the room's size; a party room seats eight.
        assertEquals("1/8", text(game, R.id.tv_reserve_number));
        assertEquals(game.getString(R.string.label_state_game), text(game, R.id.btn_action));

        // a player who is not ready joins: the owner's start is refused
        Heard guest = new Heard();
        // This client never readies.
        otherClient(user("Cy"), roomNo, null, null, guest);
        await(() -> "2/8".equals(text(game, R.id.tv_reserve_number)));
        game.findViewById(R.id.btn_action).performClick();
        // Polls until the newest toast carries the not-ready message.
        await(() -> ShadowToast.getLatestToast() != null && game.getString(R.string.label_game_player_not_ready).equals(toast()));
    }

    @Test
    public void aPlayerJoinsByNumberReadiesAndOwnsTheRoomWhenTheOwnerLeaves() throws Exception {
        Heard owner = new Heard();
        PartySocketClient ownerClient = otherClient(user("Bo"), "0", null, null, owner);
        // The owner's room number is read only once its client has heard command index 0.
        await(() -> owner.heard(0));
        String roomNo = ownerClient.getCurrentRoomNo();

        // the number dialog of the game's modes
        GeneralActivity general = screen(GeneralActivity.class, new Intent().putExtra("gameIndex", 2));
        general.findViewById(R.id.rb_party).performClick();
        general.findViewById(R.id.rb_intermediate).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((TextView) dialog.findViewById(R.id.ev_invite_friend)).setText(roomNo);
        dialog.findViewById(R.id.btn_ok).performClick();
        Intent started = shadowOf(general).getNextStartedActivity();
        // The started intent carries game mode 1 and the typed room number.
        assertEquals(1, started.getIntExtra("gameMode", -1));
        assertEquals(roomNo, started.getStringExtra("roomIntent"));

        GameActivity game = game(started);
        await(() -> game.findViewById(R.id.btn_action) != null);
        assertEquals("2/8", text(game, R.id.tv_reserve_number));
        assertEquals(2, ((AdapterView<?>) game.findViewById(R.id.gv_friend)).getCount());
        // A player who is not the owner is offered the ready button, not the start one.
        assertEquals(game.getString(R.string.label_prepared), text(game, R.id.btn_action));

        // Readying turns the button to cancel, and the owner's client hears command index 8
        // carrying this player's id; a second click undoes it.
        game.findViewById(R.id.btn_action).performClick();
        await(() -> game.getString(R.string.label_cancel_to).equals(text(game, R.id.btn_action)));
        assertEquals(me.getUserId(), owner.data(8));
        game.findViewById(R.id.btn_action).performClick();
        await(() -> game.getString(R.string.label_prepared).equals(text(game, R.id.btn_action)));

        // the owner leaves: this player owns the room and may start it
        ownerClient.close();
        await(() -> game.getString(R.string.label_state_game).equals(text(game, R.id.btn_action)));
        // Only this player is left after the owner's socket closed.
        assertEquals("1/8", text(game, R.id.tv_reserve_number));
    }

    /** A player whose profile cannot be loaded does not keep the room from opening. */
    @Test
    public void theRoomOpensThoughTheOwnersProfileFailsToLoad() throws Exception {
        User gone = user("Bo");
        // an account the server does not know: its profile is answered with an error
        gone.setUserId(gone.getUserId() + "-gone");
        Heard owner = new Heard();
        PartySocketClient ownerClient = otherClient(gone, "0", null, null, owner);
        await(() -> owner.heard(0));

        GameActivity game = game(room(2, 1, ownerClient.getCurrentRoomNo()));
        await(() -> game.findViewById(R.id.btn_action) != null);
        // The ready button shows, so the room opened for this player.
        assertEquals(game.getString(R.string.label_prepared), text(game, R.id.btn_action));
    }

    @Test
    public void theyPlayWithTheLiveStripAndAreRankedThenPlayAgain() throws Exception {
        // The server ticks every 300 ms during this test; logOut clears it.
        System.setProperty("learn.server.tick", "300");
        Heard owner = new Heard();
        PartySocketClient ownerClient = otherClient(user("Bo"), "0", null, null, owner);
        GameActivity game = joinAndReady(2, ownerClient, owner);
        // The owner starts the game; command index 11 reaching its client shows the start went
        // out.
        ownerClient.send(SocketCommands.readyGoOffJson);
        await(() -> owner.heard(11));

        // the colours game with the players' strip under it
        await(() -> game.findViewById(R.id.ll_other) != null && strip(game) != null && strip(game).getAdapter() != null
                && strip(game).getAdapter().getItemCount() == 2);
        // The first fragment of the game screen is the colours game.
        IdentifyColorWithTipsFragment colours = (IdentifyColorWithTipsFragment) game.getSupportFragmentManager().getFragments().get(0);
        RecyclerView cards = game.findViewById(R.id.rv_question);
        await(() -> {
            // frames pass: the cards are laid out
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return colours.getPresenter().getData() != null && cards.getChildCount() > 0;
        });
        // The first question's right option index; the option view tagged with it is clicked, so
        // this player scores one.
        int right = ((ColorStore) ((List<?>) colours.getPresenter().getData()).get(0)).getIndex();
        game.findViewById(R.id.ll_option_group).findViewWithTag(String.valueOf(right)).performClick();
        // The owner reports 3 right answers through its client.
        ownerClient.send(SocketCommands.playerRecordUpCommand(3));
        // Row order in the strip is not fixed, so either row may hold each score.
        await(() -> "3".equals(stripText(game, 0)) || "3".equals(stripText(game, 1)));
        await(() -> "1".equals(stripText(game, 0)) || "1".equals(stripText(game, 1)));
        assertEquals("Right: 1", text(game, R.id.right_number));

        // the game ends: ranked by right answers, then once more to the waiting room
        await(() -> game.findViewById(R.id.btn_rmrematch) != null);
        RecyclerView ranking = game.findViewById(R.id.rv_ranking);
        assertEquals(2, ranking.getAdapter().getItemCount());
        // Ranked by right answers: the owner with 3 first, this player with 1 second.
        assertEquals("3", rowText(ranking, 0, R.id.tv_item_achievement));
        assertEquals("Bo", rowText(ranking, 0, R.id.tv_user_name));
        assertEquals("1", rowText(ranking, 1, R.id.tv_item_achievement));
        // Rematch goes back to the waiting room, where this player is not ready again.
        game.findViewById(R.id.btn_rmrematch).performClick();
        await(() -> game.findViewById(R.id.btn_action) != null);
        assertEquals(game.getString(R.string.label_prepared), text(game, R.id.btn_action));
    }

    @Test
    public void theCharactersRoomShowsTheFirstCharacterWhenTheClockStarts() throws Exception {
        // Characters game, index 1, started with the go-off command.
        GameActivity game = started(1, SocketCommands.readyGoOffJson, new Heard());

        await(() -> game.getSupportFragmentManager().getFragments().get(0) instanceof PartyWordListFragment);
        PartyWordListFragment characters = (PartyWordListFragment) game.getSupportFragmentManager().getFragments().get(0);
        await(() -> characters.getPresenter() != null && characters.getPresenter().getData() != null);
        List<?> list = (List<?>) characters.getPresenter().getData();
        CharacterLibrary first = (CharacterLibrary) list.get(0);
        // the server's clock starts the round: the first character's tiles, and its pinyin to write
        Object recognition = TestSupport.field(characters, "letterRecognition");
        await(() -> first.getPronunciation().equals(TestSupport.field(recognition, "answer")));
        // Once the answer is the first pronunciation, the tiles show the first character and the
        // spelling view holds the whole list.
        assertEquals(first.getCharacter(), ((MattsView) game.findViewById(R.id.mattsView)).getText());
        assertEquals(list, TestSupport.field(game.findViewById(R.id.spellingView), "characters"));
    }

    @Test
    public void aSudokuRoomIsPlayedOnThePracticeBoardAndRankedByPlayingTime() throws Exception {
        Heard owner = new Heard();
        // Sudoku, index 3, started with the go-on command instead.
        GameActivity game = started(3, SocketCommands.readyGoOnJson, owner);

        // the room's board, shown when the server's clock starts, is solved and submitted
        await(() -> game.getSupportFragmentManager().getFragments().get(0) instanceof SudokuPracticeFragment);
        SudokuPracticeFragment sudoku = (SudokuPracticeFragment) game.getSupportFragmentManager().getFragments().get(0);
        // Waits for the board and for the last dialog shown to be closed.
        await(() -> sudoku.getPresenter() != null && ((SudokuPresenter) sudoku.getPresenter()).getSudokuData() != null
                && !ShadowDialog.getLatestDialog().isShowing());
        SudokuData data = ((SudokuPresenter) sudoku.getPresenter()).getSudokuData();
        // some seconds of the game pass
        await(() -> owner.results.stream().filter(r -> (int) r[0] == 14).count() > 8);
        // The game clock shows two digits, a colon and two digits.
        assertTrue(text(game, R.id.tv_game_schedule).matches("[0-9]{2}:[0-9]{2}"));
        for (int r = 0; r < 9; r++) {
            for (int c = 0; c < 9; c++) {
                // Each blank cell, held as 0 in the question, gets the answer's digit under the
                // key row then column, so row 4, column 7 is "47".
                if (data.getQuestion()[r][c] == 0) {
                    sudoku.getAnswers().put("" + r + c, data.getAnswer()[r][c]);
                }
            }
        }
        sudoku.getView().findViewById(R.id.btn_submit).performClick();

        // its playing time goes to the room; the sudoku ranking shows it
        await(() -> owner.data(12) != null);
        // The grade relayed to the owner under index 12 carries this player's account.
        assertEquals(me.getUserId(), ((PlayerRealTimeGrade) owner.data(12)).getAccount());
        await(() -> game.findViewById(R.id.btn_rmrematch) != null);
        assertEquals(game.getString(R.string.label_return_home), text(game, R.id.btn_rmrematch));
        RecyclerView ranking = game.findViewById(R.id.rv_ranking);
        assertEquals(2, ranking.getAdapter().getItemCount());
        // This player's time, under ten minutes, heads the ranking; the owner has not submitted,
        // so its row reads playing.
        assertTrue(rowText(ranking, 0, R.id.tv_item_achievement).matches("0[0-9]:[0-9][0-9]"));
        assertEquals(game.getString(R.string.label_playing), rowText(ranking, 1, R.id.tv_item_achievement));
    }

    @Test
    public void aWrongNumberOrAFullRoomLeavesTheGame() throws Exception {
        // No room has this number, so the game closes with the no-room toast.
        GameActivity game = game(room(2, 1, "999999"));
        await(game::isFinishing);
        assertEquals(game.getString(R.string.label_there_is_no_room_available), toast());
        // the system destroys the closed screen, and the app goes on: nothing more reaches it
        screens.remove(screens.size() - 1).pause().stop().destroy();
        // Time passes a hundred times so any late answers for the destroyed screen are delivered
        // before the test goes on.
        for (int i = 0; i < 100; i++) {
            TestSupport.passTime();
        }

        Heard owner = new Heard();
        PartySocketClient ownerClient = otherClient(user("Bo"), "0", null, null, owner);
        await(() -> owner.heard(0));
        // Seven guests join the owner's room, filling all eight seats; each waits for command
        // index 2 before the next joins.
        for (int i = 0; i < 7; i++) {
            Heard guest = new Heard();
            otherClient(user("P" + i), ownerClient.getCurrentRoomNo(), null, null, guest);
            await(() -> guest.heard(2));
        }
        // A ninth player is turned away with the room-full toast.
        GameActivity full = game(room(2, 1, ownerClient.getCurrentRoomNo()));
        await(full::isFinishing);
        assertEquals(full.getString(R.string.label_the_room_is_full), toast());
    }

    @Test
    public void theClassroomPasswordAndLocationOpenTheRoom() throws Exception {
        // Permissions granted but every location provider off.
        locate(null);
        // Game mode 2 with room -1: the classroom entry, where the password is typed on the
        // keypad.
        FaceToFaceActivity entry = screen(FaceToFaceActivity.class, new Intent().putExtras(room(2, 2, "-1")));
        View keypad = entry.findViewById(R.id.numericKeypadView);
        for (String digit : new String[]{"4", "3", "9", "1"}) {
            // Keys are found by their label text.
            click(keypad, digit);
        }
        // location is off: error 12 offers the location settings
        await(() -> entry.getString(R.string.action_setting).equals(dialogButton()));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        // The dialog's button sends the user to the system location settings.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(entry).getNextStartedActivity().getAction());

        locate(HERE);
        // Returning from the settings with GPS now on lets the entry try again and start the game.
        shadowOf(entry).receiveResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();

        Intent game = shadowOf(entry).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
        assertEquals("4391", game.getStringExtra("password"));
        // The location is handed on under roomDoesNotInArea as latitude then longitude.
        assertEquals(HERE[0], game.getDoubleArrayExtra("roomDoesNotInArea")[0], 0);
        assertEquals(HERE[1], game.getDoubleArrayExtra("roomDoesNotInArea")[1], 0);
        assertTrue(entry.isFinishing());
    }

    @Test
    public void theTeacherSeesAStudentJoinStartsAndWatches() throws Exception {
        // A 20 ms server tick for this test.
        System.setProperty("learn.server.tick", "20");
        locate(HERE);
        // the teacher's choice on the game screen (LoginActivityTest: a teacher may make it)
        FaceToFaceActivity entry = screen(FaceToFaceActivity.class, new Intent().putExtras(room(2, 2, "0")));
        for (String digit : new String[]{"5", "1", "5", "0"}) {
            click(entry.findViewById(R.id.numericKeypadView), digit);
        }
        await(() -> shadowOf(entry).peekNextStartedActivity() != null);
        GameActivity game = game(shadowOf(entry).getNextStartedActivity());
        await(() -> game.findViewById(R.id.lv_prepare) != null);
        // No students yet out of a classroom's fifty seats; the teacher is not counted.
        assertEquals("0/50", text(game, R.id.tv_reserve_number));

        User student = user("Bo");
        Heard heard = new Heard();
        // The student joins by password alone, with no room number, from a spot close to the
        // teacher's.
        PartySocketClient studentClient = otherClient(student, "", "5150", new double[]{39.9002, 116.4001}, heard);
        await(() -> "1/50".equals(text(game, R.id.tv_reserve_number)));
        assertEquals(1, ((AdapterView<?>) game.findViewById(R.id.lv_prepare)).getCount());

        // The student readies and the teacher starts; after command index 14 reaches the student
        // it reports 4 right answers.
        studentClient.send(SocketCommands.readyJson);
        await(() -> heard.heard(8));
        game.findViewById(R.id.btn_action).performClick();
        await(() -> game.findViewById(R.id.lv_answer) != null);
        await(() -> heard.heard(14));
        studentClient.send(SocketCommands.playerRecordUpCommand(4));
        await(() -> game.findViewById(R.id.lv_ranking) != null);
        // The ranking lists the one student.
        assertEquals(1, ((AdapterView<?>) game.findViewById(R.id.lv_ranking)).getCount());
    }

    @Test
    public void aStudentJoinsByTheLinkAndAWrongPasswordIsRefused() throws Exception {
        Heard teacher = new Heard();
        // A teacher client opens a classroom with password 6262 at HERE.
        otherClient(user("Teacher"), "0", "6262", HERE, teacher);
        await(() -> teacher.heard(0));

        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("learn://com.evlalia.learn/game?gameType=2&lng=116.4001&lat=39.9001&password=6262"));
        // The link's bundle, as the splash hands it on, opens the game; its coordinates are close
        // to the teacher's.
        GameActivity game = game(GameResources.parseGameIntent(link));
        await(() -> game.findViewById(R.id.btn_action) != null);
        assertEquals("2/50", text(game, R.id.tv_reserve_number));
        // The teacher's client heard index 3 with this player's account.
        assertEquals(me.getUserId(), ((InTheRoom) teacher.data(3)).getAccount());

        // The same bundle is reused: a wrong password at the right place is refused, then the
        // right password far away.
        Bundle wrong = room(2, 2, "-1");
        wrong.putString("password", "6263");
        wrong.putDoubleArray("roomDoesNotInArea", HERE);
        GameActivity refused = game(wrong);
        await(refused::isFinishing);
        assertEquals(refused.getString(R.string.toast_wrong_password), toast());

        wrong.putString("password", "6262");
        wrong.putDoubleArray("roomDoesNotInArea", new double[]{31.2, 121.5});
        GameActivity far = game(wrong);
        await(far::isFinishing);
        assertEquals(far.getString(R.string.toast_the_room_is_out_of_range), toast());
    }

    // ---- the program's parts as a test drives them

    private User user(String nickName) {
        // Registers the user on the server and copies the record into a User through JSON, by
        // matching field names.
        ServerState.UserRecord record = TestSupport.newUser(server, user -> user.nickName = nickName);
        return new Gson().fromJson(new Gson().toJson(record), User.class);
    }

    /** A plain client of the other user (the client names the logged-in user when it is made). */
    private PartySocketClient otherClient(User other, String roomNo, String password, double[] location, Heard heard) {
        // The client takes the saved user when made, so the other user is saved first; finally
        // restores this player even if the constructor throws.
        UserManager.saveUser(other);
        try {
            PartySocketClient client = new PartySocketClient(roomNo, password, location, heard);
            clients.add(client);
            return client;
        } finally {
            UserManager.saveUser(me);
        }
    }

    /** This player joins the owner's new room of the game and readies, then so does the owner. */
    private GameActivity joinAndReady(int gameIndex, PartySocketClient ownerClient, Heard owner) throws Exception {
        // Waits for the owner's first result so its room number is known before joining.
        await(() -> owner.heard(0));
        GameActivity game = game(room(gameIndex, 1, ownerClient.getCurrentRoomNo()));
        await(() -> game.findViewById(R.id.btn_action) != null);
        // Readies this player; once the owner's client hears index 8, the owner readies too.
        game.findViewById(R.id.btn_action).performClick();
        await(() -> owner.heard(8));
        ownerClient.send(SocketCommands.readyJson);
        return game;
    }

    /** This player in the game of a new room that the owner (a plain client) starts, its clock ticking every 300 ms. */
    private GameActivity started(int gameIndex, String start, Heard owner) throws Exception {
        // A 300 ms server tick; the caller's start command is sent only after both players are
        // ready.
        System.setProperty("learn.server.tick", "300");
        PartySocketClient ownerClient = otherClient(user("Bo"), "0", null, null, owner);
        GameActivity game = joinAndReady(gameIndex, ownerClient, owner);
        ownerClient.send(start);
        return game;
    }

    /** Location allowed, and the phone here (GPS), or with every provider off (null). */
    private static void locate(double[] place) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // GPS is on only when a place is given and network is always off, so GPS alone can report
        // the place.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, place != null);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        if (place != null) {
            Location location = new Location(LocationManager.GPS_PROVIDER);
            location.setLatitude(place[0]);
            location.setLongitude(place[1]);
            location.setTime(1000);
            shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        }
    }

    private static Bundle room(int gameIndex, int gameMode, String roomIntent) {
        Bundle bundle = new Bundle();
        bundle.putInt("gameIndex", gameIndex);
        bundle.putInt("gameMode", gameMode);
        bundle.putString("roomIntent", roomIntent);
        return bundle;
    }

    private GameActivity game(Bundle extras) {
        return game(new Intent().putExtras(extras));
    }

    private GameActivity game(Intent intent) {
        return screen(GameActivity.class, intent);
    }

    private <T extends Activity> T screen(Class<T> cls, Intent intent) {
        // The intent is pointed at cls, so callers may pass a plain Intent; setup brings the
        // screen up to visible.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent.setClass(RuntimeEnvironment.getApplication(), cls)).setup();
        screens.add(controller);
        // Idling runs whatever the screen posted while starting.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** The live strip of the players' right answers (added under ll_other). */
    private static RecyclerView strip(Activity game) {
        ViewGroup other = game.findViewById(R.id.ll_other);
        // The first RecyclerView child of ll_other, or null while none has been added.
        for (int i = 0; i < other.getChildCount(); i++) {
            if (other.getChildAt(i) instanceof RecyclerView) {
                return (RecyclerView) other.getChildAt(i);
            }
        }
        return null;
    }

    private static String stripText(Activity game, int position) {
        return rowText(strip(game), position, R.id.tv_number);
    }

    /** The text of a view in the row of a list, bound as the list binds it. */
    @SuppressWarnings("unchecked")
    private static String rowText(RecyclerView list, int position, int id) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // A new holder is made and bound from the adapter, so a row reads the same whether or not
        // it is laid out.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        TextView view = activity.findViewById(id);
        // Null while the view is absent, so awaits can poll for screens not yet shown.
        return view == null ? null : view.getText().toString();
    }

    private static String toast() {
        // The message lives in the toast's custom view, under tv_toast.
        TextView text = ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast);
        return text.getText().toString();
    }

    /** The first button of the dialog shown last (a loading dialog has none). */
    private static String dialogButton() {
        // Null when no dialog or no positive button is shown, so an await keeps polling.
        TextView button = ShadowDialog.getLatestDialog() == null ? null : ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive);
        return button == null ? null : button.getText().toString();
    }

    /** Clicks the view under root that shows this text. */
    private static void click(View root, String label) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        // The label doubles as the failure message; the first match is clicked.
        assertTrue(label, !found.isEmpty());
        found.get(0).performClick();
    }
}
