/*
 * Holds shared static state for the quick calculate pass screens. It keeps matching gray and
 * colour pass icon tables, pass names and fruit icons loaded lazily, and an item size and question
 * mark text that the constructor sets during class initialization. It also provides an operator
 * symbol lookup, a factory that maps a pass type number to a new question fragment, and a routine
 * that draws three options out of six. Any static method call first initializes the class, which
 * builds sharedInstance and so reads the application resources through AppData.
 */
package unnamed;

import com.evlalia.code.app.AppData;
import com.evlalia.learn.R;

import java.util.Random;

public class QuickCalculateResources {

    /**
     * Public and mutable. It is assigned from a string resource each time the constructor runs,
     * including once at class initialization.
     */
    public static String questionMarkText;
    /**
     * 110 icon IDs, for indices 0 through 109. The colour table below has the same length and
     * order, so one index selects the same pass's icon in both tables.
     */
    public static final int[] grayPassIcons = {
            R.mipmap.ic_customs_pass_gray_0,
            R.mipmap.ic_customs_pass_gray_1,
            R.mipmap.ic_customs_pass_gray_2,
            R.mipmap.ic_customs_pass_gray_3,
            R.mipmap.ic_customs_pass_gray_4,
            R.mipmap.ic_customs_pass_gray_5,
            R.mipmap.ic_customs_pass_gray_6,
            R.mipmap.ic_customs_pass_gray_7,
            R.mipmap.ic_customs_pass_gray_8,
            R.mipmap.ic_customs_pass_gray_9,
            R.mipmap.ic_customs_pass_gray_10,
            R.mipmap.ic_customs_pass_gray_11,
            R.mipmap.ic_customs_pass_gray_12,
            R.mipmap.ic_customs_pass_gray_13,
            R.mipmap.ic_customs_pass_gray_14,
            R.mipmap.ic_customs_pass_gray_15,
            R.mipmap.ic_customs_pass_gray_16,
            R.mipmap.ic_customs_pass_gray_17,
            R.mipmap.ic_customs_pass_gray_18,
            R.mipmap.ic_customs_pass_gray_19,
            R.mipmap.ic_customs_pass_gray_20,
            R.mipmap.ic_customs_pass_gray_21,
            R.mipmap.ic_customs_pass_gray_22,
            R.mipmap.ic_customs_pass_gray_23,
            R.mipmap.ic_customs_pass_gray_24,
            R.mipmap.ic_customs_pass_gray_25,
            R.mipmap.ic_customs_pass_gray_26,
            R.mipmap.ic_customs_pass_gray_27,
            R.mipmap.ic_customs_pass_gray_28,
            R.mipmap.ic_customs_pass_gray_29,
            R.mipmap.ic_customs_pass_gray_30,
            R.mipmap.ic_customs_pass_gray_31,
            R.mipmap.ic_customs_pass_gray_32,
            R.mipmap.ic_customs_pass_gray_33,
            R.mipmap.ic_customs_pass_gray_34,
            R.mipmap.ic_customs_pass_gray_35,
            R.mipmap.ic_customs_pass_gray_36,
            R.mipmap.ic_customs_pass_gray_37,
            R.mipmap.ic_customs_pass_gray_38,
            R.mipmap.ic_customs_pass_gray_39,
            R.mipmap.ic_customs_pass_gray_40,
            R.mipmap.ic_customs_pass_gray_41,
            R.mipmap.ic_customs_pass_gray_42,
            R.mipmap.ic_customs_pass_gray_43,
            R.mipmap.ic_customs_pass_gray_44,
            R.mipmap.ic_customs_pass_gray_45,
            R.mipmap.ic_customs_pass_gray_46,
            R.mipmap.ic_customs_pass_gray_47,
            R.mipmap.ic_customs_pass_gray_48,
            R.mipmap.ic_customs_pass_gray_49,
            R.mipmap.ic_customs_pass_gray_50,
            R.mipmap.ic_customs_pass_gray_51,
            R.mipmap.ic_customs_pass_gray_52,
            R.mipmap.ic_customs_pass_gray_53,
            R.mipmap.ic_customs_pass_gray_54,
            R.mipmap.ic_customs_pass_gray_55,
            R.mipmap.ic_customs_pass_gray_56,
            R.mipmap.ic_customs_pass_gray_57,
            R.mipmap.ic_customs_pass_gray_58,
            R.mipmap.ic_customs_pass_gray_59,
            R.mipmap.ic_customs_pass_gray_60,
            R.mipmap.ic_customs_pass_gray_61,
            R.mipmap.ic_customs_pass_gray_62,
            R.mipmap.ic_customs_pass_gray_63,
            R.mipmap.ic_customs_pass_gray_64,
            R.mipmap.ic_customs_pass_gray_65,
            R.mipmap.ic_customs_pass_gray_66,
            R.mipmap.ic_customs_pass_gray_67,
            R.mipmap.ic_customs_pass_gray_68,
            R.mipmap.ic_customs_pass_gray_69,
            R.mipmap.ic_customs_pass_gray_70,
            R.mipmap.ic_customs_pass_gray_71,
            R.mipmap.ic_customs_pass_gray_72,
            R.mipmap.ic_customs_pass_gray_73,
            R.mipmap.ic_customs_pass_gray_74,
            R.mipmap.ic_customs_pass_gray_75,
            R.mipmap.ic_customs_pass_gray_76,
            R.mipmap.ic_customs_pass_gray_77,
            R.mipmap.ic_customs_pass_gray_78,
            R.mipmap.ic_customs_pass_gray_79,
            R.mipmap.ic_customs_pass_gray_80,
            R.mipmap.ic_customs_pass_gray_81,
            R.mipmap.ic_customs_pass_gray_82,
            R.mipmap.ic_customs_pass_gray_83,
            R.mipmap.ic_customs_pass_gray_84,
            R.mipmap.ic_customs_pass_gray_85,
            R.mipmap.ic_customs_pass_gray_86,
            R.mipmap.ic_customs_pass_gray_87,
            R.mipmap.ic_customs_pass_gray_88,
            R.mipmap.ic_customs_pass_gray_89,
            R.mipmap.ic_customs_pass_gray_90,
            R.mipmap.ic_customs_pass_gray_91,
            R.mipmap.ic_customs_pass_gray_92,
            R.mipmap.ic_customs_pass_gray_93,
            R.mipmap.ic_customs_pass_gray_94,
            R.mipmap.ic_customs_pass_gray_95,
            R.mipmap.ic_customs_pass_gray_96,
            R.mipmap.ic_customs_pass_gray_97,
            R.mipmap.ic_customs_pass_gray_98,
            R.mipmap.ic_customs_pass_gray_99,
            R.mipmap.ic_customs_pass_gray_100,
            R.mipmap.ic_customs_pass_gray_101,
            R.mipmap.ic_customs_pass_gray_102,
            R.mipmap.ic_customs_pass_gray_103,
            R.mipmap.ic_customs_pass_gray_104,
            R.mipmap.ic_customs_pass_gray_105,
            R.mipmap.ic_customs_pass_gray_106,
            R.mipmap.ic_customs_pass_gray_107,
            R.mipmap.ic_customs_pass_gray_108,
            R.mipmap.ic_customs_pass_gray_109
    };
    /**
     * Parallel to grayPassIcons: entry i in both tables belongs to pass i, so adding a pass means
     * appending to both arrays at the same position.
     */
    public static final int[] colourPassIcons = {
            R.mipmap.ic_customs_pass_colours_0,
            R.mipmap.ic_customs_pass_colours_1,
            R.mipmap.ic_customs_pass_colours_2,
            R.mipmap.ic_customs_pass_colours_3,
            R.mipmap.ic_customs_pass_colours_4,
            R.mipmap.ic_customs_pass_colours_5,
            R.mipmap.ic_customs_pass_colours_6,
            R.mipmap.ic_customs_pass_colours_7,
            R.mipmap.ic_customs_pass_colours_8,
            R.mipmap.ic_customs_pass_colours_9,
            R.mipmap.ic_customs_pass_colours_10,
            R.mipmap.ic_customs_pass_colours_11,
            R.mipmap.ic_customs_pass_colours_12,
            R.mipmap.ic_customs_pass_colours_13,
            R.mipmap.ic_customs_pass_colours_14,
            R.mipmap.ic_customs_pass_colours_15,
            R.mipmap.ic_customs_pass_colours_16,
            R.mipmap.ic_customs_pass_colours_17,
            R.mipmap.ic_customs_pass_colours_18,
            R.mipmap.ic_customs_pass_colours_19,
            R.mipmap.ic_customs_pass_colours_20,
            R.mipmap.ic_customs_pass_colours_21,
            R.mipmap.ic_customs_pass_colours_22,
            R.mipmap.ic_customs_pass_colours_23,
            R.mipmap.ic_customs_pass_colours_24,
            R.mipmap.ic_customs_pass_colours_25,
            R.mipmap.ic_customs_pass_colours_26,
            R.mipmap.ic_customs_pass_colours_27,
            R.mipmap.ic_customs_pass_colours_28,
            R.mipmap.ic_customs_pass_colours_29,
            R.mipmap.ic_customs_pass_colours_30,
            R.mipmap.ic_customs_pass_colours_31,
            R.mipmap.ic_customs_pass_colours_32,
            R.mipmap.ic_customs_pass_colours_33,
            R.mipmap.ic_customs_pass_colours_34,
            R.mipmap.ic_customs_pass_colours_35,
            R.mipmap.ic_customs_pass_colours_36,
            R.mipmap.ic_customs_pass_colours_37,
            R.mipmap.ic_customs_pass_colours_38,
            R.mipmap.ic_customs_pass_colours_39,
            R.mipmap.ic_customs_pass_colours_40,
            R.mipmap.ic_customs_pass_colours_41,
            R.mipmap.ic_customs_pass_colours_42,
            R.mipmap.ic_customs_pass_colours_43,
            R.mipmap.ic_customs_pass_colours_44,
            R.mipmap.ic_customs_pass_colours_45,
            R.mipmap.ic_customs_pass_colours_46,
            R.mipmap.ic_customs_pass_colours_47,
            R.mipmap.ic_customs_pass_colours_48,
            R.mipmap.ic_customs_pass_colours_49,
            R.mipmap.ic_customs_pass_colours_50,
            R.mipmap.ic_customs_pass_colours_51,
            R.mipmap.ic_customs_pass_colours_52,
            R.mipmap.ic_customs_pass_colours_53,
            R.mipmap.ic_customs_pass_colours_54,
            R.mipmap.ic_customs_pass_colours_55,
            R.mipmap.ic_customs_pass_colours_56,
            R.mipmap.ic_customs_pass_colours_57,
            R.mipmap.ic_customs_pass_colours_58,
            R.mipmap.ic_customs_pass_colours_59,
            R.mipmap.ic_customs_pass_colours_60,
            R.mipmap.ic_customs_pass_colours_61,
            R.mipmap.ic_customs_pass_colours_62,
            R.mipmap.ic_customs_pass_colours_63,
            R.mipmap.ic_customs_pass_colours_64,
            R.mipmap.ic_customs_pass_colours_65,
            R.mipmap.ic_customs_pass_colours_66,
            R.mipmap.ic_customs_pass_colours_67,
            R.mipmap.ic_customs_pass_colours_68,
            R.mipmap.ic_customs_pass_colours_69,
            R.mipmap.ic_customs_pass_colours_70,
            R.mipmap.ic_customs_pass_colours_71,
            R.mipmap.ic_customs_pass_colours_72,
            R.mipmap.ic_customs_pass_colours_73,
            R.mipmap.ic_customs_pass_colours_74,
            R.mipmap.ic_customs_pass_colours_75,
            R.mipmap.ic_customs_pass_colours_76,
            R.mipmap.ic_customs_pass_colours_77,
            R.mipmap.ic_customs_pass_colours_78,
            R.mipmap.ic_customs_pass_colours_79,
            R.mipmap.ic_customs_pass_colours_80,
            R.mipmap.ic_customs_pass_colours_81,
            R.mipmap.ic_customs_pass_colours_82,
            R.mipmap.ic_customs_pass_colours_83,
            R.mipmap.ic_customs_pass_colours_84,
            R.mipmap.ic_customs_pass_colours_85,
            R.mipmap.ic_customs_pass_colours_86,
            R.mipmap.ic_customs_pass_colours_87,
            R.mipmap.ic_customs_pass_colours_88,
            R.mipmap.ic_customs_pass_colours_89,
            R.mipmap.ic_customs_pass_colours_90,
            R.mipmap.ic_customs_pass_colours_91,
            R.mipmap.ic_customs_pass_colours_92,
            R.mipmap.ic_customs_pass_colours_93,
            R.mipmap.ic_customs_pass_colours_94,
            R.mipmap.ic_customs_pass_colours_95,
            R.mipmap.ic_customs_pass_colours_96,
            R.mipmap.ic_customs_pass_colours_97,
            R.mipmap.ic_customs_pass_colours_98,
            R.mipmap.ic_customs_pass_colours_99,
            R.mipmap.ic_customs_pass_colours_100,
            R.mipmap.ic_customs_pass_colours_101,
            R.mipmap.ic_customs_pass_colours_102,
            R.mipmap.ic_customs_pass_colours_103,
            R.mipmap.ic_customs_pass_colours_104,
            R.mipmap.ic_customs_pass_colours_105,
            R.mipmap.ic_customs_pass_colours_106,
            R.mipmap.ic_customs_pass_colours_107,
            R.mipmap.ic_customs_pass_colours_108,
            R.mipmap.ic_customs_pass_colours_109
    };

