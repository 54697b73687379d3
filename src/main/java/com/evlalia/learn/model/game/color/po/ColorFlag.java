/*
 * Supplies static lookup data for the colour course: a 3dp brush width converted to pixels and an
 * array of level names, each loaded once through the application context and cached in a static
 * field, plus grey and coloured level-map image arrays of 23 entries each. A factory turns a level
 * position 0 to 22, the same index range as those image arrays, into a new fragment. Nested
 * classes hold per-category tables whose arrays line up by index, so entry i of one array
 * describes the same item as entry i of its siblings. In FRUITS, VEGETABLES, SNACKS and ZOOLOGY
 * that means three arrays of 10 entries each: coloured picture, grey picture and colour value.
 * Each nested class is initialised on its own first access, so its colour parsing runs only when
 * that category is first used.
 */
package com.evlalia.learn.model.game.color.po;

import android.graphics.Color;

import com.evlalia.code.app.AppData;
import com.evlalia.code.utils.DimenUtil;
import com.evlalia.learn.R;

import unnamed.BaseAnimatedFragment;
import unnamed.ColorFillingFragment;
import unnamed.ColorHalfPassFragment;
import unnamed.ColorFillingSimpleFragment;
import unnamed.ListenSoundSelectionFragment;
import unnamed.ColorMixingFragment;
import unnamed.ColorScrawlFragment;

/**
 * 游戏课程数据标识
 */

public class ColorFlag {

    /**
     * Cache for the level names, shared by getColorCustomsPassName and
     * getColorCustomsPassNameToIndex. It stays null until one of them runs, then holds the array
     * read from R.array.color_customs_pass_names. Later configuration changes do not reload it,
     * because both getters return the cached array once it is set.
     */
    private static String[] COLOR_CUSTOMS_PASS_NAME;

    /**
     * 画笔宽度：3dp
     */
    private static int COLOR_SCRAWL_STROKE_WIDTH;

    /**
     * Returns the scrawl brush width in pixels. The first call converts 3dp through
     * DimenUtil.dip2px with the application context, and later calls reuse the stored result. Zero
     * doubles as the not-yet-computed marker, so if the conversion itself yields 0, it is repeated
     * on every call and 0 is returned each time.
     */
    public static int getColorScrawlStrokeWidth() {
        if (COLOR_SCRAWL_STROKE_WIDTH == 0) {
            // Needs AppData to hold an application context already. The stored pixel value
            // reflects the display metrics at the moment of this first conversion and is reused by
            // every later caller.
            COLOR_SCRAWL_STROKE_WIDTH = DimenUtil.dip2px(AppData.getApplicationContext(), 3.0F);
        }
        return COLOR_SCRAWL_STROKE_WIDTH;
    }

    /**
     * 获取颜色课程关卡名称
     */
    public static String[] getColorCustomsPassName() {
        // Returns the cached array when present. Otherwise the assignment inside the conditional
        // loads the array from resources, stores it in the cache and yields it, all in one
        // expression. The same array object goes to every caller, so writing into the returned
        // array changes what both getters return afterwards.
        return COLOR_CUSTOMS_PASS_NAME != null ? COLOR_CUSTOMS_PASS_NAME : (COLOR_CUSTOMS_PASS_NAME = AppData.getApplicationContext().getResources().getStringArray(R.array.color_customs_pass_names));
    }

    /**
     * Returns the name at index, sharing the cache with getColorCustomsPassName, so whichever
     * getter runs first does the resource load. No range check is made: a negative index, or one
     * at or past the array length, throws ArrayIndexOutOfBoundsException on both the cached path
     * and the first-load path.
     */
    public static String getColorCustomsPassNameToIndex(int index) {
        // The parenthesised assignment runs before the subscript. On the first call with index 0,
        // the cache is filled and element 0 of the freshly loaded array is returned.
        return COLOR_CUSTOMS_PASS_NAME != null ? COLOR_CUSTOMS_PASS_NAME[index] : (COLOR_CUSTOMS_PASS_NAME = AppData.getApplicationContext().getResources().getStringArray(R.array.color_customs_pass_names))[index];
    }

