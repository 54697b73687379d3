package unnamed;

import android.content.Context;
import android.support.annotation.StringRes;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.evlalia.learn.R;

/**
 * 关卡底栏的文字按钮（跳过、重置）
 */
public class SkipButtonFactory {

    /**
     * A clickable label with the given text; the caller sets its id, listener and layout params.
     */
    public static View create(Context context, @StringRes int textRes) {
        TextView button = new TextView(context);
        button.setText(textRes);
        button.setGravity(Gravity.CENTER);
        button.setTextColor(context.getResources().getColor(R.color.colorPrimaryDark));
        button.setClickable(true);
        return button;
    }

    /**
     * The sudoku level's name for {@link #create}.
     */
    public static View createButton(Context context, @StringRes int textRes) {
        return create(context, textRes);
    }
}