    /**
     * Null until getPassNames or getPassName first runs; after that, both methods share this one
     * array.
     */
    private static String[] passNames;
    /**
     * Built on the first call to getRandomFruitIcon and reused afterwards.
     */
    private static int[] fruitIcons;
    /**
     * Pixel size that the constructor sets. Because sharedInstance is built during class
     * initialization, any static call sees it already set.
     */
    private static int itemSize;
    /**
     * Static fields are initialized in text order, so this constructor call runs after the icon
     * tables and before shuffleIndices. A field declared after this line with an explicit
     * initializer would overwrite a value set by the constructor. itemSize and questionMarkText
     * have no initializer, so the constructor's values stay.
     */
    private static QuickCalculateResources sharedInstance = new QuickCalculateResources();

    /**
     * Every construction re-reads both values and overwrites the static fields.
     * getDimensionPixelSize converts the dimension to a whole number of pixels.
     */
    public QuickCalculateResources() {
        itemSize = AppData.getApplicationContext().getResources().
                getDimensionPixelSize(R.dimen.fast_operation_item_size);
        questionMarkText = AppData.getApplicationContext().getString(R.string.label_chinese_question_mark);
    }

    /**
     * Returns the cached array itself, not a copy, so a caller that writes into it changes what
     * later calls to getPassNames and getPassName see.
     */
    public static String[] getPassNames() {
        if (passNames != null) {
            return passNames;
        }
        passNames = AppData.getApplicationContext().getResources().
                getStringArray(R.array.quick_customs_pass_names);
        return passNames;
    }

