package unnamed;

import android.content.res.AssetManager;
import android.graphics.drawable.StateListDrawable;

import com.telbetia.code.contract.MvpContract;

import java.util.List;

/**
 * 调色板：颜色库的读取与显示
 */
public interface ResourceLoader {

    interface Callback extends MvpContract.BaseMvpView<ColorScrawlContract.Presenter> {

        /**
         * Shows the palette: the colours and one checked/unchecked background per colour.
         */
        void showColors(int[] colors, List<StateListDrawable> stateLists);

        /**
         * true saves the drawing, false leaves without saving.
         */
        void finishEditing(boolean save);
    }

    interface LoadListener extends MvpContract.BaseModel {

        /**
         * Picks the palette from the colour library; the result reaches the callback on the main
         * thread.
         */
        void loadColors(AssetManager assetManager, LoadCallback callback);
    }

    interface LoadCallback {

        void onColorsLoaded(int[] colors, List<StateListDrawable> stateLists);
    }

    interface Presenter extends ColorScrawlContract.Presenter {
    }
}
