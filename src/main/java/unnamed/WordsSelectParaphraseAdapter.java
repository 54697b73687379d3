/*
 * Binds PicturesSelectWords items into rows that show a word with paraphrase choices. The option
 * layout's tag holds the correct paraphrase, and each CheckBox carries one answer as both its text
 * and its tag. The tv_voic button loads the item's local audio into the shared MediaPlayer.
 */
package unnamed;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.evlalia.code.baseadapter.recyclerview.CommonAdapter;
import com.evlalia.code.baseadapter.recyclerview.base.ViewHolder;
import com.evlalia.code.utils.toast.MyToast;
import com.evlalia.learn.R;
import com.evlalia.learn.model.game.words.po.PicturesSelectWords;

import java.io.IOException;
import java.util.List;

public class WordsSelectParaphraseAdapter extends CommonAdapter<PicturesSelectWords> {
    private MediaPlayer player;

    public WordsSelectParaphraseAdapter(Context context, List<PicturesSelectWords> datas, MediaPlayer player) {
        super(context, R.layout.item_customs_pass_words_words_select_paraphrase, datas);
        this.player = player;
    }

    @Override
    protected void convert(ViewHolder holder, PicturesSelectWords item, int position) {
        bindWordsSelectParaphrase(holder, item, position);
    }

    protected void bindWordsSelectParaphrase(ViewHolder holder, PicturesSelectWords words, int position) {
        holder.setText(R.id.tv_words, words.getWord());

        LinearLayout linearLayout = holder.getView(R.id.ll_option);
        linearLayout.setTag(words.getParaphrase());
        String[] answers = words.getAnswers();
        // Only the smaller count is filled. With 5 answers and 4 boxes the fifth is dropped, and
        // with 3 answers and 4 boxes the fourth box keeps its old text, tag and check state.
        int min = Math.min(answers.length, linearLayout.getChildCount());
        for (int i = 0; i < min; i++) {
            CheckBox view = (CheckBox) linearLayout.getChildAt(i);
            // Unchecked because a reused row may still hold a check from another item.
            view.setChecked(false);
            view.setText(answers[i]);
            view.setTag(answers[i]);
        }

        // Replaced on every bind, so a click loads the audio of the item now in this row.
        holder.setOnClickListener(R.id.tv_voic, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(words.getLocalityAudio())) {
                    // reset puts the player in the idle state, which setDataSource requires.
                    player.reset();
                    try {
                        player.setDataSource(words.getLocalityAudio());
                        player.prepare();
                    } catch (IOException e) {
                        // On a failed load the player is reset again, so it is back in the idle
                        // state before the next click.
                        player.reset();
                        MyToast.getInstance().Short(R.string.toast_audio_file_error).show();
                    }
                } else {
                    // A null or empty path shows the same toast as a failed load.
                    MyToast.getInstance().Short(R.string.toast_audio_file_error).show();
                }
            }
        });
    }
}
