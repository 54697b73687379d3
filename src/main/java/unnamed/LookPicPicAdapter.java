/*
 * Shows one picture per list item, taking the drawable resource from the item itself.
 */
package unnamed;

import android.content.Context;

import com.evlalia.code.baseadapter.recyclerview.CommonAdapter;
import com.evlalia.code.baseadapter.recyclerview.base.ViewHolder;
import com.evlalia.learn.R;
import com.evlalia.learn.model.game.literacy.po.LookPicBase;

import java.util.List;

/**
 * 字词识图图片Adapter
 */
public class LookPicPicAdapter<T extends LookPicBase> extends CommonAdapter {
    public LookPicPicAdapter(Context context, List datas) {
        super(context, R.layout.item_customs_pass_letters_look_picture_word_pic, datas);
    }

    @Override
    protected void convert(ViewHolder holder, Object item, int position) {
        // T erases to LookPicBase, so this cast checks only for a LookPicBase; a non-LookPicBase
        // item throws ClassCastException here.
        bindPic(holder, (T) item, position);
    }

    protected void bindPic(ViewHolder holder, T data, int position) {
        // getPicRes must return a valid drawable resource id.
        holder.setImageResource(R.id.iv_pic, data.getPicRes());
    }
}