    /**
     * Uses the same lazy load as getPassNames. The index is applied directly, so any value outside
     * 0 to length minus 1 throws ArrayIndexOutOfBoundsException.
     */
    public static String getPassName(int index) {
        if (passNames != null) {
            return passNames[index];
        }
        passNames = AppData.getApplicationContext().getResources().
                getStringArray(R.array.quick_customs_pass_names);
        return passNames[index];
    }

    public static int getRandomFruitIcon() {
        if (fruitIcons == null) {
            // 41 fruit icon IDs, ic_fruit1 to ic_fruit41. The trailing comma is legal in a Java
            // array initializer and adds no element.
            fruitIcons = new int[]{R.mipmap.ic_fruit1, R.mipmap.ic_fruit2,
                    R.mipmap.ic_fruit3, R.mipmap.ic_fruit4, R.mipmap.ic_fruit5,
                    R.mipmap.ic_fruit6, R.mipmap.ic_fruit7, R.mipmap.ic_fruit8,
                    R.mipmap.ic_fruit9, R.mipmap.ic_fruit10, R.mipmap.ic_fruit11,
                    R.mipmap.ic_fruit12, R.mipmap.ic_fruit13, R.mipmap.ic_fruit14,
                    R.mipmap.ic_fruit15, R.mipmap.ic_fruit16, R.mipmap.ic_fruit17,
                    R.mipmap.ic_fruit18, R.mipmap.ic_fruit19, R.mipmap.ic_fruit20,
                    R.mipmap.ic_fruit21, R.mipmap.ic_fruit22, R.mipmap.ic_fruit23,
                    R.mipmap.ic_fruit24, R.mipmap.ic_fruit25, R.mipmap.ic_fruit26,
                    R.mipmap.ic_fruit27, R.mipmap.ic_fruit28, R.mipmap.ic_fruit29,
                    R.mipmap.ic_fruit30, R.mipmap.ic_fruit31, R.mipmap.ic_fruit32,
                    R.mipmap.ic_fruit33, R.mipmap.ic_fruit34, R.mipmap.ic_fruit35,
                    R.mipmap.ic_fruit36, R.mipmap.ic_fruit37, R.mipmap.ic_fruit38,
                    R.mipmap.ic_fruit39, R.mipmap.ic_fruit40, R.mipmap.ic_fruit41,
            };
        }

        // nextInt(41) returns 0 to 40 uniformly, so every listed icon can be picked. A new Random
        // is created on each call.
        return fruitIcons[new Random().nextInt(fruitIcons.length)];
    }

