/*
 * Sends the user_add_game_time request for the current user, with flag false to only read the
 * renewal state or flag true to sponsor a renewal. Both public methods go through
 * requestWhenTheRenewal, which parses the payload as a WhenTheRenewal and passes it to the
 * callback.
 */
package unnamed;

import com.evlalia.learn.model.api.callback.CallbackConstant;
import com.evlalia.learn.model.api.callback.LearnCallback;
import com.evlalia.learn.model.game.po.WhenTheRenewal;
import com.google.gson.reflect.TypeToken;

/**
 * Implement 'when the renewal' related requests
 */
public class WhenTheRenewalApi extends LearnApiModel {
    /**
     * Loads the renewal environment without sponsoring a renewal.
     */
    public void getWhenTheRenewalEnvironment(WhenTheRenewalCallback callback) {
        requestWhenTheRenewal(callback, false);
    }

    /**
     * Sponsors a renewal.
     */
    public void sponsorWhenTheRenewal(WhenTheRenewalCallback callback) {
        requestWhenTheRenewal(callback, true);
    }

    private void requestWhenTheRenewal(final WhenTheRenewalCallback callback, boolean flag) {
        execute(createParameter("user_add_game_time")
                        .put("userId", UserManager.getUserId())
                        .put("flag", flag),
                new LearnCallback(new TypeToken<WhenTheRenewal>() {}.getType()) {
                    @Override
                    public void onNext(Object tag, Object o) {
                        // The payload is read as a WhenTheRenewal.
                        handleSuccess(tag, ((WhenTheRenewal) o));
                    }

                    public void handleSuccess(Object tag, WhenTheRenewal whenTheRenewal) {
                        callback.onSuccess(whenTheRenewal);
                    }

                    @Override
                    public void onError(Object tag, String errorCode, String errorMsg) {
                        // An error with a null message is reported as success with a null value,
                        // so callers of either method must accept a null WhenTheRenewal.
                        if (CallbackConstant.isNullMsg(errorCode)) {
                            callback.onSuccess(null);
                        } else {
                            callback.onError(errorCode, errorMsg);
                        }
                    }
                });
    }
}
