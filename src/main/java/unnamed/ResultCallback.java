package unnamed;

/**
 * 结果回调
 *
 */
public interface ResultCallback<T> {

  /**
   * 结果成功回调
   *
   * @param t 回调数据
   */
  void onSuccess(T t);

  /**
   * 结果失败回调
   *
   * @param errorCode 错误码
   * @param msg       错误信息
   */
  void onError(String errorCode, String msg);

}
