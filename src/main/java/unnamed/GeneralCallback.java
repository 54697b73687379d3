/*
 * Result callback whose success value is a User.
 */
package unnamed;

import com.evlalia.learn.database.User;

public interface GeneralCallback extends ResultCallback<User> {
}
