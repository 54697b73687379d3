package unnamed;

/**
 * Description: 未指定数据类型的回调
 *
 */
public interface VoidCallback extends ResultCallback {
}
