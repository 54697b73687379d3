/*
 * Keeps the logged-in user in three places: an AppData entry, the greenDAO User table and the user
 * id in app preferences. persistenceUser writes all three, while getUser reads only the AppData
 * entry and getUserId only the preference.
 */
package com.evlalia.learn.config;

import com.evlalia.code.app.AppData;
import com.evlalia.code.utils.AppPreferences;
import com.evlalia.learn.database.LearnDaoManager;
import com.evlalia.learn.database.User;
import com.evlalia.learn.database.UserDao;

public class Learn {
    public static void persistenceUser(User user) {
        // A zero from the caller is treated as missing and replaced by the locally saved value; if
        // that is also zero the field stays zero.
        if (user.getEmpiricValue() == 0) {
            user.setEmpiricValue(AppPreferences.getCustomAppProfileOfInt(GlobalFlag.EMPIRIC_VALUE));
        }

        if (user.getCoin() == 0) {
            user.setCoin(AppPreferences.getCustomAppProfileOfInt(GlobalFlag.COIN));
        }

        // Stored under the USER enum name so getUser reads back the same object.
        AppData.putConfiguration(LearnConfigKeys.USER.name(), user);
        UserDao userDao = LearnDaoManager.getInstance().getUserDao();
        // Insert or update keyed on user id; unique() returns null when no row matches.
        if (userDao.queryBuilder().where(UserDao.Properties.UserId.eq(user.getUserId())).unique() == null) {
            userDao.insert(user);
        } else {
            userDao.update(user);
        }

        saveUserId(user.getUserId());
    }

    public static User getUser() {
        return AppData.getConfiguration(LearnConfigKeys.USER.name());
    }

    public static String getUserId() {
        return AppPreferences.getCustomAppProfileOfString(LearnConfigKeys.USER_ID.name());
    }

    public static void saveUserId(String userId) {
        AppPreferences.addCustomAppProfile(LearnConfigKeys.USER_ID.name(), userId);
    }
}
