/*
 * Fills a grid of three rows by four columns of color cells from a String[] of color strings, one
 * array per list row. bindHalfPass picks which cells show from the array length. It then walks
 * cellIds in order, giving each visible cell the next color as its tag and as a rounded drawable,
 * and restoring the cell's face-up state. createColorDrawable builds one drawable per distinct
 * color within a single bind.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evlalia.code.baseadapter.recyclerview.CommonAdapter;
import com.evlalia.code.baseadapter.recyclerview.base.ViewHolder;
import com.evlalia.code.utils.DimenUtil;
import com.evlalia.learn.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 上色关半关
 */
public class HalfPassColorAdapter extends CommonAdapter<String[]> {

    /**
     * Row-major order, three rows of four; the fill loop hands out colors in this order.
     */
    private int[] cellIds = {
            R.id.cl_half_pass1_1, R.id.cl_half_pass1_2, R.id.cl_half_pass1_3, R.id.cl_half_pass1_4,
            R.id.cl_half_pass2_1, R.id.cl_half_pass2_2, R.id.cl_half_pass2_3, R.id.cl_half_pass2_4,
            R.id.cl_half_pass3_1, R.id.cl_half_pass3_2, R.id.cl_half_pass3_3, R.id.cl_half_pass3_4
    };
    private int cellCount = cellIds.length;

    public HalfPassColorAdapter(Context context, List<String[]> colorJsonArray) {
        super(context, R.layout.item_customs_pass_color_half_pass, colorJsonArray);
    }

    @Override
    protected void convert(ViewHolder holder, String[] item, int position) {
        bindHalfPass(holder, item, position);
    }

    protected void bindHalfPass(ViewHolder holder, String[] item, int position) {
        // Starts from six cells, columns 1–3 of rows 1 and 2. The cases below fall through, so a
        // length of 12 also turns on the two cells added for a length of 8.
        holder.setVisible(R.id.cl_half_pass3_1, false);
        holder.setVisible(R.id.cl_half_pass3_2, false);
        holder.setVisible(R.id.cl_half_pass3_3, false);
        holder.setVisible(R.id.cl_half_pass3_4, false);
        holder.setVisible(R.id.cl_half_pass1_4, false);
        holder.setVisible(R.id.cl_half_pass2_4, false);
        // Example: length 8 shows columns 1–4 of rows 1–2, and length 12 shows all 12 cells. Any
        // other length keeps 6 cells, so the array needs at least 6 entries and entries past the
        // sixth go unused.
        switch (item.length) {
            case 12:
                holder.setVisible(R.id.cl_half_pass3_1, true);
                holder.setVisible(R.id.cl_half_pass3_2, true);
                holder.setVisible(R.id.cl_half_pass3_3, true);
                holder.setVisible(R.id.cl_half_pass3_4, true);
            case 8:
                holder.setVisible(R.id.cl_half_pass1_4, true);
                holder.setVisible(R.id.cl_half_pass2_4, true);
            default:
                break;
        }

        Map<String, Drawable> colorDrawableMap = new HashMap<>();

        int colorIndex = 0;
        for (int i = 0; i < cellCount; i++) {
            ViewGroup column = holder.getView(cellIds[i]);
            if (column.getVisibility() != View.VISIBLE) {
                continue;
            }

            // Child 1 of a column is the cell. Inside the cell, child 1 is the color face shown
            // now, and child 0 is hidden and turned 180 degrees.
            FrameLayout cell = (FrameLayout) column.getChildAt(1);
            cell.setEnabled(true);
            cell.setRotationY(0);
            cell.getChildAt(0).setVisibility(View.INVISIBLE);
            cell.getChildAt(0).setRotationY(180);
            cell.getChildAt(1).setVisibility(View.VISIBLE);
            cell.setTag(item[colorIndex]);
            cell.getChildAt(1).setBackground(createColorDrawable(colorDrawableMap, item[colorIndex]));
            colorIndex++;
        }
    }

    private Drawable createColorDrawable(Map<String, Drawable> colorDrawableMap, String color) {
        // The map is new for each bind, so equal strings within one row share a drawable.
        // Color.parseColor throws IllegalArgumentException on a string it does not recognize.
        Drawable colorDrawable = colorDrawableMap.get(color);
        if (colorDrawable == null) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.RECTANGLE);
            drawable.setColor(Color.parseColor(color));
            drawable.setCornerRadius(DimenUtil.dip2px(mContext, 2));
            colorDrawable = drawable;
            colorDrawableMap.put(color, colorDrawable);
        }
        return colorDrawable;
    }
}
