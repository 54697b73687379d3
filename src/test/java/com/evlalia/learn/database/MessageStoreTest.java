/*
 * Checks the message and pin stores against the app's database. Messages inserted through the DAOs
 * for user u1 must drive the unread badge count and the conversation list, and deleting one pin
 * must leave another owner's pin alone. Each test writes its rows first, then reads them back
 * through the app's managers or query builders.
 */
package com.evlalia.learn.database;

import static org.junit.Assert.assertEquals;

import com.evlalia.learn.LearnTestRunner;
import com.evlalia.learn.config.Learn;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

import unnamed.MessageManager;
import unnamed.UserMessageModel;

@RunWith(LearnTestRunner.class)
public class MessageStoreTest {

    @Test
    public void unreadMessagesInTheDatabaseMakeTheBadgeNumber() {
        // Makes u1 the current user; userMessage addresses every message to u1, so these rows
        // belong to that user.
        Learn.saveUserId("u1");
        UserMessageDao userMessageDao = LearnDaoManager.getInstance().getUserMessageDao();
        userMessageDao.insert(userMessage("m1", "a", 0));
        userMessageDao.insert(userMessage("m2", "b", 0));
        userMessageDao.insert(userMessage("m3", "c", 1));
        SystemMessageDao systemMessageDao = LearnDaoManager.getInstance().getSystemMessageDao();
        systemMessageDao.insert(new SystemMessage("s1", "u1", "hello", 1L, 2L, 0));
        systemMessageDao.insert(new SystemMessage("s2", "u1", "again", 3L, 4L, 0));
        systemMessageDao.insert(new SystemMessage("s3", "u1", "read", 5L, 6L, 1));

        // Two user messages and two system messages have status 0, so the badge expected is 2 + 2
        // = 4, and the status-1 rows don't count. Starting at -1 makes a listener that is never
        // called fail the check.
        final int[] total = {-1};
        MessageManager.getInstance().clearUnread();
        MessageManager.getInstance().addOnMessageNumberManageListener(new MessageManager.MessageNumberListener() {
            @Override
            public void onNumberChanged(int number) {
                total[0] = number;
            }
        });
        // The listener is removed at once, so the assertion relies on the number reaching it while
        // it is being added.
        MessageManager.getInstance().removeOnMessageNumberManageListener();

        assertEquals(4, total[0]);
    }

    @Test
    public void theConversationListHoldsOnlyTheCurrentUsersMessages() {
        Learn.saveUserId("u1");
        UserMessageDao userMessageDao = LearnDaoManager.getInstance().getUserMessageDao();
        userMessageDao.insert(userMessage("m1", "a", 1));
        UserMessage others = userMessage("m2", "b", 1);
        // Readdressed to c after userMessage set u1, so this row must be left out of u1's list.
        others.setReceiveUserId("c");
        userMessageDao.insert(others);

        List<UserMessage> listed = new UserMessageModel().getUserMessages();

        assertEquals(1, listed.size());
        assertEquals("m1", listed.get(0).getUserMsgId());
    }

    @Test
    public void unpinningAConversationJustPinnedRemovesIt() {
        StickDao stickDao = LearnDaoManager.getInstance().getStickDao();
        Stick other = new Stick();
        other.setOwnerId("u2");
        other.setFriendId("b");
        stickDao.insert(other);
        Stick stick = new Stick();
        stick.setOwnerId("u1");
        stick.setFriendId("b");
        stickDao.insert(stick);

        // Both pins name friend b and differ only by owner, so only u1's row may go.
        stickDao.delete(stick);

        assertEquals(0, stickDao.queryBuilder().where(StickDao.Properties.OwnerId.eq("u1")).list().size());
        List<Stick> left = stickDao.queryBuilder().where(StickDao.Properties.OwnerId.eq("u2")).list();
        assertEquals("b", left.get(0).getFriendId());
    }

    private static UserMessage userMessage(String id, String sender, int status) {
        UserMessage message = new UserMessage();
        message.setUserMsgId(id);
        message.setSendUserId(sender);
        message.setReceiveUserId("u1");
        message.setStatus(status);
        message.setSendTime(1L);
        return message;
    }
}