    /**
     * 关卡地图灰色图片
     */
    public static final int[] COLOR_CUSTOMS_PASS_GRAYS = {
            R.mipmap.ic_customs_pass_gray_108,
            R.mipmap.ic_customs_pass_gray_109,
            R.mipmap.ic_customs_pass_gray_110,
            R.mipmap.ic_customs_pass_gray_111,
            R.mipmap.ic_customs_pass_gray_112,
            R.mipmap.ic_customs_pass_gray_113,
            R.mipmap.ic_customs_pass_gray_114,
            R.mipmap.ic_customs_pass_gray_115,
            R.mipmap.ic_customs_pass_gray_116,
            R.mipmap.ic_customs_pass_gray_117,
            R.mipmap.ic_customs_pass_gray_118,
            R.mipmap.ic_customs_pass_gray_119,
            R.mipmap.ic_customs_pass_gray_120,
            R.mipmap.ic_customs_pass_gray_121,
            R.mipmap.ic_customs_pass_gray_122,
            R.mipmap.ic_customs_pass_gray_123,
            R.mipmap.ic_customs_pass_gray_124,
            R.mipmap.ic_customs_pass_gray_125,
            R.mipmap.ic_customs_pass_gray_126,
            R.mipmap.ic_customs_pass_gray_127,
            R.mipmap.ic_customs_pass_gray_128,
            R.mipmap.ic_customs_pass_gray_129,
            R.mipmap.ic_customs_pass_gray_130
    };

    /**
     * 关卡地图彩色图片
     */
    public static final int[] COLOR_CUSTOMS_PASS_COLOURS = {
            R.mipmap.ic_customs_pass_colours_108,
            R.mipmap.ic_customs_pass_colours_109,
            R.mipmap.ic_customs_pass_colours_110,
            R.mipmap.ic_customs_pass_colours_111,
            R.mipmap.ic_customs_pass_colours_112,
            R.mipmap.ic_customs_pass_colours_113,
            R.mipmap.ic_customs_pass_colours_114,
            R.mipmap.ic_customs_pass_colours_115,
            R.mipmap.ic_customs_pass_colours_116,
            R.mipmap.ic_customs_pass_colours_117,
            R.mipmap.ic_customs_pass_colours_118,
            R.mipmap.ic_customs_pass_colours_119,
            R.mipmap.ic_customs_pass_colours_120,
            R.mipmap.ic_customs_pass_colours_121,
            R.mipmap.ic_customs_pass_colours_122,
            R.mipmap.ic_customs_pass_colours_123,
            R.mipmap.ic_customs_pass_colours_124,
            R.mipmap.ic_customs_pass_colours_125,
            R.mipmap.ic_customs_pass_colours_126,
            R.mipmap.ic_customs_pass_colours_127,
            R.mipmap.ic_customs_pass_colours_128,
            R.mipmap.ic_customs_pass_colours_129,
            R.mipmap.ic_customs_pass_colours_130
    };

    /**
     * Creates the game screen for a level position: 0 gives the scrawl fragment, 1 to 4 the
     * listen-and-select fragment, and 5 the simple filling fragment. Positions 6 to 8 give the
     * full filling fragment, 9 and 10 the mixing fragment, and 11 to 22 the half-pass fragment.
     * Each call builds a new instance, so two requests for the same position share no fragment
     * state. Positions outside 0 to 22 match no case and come back as null, which callers must
     * handle before use.
     */
    public static BaseAnimatedFragment getColorCustomsPassFragment(int pos) {

        // Starts as null and is replaced only inside a matching case. That is why an out-of-range
        // position returns null instead of throwing.
        BaseAnimatedFragment fragment = null;
        // Grouped labels have no statements of their own, so control falls through to the first
        // assignment below them. For example, pos 3 passes labels 3 and 4 and lands on the
        // listen-and-select fragment. The blank lines between labels do not split a group.
        switch (pos) {
            //颜色涂鸦
            case 0:
                fragment = new ColorScrawlFragment();
                // Without this break, position 0 would fall into the listen-and-select group and
                // return that fragment instead.
                break;
            //听音
            case 1:
            // Labels 1, 2 and 3 are empty and share the body under label 4. Putting a statement or
            // break under any of them would split the group.
            case 2:

            case 3:

            case 4:
                // The fragment is built with no arguments, so nothing in this method tells
                // positions 1 to 4 apart.
                fragment = new ListenSoundSelectionFragment();
                break;
            //颜色填充
            case 5:
                // Position 5 alone uses the simple filling fragment. Removing this break would let
                // it fall into the full filling group below.
                fragment = new ColorFillingSimpleFragment();
                break;
            // Positions 6, 7 and 8 fall through to one ColorFillingFragment. Pos 8 reaches the
            // constructor directly, while pos 6 first passes the two empty labels.
            case 6:
            case 7:
            case 8:
                // Also constructed without arguments, so the three positions start from the same
                // state as far as this method is concerned.
                fragment = new ColorFillingFragment();
                break;
            //调色
            case 9:
            // Positions 9 and 10 fall through to the mixing fragment.
            case 10:
                fragment = new ColorMixingFragment();
                break;
            //半阶段涂色
            case 11:
            // Twelve positions, 11 to 22, share the half-pass fragment. The blank lines only group
            // them in threes visually and have no effect on matching.
            case 12:
            case 13:

            case 14:
            case 15:
            case 16:

            case 17:
            case 18:
            case 19:

            case 20:
            case 21:
            case 22:
                // Position 22 is the highest handled value, the same as the last index of the
                // 23-entry grey and coloured map image arrays.
                fragment = new ColorHalfPassFragment();
                break;
        }
        // Null for any unmatched pos, for example -1 or 23.
        return fragment;
    }

