/*
 * Binds PicturesSelectWords items into rows where a picture is matched to one of several word
 * answers. The picture is either a color tile or a Glide image, chosen by wordType. Answer texts
 * fill the option layout's CheckBoxes, the layout's tag holds the word, and each box's tag holds
 * its answer text. The tv_voic button loads the item's local audio file into the MediaPlayer
 * shared by all rows.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evlalia.code.baseadapter.recyclerview.CommonAdapter;
import com.evlalia.code.baseadapter.recyclerview.base.ViewHolder;
import com.evlalia.code.utils.DimenUtil;
import com.evlalia.code.utils.toast.MyToast;
import com.evlalia.learn.R;
import com.evlalia.learn.model.game.words.po.PicturesSelectWords;

import java.io.IOException;
import java.util.List;

public class PicSelectWordsAdapter extends CommonAdapter<PicturesSelectWords> {
    /**
     * Passed in by the caller and shared by every row; each tv_voic click resets it and drops
     * whatever source it held.
     */
    private MediaPlayer player;

    public PicSelectWordsAdapter(Context context, List<PicturesSelectWords> datas, MediaPlayer player) {
        super(context, R.layout.item_customs_pass_words_pic_select_words, datas);
        this.player = player;
    }

    @Override
    protected void convert(ViewHolder holder, PicturesSelectWords item, int position) {
        bindPicSelectWords(holder, item, position);
    }

    protected void bindPicSelectWords(ViewHolder holder, PicturesSelectWords words, int position) {
        // 0 means getPic is a color string and 1 means an image source; any other value leaves the
        // old picture in place.
        switch (words.getWordType()) {
            case 0: {
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setShape(GradientDrawable.RECTANGLE);
                gradientDrawable.setColor(Color.parseColor(words.getPic()));
                gradientDrawable.setCornerRadius(DimenUtil.dip2px(mContext, 4f));

                holder.setImageDrawable(R.id.iv_pic, gradientDrawable);
                break;
            }
            case 1: {
                //加载图片
                Glide.with(mContext).load(words.getPic())
                        .apply(RequestOptions.placeholderOf(R.mipmap.ic_logo).error(R.mipmap.ic_logo).centerCrop().dontAnimate())
                        .into((ImageView) holder.getView(R.id.iv_pic));
                break;
            }
        }

        LinearLayout linearLayout = holder.getView(R.id.ll_option);
        linearLayout.setTag(words.getWord());
        String[] answers = words.getAnswers();
        // Only the smaller count is filled. With 4 answers and 3 boxes the fourth answer is
        // dropped, and with 2 answers and 3 boxes the third box keeps its earlier text, tag and
        // check state.
        int min = Math.min(answers.length, linearLayout.getChildCount());
        for (int i = 0; i < min; i++) {
            CheckBox view = (CheckBox) linearLayout.getChildAt(i);
            // Unchecked because a reused row may still carry a check from another item.
            view.setChecked(false);
            view.setText(answers[i]);
            view.setTag(answers[i]);
        }

        // A new listener on every bind replaces the previous item's listener, so a click uses this
        // row's words.
        holder.setOnClickListener(R.id.tv_voic, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(words.getLocalityAudio())) {
                    // reset returns the player to the idle state, and setDataSource is only
                    // allowed in that state.
                    player.reset();
                    try {
                        player.setDataSource(words.getLocalityAudio());
                        // prepare() blocks until the file is ready, and start is not called here.
                        // An IOException leaves the player unprepared and shows a toast.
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
    }
}
