package unnamed;

/**
 * Description: 空的回调
 *
 */
public interface EmptyCallback extends ResultCallback {
}
