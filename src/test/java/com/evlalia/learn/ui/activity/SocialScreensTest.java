/*
 * Drives the user centre, friend list, friend search, profile, messages tab and chat screens
 * against the server that HomeTestSupport runs, with WeChat state forgotten before each test. Each
 * test seeds either the server's shared state (answers, relations, chat messages, always under its
 * lock) or the local database through LearnDaoManager, then builds screens with Robolectric and
 * follows the intents they start. pageList finds a pager page's ListView among a fragment
 * manager's fragments, rowText builds a row straight from the adapter, and text() walks the whole
 * window's view tree for a TextView by id. relate and relation write and read the two-way relation
 * codes, and says sends a chat message as another user through the app's API model, then waits
 * until the server holds it.
 */
package com.evlalia.learn.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evlalia.learn.LearnTestRunner;
import com.evlalia.learn.R;
import com.evlalia.learn.TestSupport;
import com.evlalia.learn.database.ChatMessage;
import com.evlalia.learn.database.ChatMessageDao;
import com.evlalia.learn.database.LearnDaoManager;
import com.evlalia.learn.database.Stick;
import com.evlalia.learn.database.SystemMessage;
import com.evlalia.learn.database.UserMessage;
import com.evlalia.learn.model.api.callback.LearnCallback;
import com.evlalia.learn.stub.server.ServerState;
import com.evlalia.learn.ui.activity.msg.ChatActivity;
import com.evlalia.learn.ui.activity.personal.AddFriendActivity;
import com.evlalia.learn.ui.activity.personal.FriendListActivity;
import com.evlalia.learn.ui.activity.personal.PersonalDetailsActivity;
import com.evlalia.learn.ui.activity.personal.SearchResultActivity;
import com.evlalia.learn.ui.widget.loadmore.LoadMoreListView;
import com.evlalia.learn.wxapi.WXEntryActivity;

import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import unnamed.AnswerListFragment2;
import unnamed.FriendTypeManager;
import unnamed.LearnApiModel;
import unnamed.MessageSyncModel;
import unnamed.MsgFragment;
import unnamed.NotificationListFragment;
import unnamed.PresetListFragment;
import unnamed.StickableMessageListFragment;

/** The user centre, friends, messages and chat screens, from the home screen, against the stand-in server. */
@RunWith(LearnTestRunner.class)
public class SocialScreensTest {
    private HomeTestSupport support;

    @Before
    public void logIn() throws Exception {
        support = new HomeTestSupport();
        TestSupport.forgetWeChat();
    }

    @After
    public void logOut() {
        support.close();
    }

    @Test
    public void userCentreShowsTheUserAndTheWeeksGrade() throws Exception {
        // Records answers for the user on the server before home starts, so the user centre can
        // load the week's figures.
        synchronized (support.server.state) {
            support.server.state.noteAnswers(support.me.userId, "sudoku", 10, 8);
        }
        MainActivity main = support.startHome();
        main.findViewById(R.id.item1).performClick();
        // Waits on the question count, because the grade arrives from the server after the tab
        // opens.
        TestSupport.await(() -> "10 questions".equals(text(main, R.id.tv_week_questions)));
        assertEquals("Ann", text(main, R.id.tv_user_name));
        assertEquals(support.me.userId, text(main, R.id.tv_learn_id));
    }

