/*
 * Binds each ListenToTheSoundSelectionQuestion to a row. The back picture becomes the background
 * of one view, and the front picture is set on an ImageView.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;

import com.evlalia.code.baseadapter.recyclerview.CommonAdapter;
import com.evlalia.code.baseadapter.recyclerview.base.ViewHolder;
import com.evlalia.learn.R;
import com.evlalia.learn.model.game.color.po.ListenToTheSoundSelectionQuestion;

import java.util.List;

public class ListenToTheSoundSelectionAdapter extends CommonAdapter {


    public ListenToTheSoundSelectionAdapter(Context context, List data) {
        super(context, R.layout.color_listen_to_the_sound_selection_adapter, data);
    }

    @Override
    protected void convert(ViewHolder holder, Object item, int position) {
        bindQuestion(holder, (ListenToTheSoundSelectionQuestion) item, position);
    }

    protected void bindQuestion(ViewHolder holder, ListenToTheSoundSelectionQuestion item, int position) {
        holder.setBackgroundRes(R.id.iv_back_pic, item.getBackPic());
        ImageView imageView = holder.getView(R.id.iv_front_pic);
        // Alpha returns to fully opaque because a recycled row may have been faded during an
        // earlier use.
        imageView.setAlpha(1f);
        imageView.setImageResource(item.getFrontPic());
    }
}
