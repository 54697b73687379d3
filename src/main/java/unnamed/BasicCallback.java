package unnamed;

/**
 * 基础回调
 *
 */
public interface BasicCallback extends ResultCallback {
}
