package unnamed;

import android.app.Activity;
import android.os.Build;
import android.support.v4.content.ContextCompat;

/**
 * 状态栏: gives a screen's status bar the app's primary dark colour.
 */
public class StatusBarUtil {

    public static void setup(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, com.evlalia.R.color.colorPrimaryDark));
        }
    }
}
