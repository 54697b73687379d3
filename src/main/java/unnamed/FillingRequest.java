/*
 * Replaces the server's level payload with colour-filling questions generated locally for the
 * chosen game type. The success override discards the received result and passes the output of
 * createFillings to the parent. An error with a null message is handled the same way, and any
 * other error goes to the parent unchanged. createFillings picks the element set for the game type
 * and emits six rounds, each covering every element once in random order. Each filling gets
 * checkbox backgrounds from createCheckBackgrounds.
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

public class FillingRequest extends OffsetRequest<List<ColorFilling>> {

    @Override
    protected void onCustomsPassSuccess(Object tag, List<ColorFilling> result, int modeTag, int gameTag, ResultCallback<List<ColorFilling>> callback) {
        // result is ignored; only gameTag decides the content handed to the parent.
        super.onCustomsPassSuccess(tag, createFillings(gameTag), modeTag, gameTag, callback);
    }

    @Override
    protected void onCustomsPassError(Object tag, String errorCode, String errorMsg, int modeTag, int gameTag, ResultCallback<List<ColorFilling>> callback) {
        if (CallbackConstant.isNullMsg(errorCode)) {
            super.onCustomsPassSuccess(tag, createFillings(gameTag), modeTag, gameTag, callback);
        } else {
            super.onCustomsPassError(tag, errorCode, errorMsg, modeTag, gameTag, callback);
        }
    }

    protected List<ColorFilling> createFillings(int gameType) {
        List<ColorFilling> colorFillings = new ArrayList<>();
        //元素类型数量
        int sizeType = 0;
        Integer[] referenceDiagramRes = null;
        Integer[][] levelPicResList = null;
        Integer[][] levelColorResList = null;
        // Types 5 and 6 both use the kitchen-ware set. Any other value leaves sizeType at 0, so
        // the loops never run and an empty list comes back without the null arrays being read.
        switch (gameType) {
            case 5:
            case 6:
                sizeType = ColorFlag.KITCHEN_WARE.SIZE;
                referenceDiagramRes = ColorFlag.KITCHEN_WARE.REFERENCE_DIAGRAM_RES;
                levelPicResList = ColorFlag.KITCHEN_WARE.LEVEL_PIC_RES_LIST;
                levelColorResList = ColorFlag.KITCHEN_WARE.LEVEL_COLOR_RES_LIST;
                break;
            case 7:
                sizeType = ColorFlag.WEATHER.SIZE;
                referenceDiagramRes = ColorFlag.WEATHER.REFERENCE_DIAGRAM_RES;
                levelPicResList = ColorFlag.WEATHER.LEVEL_PIC_RES_LIST;
                levelColorResList = ColorFlag.WEATHER.LEVEL_COLOR_RES_LIST;
                break;
            case 8:
                sizeType = ColorFlag.SEWING.SIZE;
                referenceDiagramRes = ColorFlag.SEWING.REFERENCE_DIAGRAM_RES;
                levelPicResList = ColorFlag.SEWING.LEVEL_PIC_RES_LIST;
                levelColorResList = ColorFlag.SEWING.LEVEL_COLOR_RES_LIST;
                break;
        }
        int size = sizeType;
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
                // Draws from the size-i unused slots and swaps the pick to the end so this round
                // can't draw it again. order stays a permutation for the next round.
                int pick = random.nextInt(size - i);
                int index = order[pick];
                //随机生成下一个数
                order[pick] = order[size - 1 - i];
                // Worked case with size 3 and order {0, 1, 2}: a first pick of 0 takes element 0
                // and swaps it to the end, giving {2, 1, 0}. The next draw covers only slots 0 and
                // 1.
                order[size - 1 - i] = index;

                colorFilling.setReferenceDiagramRes(referenceDiagramRes[index]);
                colorFilling.setLevelPicResList(Arrays.asList(levelPicResList[index]));
                colorFilling.setLevelColorResList(Arrays.asList(levelColorResList[index]));
                // Creates one background per option colour, keyed by the colour's position in the
                // list returned by getOptionColor.
                colorFilling.setCheckBgDrawable(createCheckBackgrounds(colorFilling.getOptionColor()));
                colorFillings.add(colorFilling);
            }
        }

        return colorFillings;
    }


    /**
     * When checked, each state list draws a white circle ringed in the option colour; otherwise it
     * draws a circle filled with that colour and ringed in white. The checked entry is added first
     * because the empty state set matches every state.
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