    public static int getItemSize() {
        return itemSize;
    }

    /**
     * Maps 0, 1, 2 and 3 to the plus, minus, multiply and divide signs. Any other index, including
     * a negative one, falls through the switch to the full-width question mark.
     */
    public static String getOperatorSymbol(int index) {
        switch (index) {
            case 0:
                return "+";
            case 1:
                return "-";
            case 2:
                return "×";
            case 3:
                return "÷";
        }
        return "？";
    }

    /**
     * Returns a new fragment on each call, chosen by the pass type number. Every type from 0 to
     * 108 has a case. For example, 29 gives NumberSortFragment and 80 gives
     * NumberCalculateAltFragment. Any other value, such as 109 or a negative number, reaches
     * default and yields null, so callers must handle null.
     */
    public static BaseWordFragment createPassQuestion(int type) {
        BaseWordFragment questionFragment;
        switch (type) {
            case 0:
                questionFragment = new LearnToWriteNumbersFragment();
                break;
            case 1:
                questionFragment = new PictographSelectFragment();
                break;
            case 2:
                questionFragment = new PictographListenFragment();
                break;
            case 3:
                questionFragment = new PictographWriteFragment();
                break;
            case 4:
                questionFragment = new ImageSizeRecognitionFragment();
                break;
            // Types 5 to 10 all share one fragment class; only type 4 before them uses the
            // recognition variant.
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
                questionFragment = new ImageSizeFragment();
                break;

            // These eight scattered types share NumberSizeFragment2. To move a type to another
            // group, delete its case here, because a duplicate case label does not compile.
            case 11:
            case 20:
            case 27:
            case 28:
            case 42:
            case 52:
            case 107:
            case 108:
                questionFragment = new NumberSizeFragment2();
                break;

            // The largest group, 54 types spread over several ranges, which are 12 to 17, 21 to
            // 26, 30 to 32, 35 to 41, 43 to 51, 53 to 72 and 79 to 81.
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 30:
            case 31:
            case 32:
            case 35:
            case 36:
            case 37:
            case 38:
            case 39:
            case 40:
            case 41:
            case 43:
            case 44:
            case 45:
            case 46:
            case 47:
            case 48:
            case 49:
            case 50:
            case 51:
            case 53:
            case 54:
            case 55:
            case 56:
            case 57:
            case 58:
            case 59:
            case 60:
            case 61:
            case 62:
            case 63:
            case 64:
            case 65:
            case 66:
            case 67:
            case 68:
            case 69:
            case 70:
            case 71:
            case 72:
            case 79:
            case 80:
            case 81:
                questionFragment = new NumberCalculateAltFragment();
                break;
            // Two pairs, 18 and 19 and 33 and 34, sit between ranges that
            // NumberCalculateAltFragment handles.
            case 18:
            case 19:
            case 33:
            case 34:
                questionFragment = new NumberCalculateSecondFragment();
                break;
            case 29:
                questionFragment = new NumberSortFragment();
                break;
            case 73:
            case 74:
            case 75:
                questionFragment = new NumberSizeFragment();
                break;
            // Two separate ranges, 76 to 77 and 85 to 91, map to NumberCalculateFragment, which is
            // distinct from NumberCalculateFragment2 used for 92 and 93.
            case 76:
            case 77:
            case 85:
            case 86:
            case 87:
            case 88:
            case 89:
            case 90:
            case 91:
                questionFragment = new NumberCalculateFragment();
                break;
            case 78:
                questionFragment = new AnswerListFragment();
                break;
            case 82:
            case 83:
            case 84:
                questionFragment = new NumberCalculateThirdFragment();
                break;
            case 92:
            case 93:
                questionFragment = new NumberCalculateFragment2();
                break;
            case 94:
            case 95:
            case 96:
                questionFragment = new DenominatorWritingFragment();
                break;
            case 97:
            case 98:
            case 99:
            case 100:
            case 101:
            case 102:
            case 103:
            case 104:
            case 105:
            case 106:
                questionFragment = new DenominatorNumberCalculateFragment();
                break;
            // Reached for 109 and above, and for negative types.
            default:
                questionFragment = null;
                break;
        }
        return questionFragment;
    }

