/*
 * Binds PicturesLearnWords items into rows with a picture and a MissingLetterView showing the
 * word. wordType decides how getPic is used. With 0 it is a color string painted as a rounded
 * rectangle, and with 1 it is an image source loaded through Glide.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evlalia.code.baseadapter.recyclerview.CommonAdapter;
import com.evlalia.code.baseadapter.recyclerview.base.ViewHolder;
import com.evlalia.code.utils.DimenUtil;
import com.evlalia.learn.R;
import com.evlalia.learn.model.game.words.po.PicturesLearnWords;
import com.evlalia.learn.ui.widget.game.words.MissingLetterView;

import java.util.List;

public class MissingLetterAdapter extends CommonAdapter {

    public MissingLetterAdapter(Context context, List datas) {
        super(context, R.layout.item_customs_pass_words_missing_letter, datas);
    }

    @Override
    protected void convert(ViewHolder holder, Object item, int position) {
        PicturesLearnWords words = (PicturesLearnWords) item;
        bindMissingLetter(holder, words, position);
    }

    protected void bindMissingLetter(ViewHolder holder, PicturesLearnWords words, int position) {
        // wordType values other than 0 and 1 leave iv_pic untouched, so a reused row keeps its
        // previous picture.
        switch (words.getWordType()) {
            case 0: {
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setShape(GradientDrawable.RECTANGLE);
                // Color.parseColor accepts strings such as "#RRGGBB" and throws
                // IllegalArgumentException for an unknown format.
                gradientDrawable.setColor(Color.parseColor(words.getPic()));
                gradientDrawable.setCornerRadius(DimenUtil.dip2px(mContext, 4f));

                holder.setImageDrawable(R.id.iv_pic, gradientDrawable);
                break;
            }
            // Glide shows ic_logo while loading and on failure, center-crops the image, and skips
            // the fade-in animation.
            case 1: {
                //加载图片
                Glide.with(mContext).load(words.getPic())
                        .apply(RequestOptions.placeholderOf(R.mipmap.ic_logo).error(R.mipmap.ic_logo).centerCrop().dontAnimate())
                        .into((ImageView) holder.getView(R.id.iv_pic));
                break;
            }
        }

        MissingLetterView missingLetterView = holder.getView(R.id.missingLetterView);
        missingLetterView.setText(words.getWord());
    }
}
