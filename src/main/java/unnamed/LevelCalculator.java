package unnamed;

import android.util.Log;

public class LevelCalculator {
    // solves 12 * n^2 + 60 * n = experience for the level n;
    // returns the level and the experience needed for the next level
    public static int[] calculateLevel(int experience) {
        int[] lv = new int[2];
        double discriminant = Math.pow(60, 2) - (4 * 12 * (experience * -1));
        Log.i("getLevel", "" + (Math.sqrt(discriminant) + -60) / 24);
        lv[0] = (int) ((Math.sqrt(discriminant) + -60) / 24);
        int nextLevel = lv[0] + 1;
        lv[1] = nextLevel * 60 + 12 * nextLevel * nextLevel;
        return lv;
    }
}
