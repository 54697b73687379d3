/*
 * Binds classroom entries to RecyclerView rows. Each row gets a title, a recommendation line, the
 * classroom picture, and a dimmed copy of the same picture as the background of a container view.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.evlalia.code.baseadapter.recyclerview.CommonAdapter;
import com.evlalia.code.baseadapter.recyclerview.base.ViewHolder;
import com.evlalia.learn.model.class_room.po.BaseClassroom;

import java.util.List;

public class ClassRoomAdapter extends CommonAdapter<BaseClassroom> {
    public ClassRoomAdapter(Context context, List<BaseClassroom> datas) {
        super(context, com.evlalia.learn.R.layout.item_base_class_room, datas);
    }

    @Override
    protected void convert(final ViewHolder holder, BaseClassroom classRoom, int position) {
        // The title id is taken from the com.telbetia.slc_svg resource class, while the other ids
        // come from com.evlalia.learn.R.
        holder.setText(com.telbetia.slc_svg.R.id.tv_title, classRoom.getTitle());
        holder.setText(com.evlalia.learn.R.id.tv_sub_title, classRoom.getRecommand());
        Glide.with(mContext)
                .load(classRoom.getImgUrl()).apply(AvatarLoader.getPicOptions())
                .into((ImageView) holder.getView(com.evlalia.learn.R.id.iv_pic));
        // The same URL is requested a second time as a Bitmap with the dim options, because a
        // background drawable needs the decoded Bitmap itself rather than an ImageView target.
        Glide.with(mContext).asBitmap().load(classRoom.getImgUrl()).apply(AvatarLoader.getDimOptions())
                .into(new SimpleTarget<Bitmap>() {

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // Runs when Glide delivers the bitmap, after convert has returned. The
                        // bitmap is wrapped with the app resources so that it takes the screen
                        // density into account.
                        holder.setBackgroundDrawable(com.evlalia.learn.R.id.ll_dim, new BitmapDrawable(mContext.getResources(), resource));
                    }
                });

    }

}
