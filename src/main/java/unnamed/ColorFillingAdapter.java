/*
 * Binds each ColorFilling item to a recycler row that holds a reference picture, a
 * ColorFillingView and nine color option buttons. bindFilling resets the transforms on both views,
 * loads the level pictures, selects the first option color and leaves the filling view disabled,
 * then shows one option per available color. A single FillingOptionClickListener per row keeps the
 * options exclusive and pushes the chosen color into the filling view.
 */
package unnamed;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.evlalia.code.baseadapter.recyclerview.CommonAdapter;
import com.evlalia.code.baseadapter.recyclerview.base.ViewHolder;
import com.evlalia.learn.R;
import com.evlalia.learn.model.game.color.po.ColorFilling;
import com.evlalia.learn.ui.widget.game.color.ColorFillingView;

import java.util.ArrayList;
import java.util.List;

public class ColorFillingAdapter extends CommonAdapter {

    private ColorFillingView.OnFillingCompleteListener fillingCompleteListener;

    public ColorFillingAdapter(Context context, List<ColorFilling> fillings, ColorFillingView.OnFillingCompleteListener fillingCompleteListener) {
        super(context, R.layout.color_filling_item, fillings);
        this.fillingCompleteListener = fillingCompleteListener;
        Log.i("ColorFillingAdapter", "" + fillings.size());
    }

    @Override
    protected void convert(ViewHolder holder, Object item, int position) {
        // The item list must hold only ColorFilling objects, or this cast throws.
        bindFilling(holder, (ColorFilling) item, position);
    }

    protected void bindFilling(ViewHolder holder, final ColorFilling filling, int position) {
        ImageView fullView = holder.getView(R.id.iv_full);
        fullView.setImageResource(filling.getReferenceDiagramRes());
        // Translation and scale go back to identity because a recycled holder may still carry
        // values from an earlier use.
        fullView.setTranslationX(0);
        fullView.setTranslationY(0);
        fullView.setScaleX(1);
        fullView.setScaleY(1);

        ColorFillingView colorFillingView = holder.getView(R.id.colorFillingView);
        colorFillingView.setPicRes(filling.getLevelPicResList());
        // getOptionColor must be non-empty; its first color matches the option that the loop below
        // checks by default.
        colorFillingView.setFillingColor(filling.getOptionColor().get(0));
        colorFillingView.setOnFillingCompleteListener(fillingCompleteListener);
        colorFillingView.setEnabled(false);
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

        // One listener is created per bind and shares this row's option list and filling view.
        FillingOptionClickListener optionClickListener = new FillingOptionClickListener(optionViews, colorFillingView);
        for (int i = 0; i < optionViews.size(); i++) {
            if (i == 0) {
                optionViews.get(i).setChecked(true);
            } else {
                optionViews.get(i).setChecked(false);
            }
            // Example: with 4 colors, options 1–4 each get an Integer color tag, the listener and
            // the matching background from getCheckBgDrawable, which needs at least as many
            // entries. The parents of options 5–9 are set INVISIBLE, so they keep their space in
            // the layout. Colors past the ninth are ignored.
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

    static class FillingOptionClickListener implements View.OnClickListener {

        private List<RadioButton> options;
        private ColorFillingView fillingView;

        public FillingOptionClickListener(List<RadioButton> options, ColorFillingView fillingView) {
            this.options = options;
            this.fillingView = fillingView;
        }

        @Override
        public void onClick(View v) {
            // Every option is walked so that exactly one stays checked, and the clicked option's
            // tag is unboxed into the fill color. Only options that were given a color tag
            // received this listener, so the tag is present.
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
