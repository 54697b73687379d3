/*
 * Checks that the user saved through UserManager is found again after a simulated restart, and
 * that saving the same user again updates its row rather than adding one. Users are built from
 * JSON with Gson, the shape in which they come from the server.
 */
package com.evlalia.learn.database;

import static org.junit.Assert.assertEquals;

import com.evlalia.code.app.AppData;
import com.evlalia.learn.LearnTestRunner;
import com.evlalia.learn.config.LearnConfigKeys;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import unnamed.UserManager;

@RunWith(LearnTestRunner.class)
public class UserStoreTest {

    @After
    public void forgetCurrentUser() {
        // AppData outlives the test's application
        AppData.putConfiguration(LearnConfigKeys.USER.name(), null);
    }

    @Test
    public void loggedInUserIsFoundAgainAtTheNextStart() {
        User user = new Gson().fromJson("{\"userId\":\"u1\",\"account\":\"u1\",\"nickName\":\"Ann\","
                + "\"sex\":0,\"coin\":12,\"empiricValue\":30,\"onLine\":true}", User.class);
        UserManager.saveUser(user);

        // next start: a new process has neither the open database nor the user in memory
        LearnDaoManager.getInstance().close();
        // With the database closed and the in-memory user cleared, the lookups below have only the
        // stored row to go on.
        AppData.putConfiguration(LearnConfigKeys.USER.name(), null);

        assertEquals("u1", UserManager.getToken());
        User stored = LearnDaoManager.getInstance().getUserDao().queryBuilder()
                .where(UserDao.Properties.UserId.eq(UserManager.getUserId())).unique();
        assertEquals("Ann", stored.getNickName());
        // Coin is read back from the row as a boxed number, so intValue compares it with the 12
        // given in the JSON.
        assertEquals(12, stored.getCoin().intValue());
        assertEquals("Ann", UserManager.getUser().getNickName());
    }

    @Test
    public void savingTheUserAgainUpdatesItsRow() {
        User user = new Gson().fromJson("{\"userId\":\"u1\",\"nickName\":\"Ann\",\"coin\":5}", User.class);
        UserManager.saveUser(user);
        User refreshed = new Gson().fromJson("{\"userId\":\"u1\",\"nickName\":\"Bea\",\"coin\":7}", User.class);
        UserManager.saveUser(refreshed);

        UserDao userDao = LearnDaoManager.getInstance().getUserDao();
        // Both saves used userId u1, so exactly one row is expected. detachAll drops the DAO's
        // cached entity, so load reads the stored row rather than the object last saved.
        assertEquals(1, userDao.count());
        userDao.detachAll();
        assertEquals("Bea", userDao.load("u1").getNickName());
        assertEquals(refreshed, UserManager.getCurrentUser());
    }
}