    /**
     * A shared permutation of 0 to 5 that shuffleOptions rearranges in place and never resets.
     * Swaps keep it a permutation, so each call draws three distinct positions from 0 to 5. The
     * state carries over between calls.
     */
    private static int[] shuffleIndices = {0, 1, 2, 3, 4, 5};

    /**
     * 随机抽出三个选项
     *
     * @param originOptions 原始选项数组
     * @return 被抽出位置清空后的原数组和抽出的选项数组
     */
    public static synchronized String[][] shuffleOptions(String[] originOptions) {
        String[] shuffleOptions = new String[3];
        int random;
        int index;
        Random randomNum = new Random();
        // Holds the last index, 5. On pass i, tail slot length minus i receives the index drawn on
        // that pass.
        int length = shuffleIndices.length - 1;
        for (int i = 0; i < shuffleOptions.length; i++) {
            // The bound shrinks from 6 to 5 to 4 over the three passes, so only indices not yet
            // moved to the tail can be drawn. Trace from 0 to 5 in order: random 2 picks 2 and the
            // array becomes 0,1,5,3,4,2. Random 4 picks 4, a self-swap. Random 2 then picks 5, and
            // the array becomes 0,1,3,5,4,2.
            random = randomNum.nextInt(length + 1 - i);
            index = shuffleIndices[random];

            shuffleOptions[i] = originOptions[index];
            // Writes directly into the caller's array, blanking each drawn slot; the returned
            // first element is the same array.
            originOptions[index] = "";

            // 将已抽出的下标换到末尾，下次不再抽到
            shuffleIndices[random] = shuffleIndices[length - i];
            shuffleIndices[length - i] = index;
        }

        // returns[0] is the caller's own array, now with three blank slots. returns[1] holds the
        // drawn options in draw order.
        String[][] returns = {originOptions, shuffleOptions};
        return returns;
    }
}