    //1.女工类: class:SEWING
    public static class SEWING {
        /**
         * 参考图
         */
        public static final Integer[] REFERENCE_DIAGRAM_RES = {
                R.mipmap.ic_color_reference_diagram_bobbin,             //梭子
                R.mipmap.ic_color_reference_diagram_dummy,              //假人？
                R.mipmap.ic_color_reference_diagram_hanger,             //衣架
                R.mipmap.ic_color_reference_diagram_iron,               //烙铁
                R.mipmap.ic_color_reference_diagram_knitting_neddles,   //编织针
                R.mipmap.ic_color_reference_diagram_oil,                //油
                R.mipmap.ic_color_reference_diagram_pattern,            //图案
                R.mipmap.ic_color_reference_diagram_pin,                //图钉
                R.mipmap.ic_color_reference_diagram_ripper,             //开缝刀
                R.mipmap.ic_color_reference_diagram_scissors            //剪刀
        };
        /**
         * 涂色等级图片
         */

        public static final Integer[][] LEVEL_PIC_RES_LIST = {

                {//梭子
                        R.mipmap.ic_color_level_bobbin1,
                        R.mipmap.ic_color_level_bobbin2,
                        R.mipmap.ic_color_level_bobbin3
                },
                {//假人？
                        R.mipmap.ic_color_level_dummy1,
                        R.mipmap.ic_color_level_dummy2,
                        R.mipmap.ic_color_level_dummy3
                },
                {//衣架
                        R.mipmap.ic_color_level_hanger1,
                        R.mipmap.ic_color_level_hanger2
                },
                {//烙铁
                        R.mipmap.ic_color_level_iron1,
                        R.mipmap.ic_color_level_iron2,
                        R.mipmap.ic_color_level_iron3
                },
                {//编织针
                        R.mipmap.ic_color_level_knitting_neddles1,
                        R.mipmap.ic_color_level_knitting_neddles2,
                        R.mipmap.ic_color_level_knitting_neddles3
                },
                {//油
                        R.mipmap.ic_color_level_oil1,
                        R.mipmap.ic_color_level_oil2,
                        R.mipmap.ic_color_level_oil3
                },
                {//图案
                        R.mipmap.ic_color_level_pattern1,
                        R.mipmap.ic_color_level_pattern2,
                        R.mipmap.ic_color_level_pattern3
                },
                {//图钉
                        R.mipmap.ic_color_level_pin1,
                        R.mipmap.ic_color_level_pin2,
                        R.mipmap.ic_color_level_pin3
                },
                {//开缝刀
                        R.mipmap.ic_color_level_ripper1,
                        R.mipmap.ic_color_level_ripper2,
                        R.mipmap.ic_color_level_ripper3
                },
                {//剪刀
                        R.mipmap.ic_color_level_scissors1,
                        R.mipmap.ic_color_level_scissors2,
                        R.mipmap.ic_color_level_scissors3,
                        R.mipmap.ic_color_level_scissors4
                }
        };

