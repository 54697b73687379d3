/*
 * Static helpers for letting content draw behind the system bars. enableTranslucentInsets lays an
 * InsetsAwareView out fullscreen and attaches InsetsListener, which hands each insets dispatch to
 * the view's onApplyInsets with a flag set when the top inset is positive, then consumes them. The
 * view can pass them on with applyInsetsToView or turn them into margins with
 * applyInsetsToMargins, each dropping the side opposite a left or right gravity. Public methods
 * take insets as Object and cast to WindowInsets, so anything else throws ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;

/**
 * WindowInsets and its listener exist from API 21 (Lollipop), so callers need that level.
 */
@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class WindowInsetsHelper {

    private static final int[] PRIMARY_DARK_ATTR = {
            android.R.attr.colorPrimaryDark
    };

    public static void enableTranslucentInsets(View contentView) {
        if (!(contentView instanceof InsetsAwareView)) {
            // only views that handle the insets themselves get the listener
            return;
        }
        contentView.setOnApplyWindowInsetsListener(new InsetsListener());
        // LAYOUT_FULLSCREEN lets content extend under the status bar and LAYOUT_STABLE keeps the
        // reported insets steady as bars show and hide, so the view must apply the top inset
        // itself.
        contentView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    public static void applyInsetsToView(View target, Object insets, int where) {
        WindowInsets windowInsets = (WindowInsets) insets;

        // replaceSystemWindowInsets returns a new object, leaving the caller's insets unchanged;
        // left 40, top 63, right 40, bottom 126 with Gravity.LEFT gives (40, 63, 0, 126).
        switch (where) {
            case Gravity.LEFT:
                // a view on the left keeps the left, top and bottom insets; the right one is cleared
                windowInsets = windowInsets.replaceSystemWindowInsets(windowInsets.getSystemWindowInsetLeft(),
                        windowInsets.getSystemWindowInsetTop(),
                        0,
                        windowInsets.getSystemWindowInsetBottom());
                break;
            case Gravity.RIGHT:
                // a view on the right keeps the top, right and bottom insets; the left one is cleared
                windowInsets = windowInsets.replaceSystemWindowInsets(0,
                        windowInsets.getSystemWindowInsetTop(),
                        windowInsets.getSystemWindowInsetRight(),
                        windowInsets.getSystemWindowInsetBottom());
                break;
            // Top, bottom, no gravity and any other value keep all four insets; Gravity.START and
            // END differ from LEFT and RIGHT, so they land here too.
            case Gravity.NO_GRAVITY:
            case Gravity.BOTTOM:
            case Gravity.TOP:
            default:
                break;

        }
        // Dispatches the adjusted insets through target's hierarchy so target and its children
        // apply them as usual.
        target.dispatchApplyWindowInsets(windowInsets);
    }

    public static void applyInsetsToMargins(ViewGroup.MarginLayoutParams params, Object insets, int where) {

        WindowInsets windowInsets = (WindowInsets) insets;

        switch (where) {
            case Gravity.LEFT:
                // a view on the left keeps the left, top and bottom insets; the right one is cleared
                windowInsets = windowInsets.replaceSystemWindowInsets(windowInsets.getSystemWindowInsetLeft(),
                        windowInsets.getSystemWindowInsetTop(),
                        0,
                        windowInsets.getSystemWindowInsetBottom());
                break;
            case Gravity.RIGHT:
                // a view on the right keeps the top, right and bottom insets; the left one is cleared
                windowInsets = windowInsets.replaceSystemWindowInsets(0,
                        windowInsets.getSystemWindowInsetTop(),
                        windowInsets.getSystemWindowInsetRight(),
                        windowInsets.getSystemWindowInsetBottom());
                break;
            case Gravity.NO_GRAVITY:
            case Gravity.BOTTOM:
            case Gravity.TOP:
            default:
                break;

        }
        // Every margin is overwritten, so layout-set margins are replaced by inset sizes and a
        // cleared side gets 0; the params must be set back on the view for a relayout.
        params.leftMargin = windowInsets.getSystemWindowInsetLeft();
        params.topMargin = windowInsets.getSystemWindowInsetTop();
        params.rightMargin = windowInsets.getSystemWindowInsetRight();
        params.bottomMargin = windowInsets.getSystemWindowInsetBottom();
    }

    public static int getTopInset(Object insets) {
        // Null gives 0, while the other methods cast without a null check.
        return insets != null ? ((WindowInsets) insets).getSystemWindowInsetTop() : 0;
    }

    public static Drawable getPrimaryDarkDrawable(Context context) {
        // The finally block recycles the TypedArray even if getDrawable throws; the result is null
        // when the theme has no colorPrimaryDark.
        TypedArray attrs = context.obtainStyledAttributes(PRIMARY_DARK_ATTR);
        try {
            return attrs.getDrawable(0);
        } finally {
            attrs.recycle();
        }
    }

    /**
     * Installed only by enableTranslucentInsets, after its InsetsAwareView check, so the cast
     * below holds for views set up there.
     */
    static class InsetsListener implements View.OnApplyWindowInsetsListener {

        @Override
        public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
            InsetsAwareView listener = (InsetsAwareView) v;
            // The flag is true for any positive top inset, so a 63px status bar gives true and no
            // top inset gives false.
            listener.onApplyInsets(insets, insets.getSystemWindowInsetTop() > 0);
            // Returning consumed insets stops the dispatch from reaching this view's children, so
            // only onApplyInsets sees them and can pass them on with applyInsetsToView.
            return insets.consumeSystemWindowInsets();
        }
    }
}
