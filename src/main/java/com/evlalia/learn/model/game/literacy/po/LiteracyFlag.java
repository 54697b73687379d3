/*
 * Keeps static lookup tables for the literacy levels: gray and coloured icon resources for levels
 * 124 to 149, picture resources for the picture-word lessons, an array of level names loaded on
 * first use from string resources, and a factory that maps a level's position to the fragment that
 * plays it. Each icon array holds 26 entries, matching positions 0 to 25 in the factory, so one
 * index can pick a level's gray icon, coloured icon and fragment. Both name getters fill and read
 * the same static name array.
 */
package com.evlalia.learn.model.game.literacy.po;

import com.evlalia.code.app.AppData;
import com.evlalia.learn.R;

import unnamed.CustomsPassBaseFragment;
import unnamed.LookPictureWordsFragment;
import unnamed.LookPictureWordsSimpleFragment;
import unnamed.PaintSpellingFragment;
import unnamed.SelectAnswerFragment;

/**
 * 识字启蒙段位
 */
public class LiteracyFlag {

    //识字启蒙课程icon名称
    private static String[] LITERACY_CUSTOMS_PASS_NAME = null;


    //识字启蒙课程icon静态（无颜色的）
    public final static int LITERACY_CUSTOMS_PASS_GRAYS[] = {
            R.mipmap.ic_customs_pass_gray_124,
            R.mipmap.ic_customs_pass_gray_125,
            R.mipmap.ic_customs_pass_gray_126,
            R.mipmap.ic_customs_pass_gray_127,
            R.mipmap.ic_customs_pass_gray_128,
            R.mipmap.ic_customs_pass_gray_129,
            R.mipmap.ic_customs_pass_gray_130,
            R.mipmap.ic_customs_pass_gray_131,
            R.mipmap.ic_customs_pass_gray_132,
            R.mipmap.ic_customs_pass_gray_133,
            R.mipmap.ic_customs_pass_gray_134,
            R.mipmap.ic_customs_pass_gray_135,
            R.mipmap.ic_customs_pass_gray_136,
            R.mipmap.ic_customs_pass_gray_137,
            R.mipmap.ic_customs_pass_gray_138,
            R.mipmap.ic_customs_pass_gray_139,
            R.mipmap.ic_customs_pass_gray_140,
            R.mipmap.ic_customs_pass_gray_141,
            R.mipmap.ic_customs_pass_gray_142,
            R.mipmap.ic_customs_pass_gray_143,
            R.mipmap.ic_customs_pass_gray_144,
            R.mipmap.ic_customs_pass_gray_145,
            R.mipmap.ic_customs_pass_gray_146,
            R.mipmap.ic_customs_pass_gray_147,
            R.mipmap.ic_customs_pass_gray_148,
            R.mipmap.ic_customs_pass_gray_149};

    //识字启蒙课程icon动态（全颜色（有颜色））
    public final static int LITERACY_CUSTOMS_PASS_COLOURS[] = {
            R.mipmap.ic_customs_pass_colours_124,
            R.mipmap.ic_customs_pass_colours_125,
            R.mipmap.ic_customs_pass_colours_126,
            R.mipmap.ic_customs_pass_colours_127,
            R.mipmap.ic_customs_pass_colours_128,
            R.mipmap.ic_customs_pass_colours_129,
            R.mipmap.ic_customs_pass_colours_130,
            R.mipmap.ic_customs_pass_colours_131,
            R.mipmap.ic_customs_pass_colours_132,
            R.mipmap.ic_customs_pass_colours_133,
            R.mipmap.ic_customs_pass_colours_134,
            R.mipmap.ic_customs_pass_colours_135,
            R.mipmap.ic_customs_pass_colours_136,
            R.mipmap.ic_customs_pass_colours_137,
            R.mipmap.ic_customs_pass_colours_138,
            R.mipmap.ic_customs_pass_colours_139,
            R.mipmap.ic_customs_pass_colours_140,
            R.mipmap.ic_customs_pass_colours_141,
            R.mipmap.ic_customs_pass_colours_142,
            R.mipmap.ic_customs_pass_colours_143,
            R.mipmap.ic_customs_pass_colours_144,
            R.mipmap.ic_customs_pass_colours_145,
            R.mipmap.ic_customs_pass_colours_146,
            R.mipmap.ic_customs_pass_colours_147,
            R.mipmap.ic_customs_pass_colours_148,
            R.mipmap.ic_customs_pass_colours_149};


