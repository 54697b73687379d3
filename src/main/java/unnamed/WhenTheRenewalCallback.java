package unnamed;

import com.evlalia.learn.model.game.po.WhenTheRenewal;

/**
 * 续费回调
 *
 */

public interface WhenTheRenewalCallback extends ResultCallback<WhenTheRenewal> {





}
