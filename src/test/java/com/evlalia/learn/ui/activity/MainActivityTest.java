/*
 * Tests MainActivity through HomeTestSupport. It covers drawer tab switching with toolbar title
 * and menu, unread badges built from the local database and polled friend requests, and game
 * invitations polled from the server that lead through GameInviteTaskDialogActivity into
 * GameActivity. It also checks the grade ring in the user centre. Data a test needs is put into
 * the database or server state before startHome. Teardown destroys any GameActivity the test
 * built, stops the loading dialog and closes the support.
 */
package com.evlalia.learn.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.ActionMenuView;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.evlalia.code.utils.LoadingDialogUtil;
import com.evlalia.learn.LearnTestRunner;
import com.evlalia.learn.R;
import com.evlalia.learn.TestSupport;
import com.evlalia.learn.database.LearnDaoManager;
import com.evlalia.learn.database.SystemMessage;
import com.evlalia.learn.database.UserMessage;
import com.evlalia.learn.database.UserMessageDao;
import com.evlalia.learn.stub.server.ServerState;
import com.evlalia.learn.ui.activity.game.GameActivity;
import com.evlalia.learn.ui.activity.game.GameInviteTaskDialogActivity;
import com.evlalia.learn.ui.activity.personal.FriendListActivity;
import com.evlalia.learn.ui.widget.ArcProgressView;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import unnamed.FriendTypeManager;
import unnamed.MessageManager;
import unnamed.MsgFragment;

@RunWith(LearnTestRunner.class)
public class MainActivityTest {
    private HomeTestSupport support;
    /**
     * Set only by the test that builds a GameActivity, so teardown can destroy it.
     */
    private ActivityController<GameActivity> game;

    @Before
    public void logIn() throws Exception {
        support = new HomeTestSupport();
    }

    @After
    public void logOut() {
        if (game != null) {
            game.pause().stop().destroy();
        }
        LoadingDialogUtil.stopLoadingDialog();
        support.close();
    }

    @Test
    public void theDrawerSwitchesTabsWithTheirTitleAndMenuAndBackLeavesTheAppRunning() {
        MainActivity main = support.startHome();
        TextView title = main.findViewById(R.id.tv_tool_bar_title);
        Menu menu = ((ActionMenuView) main.findViewById(R.id.amv_tool_bar_menu)).getMenu();
        // the game catalogue comes first, with the scan entrance
        assertEquals(6, ((GridView) main.findViewById(R.id.game_list)).getAdapter().getCount());
        assertEquals("", title.getText().toString());
        assertTrue(menu.findItem(R.id.action_scan).isVisible());
        assertFalse(menu.findItem(R.id.action_friend_entrance).isVisible());

        main.findViewById(R.id.item4).performClick();
        // Runs work posted to the main thread before the tab's state is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(main.getString(R.string.label_drawer_msg), title.getText().toString());
        assertFalse(menu.findItem(R.id.action_scan).isVisible());
        assertTrue(menu.findItem(R.id.action_friend_entrance).isVisible());
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // The message argument is the fragment's class name, so a failure names the fragment
            // that is wrongly shown or hidden.
            assertEquals(fragment.getClass().getName(), fragment instanceof MsgFragment, !fragment.isHidden());
        }
        assertFalse(main.findViewById(R.id.game_list).isShown());
        // the friend entrance opens the friend list
        menu.performIdentifierAction(R.id.action_friend_entrance, 0);
        assertNotNull(TestSupport.nextStarted(FriendListActivity.class));

        main.findViewById(R.id.item6).performClick();
        assertEquals(main.getString(R.string.label_drawer_setting), title.getText().toString());
        main.findViewById(R.id.item2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", title.getText().toString());
        assertTrue(main.findViewById(R.id.game_list).isShown());

        // back with the drawer closed sends the app to the background, the home screen stays
        main.onBackPressedSupport();
        // Back starts an intent with the HOME category while MainActivity keeps running.
        assertNotNull(TestSupport.nextStarted(intent -> intent.hasCategory(Intent.CATEGORY_HOME)));
        assertFalse(main.isFinishing());
    }

    @Test
    public void theBadgeCountsStoredUnreadMessagesAndPolledFriendRequests() throws Exception {
        UserMessageDao messages = LearnDaoManager.getInstance().getUserMessageDao();
        // Two unread messages (status 0) come from senders a and b, one read message (status 1)
        // from c, and one unread system message follows. The badge therefore expects 2 + 1 = 3.
        messages.insert(message("m1", "a", 0));
        messages.insert(message("m2", "b", 0));
        messages.insert(message("m3", "c", 1));
        LearnDaoManager.getInstance().getSystemMessageDao().insert(new SystemMessage("s1", support.me.userId, "hi", 1L, 2L, 0));
        ServerState.UserRecord asking = support.otherUser("Bob");
        synchronized (support.server.state) {
            Map<String, Integer> related = new HashMap<>();
            // Ann gets relation value 3 towards Bob, which the badge is expected to count as one
            // friend request once polled.
            related.put(asking.userId, 3);
            support.server.state.relations.put(support.me.userId, related);
        }

        final MainActivity main = support.startHome();
        final TextView msgHint = main.findViewById(R.id.tv_new_msg_hint);
        final TextView friendHint = main.findViewById(R.id.tv_new_friend_hint);
        assertEquals("3", msgHint.getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.v_new_msg).getVisibility());
        // The friend hint comes from polling and is awaited; the message count comes from the
        // database and is already there.
        TestSupport.await(() -> friendHint.getVisibility() == View.VISIBLE);
        assertEquals("1", friendHint.getText().toString());

