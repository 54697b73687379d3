/*
 * Gives list adapters two helpers that shrink a number's text size as the number gets longer and
 * then center the text view inside its FrameLayout parent. Subclasses call them from their own
 * binding code after setting the text.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.IdRes;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evlalia.code.baseadapter.recyclerview.CommonAdapter;
import com.evlalia.code.baseadapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 该类用于描述自适应大小String的Adapter基类
 * 功能：自适应int和float类型的字符串
 */
public abstract class AutoSizeTextAdapter<T> extends CommonAdapter<T> {
    public AutoSizeTextAdapter(Context context, int layoutId, List<T> datas) {
        super(context, layoutId, datas);
    }

    /**
     * 设置自适应int型文本信息
     */
    protected void setTextSizeForInt(ViewHolder holder, @IdRes int viewId, int number) {
        TextView tv = holder.getView(viewId);
        // Values below 100 get size 25, values below 1000 get 23, and everything else gets 20;
        // negative numbers always take the size-25 branch.
        if (number < 100) {
            tv.setTextSize(25);
        } else if (number < 1000) {
            tv.setTextSize(23);
        } else {
            tv.setTextSize(20);
        }
        // The cast requires the view's parent to be a FrameLayout; any other parent throws
        // ClassCastException.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) tv.getLayoutParams();
        params.gravity = Gravity.CENTER;
        tv.setLayoutParams(params);
    }

    /**
     * 设置自适应float型文本信息
     */
    protected void setTextSizeForFloat(ViewHolder holder, @IdRes int viewId, float number) {
        TextView tv = holder.getView(viewId);
        // Length is measured on the float's string form, which includes the decimal point: 5f
        // becomes "5.0" with length 3 and size 23, and 12.5f has length 4 and gets size 20.
        int len = String.valueOf(number).length();
        if (len < 3) {
            holder.setTextSize(viewId, 25);
        } else if (len < 4) {
            holder.setTextSize(viewId, 23);
        } else {
            holder.setTextSize(viewId, 20);
        }
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) tv.getLayoutParams();
        params.gravity = Gravity.CENTER;
        tv.setLayoutParams(params);
    }
}
