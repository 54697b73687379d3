/*
 * Callback that receives a list of FastOperationQuestion items or an error code and message.
 */
package com.evlalia.learn.model.callback;

import com.evlalia.learn.model.game.quick.po.FastOperationQuestion;

import java.util.List;

public interface OnFastOperationQuestionListener extends OnResultsListener<List<FastOperationQuestion>> {
}
