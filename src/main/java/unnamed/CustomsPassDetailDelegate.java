/*
 * Fills a level row with its name, icon, three star slots and a device background, switching
 * between colored and gray artwork depending on whether the level has been passed. Subclasses
 * supply only the layout and the item match; the left and right rows share this binding.
 */
package unnamed;

import android.graphics.Color;

import com.evlalia.code.baseadapter.abslistview.ViewHolder;
import com.evlalia.code.baseadapter.abslistview.base.ItemViewDelegate;
import com.evlalia.learn.R;
import com.evlalia.learn.model.game.po.BaseCustomsPass;
import com.evlalia.learn.model.game.po.BaseCustomsPassDetails;

/**
 * 子关卡信息的ItemViewDelegate的基类
 */
public abstract class CustomsPassDetailDelegate implements ItemViewDelegate {
    @Override
    public void convert(ViewHolder holder, Object item, int position) {
        // Items must be BaseCustomsPassDetails, because bindPass casts again and throws for a
        // title item.
        bindPass(holder, (BaseCustomsPass) item, position);
    }

    public void bindPass(ViewHolder holder, BaseCustomsPass data, int position) {
        BaseCustomsPassDetails detailCore = (BaseCustomsPassDetails) data;
        holder.setText(R.id.tv_customs_pass_name, detailCore.getCustomsPassName());
        boolean pass = detailCore.isPass();

        // All stars are reset to gray first because a recycled row may still show colored stars
        // from an earlier item.
        holder.setImageResource(R.id.iv_star_1, R.drawable.ic_star_gray);
        holder.setImageResource(R.id.iv_star_2, R.drawable.ic_star_gray);
        holder.setImageResource(R.id.iv_star_3, R.drawable.ic_star_gray);
        if (pass) {
            //已通关
            holder.setImageResource(R.id.iv_customs_pass_icon, detailCore.getCustomsPassIconWithInt());
            holder.setBackgroundRes(R.id.fl_shadow, R.mipmap.bg_customs_pass_icon);
            // The cases fall through, so a count of 3 colors stars 3, 2 and 1, and a count of 2
            // colors stars 2 and 1; a count of 0 or above 3 leaves all three gray.
            switch (detailCore.getStarNumber()) {
                case 3:
                    // The star icon comes from the id modulo 5; for example, id 7 asks for star
                    // icon 2.
                    holder.setImageResource(R.id.iv_star_3, GameResources.getStarIcon(detailCore.getId() % 5));
                case 2:
                    holder.setImageResource(R.id.iv_star_2, GameResources.getStarIcon(detailCore.getId() % 5));
                case 1:
                    holder.setImageResource(R.id.iv_star_1, GameResources.getStarIcon(detailCore.getId() % 5));
                case 0:
                default:
            }
            // The id's parity is the first argument and the id modulo 5 is the second; for
            // example, id 7 passes 1 and 2.
            holder.setBackgroundRes(R.id.v_device, GameResources.getPassDeviceIcon
                            (detailCore.getId() % 2, detailCore.getId() % 5));
        } else {
            //未通关
            holder.setImageResource(R.id.iv_customs_pass_icon, detailCore.getCustomsPassIconWithIntToGray());
            // Transparent replaces the shadow background that a passed level may have left on this
            // recycled view.
            holder.setBackgroundColor(R.id.fl_shadow, Color.TRANSPARENT);
            // Odd ids get the second gray device drawable and even ids get the first, using the
            // same parity as the left/right split.
            holder.setBackgroundRes(R.id.v_device, detailCore.getId() % 2 == 1 ?
                    R.drawable.ic_costoms_pass_device_2_0 : R.drawable.ic_costoms_pass_device_1_0);
        }
    }
}