        /**
         * 涂色等级颜色
         */
        public static final Integer[][] LEVEL_COLOR_RES_LIST = {
                {
                        Color.parseColor("#f7b239"),//梭子
                        Color.parseColor("#0881b7"),
                        Color.parseColor("#2ba5f7")
                },
                {
                        Color.parseColor("#666666"),//假人？
                        Color.parseColor("#808080"),
                        Color.parseColor("#f7b239")
                },
                {
                        Color.parseColor("#999999"),//衣架
                        Color.parseColor("#f7b239")
                },
                {
                        Color.parseColor("#999999"),//烙铁
                        Color.parseColor("#b3b3b3"),
                        Color.parseColor("#e6e6e6")
                },
                {
                        Color.parseColor("#f95428"),//编织针
                        Color.parseColor("#b3b3b3"),
                        Color.parseColor("#cccccc")
                },
                {
                        Color.parseColor("#f7b239"),//油
                        Color.parseColor("#2ba5f7"),
                        Color.parseColor("#f95428")
                },
                {
                        Color.parseColor("#e6e6e6"),//图案
                        Color.parseColor("#9ad14b"),
                        Color.parseColor("#90bc42")
                },
                {
                        Color.parseColor("#cccccc"),//图钉
                        Color.parseColor("#9ad14b"),
                        Color.parseColor("#b3b3b3")
                },
                {
                        Color.parseColor("#f95428"),//开缝刀
                        Color.parseColor("#f7b239"),
                        Color.parseColor("#999999")
                },
                {
                        Color.parseColor("#808080"),//剪刀
                        Color.parseColor("#e6e6e6"),
                        Color.parseColor("#b3b3b3"),
                        Color.parseColor("#cccccc")
                }
        };

        /**
         * Evaluates to 10, the number of reference diagrams, when the class is initialised.
         * LEVEL_PIC_RES_LIST and LEVEL_COLOR_RES_LIST also have 10 rows, and row i of each has the
         * same length: row 2 pairs two level images with #999999 and #f7b239, and row 9 pairs four
         * images with four colours. SIZE follows only the reference array, so adding an item means
         * extending all three arrays in step. Color.parseColor turns each "#rrggbb" string into an
         * opaque ARGB int during class initialisation, and a malformed string would make that
         * initialisation fail.
         */
        public static final int SIZE = REFERENCE_DIAGRAM_RES.length;

    }

    //2.气候类: class:WEATHER
    public static class WEATHER {
        /**
         * 参考图
         */
        public static final Integer[] REFERENCE_DIAGRAM_RES = {
                R.mipmap.ic_color_reference_diagram_cloudy,         //阴云密布
                R.mipmap.ic_color_reference_diagram_flag,           //旗
                R.mipmap.ic_color_reference_diagram_full_moon3,     //月亮
                R.mipmap.ic_color_reference_diagram_lightning,      //雷
                R.mipmap.ic_color_reference_diagram_raindrop,       //雨滴
                R.mipmap.ic_color_reference_diagram_rainy,          //雨天
                R.mipmap.ic_color_reference_diagram_summer,         //夏天
                R.mipmap.ic_color_reference_diagram_sunny,          //太阳
                R.mipmap.ic_color_reference_diagram_thermometer,    //温度计
                R.mipmap.ic_color_reference_diagram_umbrella        //伞
        };

        /**
         * 涂色等级图片
         */

