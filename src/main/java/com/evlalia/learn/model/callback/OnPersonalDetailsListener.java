/*
 * Callback that receives PersonalDetails or an error code and message.
 */
package com.evlalia.learn.model.callback;

import com.evlalia.learn.model.personal.po.PersonalDetails;

public interface OnPersonalDetailsListener extends OnResultsListener<PersonalDetails> {

}
