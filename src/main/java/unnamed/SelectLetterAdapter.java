/*
 * Binds PicturesLearnWords items into rows where the word's letters are offered as options. Each
 * row shows the paraphrase, a MissingLetterView of the word, and a tv_voic button that loads local
 * audio into the shared MediaPlayer. Options sit in two rows of five. Every bind first hides and
 * unchecks all options, then splits the word into letters and reveals one option per letter
 * through a fall-through switch. Words longer than ten characters, or empty words, get no visible
 * option.
 */
package unnamed;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.evlalia.code.baseadapter.recyclerview.CommonAdapter;
import com.evlalia.code.baseadapter.recyclerview.base.ViewHolder;
import com.evlalia.code.utils.toast.MyToast;
import com.evlalia.learn.R;
import com.evlalia.learn.model.game.words.po.PicturesLearnWords;
import com.evlalia.learn.ui.widget.game.words.MissingLetterView;

import java.io.IOException;
import java.util.List;

public class SelectLetterAdapter extends CommonAdapter<PicturesLearnWords> {
    private MediaPlayer player;

    public SelectLetterAdapter(Context context, List<PicturesLearnWords> datas, MediaPlayer player) {
        super(context, R.layout.item_customs_pass_words_select_letter, datas);
        this.player = player;
    }

    @Override
    protected void convert(ViewHolder holder, PicturesLearnWords item, int position) {
        bindSelectLetter(holder, item, position);
    }

    protected void bindSelectLetter(ViewHolder holder, PicturesLearnWords words, int position) {
        holder.setText(R.id.tv_words, words.getParaphrase());

        MissingLetterView missingLetterView = holder.getView(R.id.missingLetterView);
        final String word = words.getWord();
        missingLetterView.setCutTextCount(word.length());
        missingLetterView.setText(word);

        // A fresh listener is attached directly to the view on every bind, replacing the previous
        // item's listener.
        holder.getView(R.id.tv_voic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(words.getLocalityAudio())) {
                    // reset returns the player to the idle state, which setDataSource requires.
                    player.reset();
                    try {
                        player.setDataSource(words.getLocalityAudio());
                        player.prepare();
                    } catch (IOException e) {
                        MyToast.getInstance().Short(R.string.toast_audio_file_error).show();
                    }
                } else {
                    // A null or empty path shows the same toast as a failed load.
                    MyToast.getInstance().Short(R.string.toast_audio_file_error).show();
                }
            }
        });

        LinearLayout ll_option1 = holder.getView(R.id.ll_option1);
        LinearLayout ll_option2 = holder.getView(R.id.ll_option2);

        // Each child must be a ViewGroup whose first child is a CheckBox, or the casts throw. The
        // listener is removed before unchecking, so setChecked(false) triggers no listener left
        // from another item.
        for (int i = 0; i < ll_option1.getChildCount(); i++) {
            ll_option1.getChildAt(i).setVisibility(View.GONE);
            CheckBox cb_option = (CheckBox) ((ViewGroup) ll_option1.getChildAt(i)).getChildAt(0);
            cb_option.setOnCheckedChangeListener(null);
            cb_option.setChecked(false);
        }
        // This applies the same reset to the second row, which holds options six to ten.
        for (int i = 0; i < ll_option2.getChildCount(); i++) {
            ll_option2.getChildAt(i).setVisibility(View.GONE);
            CheckBox cb_option = (CheckBox) ((ViewGroup) ll_option2.getChildAt(i)).getChildAt(0);
            cb_option.setOnCheckedChangeListener(null);
            cb_option.setChecked(false);
        }
        // The array is sized to the word, so every index splitLetters passes must be below
        // word.length().
        final String[] letters_abc = new String[word.length()];
        // The switch below reads the array right after this call, so it depends on splitLetters
        // calling back before it returns. Any slot it does not write stays null.
        LetterSplitter.splitLetters(word, new LetterSplitter.LetterCallback<String>() {
            @Override
            public void onLetter(int index, String character) {
                letters_abc[index] = character;
            }
        });
        // The cases fall through with no break until case 1, so a length of n reveals options n
        // down to 1. For example, "apple" (length 5) runs cases 5, 4, 3, 2 and 1 and shows all
        // five options in the first row.
        switch (word.length()) {
            case 10:
                ll_option2.getChildAt(4).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_option10, letters_abc[9]);
            case 9:
                ll_option2.getChildAt(3).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_option9, letters_abc[8]);
            case 8:
                ll_option2.getChildAt(2).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_option8, letters_abc[7]);
            case 7:
                ll_option2.getChildAt(1).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_option7, letters_abc[6]);
            case 6:
                ll_option2.getChildAt(0).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_option6, letters_abc[5]);
                // Only lengths 6 to 10 reach this line, so the second row is made visible just for
                // those words.
                ll_option2.setVisibility(View.VISIBLE);
            case 5:
                ll_option1.getChildAt(4).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_option5, letters_abc[4]);
            case 4:
                ll_option1.getChildAt(3).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_option4, letters_abc[3]);
            case 3:
                ll_option1.getChildAt(2).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_option3, letters_abc[2]);
            case 2:
                ll_option1.getChildAt(1).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_option2, letters_abc[1]);
            case 1:
                ll_option1.getChildAt(0).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_option1, letters_abc[0]);
                break;
        }
    }
}
