package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.evlalia.code.baseadapter.recyclerview.CommonAdapter;
import com.evlalia.code.baseadapter.recyclerview.base.ViewHolder;
import com.evlalia.learn.model.class_room.po.BaseClassroom;

import java.util.List;

/**
 * Binds classroom rows. Each image URL is loaded twice: once into iv_pic with picture options, and
 * once as a bitmap with dim options.
 */
public class ClassRoomAdapter extends CommonAdapter<BaseClassroom> {
    public ClassRoomAdapter(Context context, List<BaseClassroom> datas) {
        super(context, com.evlalia.learn.R.layout.item_base_class_room, datas);
    }

    @Override
    protected void convert(final ViewHolder holder, BaseClassroom classRoom, int position) {
        holder.setText(com.telbetia.slc_svg.R.id.tv_title, classRoom.getTitle());
        holder.setText(com.evlalia.learn.R.id.tv_sub_title, classRoom.getRecommand());
        ImageLoader.with(mContext)
                .load(classRoom.getImgUrl()).apply(AvatarLoader.getPicOptions())
                .into((ImageView) holder.getView(com.evlalia.learn.R.id.iv_pic));
        // The dimmed bitmap becomes the background of ll_dim once it is ready, and is wrapped with
        // the context's resources so density scaling applies.
        ImageLoader.with(mContext).asBitmap().load(classRoom.getImgUrl()).apply(AvatarLoader.getDimOptions())
                .into(new ImageTarget<Bitmap>() {

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable ImageTransition<? super Bitmap> transition) {
                        holder.setBackgroundDrawable(com.evlalia.learn.R.id.ll_dim, new BitmapDrawable(mContext.getResources(), resource));
                    }
                });

    }

}
