/*
 * Lets a view take window insets itself, as an Object plus a translucent-bars flag.
 */
package unnamed;

public interface InsetsAwareView {
    void onApplyInsets(Object insets, boolean withTranslucentBars);
}
