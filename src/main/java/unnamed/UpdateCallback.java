package unnamed;

import com.evlalia.learn.model.po.UpDate;

/**
 * Result of an update check: a newer version, or none (or the check failed).
 */
public interface UpdateCallback extends ResultCallback<UpDate> {

    void onUpdateLoaded(UpDate data);

    void onUpdateFailed(String code, String msg);

    @Override
    default void onSuccess(UpDate data) {
        onUpdateLoaded(data);
    }

    @Override
    default void onError(String errorCode, String msg) {
        onUpdateFailed(errorCode, msg);
    }
}