    @Test
    public void friendListOpensAProfileAndAcceptsARequest() throws Exception {
        ServerState.UserRecord bob = support.otherUser("Bob");
        ServerState.UserRecord carl = support.otherUser("Carl");
        // Bob gets code 2 both ways; Carl gets 3 as the user sees him and 1 as he sees the user,
        // and the wait below needs the friend lists loaded from these codes.
        relate(bob, 2, 2);
        relate(carl, 3, 1);
        support.startHome();
        TestSupport.await(() -> FriendTypeManager.getInstance().getFriends(1).size() == 1
                && FriendTypeManager.getInstance().getExistFriends().size() == 1);
        FriendListActivity friends = Robolectric.buildActivity(FriendListActivity.class).setup().get();
        // Simulates the window gaining focus, which the screen reacts to, then idles so its pages
        // are set up.
        friends.onWindowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = pageList(friends.getSupportFragmentManager(), PresetListFragment.class, R.id.lv_friend);
        // Rows are built directly from the adapter, which works even though the list was never
        // laid out.
        assertEquals("Bob", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_user_name)).getText().toString());
        // A null view is enough, because the item click listener only needs the position.
        list.performItemClick(null, 0, 0);
        assertEquals(bob.userId, TestSupport.nextStarted(PersonalDetailsActivity.class).getStringExtra("friendId"));

        ((ViewPager) friends.findViewById(R.id.vp_friend)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        ListView requests = pageList(friends.getSupportFragmentManager(), AnswerListFragment2.class, R.id.lv_friend);
        View row = requests.getAdapter().getView(0, null, requests);
        // Accepting Carl's request must change the user's relation to him from 3 to 2, the code
        // Bob has as a friend.
        row.findViewById(R.id.tv_related_with).performClick();
        TestSupport.await(() -> relation(carl) == 2);
    }

    @Test
    public void searchFindsUsersPageByPageAndWeChatFriendsAreInvited() throws Exception {
        // the server outlives the test: a name no other test uses
        String name = "Pupil" + System.nanoTime();
        // 12 matches, so a first page of 10 leaves 2 for onLoadMore.
        for (int i = 0; i < 12; i++) {
            support.otherUser(name + i);
        }
        AddFriendActivity add = Robolectric.buildActivity(AddFriendActivity.class).setup().get();
        add.findViewById(R.id.btn_wechat_list).performClick();
        assertNotNull(TestSupport.nextStarted(WXEntryActivity.class));

        add.findViewById(R.id.btn_invite_friend).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.ev_invite_friend)).setText(name);
        popup.getContentView().findViewById(R.id.btn_search).performClick();
        final Intent[] found = new Intent[1];
        // The found[0] != null check keeps the intent once it has been matched, so a later poll
        // cannot overwrite it.
        TestSupport.await(() -> found[0] != null || (found[0] = TestSupport.nextStarted(SearchResultActivity.class)) != null);
        SearchResultActivity results = Robolectric.buildActivity(SearchResultActivity.class, found[0]).setup().get();
        LoadMoreListView list = results.findViewById(R.id.lv_search_result);
        // The adapter's count includes footer rows, so they are subtracted to count only results.
        assertEquals(10, list.getAdapter().getCount() - list.getFooterViewsCount());
        results.onLoadMore();
        TestSupport.await(() -> list.getAdapter().getCount() - list.getFooterViewsCount() == 12);
        list.performItemClick(null, 0, 0);
        assertNotNull(TestSupport.nextStarted(PersonalDetailsActivity.class));
    }

    @Test
    public void profileAddsAStrangerAndMessagesAFriend() throws Exception {
        ServerState.UserRecord eve = support.otherUser("Eve");
        ServerState.UserRecord bob = support.otherUser("Bob");
        relate(bob, 2, 2);
        PersonalDetailsActivity stranger = details(eve);
        // Eve has no stored relation, so the button first offers to add her; after the tap, it
        // shows waiting and the server stores code 1 for her.
        TestSupport.await(() -> stranger.getString(R.string.label_add_friend).equals(text(stranger, R.id.btn_operation_action)));
        stranger.findViewById(R.id.btn_operation_action).performClick();
        TestSupport.await(() -> stranger.getString(R.string.label_wait_receiving_mode).equals(text(stranger, R.id.btn_operation_action)));
        assertEquals(1, relation(eve));

        PersonalDetailsActivity friend = details(bob);
        // Bob is a friend (code 2), so the same button sends a message and opens the chat with his
        // id.
        TestSupport.await(() -> friend.getString(R.string.label_send_msg).equals(text(friend, R.id.btn_operation_action)));
        friend.findViewById(R.id.btn_operation_action).performClick();
        assertEquals(bob.userId, TestSupport.nextStarted(ChatActivity.class).getStringExtra("oppositeUserId"));
    }

    @Test
    public void messagesTabListsNotificationsAndPinnedConversationsFirst() throws Exception {
        LearnDaoManager db = LearnDaoManager.getInstance();
        db.getSystemMessageDao().insert(new SystemMessage("s1", support.me.userId, "Welcome", 1L, Long.MAX_VALUE, 0));
        db.getUserMessageDao().insert(conversation("m1", "a", "Amy", 1000L));
        db.getUserMessageDao().insert(conversation("m2", "b", "Ben", 2000L));
        // A Stick row for partner "a" pins Amy's conversation for the user.
        db.getStickDao().insert(new Stick(null, support.me.userId, "a"));
        MainActivity main = support.startHome();
        main.findViewById(R.id.item4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.support.v4.app.FragmentManager pages = null;
        // The messages tab's pages are children of MsgFragment, so their fragments live in its
        // child fragment manager.
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MsgFragment) {
                pages = f.getChildFragmentManager();
            }
        }
        ListView notices = pageList(pages, NotificationListFragment.class, R.id.lv_msg);
        assertEquals("Welcome", rowText(notices, 0, R.id.tv_msg_content));
        assertEquals(View.VISIBLE, notices.getAdapter().getView(0, null, notices).findViewById(R.id.iv_unread_msg).getVisibility());
        notices.performItemClick(null, 0, 0);
        // opened: read
        assertEquals(View.GONE, notices.getAdapter().getView(0, null, notices).findViewById(R.id.iv_unread_msg).getVisibility());
        Intent system = TestSupport.nextStarted(ChatActivity.class);
        assertEquals("systemID", system.getStringExtra("oppositeUserId"));
        assertEquals("2131559341", system.getStringExtra("oppositeUserIcon"));

        ((ViewPager) main.findViewById(R.id.vp_msg_type)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        ListView conversations = pageList(pages, StickableMessageListFragment.class, R.id.lv_msg);
        // Amy is pinned, so she comes before the newer Ben
        assertEquals("Amy", rowText(conversations, 0, R.id.tv_user_name));
        assertEquals("Ben", rowText(conversations, 1, R.id.tv_user_name));
        // long-press Amy: unpin; Ben is newer and comes first
        conversations.getOnItemLongClickListener().onItemLongClick(conversations, conversations.getAdapter().getView(0, null, conversations), 0, 0);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.tv_stick).performClick();
        assertEquals("Ben", rowText(conversations, 0, R.id.tv_user_name));
        // long-press Amy again and delete her conversation
        conversations.getOnItemLongClickListener().onItemLongClick(conversations, conversations.getAdapter().getView(1, null, conversations), 1, 1);
        menu.getContentView().findViewById(R.id.tv_remove).performClick();
        // Only Ben's conversation is left once footer rows are excluded.
        assertEquals(1, conversations.getAdapter().getCount() - conversations.getFooterViewsCount());
    }

    @Test
    public void chatShowsTheHistorySendsAndJoinsAGameInvitation() throws Exception {
        ServerState.UserRecord bob = support.otherUser("Bob");
        relate(bob, 2, 2);
        LearnDaoManager db = LearnDaoManager.getInstance();
        // Type 0 is plain text; type 1 carries JSON whose content field is what the row shows.
        db.getChatMessageDao().insert(chat("h1", bob.userId, 0, "hello", 1000L));
        db.getChatMessageDao().insert(chat("h2", bob.userId, 1,
                "{\"roomId\":\"77\",\"gameType\":\"sudoku\",\"content\":\"Sudoku?\"}", 2000L));
        org.robolectric.android.controller.ActivityController<ChatActivity> screen = chatWith(bob);
        ChatActivity chat = screen.get();
        ListView record = chat.findViewById(R.id.lv_chat_record);
        assertEquals("hello", rowText(record, 0, R.id.tv_chat_message));
        assertEquals("Sudoku?", rowText(record, 1, R.id.tv_chat_message));

        ((EditText) chat.findViewById(R.id.ev_input)).setText("hi Bob");
        chat.findViewById(R.id.btn_send_msg).performClick();
        assertEquals("hi Bob", rowText(record, 2, R.id.tv_chat_message));
        TestSupport.await(() -> {
            synchronized (support.server.state) {
                // The server may receive the text form-encoded, with the space as %20 or +, so
                // both spellings count.
                return support.server.state.chatMessages.stream().anyMatch(m -> "hi%20Bob".equals(m.get("content"))
                        || "hi+Bob".equals(m.get("content")));
            }
        });

        // Tapping the invitation must start the game with gameMode 1, gameIndex 3 for "sudoku",
        // and room "77" as roomIntent.
        record.getAdapter().getView(1, null, record).findViewById(R.id.ll_msg_content).performClick();
        Intent game = TestSupport.nextStarted(intent -> intent.getComponent() != null
                && "com.evlalia.learn.ui.activity.game.GameActivity".equals(intent.getComponent().getClassName()));
        assertEquals(1, game.getIntExtra("gameMode", -1));
        assertEquals(3, game.getIntExtra("gameIndex", -1));
        assertEquals("77", game.getStringExtra("roomIntent"));
        // Joining also leaves exactly one entry in the user messages table.
        TestSupport.await(() -> db.getUserMessageDao().count() == 1);
        // Drives the chat to destroyed before the test ends, so it does not outlive the test.
        screen.pause().stop().destroy();
    }

    @Test
    public void aFriendsMessageTheServiceStoredFirstIsShownOnceAfterTheReply() throws Exception {
        ServerState.UserRecord bob = support.otherUser("Bob");
        relate(bob, 2, 2);
        says(bob, "one");
        org.robolectric.android.controller.ActivityController<ChatActivity> screen = chatWith(bob);
        ChatActivity chat = screen.get();
        ListView record = chat.findViewById(R.id.lv_chat_record);
        // the chat's first poll brings "one"; the next comes 5 s later
        TestSupport.await(() -> record.getAdapter().getCount() == 1);
        // Bob writes again and the message service stores it before the chat's next poll
        says(bob, "two");
        // A MessageSyncModel with a listener that does nothing stands in for the background
        // message service, storing "two" in the database before the chat's next poll.
        new MessageSyncModel(message -> { }).queryMessages();
        TestSupport.await(() -> LearnDaoManager.getInstance().getChatMessageDao().queryBuilder()
                .where(ChatMessageDao.Properties.Content.eq("two")).count() == 1);
        ((EditText) chat.findViewById(R.id.ev_input)).setText("hi Bob");
        chat.findViewById(R.id.btn_send_msg).performClick();
        // Once the reply is sent, "two" must be the last row and appear only once: "one", "hi
        // Bob", "two", three rows in all.
        TestSupport.await(() -> "two".equals(rowText(record, record.getAdapter().getCount() - 1, R.id.tv_chat_message)));
        assertEquals(3, record.getAdapter().getCount());
        assertEquals("one", rowText(record, 0, R.id.tv_chat_message));
        assertEquals("hi Bob", rowText(record, 1, R.id.tv_chat_message));
        screen.pause().stop().destroy();
    }

    /** Opens the chat with the other user, as his profile's chat button does. */
    private static org.robolectric.android.controller.ActivityController<ChatActivity> chatWith(ServerState.UserRecord other) {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class);
        open.putExtra("oppositeUserId", other.userId);
        open.putExtra("oppositeUserName", other.nickName);
        return Robolectric.buildActivity(ChatActivity.class, open).setup();
    }

    /** The other user sends a chat message to the user through the server, as his app would. */
    private void says(ServerState.UserRecord other, String text) throws Exception {
        // Counted before sending; the wait below compares under the lock until the count grows.
        int sent = support.server.state.chatMessages.size();
        // The anonymous subclass's initializer calls createParameter and execute from inside a
        // LearnApiModel; both callbacks ignore the answer, since success is checked by the growing
        // message list.
        new LearnApiModel() {
            {
                execute(createParameter("send_chat_message").put("content", text).put("sendUserId", other.userId)
                        .put("receiveUserId", support.me.userId), new LearnCallback<String>() {
                    @Override
                    public void onNext(Object tag, String ok) {
                    }

                    @Override
                    public void onError(Object tag, String code, String message) {
                    }
                });
            }
        };
        TestSupport.await(() -> {
            synchronized (support.server.state) {
                return support.server.state.chatMessages.size() > sent;
            }
        });
    }

    private PersonalDetailsActivity details(ServerState.UserRecord user) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalDetailsActivity.class);
        intent.putExtra("friendId", user.userId);
        return Robolectric.buildActivity(PersonalDetailsActivity.class, intent).setup().get();
    }

    /** Sets how the user and the other see each other. */
    private void relate(ServerState.UserRecord other, int otherAsISee, int meAsOtherSees) {
        synchronized (support.server.state) {
            // Each side stores its code for the other under its own user id, creating the inner
            // map the first time.
            support.server.state.relations.computeIfAbsent(support.me.userId, k -> new HashMap<>()).put(other.userId, otherAsISee);
            support.server.state.relations.computeIfAbsent(other.userId, k -> new HashMap<>()).put(support.me.userId, meAsOtherSees);
        }
    }

    private int relation(ServerState.UserRecord other) {
        synchronized (support.server.state) {
            // An unknown other user reads as 0, but the user must already have an inner map, that
            // is, relate must have run for some user before.
            Integer relate = support.server.state.relations.get(support.me.userId).get(other.userId);
            return relate == null ? 0 : relate;
        }
    }

    /**
     * A received conversation whose partner is the sender; send time orders rows that are not
     * pinned (2000 puts Ben before Amy at 1000).
     */
    private UserMessage conversation(String id, String partner, String name, long time) {
        UserMessage m = new UserMessage();
        m.setUserMsgId(id);
        m.setSendUserId(partner);
        m.setReceiveUserId(support.me.userId);
        m.setContent("hi");
        m.setSendTime(time);
        m.setStatus(1);
        m.setNickName(name);
        m.setHeadImage("");
        m.setSex(0);
        m.setMessageType(0);
        return m;
    }

    private ChatMessage chat(String id, String from, int type, String content, long time) {
        ChatMessage m = new ChatMessage();
        m.setUserMsgId(id);
        m.setSendUserId(from);
        m.setReceiveUserId(support.me.userId);
        m.setContent(content);
        m.setStatus(1);
        m.setMessageType(type);
        m.setSendTime(time);
        m.setUpdateTime(time);
        return m;
    }

    /** The list of a pager's page. */
    private static ListView pageList(android.support.v4.app.FragmentManager pages, Class<?> page, int id) {
        for (android.support.v4.app.Fragment f : pages.getFragments()) {
            if (page.isInstance(f)) {
                return f.getView().findViewById(id);
            }
        }
        throw new AssertionError("no page " + page.getSimpleName());
    }

    /**
     * Depth-first, each parent before its children, so text() returns the first match in that
     * order.
     */
    private static void collect(View view, java.util.List<View> out) {
        out.add(view);
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static String rowText(ListView list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    private static String text(android.app.Activity activity, int id) {
        java.util.List<View> all = new java.util.ArrayList<>();
        // Starts from the decor view, so views anywhere in the window are searched, not only the
        // content view; null means no TextView has that id.
        collect(activity.getWindow().getDecorView(), all);
        for (View v : all) {
            if (v.getId() == id && v instanceof TextView) {
                return ((TextView) v).getText().toString();
            }
        }
        return null;
    }
}