        public static final Integer[][] LEVEL_PIC_RES_LIST = {
                {//阴云密布
                        R.mipmap.ic_color_level_cloudy1,
                        R.mipmap.ic_color_level_cloudy2,
                        R.mipmap.ic_color_level_cloudy3
                },
                {//旗
                        R.mipmap.ic_color_level_flag1,
                        R.mipmap.ic_color_level_flag2,
                        R.mipmap.ic_color_level_flag3,
                        R.mipmap.ic_color_level_flag4,
                        R.mipmap.ic_color_level_flag5,
                        R.mipmap.ic_color_level_flag6
                },
                {//月亮
                        R.mipmap.ic_color_level_full_moon1,
                        R.mipmap.ic_color_level_full_moon2,
                        R.mipmap.ic_color_level_full_moon3,
                        R.mipmap.ic_color_level_full_moon4
                },
                {//雷
                        R.mipmap.ic_color_level_lightning1,
                        R.mipmap.ic_color_level_lightning2,
                        R.mipmap.ic_color_level_lightning3
                },
                {//雨滴
                        R.mipmap.ic_color_level_raindrop1,
                        R.mipmap.ic_color_level_raindrop2,
                        R.mipmap.ic_color_level_raindrop3,
                        R.mipmap.ic_color_level_raindrop4,
                        R.mipmap.ic_color_level_raindrop5,
                        R.mipmap.ic_color_level_raindrop6,
                        R.mipmap.ic_color_level_raindrop7
                },
                {//雨天
                        R.mipmap.ic_color_level_rainy1,
                        R.mipmap.ic_color_level_rainy2,
                        R.mipmap.ic_color_level_rainy3
                },
                {//夏天
                        R.mipmap.ic_color_level_summer1,
                        R.mipmap.ic_color_level_summer2,
                        R.mipmap.ic_color_level_summer3,
                        R.mipmap.ic_color_level_summer4,
                        R.mipmap.ic_color_level_summer5
                },
                {//太阳
                        R.mipmap.ic_color_level_sunny1,
                        R.mipmap.ic_color_level_sunny2,
                        R.mipmap.ic_color_level_sunny3
                },
                {//温度计
                        R.mipmap.ic_color_level_thermometer1,
                        R.mipmap.ic_color_level_thermometer2,
                        R.mipmap.ic_color_level_thermometer3,
                        R.mipmap.ic_color_level_thermometer4,
                        R.mipmap.ic_color_level_thermometer5,
                        R.mipmap.ic_color_level_thermometer6,
                        R.mipmap.ic_color_level_thermometer7,
                        R.mipmap.ic_color_level_thermometer8
                },
                {//伞
                        R.mipmap.ic_color_level_water_umbrella1,
                        R.mipmap.ic_color_level_water_umbrella2,
                        R.mipmap.ic_color_level_water_umbrella3,
                        R.mipmap.ic_color_level_water_umbrella4,
                        R.mipmap.ic_color_level_water_umbrella5,
                        R.mipmap.ic_color_level_water_umbrella6
                }
        };

        /**
         * 涂色等级颜色
         */
        public static final Integer[][] LEVEL_COLOR_RES_LIST = {
                {
                        Color.parseColor("#fbb03b"),//阴云密布
                        Color.parseColor("#cfcfcf"),
                        Color.parseColor("#e6e6e6")
                },
                {
                        Color.parseColor("#d43239"),//旗
                        Color.parseColor("#cccccc"),
                        Color.parseColor("#3ebbdd"),
                        Color.parseColor("#e6e6e6"),
                        Color.parseColor("#4d4d4d"),
                        Color.parseColor("#cccccc")
                },
                {
                        Color.parseColor("#4d4d4d"),//月亮
                        Color.parseColor("#3ebbdd"),
                        Color.parseColor("#3ebbdd"),
                        Color.parseColor("#fbb03b")
                },
                {
                        Color.parseColor("#fbb03b"),//雷
                        Color.parseColor("#cccccc"),
                        Color.parseColor("#e6e6e6")
                },
                {
                        Color.parseColor("#4d4d4d"),//雨滴
                        Color.parseColor("#b8b8b8"),
                        Color.parseColor("#e6e6e6"),
                        Color.parseColor("#b3b3b3"),
                        Color.parseColor("#3ebbdd"),
                        Color.parseColor("#cccccc"),
                        Color.parseColor("#cccccc")
                },
                {
                        Color.parseColor("#3ebbdd"),//雨天
                        Color.parseColor("#cfcfcf"),
                        Color.parseColor("#e6e6e6")
                },
                {
                        Color.parseColor("#4d4d4d"),//夏天
                        Color.parseColor("#666666"),
                        Color.parseColor("#4d4d4d"),
                        Color.parseColor("#d43239"),
                        Color.parseColor("#fbb03b")
                },
                {
                        Color.parseColor("#fbb03b"),//太阳
                        Color.parseColor("#e29e35"),
                        Color.parseColor("#fbb03b"),
                },
                {
                        Color.parseColor("#3ebbdd"),//温度计
                        Color.parseColor("#3ebbdd"),
                        Color.parseColor("#ffffff"),
                        Color.parseColor("#e6e6e6"),
                        Color.parseColor("#d43239"),
                        Color.parseColor("#d43239"),
                        Color.parseColor("#ffffff"),
                        Color.parseColor("#e6e6e6")
                },
                {
                        Color.parseColor("#3ebbdd"),//伞
                        Color.parseColor("#cccccc"),
                        Color.parseColor("#e6e6e6"),
                        Color.parseColor("#bf2d33"),
                        Color.parseColor("#d43239"),
                        Color.parseColor("#e6e6e6")
                }
        };

