/*
 * Checks for a newer app version and reports it to a ResultCallback.
 */
package unnamed;

import com.telbetia.code.contract.MvpContract;
import com.evlalia.learn.model.po.UpDate;

/**
 * Description: 检查更新
 *
 */
public interface UpdateProvider extends MvpContract.BaseModel {

  void checkUpDate(ResultCallback<UpDate> callback);

}
