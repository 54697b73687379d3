package unnamed;

import com.evlalia.learn.model.po.LoginData;

/**
 * Description: 空的回调
 *
 */
public interface EmptyCallback extends ResultCallback<LoginData> {
}