        /**
         * Evaluates to 10, the number of weather reference diagrams. Both level lists also hold 10
         * rows each, with per-row lengths that match and range from 3 up to 8 for the thermometer
         * row. The trailing comma after the last colour in the sunny row is legal Java and adds no
         * element, so that row still has 3 colours for its 3 images. Rows may repeat a colour, as
         * the moon row does with #3ebbdd twice, so a colour value alone does not identify a level
         * image.
         */
        public static final int SIZE = REFERENCE_DIAGRAM_RES.length;

    }

    //3.厨房用品类: class:KITCHEN_WARE
    public static class KITCHEN_WARE {
        /**
         * 参考图
         */
        public static final Integer[] REFERENCE_DIAGRAM_RES = {
                R.mipmap.ic_color_reference_diagram_agitator,           //搅拌机
                R.mipmap.ic_color_reference_diagram_bench,              //板凳
                R.mipmap.ic_color_reference_diagram_bottle,             //调料瓶
                R.mipmap.ic_color_reference_diagram_fork,               //叉
                R.mipmap.ic_color_reference_diagram_kettle,             //水壶
                R.mipmap.ic_color_reference_diagram_knife,              //刀
                R.mipmap.ic_color_reference_diagram_lampblack,          //抽油烟机
                R.mipmap.ic_color_reference_diagram_shovel,             //锅铲
                R.mipmap.ic_color_reference_diagram_spoon,              //汤勺
                R.mipmap.ic_color_reference_diagram_water_furnace       //电热水器
        };
        /**
         * 涂色等级图片
         */

        public static final Integer[][] LEVEL_PIC_RES_LIST = {
                {//搅拌机
                        R.mipmap.ic_color_level_agitator1,
                        R.mipmap.ic_color_level_agitator2,
                },
                {//板凳
                        R.mipmap.ic_color_level_bench1,
                        R.mipmap.ic_color_level_bench2,
                        R.mipmap.ic_color_level_bench3,
                        R.mipmap.ic_color_level_bench4,
                        R.mipmap.ic_color_level_bench5,
                        R.mipmap.ic_color_level_bench6,
                        R.mipmap.ic_color_level_bench7
                },
                {//调料瓶
                        R.mipmap.ic_color_level_bottle1,
                        R.mipmap.ic_color_level_bottle2,
                        R.mipmap.ic_color_level_bottle3,
                        R.mipmap.ic_color_level_bottle4,
                        R.mipmap.ic_color_level_bottle5,
                        R.mipmap.ic_color_level_bottle6
                },
                {//叉
                        R.mipmap.ic_color_level__fork1,
                        R.mipmap.ic_color_level__fork2,
                        R.mipmap.ic_color_level__fork3,
                },
                {//水壶
                        R.mipmap.ic_color_level_kettle1,
                        R.mipmap.ic_color_level_kettle2,
                        R.mipmap.ic_color_level_kettle3,
                        R.mipmap.ic_color_level_kettle4,
                        R.mipmap.ic_color_level_kettle5
                },
                {//刀
                        R.mipmap.ic_color_level__knife1,
                        R.mipmap.ic_color_level__knife2,
                },
                {//抽油烟机
                        R.mipmap.ic_color_level_lampblack1,
                        R.mipmap.ic_color_level_lampblack2,
                        R.mipmap.ic_color_level_lampblack3,
                        R.mipmap.ic_color_level_lampblack4,
                        R.mipmap.ic_color_level_lampblack5,
                        R.mipmap.ic_color_level_lampblack6
                },
                {//锅铲
                        R.mipmap.ic_color_level_shovel1,
                        R.mipmap.ic_color_level_shovel2,
                },
                {//汤勺
                        R.mipmap.ic_color_level_spoon1,
                        R.mipmap.ic_color_level_spoon2,
                        R.mipmap.ic_color_level_spoon3,
                        R.mipmap.ic_color_level_spoon4,
                        R.mipmap.ic_color_level_spoon5,
                        R.mipmap.ic_color_level_spoon6
                },
                {//电热水器
                        R.mipmap.ic_color_level_water_furnace1,
                        R.mipmap.ic_color_level_water_furnace2,
                        R.mipmap.ic_color_level_water_furnace3,
                        R.mipmap.ic_color_level_water_furnace4,
                        R.mipmap.ic_color_level_water_furnace5,
                        R.mipmap.ic_color_level_water_furnace6,
                        R.mipmap.ic_color_level_water_furnace7,
                        R.mipmap.ic_color_level_water_furnace8
                }
        };

