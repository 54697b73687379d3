/*
 * Shows antonym-pair questions as two tappable option rows of two words each, highlights the
 * tapped row and reports whether it was the correct one. Each set of row views gets one click
 * listener that holds those views and the current answer index; a cached listener is reused, and
 * only its index is updated. The answer is checked by comparing the tapped layout's tag, parsed as
 * an integer, with the item's index.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlalia.code.baseadapter.recyclerview.CommonAdapter;
import com.evlalia.code.baseadapter.recyclerview.base.ViewHolder;
import com.evlalia.learn.R;
import com.evlalia.learn.model.game.literacy.po.LookPicAntonymWords;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 字词识图反义词单词Adapter
 */
public class LookPicAntonymAdapter extends CommonAdapter {
    /**
     * 单选事件
     */
    public interface AntonymSelectListener {
        void onSelected(boolean isCorrect);
    }

    /**
     * May be null, in which case taps only change the highlight.
     */
    private AntonymSelectListener selectListener;

    /**
     * Maps a row view's hash code to its click listener; a hit skips looking the views up again.
     */
    private Map<Integer, AntonymClickListener> listenerCache = new HashMap<>();


    @Override
    protected void convert(ViewHolder holder, Object item, int position) {
        bindWords(holder, (LookPicAntonymWords) item, position);
    }

    public LookPicAntonymAdapter(Context context, List datas) {
        super(context, R.layout.item_customs_pass_letters_look_picture_word_word_antonym, datas);
    }

    protected void bindWords(ViewHolder holder, LookPicAntonymWords data, int position) {
        String[][] options = data.getOptions();
        TextView[] views;
        LinearLayout[] layouts;
        // The key is the convert view's hash, so it identifies the row instance rather than the
        // data position.
        AntonymClickListener listener = listenerCache.get(holder.getConvertView().hashCode());
        if (listener == null) {
            layouts = new LinearLayout[]{(LinearLayout) holder.getView(R.id.ll_option1), (LinearLayout) holder.getView(R.id.ll_option2)};
            views = new TextView[]{(TextView) holder.getView(R.id.tv_word_1_1), (TextView) holder.getView(R.id.tv_word_1_2),
                    (TextView) holder.getView(R.id.tv_word_2_1), (TextView) holder.getView(R.id.tv_word_2_2)};
            // One listener serves both option rows, and the tapped view's tag tells them apart.
            listener = new AntonymClickListener(layouts, views);
            layouts[0].setOnClickListener(listener);
            layouts[1].setOnClickListener(listener);
        } else {
            layouts = listener.getLayouts();
            views = listener.getViews();
        }
        // Updated on every bind so that a reused listener checks taps against this item's answer.
        listener.setIndex(data.getIndex());

        // Backgrounds are reset to normal so a recycled row does not keep the previous selection
        // highlight.
        for (int i = 0; i < layouts.length; i++) {
            layouts[i].setBackgroundResource(R.mipmap.bg_look_picture_words_double_normal);
        }

        // options must be at least 2 by 2, because row i shows options[i][0] and options[i][1].
        views[0].setText(options[0][0]);
        views[1].setText(options[0][1]);
        views[2].setText(options[1][0]);
        views[3].setText(options[1][1]);
    }

    /**
     * 设置监听器
     */
    public void setOnSelectListener(AntonymSelectListener listener) {
        this.selectListener = listener;
    }

    /**
     * 选项点击监听器
     */
    public class AntonymClickListener implements View.OnClickListener {
        private LinearLayout[] layouts;
        private TextView[] views;
        private int index;

        public AntonymClickListener(LinearLayout[] layouts, TextView[] views) {
            this.layouts = layouts;
            this.views = views;
        }

        public LinearLayout[] getLayouts() {
            return layouts;
        }

        public TextView[] getViews() {
            return views;
        }

        public AntonymClickListener setIndex(int index) {
            this.index = index;
            // Returns this so calls can be chained.
            return this;
        }

        @Override
        public void onClick(View view) {
            // Clearing every row first leaves at most one row highlighted.
            for (LinearLayout layout : layouts) {
                layout.setBackgroundResource(R.mipmap.bg_look_picture_words_double_normal);
            }
            view.setBackgroundResource(R.mipmap.bg_look_picture_words_double_select);
            if (selectListener != null) {
                // Each option layout needs an integer tag; for example, tag 1 with index 1 reports
                // correct, a missing tag throws NullPointerException, and a non-numeric tag throws
                // NumberFormatException.
                selectListener.onSelected((Integer.parseInt(view.getTag().toString()) == index));
            }
        }
    }
}
