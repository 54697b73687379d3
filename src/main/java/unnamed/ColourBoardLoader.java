/*
 * On a background thread, picks ten random colours, each from a different trimmed colour library,
 * and builds a circular checkbox background for each one. The colour ints and the drawables share
 * the same order. Both are posted through a Handler on the main looper to the callback's
 * onColorsLoaded.
 */
package unnamed;

import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.util.Log;

import com.evlalia.code.app.AppData;
import com.evlalia.learn.model.game.color.po.ColorFlag;
import com.evlalia.learn.model.game.color.po.ColourLibrary;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ColourBoardLoader extends LearnApiModel implements ResourceLoader.LoadListener {

    @Override
    public void loadColors(final AssetManager assetManager, final ResourceLoader.LoadCallback callback) {
        // Bound to the main looper, so onColorsLoaded runs on the UI thread whatever thread calls
        // loadColors.
        final Handler handler = new Handler(AppData.getApplicationContext().getMainLooper());
        new Thread() {
            @Override
            public void run() {
                List<ColourLibrary> libraries = ColourLibraryCache.getInstance().getTrimmedLibraries();
                int size = libraries.size();
                // Ten is fixed here and in the loop below, so the cache must hold at least ten
                // libraries. With fewer, nextInt gets a zero or negative bound and throws
                // IllegalArgumentException.
                final int[] colours = new int[10];
                int[] unusedIndices = new int[size];
                for (int i = 0; i < size; i++) {
                    unusedIndices[i] = i;
                }
                List<StateListDrawable> checkBgDrawables = new ArrayList<>();
                Random random = new Random();
                ColourLibrary library;
                int pick;
                for (int i = 0; i < 10; i++) {
                    pick = random.nextInt(size - i);
                    library = libraries.get(unusedIndices[pick]);
                    Log.i("getColorLib", "" + unusedIndices[pick]);
                    //随机生成下一个数
                    unusedIndices[pick] = unusedIndices[size - 1 - i];
                    // Each chosen library needs at least one node left after trimming, because
                    // nextInt(0) throws.
                    int colorCode = Color.parseColor(library.getNode().get(random.nextInt(library.getNode().size())));
                    colours[i] = colorCode;
                    //创建CheckBx背景 颜色  形状  描边
                    GradientDrawable checkBgChecked = new GradientDrawable();
                    checkBgChecked.setColor(Color.WHITE);
                    checkBgChecked.setShape(GradientDrawable.OVAL);
                    checkBgChecked.setStroke(ColorFlag.getColorScrawlStrokeWidth(), colorCode);

                    GradientDrawable checkBgUnchecked = new GradientDrawable();
                    checkBgUnchecked.setColor(colorCode);
                    checkBgUnchecked.setShape(GradientDrawable.OVAL);
                    checkBgUnchecked.setStroke(ColorFlag.getColorScrawlStrokeWidth(), Color.WHITE);

                    StateListDrawable checkBgStateList = new StateListDrawable();
                    // The checked state is added first because a StateListDrawable uses its first
                    // matching entry, and the empty state set matches every state.
                    checkBgStateList.addState(new int[]{android.R.attr.state_checked}, checkBgChecked);
                    checkBgStateList.addState(new int[]{}, checkBgUnchecked);
                    checkBgDrawables.add(checkBgStateList);
                }
                final List<StateListDrawable> finalCheckBgDrawables = checkBgDrawables;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onColorsLoaded(colours, finalCheckBgDrawables);
                    }
                });

            }
        }.start();
    }
}
