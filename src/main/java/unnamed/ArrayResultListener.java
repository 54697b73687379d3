/*
 * Callback that hands a caller a whole int array of results in one call.
 */
package unnamed;

public interface ArrayResultListener {
    void onResult(int[] results);
}
