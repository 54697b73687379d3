package unnamed;

/**
 * Description: 空回调
 *
 */
public interface PlainCallback extends ResultCallback {
}
