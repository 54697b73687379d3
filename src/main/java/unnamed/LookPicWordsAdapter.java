/*
 * Shows a four-option word question as check boxes meant to allow a single choice, and reports
 * whether the checked box is the correct answer. One change listener per set of row views holds
 * the four boxes and the current answer index. bindOptions refreshes that index and the box labels
 * on every bind. Correctness is decided by comparing the checked box's tag, parsed as an integer,
 * with the item's index.
 */
package unnamed;

import android.content.Context;
import android.util.Log;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.evlalia.code.baseadapter.recyclerview.CommonAdapter;
import com.evlalia.code.baseadapter.recyclerview.base.ViewHolder;
import com.evlalia.learn.R;
import com.evlalia.learn.model.game.literacy.po.LookPicWords;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 字词识图单词Adapter
 */
public class LookPicWordsAdapter extends CommonAdapter {
    /**
     * 单选事件
     */
    public interface WordSelectListener {
        void onSelected(boolean isCorrect);
    }

    private WordSelectListener selectListener;
    /**
     * Maps a row view's hash code to its listener; a hit reuses the stored boxes instead of
     * looking them up again.
     */
    private Map<Integer, WordCheckListener> listenerCache = new HashMap<>();

    @Override
    protected void convert(ViewHolder holder, Object item, int position) {
        bindOptions(holder, (LookPicWords) item, position);
    }

    public LookPicWordsAdapter(Context context, List datas) {
        super(context, R.layout.item_customs_pass_letters_look_picture_word_word, datas);
    }

    protected void bindOptions(ViewHolder holder, LookPicWords data, int position) {
        String[] options = data.getOptions();
        CheckBox[] boxes;
        WordCheckListener listener = listenerCache.get(holder.getConvertView().hashCode());
        if (listener == null) {
            boxes = new CheckBox[]{(CheckBox) holder.getView(R.id.check_1), (CheckBox) holder.getView(R.id.check_2),
                    (CheckBox) holder.getView(R.id.check_3), (CheckBox) holder.getView(R.id.check_4)};
            // A single listener is shared by all four boxes.
            listener = new WordCheckListener(boxes);
            boxes[0].setOnCheckedChangeListener(listener);
            boxes[1].setOnCheckedChangeListener(listener);
            boxes[2].setOnCheckedChangeListener(listener);
            boxes[3].setOnCheckedChangeListener(listener);
        } else {
            boxes = listener.getBoxes();
        }
        // Updated on every bind so that a reused listener checks against this item's answer.
        listener.setIndex(data.getIndex());

        // options must hold at least four strings, one per box in order. Unchecking a box here
        // calls the listener with false, which never reports a selection.
        for (int i = 0; i < boxes.length; i++) {
            boxes[i].setChecked(false);
            boxes[i].setText(options[i]);
        }
    }

    /**
     * 设置监听器
     */
    public void setOnSelectListener(WordSelectListener listener) {
        this.selectListener = listener;
    }

    /**
     * 选择框监听器
     */
    public class WordCheckListener implements CompoundButton.OnCheckedChangeListener {
        private CheckBox[] boxes;
        private int index;

        public WordCheckListener(CheckBox[] boxes) {
            this.boxes = boxes;
        }

        public CheckBox[] getBoxes() {
            return boxes;
        }

        public WordCheckListener setIndex(int index) {
            this.index = index;
            return this;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // All boxes are cleared before the tapped box's state is restored, so at most one
            // stays checked.
            for (CheckBox box : boxes) {
                box.setChecked(false);
            }
            buttonView.setChecked(isChecked);
            if (selectListener != null && isChecked) {
                Log.i("setOnCheck", buttonView.getTag().toString());
                // Boxes need integer tags, and a tag equal to index reports correct; only checking
                // a box is reported, never unchecking one.
                selectListener.onSelected((Integer.parseInt(buttonView.getTag().toString()) == index));
            }
        }
    }
}
