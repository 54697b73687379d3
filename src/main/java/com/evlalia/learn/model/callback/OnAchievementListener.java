/*
 * Callback that receives a list of Achievement objects or an error code and message.
 */
package com.evlalia.learn.model.callback;

import com.evlalia.learn.model.personal.po.Achievement;

import java.util.List;

public interface OnAchievementListener extends OnResultsListener<List<Achievement>> {
}
