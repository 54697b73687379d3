package unnamed;

import com.evlalia.learn.model.game.po.WhenTheRenewal;

/**
 * 续时（复活）：时间到了用金币买更多时间
 */
public interface RenewalContract {

    /**
     * Told how the offer of more time ended.
     */
    interface RenewalView {

        /**
         * More time was bought: the clock goes on for renewal.getSecond() seconds.
         */
        void onRenewed(WhenTheRenewal renewal);

        /**
         * The purchase was refused with this message (e.g. not enough coins).
         */
        void onRenewalRefused(String message);
    }
}
