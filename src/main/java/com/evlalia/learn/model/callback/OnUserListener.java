/*
 * Callback that receives a single database User or an error code and message.
 */
package com.evlalia.learn.model.callback;

import com.evlalia.learn.database.User;

public interface OnUserListener extends OnResultsListener<User> {
}
