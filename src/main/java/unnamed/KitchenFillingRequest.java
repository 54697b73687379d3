/*
 * Works like FillingRequest but always uses the kitchen-ware element set. The server's result is
 * discarded and replaced by locally generated fillings, an error with a null message is turned
 * into that same success, and other errors pass to the parent. createKitchenFillings yields six
 * rounds, each a random ordering of every kitchen-ware element. Each filling gets checkbox
 * backgrounds for its option colours.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.SparseArray;

import com.evlalia.learn.model.api.callback.CallbackConstant;
import com.evlalia.learn.model.game.color.po.ColorFilling;
import com.evlalia.learn.model.game.color.po.ColorFlag;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class KitchenFillingRequest extends OffsetRequest<List<ColorFilling>> {

    @Override
    protected void onCustomsPassSuccess(Object tag, List<ColorFilling> result, int modeTag, int gameTag, ResultCallback<List<ColorFilling>> callback) {
        // The received result is dropped; the content depends only on the kitchen-ware constants.
        super.onCustomsPassSuccess(tag, createKitchenFillings(gameTag), modeTag, gameTag, callback);
    }

    @Override
    protected void onCustomsPassError(Object tag, String errorCode, String errorMsg, int modeTag, int gameTag, ResultCallback<List<ColorFilling>> callback) {
        if (CallbackConstant.isNullMsg(errorCode)) {
            super.onCustomsPassSuccess(tag, createKitchenFillings(gameTag), modeTag, gameTag, callback);
        } else {
            super.onCustomsPassError(tag, errorCode, errorMsg, modeTag, gameTag, callback);
        }
    }

    /**
     * gameType is accepted but never read; every call uses the kitchen-ware set.
     */
    protected List<ColorFilling> createKitchenFillings(int gameType) {
        List<ColorFilling> colorFillings = new ArrayList<>();
        //元素类型数量
        int size = ColorFlag.KITCHEN_WARE.SIZE;
        Integer[] referenceDiagramRes = ColorFlag.KITCHEN_WARE.REFERENCE_DIAGRAM_RES;
        Integer[][] levelPicResList = ColorFlag.KITCHEN_WARE.LEVEL_PIC_RES_LIST;
        Integer[][] levelColorResList = ColorFlag.KITCHEN_WARE.LEVEL_COLOR_RES_LIST;

        int[] order = new int[size];
        Random random = new Random();
        //按顺序存放
        for (int i = 0; i < size; i++) {
            order[i] = i;
        }
        //生成6组，每组内部随机排序
        for (int j = 0; j < 6; j++) {
            for (int i = 0; i < size; i++) {
                ColorFilling colorFilling = new ColorFilling();
                int pick = random.nextInt(size - i);
                int index = order[pick];
                //随机生成下一个数
                order[pick] = order[size - 1 - i];
                order[size - 1 - i] = index;

                colorFilling.setReferenceDiagramRes(referenceDiagramRes[index]);
                colorFilling.setLevelPicResList(Arrays.asList(levelPicResList[index]));
                colorFilling.setLevelColorResList(Arrays.asList(levelColorResList[index]));
                // Backgrounds are keyed by each colour's position in the list returned by
                // getOptionColor.
                colorFilling.setCheckBgDrawable(createCheckBackgrounds(colorFilling.getOptionColor()));
                colorFillings.add(colorFilling);
            }
        }

        return colorFillings;
    }

    /**
     * The checked state gives a white circle ringed in the option colour, and other states give a
     * filled circle ringed in white. The empty state set comes last because a StateListDrawable
     * uses its first match.
     */
    protected SparseArray<StateListDrawable> createCheckBackgrounds(List<Integer> optionColors) {
        SparseArray<StateListDrawable> checkBg = new SparseArray<>();
        //创建CheckBx背景 颜色  形状  描边
        for (int i = 0; i < optionColors.size(); i++) {
            GradientDrawable checkBgChecked = new GradientDrawable();
            checkBgChecked.setColor(Color.WHITE);
            checkBgChecked.setShape(GradientDrawable.OVAL);
            checkBgChecked.setStroke(ColorFlag.getColorScrawlStrokeWidth(), optionColors.get(i));

            GradientDrawable checkBgUnchecked = new GradientDrawable();
            checkBgUnchecked.setColor(optionColors.get(i));
            checkBgUnchecked.setShape(GradientDrawable.OVAL);
            checkBgUnchecked.setStroke(ColorFlag.getColorScrawlStrokeWidth(), Color.WHITE);

            StateListDrawable checkBgStateList = new StateListDrawable();
            checkBgStateList.addState(new int[]{android.R.attr.state_checked}, checkBgChecked);
            checkBgStateList.addState(new int[]{}, checkBgUnchecked);
            checkBg.put(i, checkBgStateList);
        }
        return checkBg;
    }

}
