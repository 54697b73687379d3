package unnamed;

/**
 * 数据回调 for one request.
 */
public abstract class DataCallback<T> implements ResultCallback<T> {
}
