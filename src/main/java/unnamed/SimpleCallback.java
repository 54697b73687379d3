package unnamed;

/**
 * 简单的回调
 *
 */
public interface SimpleCallback extends ResultCallback {
}
