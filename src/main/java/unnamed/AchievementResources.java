/*
 * Holds static achievement data: names read from the app's string-array resource, two 8-by-4
 * tables of large and small icon resource ids, and four score thresholds. The names are loaded
 * once, during class initialization, by a private instance created only for that. The application
 * context from AppData must therefore be ready before any member of this class is first touched.
 */
package unnamed;

import com.evlalia.code.app.AppData;
import com.evlalia.learn.R;

public class AchievementResources {

    /**
     * Filled by the constructor. It has no initializer of its own, so nothing later in class
     * initialization overwrites the value the constructor stores.
     */
    public static String[] achievementNames;
    // created on class load so that achievementNames gets filled
    private static AchievementResources instance = new AchievementResources();
    /**
     * Rows and columns line up with smallIcons: the same row and column in both tables hold the
     * large and small versions of one icon.
     */
    public final static int[][] largeIcons = {
            {R.mipmap.susuanxb_b, R.mipmap.susuandr_b, R.mipmap.susuands_b,
                    R.mipmap.susuanzw_b},
            {R.mipmap.bianzixb_b, R.mipmap.bianzidr_b, R.mipmap.bianzids_b,
                    R.mipmap.bianzizw_b},
            {R.mipmap.biansexb_b, R.mipmap.biansedr_b, R.mipmap.bianseds_b,
                    R.mipmap.biansezw_b},
            {R.mipmap.shuduxb_b, R.mipmap.shududr_b, R.mipmap.shududs_b,
                    R.mipmap.shuduzw_b},
            {R.mipmap.bianyinxb_b, R.mipmap.bianyindr_b,
                    R.mipmap.bianyinds_b, R.mipmap.bianyinzw_b},
            {R.mipmap.dancixb_b, R.mipmap.dancidr_b, R.mipmap.dancids_b,
                    R.mipmap.dancizw_b},
            {R.mipmap.suxiexb_b, R.mipmap.suxiedr_b, R.mipmap.suxieds_b,
                    R.mipmap.suxiezw_b},
            {R.mipmap.xitixb_b, R.mipmap.xitidr_b, R.mipmap.xitids_b,
                    R.mipmap.xitizw_b}};
    public final static int[][] smallIcons={
            {R.mipmap.susuanxb_s, R.mipmap.susuandr_s,
                    R.mipmap.susuands_s, R.mipmap.susuanzw_s},
            {R.mipmap.bianzixb_s, R.mipmap.bianzidr_s,
                    R.mipmap.bianzids_s, R.mipmap.bianzizw_s},
            {R.mipmap.biansexb_s, R.mipmap.biansedr_s,
                    R.mipmap.bianseds_s, R.mipmap.biansezw_s},
            {R.mipmap.shuduxb_s, R.mipmap.shududr_s,
                    R.mipmap.shududs_s, R.mipmap.shuduzw_s},
            {R.mipmap.bianyinxb_s, R.mipmap.bianyindr_s,
                    R.mipmap.bianyinds_s, R.mipmap.bianyinzw_s},
            {R.mipmap.dancixb_s, R.mipmap.dancidr_s, R.mipmap.dancids_s,
                    R.mipmap.dancizw_s},
            {R.mipmap.suxiexb_s, R.mipmap.suxiedr_s, R.mipmap.suxieds_s,
                    R.mipmap.suxiezw_s},
            {R.mipmap.xitixb_s, R.mipmap.xitidr_s, R.mipmap.xitids_s,
                    R.mipmap.xitizw_s}
    };
    /**
     * Four values, as many as the columns of each icon row, rising in steps of 50.
     */
    public final static int[] scoreThresholds = {50, 100, 150, 200};

    /**
     * The index must lie within the resource array's length; otherwise an
     * ArrayIndexOutOfBoundsException is thrown.
     */
    public static String getAchievementName(int achievementIndex) {
        return achievementNames[achievementIndex];
    }

    private AchievementResources() {
        achievementNames = AppData.getApplicationContext().getResources().getStringArray(R.array.achievements_name);
    }
}