    //看图识字课图片展示
    public final static int LITERACY_CUSTOMS_PASS_PIC_WORD[] = {
            R.mipmap.ic_look_pic_word_people,
            R.mipmap.ic_look_pic_word_mouth,
            R.mipmap.ic_look_pic_word_teeth,
            R.mipmap.ic_look_pic_word_ears,
            R.mipmap.ic_look_pic_word_eyes,
            R.mipmap.ic_look_pic_word_hand,
            R.mipmap.ic_look_pic_word_foot,
            R.mipmap.ic_look_pic_word_clouds,
            R.mipmap.ic_look_pic_word_rain,
            R.mipmap.ic_look_pic_word_wind,
            R.mipmap.ic_look_pic_word_mountain,
            R.mipmap.ic_look_pic_word_sea,
            R.mipmap.ic_look_pic_word_river,
            R.mipmap.ic_look_pic_word_flower,
            R.mipmap.ic_look_pic_word_grass,
            R.mipmap.ic_look_pic_word_tree,
            R.mipmap.ic_look_pic_word_leaves,
            R.mipmap.ic_look_pic_word_wood,
            R.mipmap.ic_look_pic_word_stone,
            R.mipmap.ic_look_pic_word_water,
            R.mipmap.ic_look_pic_word_fire
            };

    //看图识字课图片展示antonym
    public final static int LITERACY_CUSTOMS_PASS_PIC_WORD_ANTONYM[] = {
            R.mipmap.ic_look_pic_word__fat_thin,
            R.mipmap.ic_look_pic_word_close_open,
            R.mipmap.ic_look_pic_word_cu_xi,
            R.mipmap.ic_look_pic_word_high,
            R.mipmap.ic_look_pic_word_left_right,
            R.mipmap.ic_look_pic_word_thickness,
            R.mipmap.ic_look_pic_word_up_down,
            R.mipmap.ic_look_pic_word_weight,
            R.mipmap.ic_look_pic_word_white_black};



    //获取识字启蒙课程icon名称  124 --- 149
    public static String[] getLiteracyCustomsPassName() {

        // Returns the cached array itself, not a copy, so every caller sees the same instance; the
        // string resources are read only while the cache is still null.
        if (LITERACY_CUSTOMS_PASS_NAME != null)

            return LITERACY_CUSTOMS_PASS_NAME;

        // Loads the names from the string-array resource through the context returned by AppData
        // and stores them in the shared static field, which getLiteracyCustomsPassNameToIndex also
        // reads.
        LITERACY_CUSTOMS_PASS_NAME = AppData.getApplicationContext().getResources().getStringArray(R.array.literacy_customs_pass_names);

        return LITERACY_CUSTOMS_PASS_NAME;
    }

    //识字启蒙课程对于位置的名称
    public static String getLiteracyCustomsPassNameToIndex(int index) {

        // Shares the same lazy cache as getLiteracyCustomsPassName, so either method may trigger
        // the one resource load; an index outside the loaded array throws
        // ArrayIndexOutOfBoundsException rather than returning null.
        if (LITERACY_CUSTOMS_PASS_NAME != null)

            return LITERACY_CUSTOMS_PASS_NAME[index];

        LITERACY_CUSTOMS_PASS_NAME = AppData.getApplicationContext().getResources().getStringArray(R.array.literacy_customs_pass_names);

        return LITERACY_CUSTOMS_PASS_NAME[index];
    }

    //get identification literacy
    public static CustomsPassBaseFragment getLiteracyCustomsPassFragment(int index) {

        // Stays null for any index outside 0 to 25, so an unknown position gives null instead of
        // an exception.
        CustomsPassBaseFragment baseWordFragment = null;

        // Each call builds a new fragment instance; nothing is cached. Positions fall into four
        // bands: 0 and 1 each get their own picture-word fragment, 2 to 7 share
        // SelectAnswerFragment, and 8 to 25 share PaintSpellingFragment. For example, index 10
        // lands in the last band and yields a PaintSpellingFragment, while index 26 matches no
        // case.
        switch (index) {

            case 0: //   看图识字1

                baseWordFragment = new LookPictureWordsSimpleFragment();

                break;

            case 1:  //  看图识字2

                baseWordFragment = new LookPictureWordsFragment();

                break;


            // Six positions, 2 through 7, fall through to the same answer-selection fragment.
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:

                baseWordFragment = new SelectAnswerFragment();
                break;


            // Eighteen positions, 8 through 25, fall through to PaintSpellingFragment; 25 is also
            // the last index of the 26-entry icon arrays.
            case 8:
            case 9:
            case 10:
            case 11:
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
            case 23:
            case 24:
            case 25:

                baseWordFragment = new PaintSpellingFragment();
                break;
        }

        // May be null, so callers should check it before use.
        return baseWordFragment;
    }

}