        /**
         * 涂色等级颜色
         */
        public static final Integer[][] LEVEL_COLOR_RES_LIST = {
                {
                        Color.parseColor("#666666"),//搅拌机
                        Color.parseColor("#ffcc66")
                },
                {
                        Color.parseColor("#e6e6e6"),//板凳
                        Color.parseColor("#515151"),
                        Color.parseColor("#666666"),
                        Color.parseColor("#515151"),
                        Color.parseColor("#ed7161"),
                        Color.parseColor("#666666"),
                        Color.parseColor("#ffcc66")
                },
                {
                        Color.parseColor("#ed7161"),//调料瓶
                        Color.parseColor("#3ab7fc"),
                        Color.parseColor("#e6e6e6"),
                        Color.parseColor("#88c057"),
                        Color.parseColor("#ffcc66"),
                        Color.parseColor("#e6e6e6")
                },
                {
                        Color.parseColor("#e6e6e6"),//叉
                        Color.parseColor("#666666"),
                        Color.parseColor("#cccccc")
                },
                {
                        Color.parseColor("#666666"),//水壶
                        Color.parseColor("#ffcc66"),
                        Color.parseColor("#666666"),
                        Color.parseColor("#e7b95d"),
                        Color.parseColor("#666666")
                },
                {
                        Color.parseColor("#666666"),//刀
                        Color.parseColor("#ffcc66")
                },
                {
                        Color.parseColor("#666666"),//抽油烟机
                        Color.parseColor("#92d3ff"),
                        Color.parseColor("#666666"),
                        Color.parseColor("#ed7161"),
                        Color.parseColor("#e6e6e6"),
                        Color.parseColor("#cccccc"),
                },
                {
                        Color.parseColor("#bf8e5f"),//锅铲
                        Color.parseColor("#666666")
                },
                {
                        Color.parseColor("#e6e6e6"),//汤勺
                        Color.parseColor("#cccccc"),
                        Color.parseColor("#ffcc66"),
                        Color.parseColor("#3ab7fc"),
                        Color.parseColor("#ed7161"),
                        Color.parseColor("#e6e6e6")
                },
                {
                        Color.parseColor("#e6e6e6"),//电热水器
                        Color.parseColor("#515151"),
                        Color.parseColor("#515151"),
                        Color.parseColor("#666666"),
                        Color.parseColor("#d56455"),
                        Color.parseColor("#ed7b72"),
                        Color.parseColor("#d56455"),
                        Color.parseColor("#666666")
                }
        };

        /**
         * Evaluates to 10 as well. The kitchen rows are the most uneven, from 2 entries (agitator,
         * knife, shovel) to 8 (water furnace), and each picture row has exactly as many entries as
         * its colour row. Trailing commas in the agitator, fork, knife, shovel and lampblack rows
         * add no elements. Code that walks a row should use that row's own length rather than a
         * fixed count.
         */
        public static final int SIZE = REFERENCE_DIAGRAM_RES.length;

    }

    //4.水果类: class:FRUITS
    public static class FRUITS {
        /**
         * 水果彩色图
         */
        public static final int[] FRUITS_PIC_NORMAL = {
                2131558471,
                2131558473,
                2131558485,
                2131558509,
                2131558515,
                2131558652,
                2131558654,
                2131558658,
                2131558703,
                2131558705
        };
        /**
         * 水果灰色图
         */
        public static final int[] FRUITS_PIC_DEFECT = {
                2131558470,
                2131558472,
                2131558484,
                2131558508,
                2131558514,
                2131558651,
                2131558653,
                2131558657,
                2131558702,
                2131558704
        };

