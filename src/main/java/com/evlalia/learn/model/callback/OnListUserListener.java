/*
 * Callback that receives a list of database User rows or an error code and message.
 */
package com.evlalia.learn.model.callback;

import com.evlalia.learn.database.User;

import java.util.List;

public interface OnListUserListener extends OnResultsListener<List<User>> {

}
