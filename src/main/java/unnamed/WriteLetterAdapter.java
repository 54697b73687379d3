/*
 * Binds PicturesLearnWords items into rows where the word is to be written. Each row shows the
 * paraphrase, a MissingLetterView of the word, and a tv_voic button that loads the word's local
 * audio into the MediaPlayer shared by all rows. The click only resets the player, sets the source
 * and prepares it, and it never starts playback.
 */
package unnamed;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;

import com.evlalia.code.baseadapter.recyclerview.CommonAdapter;
import com.evlalia.code.baseadapter.recyclerview.base.ViewHolder;
import com.evlalia.code.utils.toast.MyToast;
import com.evlalia.learn.R;
import com.evlalia.learn.model.game.words.po.PicturesLearnWords;
import com.evlalia.learn.ui.widget.game.words.MissingLetterView;

import java.io.IOException;
import java.util.List;

public class WriteLetterAdapter extends CommonAdapter<PicturesLearnWords> {
    private MediaPlayer player;

    public WriteLetterAdapter(Context context, List<PicturesLearnWords> datas, MediaPlayer player) {
        super(context, R.layout.item_customs_pass_words_write_letter, datas);
        this.player = player;
    }

    @Override
    protected void convert(ViewHolder holder, PicturesLearnWords item, int position) {
        bindWriteLetter(holder, item, position);
    }

    protected void bindWriteLetter(ViewHolder holder, PicturesLearnWords words, int position) {
        holder.setText(R.id.tv_words, words.getParaphrase());

        MissingLetterView missingLetterView = holder.getView(R.id.missingLetterView);
        final String word = words.getWord();
        // The cut count is the full word length, for example 5 for a five-letter word.
        missingLetterView.setCutTextCount(word.length());
        missingLetterView.setText(word);

        // A new listener on every bind makes a reused row load the audio of its current item.
        holder.getView(R.id.tv_voic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(words.getLocalityAudio())) {
                    // reset puts the player in the idle state, which setDataSource requires.
                    player.reset();
                    try {
                        player.setDataSource(words.getLocalityAudio());
                        player.prepare();
                    } catch (IOException e) {
                        // If setDataSource or prepare fails, the player is left unprepared and a
                        // toast is shown.
                        MyToast.getInstance().Short(R.string.toast_audio_file_error).show();
                    }
                } else {
                    // A null or empty audio path gets the same toast as a failed load.
                    MyToast.getInstance().Short(R.string.toast_audio_file_error).show();
                }
            }
        });
    }
}
