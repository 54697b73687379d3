/*
 * Binds each ColorFilling to a recycler row made of a ColorFillingView and nine color option
 * buttons, with no reference picture. bindFilling resets the view's transforms, loads the level
 * pictures, selects the first color and leaves the view disabled, then shows one option per color
 * and hides the rest. One LibertyOptionClickListener per row keeps a single option checked and
 * passes its color to the view.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.RadioButton;

import com.evlalia.code.baseadapter.recyclerview.CommonAdapter;
import com.evlalia.code.baseadapter.recyclerview.base.ViewHolder;
import com.evlalia.learn.R;
import com.evlalia.learn.model.game.color.po.ColorFilling;
import com.evlalia.learn.ui.widget.game.color.ColorFillingView;

import java.util.ArrayList;
import java.util.List;

public class ColorLibertyFillingAdapter extends CommonAdapter {

    private ColorFillingView.OnFillingCompleteListener fillingCompleteListener;

    public ColorLibertyFillingAdapter(Context context, List<ColorFilling> fillings, ColorFillingView.OnFillingCompleteListener fillingCompleteListener) {
        super(context, R.layout.color_liberty_filling_item, fillings);
        this.fillingCompleteListener = fillingCompleteListener;

    }

    @Override
    protected void convert(ViewHolder holder, Object item, int position) {
        // The item list must hold only ColorFilling objects, or this cast throws.
        bindFilling(holder, (ColorFilling) item, position);
    }

    protected void bindFilling(ViewHolder holder, final ColorFilling filling, int position) {
        ColorFillingView colorFillingView = holder.getView(R.id.colorFillingView);
        colorFillingView.setPicRes(filling.getLevelPicResList());
        // At least one color is required; index 0 also pairs with the option that the loop below
        // checks first.
        colorFillingView.setFillingColor(filling.getOptionColor().get(0));
        colorFillingView.setOnFillingCompleteListener(fillingCompleteListener);
        colorFillingView.setEnabled(false);
        // Transforms are reset because a recycled holder may keep translation or scale from an
        // earlier use.
        colorFillingView.setTranslationX(0);
        colorFillingView.setTranslationY(0);
        colorFillingView.setScaleX(1);
        colorFillingView.setScaleY(1);

        // 属性设置
        List<RadioButton> optionViews = new ArrayList<>();
        optionViews.add(holder.<RadioButton>getView(R.id.rb_scrawl_option_1));
        optionViews.add(holder.<RadioButton>getView(R.id.rb_scrawl_option_2));
        optionViews.add(holder.<RadioButton>getView(R.id.rb_scrawl_option_3));
        optionViews.add(holder.<RadioButton>getView(R.id.rb_scrawl_option_4));
        optionViews.add(holder.<RadioButton>getView(R.id.rb_scrawl_option_5));
        optionViews.add(holder.<RadioButton>getView(R.id.rb_scrawl_option_6));
        optionViews.add(holder.<RadioButton>getView(R.id.rb_scrawl_option_7));
        optionViews.add(holder.<RadioButton>getView(R.id.rb_scrawl_option_8));
        optionViews.add(holder.<RadioButton>getView(R.id.rb_scrawl_option_9));

        ColorLibertyFillingAdapter.LibertyOptionClickListener optionClickListener = new ColorLibertyFillingAdapter.LibertyOptionClickListener(optionViews, colorFillingView);

        for (int i = 0; i < optionViews.size(); i++) {
            if (i == 0) {
                optionViews.get(i).setChecked(true);
            } else {
                optionViews.get(i).setChecked(false);
            }
            // Example: with 3 colors, options 1–3 are tagged with Integer colors, wired to the
            // listener and given backgrounds from getCheckBgDrawable, which needs at least 3
            // entries. The parents of options 4–9 become INVISIBLE, so the row keeps its size.
            if (i < filling.getOptionColor().size()) {
                int color = filling.getOptionColor().get(i);
                optionViews.get(i).setTag(color);
                optionViews.get(i).setOnClickListener(optionClickListener);
                optionViews.get(i).setBackground(filling.getCheckBgDrawable().get(i));
                ((View) optionViews.get(i).getParent()).setVisibility(View.VISIBLE);
            } else {
                ((View) optionViews.get(i).getParent()).setVisibility(View.INVISIBLE);
            }
        }
    }

    static class LibertyOptionClickListener implements View.OnClickListener {

        private List<RadioButton> options;
        private ColorFillingView fillingView;

        public LibertyOptionClickListener(List<RadioButton> options, ColorFillingView fillingView) {
            this.options = options;
            this.fillingView = fillingView;
        }

        @Override
        public void onClick(View v) {
            // Compares each option with the clicked view, checks only the match and unboxes its
            // tag into the fill color. Options without a color tag never receive this listener.
            for (RadioButton option : options) {
                if (option.equals(v)) {
                    option.setChecked(true);
                    fillingView.setFillingColor((int) option.getTag());
                } else {
                    option.setChecked(false);
                }
            }
        }
    }
}
