package unnamed;

/**
 * 默认的回调
 *
 */
public interface DefaultCallback extends ResultCallback {
}
