/*
 * Exercises friend search and chat through FriendSearchModel and ChatPresenter against a
 * LearnServer started before each test, with a user nicknamed Ann logged in by TestSupport. Tests
 * change the server's shared state directly while holding its lock, adding users, friendship
 * relations and chat messages, and read it back the same way. Model results arrive asynchronously.
 * Search outcomes are turned into strings in the answers list by a ResultCallback, and chat
 * messages shown are gathered by a ChatMessagesCallback. Every asynchronous step is awaited with
 * TestSupport.await before its result is asserted.
 */
package com.evlalia.learn.model.personal;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.evlalia.learn.LearnTestRunner;
import com.evlalia.learn.R;
import com.evlalia.learn.TestSupport;
import com.evlalia.learn.database.ChatMessage;
import com.evlalia.learn.database.LearnDaoManager;
import com.evlalia.learn.database.User;
import com.evlalia.learn.stub.server.LearnServer;
import com.evlalia.learn.stub.server.ServerState;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import unnamed.ChatMessagesCallback;
import unnamed.ChatPresenter;
import unnamed.FriendSearchModel;
import unnamed.ResultCallback;

/** Two users of the stand-in server befriend, find each other and chat, through the app's models. */
@RunWith(LearnTestRunner.class)
public class FriendsAndChatTest {
    private LearnServer server;
    private ServerState.UserRecord me;
    /**
     * Search outcomes in arrival order, as built by callback(): "ok", "<n> users" for a list
     * result, or "error <code>". await(count) waits on its size, and the search test reads it by
     * call order.
     */
    private final List<String> answers = new ArrayList<>();

    @Before
    public void logIn() throws Exception {
        server = LearnServer.start();
        // The lambda edits the user record created for the logged-in user; me.userId is then used
        // as sender or receiver in messages and relations.
        me = TestSupport.logIn(server, user -> user.nickName = "Ann");
    }

    @After
    public void logOut() {
        TestSupport.logOut();
    }

    @Test
    public void searchPastTheLastPageOrForAnUnknownNameFindsNobody() throws Exception {
        // the server outlives the test: a name no other test uses
        String name = "Kid" + System.nanoTime();
        user(name);
        FriendSearchModel search = new FriendSearchModel();
        // Asks for page 2 of a name that exactly one user has. The test expects the same error
        // code as for a name nobody has.
        search.findFriend(name, 2, callback());
        // Waiting for the first answer before the second search keeps answers.get(0) tied to the
        // first call.
        await(1);
        search.findFriend("Nobody" + name, 1, callback());
        await(2);
        assertEquals("error 030002", answers.get(0));
        assertEquals("error 030002", answers.get(1));
    }

    @Test
    public void chatShowsTheHistoryAndPollsTheFriendsNewMessages() throws Exception {
        ServerState.UserRecord bob = user("Bob");
        befriend(bob);
        // A message from Bob is stored in the local database before the presenter starts. The next
        // assertion reads shown.get(0) straight after startPolling without waiting, so the history
        // reaches the callback during that call.
        ChatMessage old = message("h1", bob.userId, me.userId, "hello");
        LearnDaoManager.getInstance().getChatMessageDao().insert(old);
        final List<ChatMessage> shown = new ArrayList<>();
        User partner = new User();
        partner.setUserId(bob.userId);
        ChatPresenter chat = new ChatPresenter(partner, chatView(shown));
        chat.startPolling();
        assertEquals("hello", shown.get(0).getContent());

        chat.sendMessage(message("s1", me.userId, bob.userId, "hi Bob"));
        // The server then holds exactly one chat message, the one just sent, which is copied
        // below.
        TestSupport.await(() -> serverChats() == 1);
        // Copying the sent message keeps its other fields, and only the ids, sender, receiver and
        // content are replaced. The list is changed under the same lock the server state is
        // guarded with.
        synchronized (server.state) {
            // Bob answers
            java.util.Map<String, Object> answer = new java.util.HashMap<>(server.state.chatMessages.get(0));
            answer.put("userMsgId", "b1");
            answer.put("sendUserId", bob.userId);
            answer.put("receiveUserId", me.userId);
            // The content is URL-encoded with %20; the assertion below expects the shown text to
            // be "hi Ann", so the client decodes it.
            answer.put("content", "hi%20Ann");
            server.state.chatMessages.add(answer);
        }
        // With polling on, the presenter fetches Bob's new message and onSuccess grows shown from
        // 1 to 2.
        chat.setPollingEnabled(true);
        TestSupport.await(() -> shown.size() == 2);
        assertEquals("hi Ann", shown.get(1).getContent());
        chat.destroy();
        // the conversation list keeps the last message
        TestSupport.await(() -> lastSummary("hi Ann"));
    }

