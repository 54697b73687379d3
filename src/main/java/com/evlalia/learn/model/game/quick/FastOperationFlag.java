/*
 * Holds the four arithmetic operation codes, a full-width display symbol for each, and a list item
 * height read from a dimension resource.
 */
package com.evlalia.learn.model.game.quick;

import com.evlalia.code.app.AppData;
import com.evlalia.learn.R;

public class FastOperationFlag {
    public static final int ADDITION = 0;//加法
    public static final int SUBTRACTION = 1;//减法
    public static final int MULTIPLICATION = 2;//乘法
    public static final int DIVISION = 3;//除法

    /**
     * The field is static but written by the constructor. The eager instance below fills it when
     * the class loads, so AppData's application context must exist before getItemHeight is first
     * used.
     */
    private static int ITEM_HEIGHT;

    private static FastOperationFlag fastOperationFlag = new FastOperationFlag();

    public FastOperationFlag() {
        ITEM_HEIGHT = AppData.getApplicationContext().getResources().getDimensionPixelSize(R.dimen.fast_operation_item_size);
    }

    public static int getItemHeight() {
        return ITEM_HEIGHT;
    }


    /**
     * Unknown codes, such as 7, fall through to the full-width question mark.
     */
    public static String getCalculateMode(int tag) {
        String returnString = "？";
        switch (tag) {
            case ADDITION:
                returnString = "＋";
                break;
            case SUBTRACTION:
                returnString = "－";
                break;
            case MULTIPLICATION:
                returnString = "×";
                break;

            case DIVISION:
                returnString = "÷";
                break;
            default:
                break;
        }
        return returnString;
    }
}