        // the friend requests were seen: only the message count is left
        FriendTypeManager.getInstance().markWaitFriendsRead();
        assertEquals(View.GONE, friendHint.getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.v_new_msg).getVisibility());
        // and the messages were read
        MessageManager.getInstance().removeUnread("a");
        MessageManager.getInstance().removeUnread("b");
        assertEquals("1", msgHint.getText().toString());
        MessageManager.getInstance().removeUnread("systemID");
        assertEquals(View.GONE, msgHint.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.v_new_msg).getVisibility());
    }

    @Test
    public void aPolledGameInvitationIsStoredAndOffersToJoinTheRoom() throws Exception {
        ServerState.UserRecord friend = support.otherUser("Bob");
        synchronized (support.server.state) {
            Map<String, Object> invite = new HashMap<>();
            invite.put("userMsgId", "inv1");
            invite.put("sendUserId", friend.userId);
            invite.put("receiveUserId", support.me.userId);
            // The content is JSON naming room r7 and a game type; messageType 1 marks it as an
            // invitation.
            invite.put("content", "{\"roomId\":\"r7\",\"gameType\":\"sudoku\"}");
            invite.put("sendTime", 5L);
            invite.put("status", 0);
            invite.put("messageType", 1);
            invite.put("nickName", "Bob");
            support.server.state.userMessages.add(invite);
        }
        support.startHome();

        // Polling stores the invitation as the only UserMessage row.
        TestSupport.await(() -> LearnDaoManager.getInstance().getUserMessageDao().count() == 1);
        UserMessage stored = LearnDaoManager.getInstance().getUserMessageDao().loadAll().get(0);
        assertEquals(friend.userId, stored.getSendUserId());
        // The invitation also starts the dialog activity, which the test then builds from that
        // same intent.
        Intent popUp = TestSupport.nextStarted(GameInviteTaskDialogActivity.class);
        assertNotNull(popUp);

        GameInviteTaskDialogActivity dialog = Robolectric.buildActivity(GameInviteTaskDialogActivity.class, popUp).setup().get();
        assertEquals(dialog.getString(R.string.label_game_invite_task), ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(((TextView) dialog.findViewById(R.id.tv_msg)).getText().toString().startsWith("Bob"));
        ((Button) dialog.findViewById(R.id.btn_positive)).performClick();
        Intent game = TestSupport.nextStarted(GameActivity.class);
        assertEquals(1, game.getIntExtra("gameMode", -1));
        assertEquals(3, game.getIntExtra("gameIndex", -1));
        assertEquals("r7", game.getStringExtra("roomIntent"));
        assertTrue(dialog.isFinishing());
    }

    /** An invite whose content names no room is joined without a crash: there is no such room. */
    @Test
    public void joiningAnInviteWithoutARoomTellsThereIsNoRoom() throws Exception {
        // An unread invitation from Bob whose content has a game type but no roomId.
        UserMessage invite = message("inv1", support.otherUser("Bob").userId, 0);
        invite.setNickName("Bob");
        invite.setMessageType(1);
        invite.setContent("{\"gameType\":\"sudoku\"}");
        // as GameInviteTaskDialogActivity.show starts it
        Intent popUp = new Intent(RuntimeEnvironment.getApplication(), GameInviteTaskDialogActivity.class)
                .putExtra("gameInviteTask", invite);
        GameInviteTaskDialogActivity dialog = Robolectric.buildActivity(GameInviteTaskDialogActivity.class, popUp).setup().get();
        dialog.findViewById(R.id.btn_positive).performClick();

        // Kept in the field so teardown destroys it; the game finishes itself and shows the
        // no-room toast.
        game = Robolectric.buildActivity(GameActivity.class, TestSupport.nextStarted(GameActivity.class)).setup();
        TestSupport.await(game.get()::isFinishing);
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast);
        assertEquals(game.get().getString(R.string.label_there_is_no_room_available), toast.getText().toString());
    }

    /** A week's grade that the server sends once the user centre is open turns the ring to it at once. */
    @Test
    public void theGradeRingShowsAGradeArrivingAfterTheUserCentreOpened() throws Exception {
        MainActivity main;
        // Holding the server lock while noting the answers and opening the user centre holds back
        // the server's answer until the tab is shown. 3 right of 4 gives 3 * 100 / 4 = 75.
        synchronized (support.server.state) {
            // the server answers only once the user centre is open: 3 of 4 right this week
            support.server.state.noteAnswers(support.me.userId, "sudoku", 4, 3);
            main = support.startHome();
            main.findViewById(R.id.item3).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        ArcProgressView ring = main.findViewById(R.id.newArcProgressView);
        // awaitAsTimePasses advances time until the ring's progress reads 75.
        TestSupport.awaitAsTimePasses(() -> ring.getProgress() == 75);
    }

    /**
     * Addressed to the logged-in user with send time 1; callers set sender and status, and type
     * and content where needed.
     */
    private UserMessage message(String id, String sender, int status) {
        UserMessage message = new UserMessage();
        message.setUserMsgId(id);
        message.setSendUserId(sender);
        message.setReceiveUserId(support.me.userId);
        message.setStatus(status);
        message.setSendTime(1L);
        return message;
    }
}
