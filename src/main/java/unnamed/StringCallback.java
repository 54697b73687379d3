package unnamed;

/**
 * 字符串结果的回调
 *
 */
public interface StringCallback extends ResultCallback {
}
