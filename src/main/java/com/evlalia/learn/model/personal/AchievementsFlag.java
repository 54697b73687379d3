/*
 * Static achievement tables: level constants 0 to 4, two 8×4 icon tables holding the _b and _s
 * resource variants, the thresholds 50, 100, 150 and 200, and level names from a string-array
 * resource. The names are loaded when the class is first touched, because the static instance runs
 * the private constructor during class initialization. This requires AppData's application context
 * to be available at that moment.
 */
package com.evlalia.learn.model.personal;

import com.evlalia.code.app.AppData;
import com.evlalia.learn.R;

public class AchievementsFlag {

    //没成就
    public static final int ACHIEVE_NOTHING=0;
    //小白
    public static final int THE_SMALL_WHITE=1;
    //智多星
    public static final int INTELLIGENT=2;
    //大师
    public static final int GREAT_MASTER=3;
    //王者
    public static final int KING=4;

    public static final int gray_b=R.mipmap.gray_b;
    public static final int gray_s=R.mipmap.gray_s;

    public static String[] ACHIEVEMENTS_NAME;
    /**
     * Exists only for its side effect of loading ACHIEVEMENTS_NAME. That field has no initializer,
     * so the value set here is not overwritten later in static initialization.
     */
    private static AchievementsFlag achievementsFlag=new AchievementsFlag();

    /**
     * Eight rows of four ids each. ALL_ACHIEVEMENT_ICON has the same shape with _s resources, so
     * one [row][column] pair reads either table.
     */
    public static final int [][]  ACHIEVEMENT_ICON={
            {R.mipmap.susuanxb_b,R.mipmap.susuandr_b,R.mipmap.susuands_b,R.mipmap.susuanzw_b},
            //数独
            {R.mipmap.shuduxb_b,R.mipmap.shududr_b,R.mipmap.shududs_b,R.mipmap.shuduzw_b},
            {R.mipmap.biansexb_b,R.mipmap.biansedr_b,R.mipmap.bianseds_b,R.mipmap.biansezw_b},
            {R.mipmap.bianyinxb_b,R.mipmap.bianyindr_b,R.mipmap.bianyinds_b,R.mipmap.bianyinzw_b},
            {R.mipmap.bianyinxb_b,R.mipmap.bianyindr_b,R.mipmap.bianyinds_b,R.mipmap.bianyinzw_b},
            {R.mipmap.bianyinxb_b,R.mipmap.bianyindr_b,R.mipmap.bianyinds_b,R.mipmap.bianyinzw_b},
            {R.mipmap.bianyinxb_b,R.mipmap.bianyindr_b,R.mipmap.bianyinds_b,R.mipmap.bianyinzw_b},
            {R.mipmap.bianyinxb_b,R.mipmap.bianyindr_b,R.mipmap.bianyinds_b,R.mipmap.bianyinzw_b},
    };

    public static final int[][] ALL_ACHIEVEMENT_ICON={
            {R.mipmap.susuanxb_s,R.mipmap.susuandr_s,R.mipmap.susuands_s,R.mipmap.susuanzw_s},
            //数独
            {R.mipmap.shuduxb_s,R.mipmap.shududr_s,R.mipmap.shududs_s,R.mipmap.shuduzw_s},
            {R.mipmap.biansexb_s,R.mipmap.biansedr_s,R.mipmap.bianseds_s,R.mipmap.biansezw_s},
            {R.mipmap.bianyinxb_s,R.mipmap.bianyindr_s,R.mipmap.bianyinds_s,R.mipmap.bianyinzw_s},
            {R.mipmap.bianyinxb_s,R.mipmap.bianyindr_s,R.mipmap.bianyinds_s,R.mipmap.bianyinzw_s},
            {R.mipmap.bianyinxb_s,R.mipmap.bianyindr_s,R.mipmap.bianyinds_s,R.mipmap.bianyinzw_s},
            {R.mipmap.bianyinxb_s,R.mipmap.bianyindr_s,R.mipmap.bianyinds_s,R.mipmap.bianyinzw_s},
            {R.mipmap.bianyinxb_s,R.mipmap.bianyindr_s,R.mipmap.bianyinds_s,R.mipmap.bianyinzw_s},
    };

    /**
     * Four thresholds, 50 apart, matching the four icon columns per row.
     */
    public static final int [] ACHIEVEMENT_CONDITION_NUM={50,100,150,200};

    private AchievementsFlag(){
        ACHIEVEMENTS_NAME= AppData.getApplicationContext().getResources().getStringArray(R.array.achievements_name);
    }

    /**
     * Level 0 borrows level 1's name, so ACHIEVE_NOTHING and THE_SMALL_WHITE both read
     * ACHIEVEMENTS_NAME[1]; for example, 0 → 1 and 3 → 3. Other values are used as raw indexes, so
     * KING needs the string array to have at least five entries.
     */
    public static String achievementsIndexToName(int achievementsIndex){
        if(achievementsIndex==ACHIEVE_NOTHING){
            achievementsIndex=THE_SMALL_WHITE;
        }
        return ACHIEVEMENTS_NAME[achievementsIndex];
    }
}
