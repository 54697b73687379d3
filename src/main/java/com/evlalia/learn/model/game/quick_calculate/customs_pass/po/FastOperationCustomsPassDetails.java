/*
 * Customs-pass details type for fast operations, adding nothing to its base.
 */
package com.evlalia.learn.model.game.quick_calculate.customs_pass.po;

import com.evlalia.learn.model.game.po.BaseCustomsPassDetails;

public class FastOperationCustomsPassDetails extends BaseCustomsPassDetails {
}
