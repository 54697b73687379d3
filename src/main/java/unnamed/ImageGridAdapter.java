/*
 * Draws two numbers as grids of up to nine identical pictures each, for image-based question rows.
 * bindQuestion picks one fruit icon for the whole row and resets all eighteen image views to
 * hidden with that icon. It then calls showPictures for the first number on row 1 and for the
 * second on row 2. Subclasses extend bindQuestion to fill the text views of their own layouts.
 */
package unnamed;

import android.content.Context;

import com.evlalia.code.baseadapter.recyclerview.CommonAdapter;
import com.evlalia.code.baseadapter.recyclerview.base.ViewHolder;
import com.evlalia.learn.R;
import com.evlalia.learn.model.game.quick_calculate.po.BaseCalculateQuestion;

import java.util.List;

/**
 * 以图片的方式展示数字，最多展示9个
 */
public class ImageGridAdapter extends CommonAdapter {

    /**
     * 第一个数图片ID，第二个数图片ID
     */
    private int[][] pictureGroups = new int[2][];

    //9个数对应的图片ID
    private int[] row1Ids = {
            R.id.iv_pic_1_1, R.id.iv_pic_1_2, R.id.iv_pic_1_3,
            R.id.iv_pic_1_4, R.id.iv_pic_1_5, R.id.iv_pic_1_6,
            R.id.iv_pic_1_7, R.id.iv_pic_1_8, R.id.iv_pic_1_9,
    };
    /**
     * Image views for the second number, in the same order as row1Ids; both arrays need nine
     * entries because bindQuestion walks them with one index.
     */
    private int[] row2Ids = {
            R.id.iv_pic_2_1, R.id.iv_pic_2_2, R.id.iv_pic_2_3,
            R.id.iv_pic_2_4, R.id.iv_pic_2_5, R.id.iv_pic_2_6,
            R.id.iv_pic_2_7, R.id.iv_pic_2_8, R.id.iv_pic_2_9,
    };

    @Override
    protected void convert(ViewHolder holder, Object o, int position) {
        bindQuestion(holder, (BaseCalculateQuestion) o, position);
    }

    public ImageGridAdapter(Context context, int layoutId, List data) {
        super(context, layoutId, data);
        // pictureGroups maps the position index used by showPictures, 0 for the first number and 1
        // for the second, to its row of view IDs.
        pictureGroups[0] = row1Ids;
        pictureGroups[1] = row2Ids;
    }

    protected void bindQuestion(ViewHolder holder, BaseCalculateQuestion quest, int position) {
        int pictureResId = QuickCalculateResources.getRandomFruitIcon();
        // Every view is hidden first because holders are recycled; otherwise pictures from a
        // larger previous count would stay visible.
        for (int i = 0; i < row1Ids.length; i++) {
            holder.setVisible(row1Ids[i], false);
            holder.setVisible(row2Ids[i], false);
            holder.setImageResource(row1Ids[i], pictureResId);
            holder.setImageResource(row2Ids[i], pictureResId);
        }
        //显示图片个数
        showPictures(holder, 0, quest.getFrontNum());
        showPictures(holder, 1, quest.getBackNum());
    }

    protected void showPictures(ViewHolder holder, int positionIndex, int count) {
        // Each count shows a fixed pattern among cells 0 to 8: 8 falls through to 7, adding cell 4
        // to cells 0, 1, 2, 3, 6, 7 and 8, and 3 falls through to 2 and 1, showing cells 2, 1 and
        // 0. A count of 0 or above 9 matches no case and leaves all nine hidden.
        switch (count) {
            case 9:
                for (int i = 0; i < 9; i++) {
                    holder.setVisible(pictureGroups[positionIndex][i], true);
                }
                break;
            case 8:
                holder.setVisible(pictureGroups[positionIndex][4], true);
            case 7:
                for (int i = 0; i < 3; i++) {
                    holder.setVisible(pictureGroups[positionIndex][i], true);
                }
                holder.setVisible(pictureGroups[positionIndex][3], true);
                for (int i = 6; i < 9; i++) {
                    holder.setVisible(pictureGroups[positionIndex][i], true);
                }
                break;
            case 6:
                for (int i = 0; i < 6; i++) {
                    holder.setVisible(pictureGroups[positionIndex][i], true);
                }
                break;
            case 5:
                holder.setVisible(pictureGroups[positionIndex][0], true);
                holder.setVisible(pictureGroups[positionIndex][1], true);
                holder.setVisible(pictureGroups[positionIndex][3], true);
                holder.setVisible(pictureGroups[positionIndex][6], true);
                holder.setVisible(pictureGroups[positionIndex][7], true);
                break;
            case 4:
                holder.setVisible(pictureGroups[positionIndex][0], true);
                holder.setVisible(pictureGroups[positionIndex][1], true);
                holder.setVisible(pictureGroups[positionIndex][3], true);
                holder.setVisible(pictureGroups[positionIndex][4], true);
                break;
            case 3:
                holder.setVisible(pictureGroups[positionIndex][2], true);
            case 2:
                holder.setVisible(pictureGroups[positionIndex][1], true);
            case 1:
                holder.setVisible(pictureGroups[positionIndex][0], true);
                break;
        }
    }

}
