package unnamed;

/**
 * 简单的回调
 *
 */
public interface SimpleCallback<T> extends ResultCallback<T> {
}