    @Test
    public void messageToSomeoneNotAFriendIsRefused() throws Exception {
        ServerState.UserRecord eve = user("Eve");
        // The server's message count before sending; an unchanged count afterwards shows the
        // message never reached the server.
        int chats = serverChats();
        User partner = new User();
        partner.setUserId(eve.userId);
        // Eve has no relation entry with Ann, and the presenter answers the send with a toast
        // reading "Message not sent".
        new ChatPresenter(partner, chatView(new ArrayList<>())).sendMessage(message("s2", me.userId, eve.userId, "hi"));
        TestSupport.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Message not sent",
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast)).getText().toString());
        assertEquals(chats, serverChats());
        // Even refused, the message becomes the conversation's summary row.
        TestSupport.await(() -> lastSummary("hi"));
    }

    /**
     * Only onSuccess records anything; unread counts and errors are ignored, so a refusal is
     * observed through the toast instead.
     */
    private ChatMessagesCallback chatView(final List<ChatMessage> shown) {
        return new ChatMessagesCallback() {
            @Override
            public void onUnreadCount(ChatMessage stored) {
            }

            @Override
            public void onSuccess(List<ChatMessage> messages) {
                shown.addAll(messages);
            }

            @Override
            public void onError(String errorCode, String msg) {
            }
        };
    }

    /**
     * Builds an outgoing or incoming message with status 0 and message type 0, stamping send and
     * update time with the current clock.
     */
    private static ChatMessage message(String id, String from, String to, String text) {
        ChatMessage m = new ChatMessage();
        m.setUserMsgId(id);
        m.setSendUserId(from);
        m.setReceiveUserId(to);
        m.setContent(text);
        m.setStatus(0);
        m.setMessageType(0);
        m.setSendTime(System.currentTimeMillis());
        m.setUpdateTime(System.currentTimeMillis());
        return m;
    }

    /**
     * True only when exactly one UserMessage row has this content; no row or a duplicate both give
     * false, so an await on it keeps polling.
     */
    private static boolean lastSummary(String content) {
        return LearnDaoManager.getInstance().getUserMessageDao().queryBuilder()
                .where(com.evlalia.learn.database.UserMessageDao.Properties.Content.eq(content)).count() == 1;
    }

    /**
     * Stores relation value 2 in both directions, creating a user's inner map when it has none
     * yet.
     */
    private void befriend(ServerState.UserRecord other) {
        synchronized (server.state) {
            server.state.relations.computeIfAbsent(me.userId, k -> new java.util.HashMap<>()).put(other.userId, 2);
            server.state.relations.computeIfAbsent(other.userId, k -> new java.util.HashMap<>()).put(me.userId, 2);
        }
    }

    private ServerState.UserRecord user(String nickName) {
        return TestSupport.newUser(server, user -> user.nickName = nickName);
    }

    /**
     * Gives 0 when either the outer or the inner map has no entry; getOrDefault with a fresh map
     * avoids a null outer lookup.
     */
    private int relate(String a, String b) {
        synchronized (server.state) {
            Integer relate = server.state.relations.getOrDefault(a, new java.util.HashMap<>()).get(b);
            return relate == null ? 0 : relate;
        }
    }

    private int serverChats() {
        // Read under the server-state lock, as every other access in this class is.
        synchronized (server.state) {
            return server.state.chatMessages.size();
        }
    }

    /**
     * Turns a result into a string: a list of 3 gives "3 users", any other success gives "ok", an
     * error gives "error " plus its code.
     */
    private <T> ResultCallback<T> callback() {
        return new ResultCallback<T>() {
            @Override
            public void onSuccess(T t) {
                answers.add(t instanceof List ? ((List) t).size() + " users" : "ok");
            }

            @Override
            public void onError(String errorCode, String msg) {
                answers.add("error " + errorCode);
            }
        };
    }

    private void await(int count) throws Exception {
        // Uses >= so that an extra answer arriving early does not stall the wait.
        TestSupport.await(() -> answers.size() >= count);
    }
}