        /**
         * 水果颜色色值
         */
        public static final int[] FRUITS_PIC_COLOR = {
                Color.parseColor("#d32f2f"),
                Color.parseColor("#fbc02d"),
                Color.parseColor("#d4000c"),
                Color.parseColor("#43a047"),
                Color.parseColor("#e4da35"),
                Color.parseColor("#f5dd18"),
                Color.parseColor("#afb500"),
                Color.parseColor("#fcc415"),
                Color.parseColor("#d31b0f"),
                Color.parseColor("#de0202"),
        };

    }

    //5.蔬菜类: class:VEGETABLES
    public static class VEGETABLES {
        /**
         * 蔬菜彩色图
         */
        public static final int[] VEGETABLES_PIC_NORMAL = {
                2131558479,
                2131558481,
                2131558489,
                2131558493,
                2131558501,
                2131558507,
                2131558646,
                2131558656,
                2131558660,
                2131558699
        };
        /**
         * 蔬菜灰色图
         */
        public static final int[] VEGETABLES_PIC_DEFECT = {
                2131558478,
                2131558480,
                2131558488,
                2131558492,
                2131558500,
                2131558506,
                2131558645,
                2131558655,
                2131558659,
                2131558698
        };

        /**
         * 蔬菜颜色色值
         */
        public static final int[] VEGETABLES_PIC_COLOR = {
                Color.parseColor("#ef5350"),
                Color.parseColor("#f1e3c0"),
                Color.parseColor("#bf360c"),
                Color.parseColor("#f9d505"),
                Color.parseColor("#611a46"),
                Color.parseColor("#cdb9a8"),
                Color.parseColor("#cc0000"),
                Color.parseColor("#558d20"),
                Color.parseColor("#f78201"),
                Color.parseColor("#d9c882"),
        };

    }

    //6.零食类: class:SNACKS
    public static class SNACKS {
        /**
         * 零食彩色图
         */
        public static final int[] SNACKS_PIC_NORMAL = {
                2131558475,
                2131558477,
                2131558483,
                2131558487,
                2131558491,
                2131558499,
                2131558505,
                2131558511,
                2131558644,
                2131558650
        };
        /**
         * 零食灰色图
         */
        public static final int[] SNACKS_PIC_DEFECT = {
                2131558474,
                2131558476,
                2131558482,
                2131558486,
                2131558490,
                2131558498,
                2131558504,
                2131558510,
                2131558643,
                2131558649
        };

        /**
         * 零食颜色色值
         */
        public static final int[] SNACKS_PIC_COLOR = {
                Color.parseColor("#ffab40"),
                Color.parseColor("#ef9a9a"),
                Color.parseColor("#fbc02d"),
                Color.parseColor("#f57f17"),
                Color.parseColor("#ffa000"),
                Color.parseColor("#5d4037"),
                Color.parseColor("#e53935"),
                Color.parseColor("#e53935"),
                Color.parseColor("#ec407a"),
                Color.parseColor("#fb8c00"),
        };

    }

    //7.动物类: class:ZOOLOGY
    public static class ZOOLOGY {
        /**
         * 动物彩色图
         */
        public static final int[] ZOOLOGY_PIC_NORMAL = {
                2131558495,
                2131558497,
                2131558503,
                2131558513,
                2131558648,
                2131558693,
                2131558695,
                2131558697,
                2131558701,
                2131558707
        };
        /**
         * 动物灰色图
         */
        public static final int[] ZOOLOGY_PIC_DEFECT = {
                2131558494,
                2131558496,
                2131558502,
                2131558512,
                2131558647,
                2131558692,
                2131558694,
                2131558696,
                2131558700,
                2131558706
        };

        /**
         * 动物颜色色值
         */
        public static final int[] ZOOLOGY_PIC_COLOR = {
                Color.parseColor("#ffa726"),
                Color.parseColor("#42a5f5"),
                Color.parseColor("#00838f"),
                Color.parseColor("#0288d1"),
                Color.parseColor("#e3836e"),
                Color.parseColor("#303f9f"),
                Color.parseColor("#546e7a"),
                Color.parseColor("#ede4d2"),
                Color.parseColor("#c9861b"),
                Color.parseColor("#9e9d24"),
        };

    }

}
