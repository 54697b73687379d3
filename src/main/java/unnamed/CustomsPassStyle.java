package unnamed;

import android.os.Bundle;

/**
 * 通用关卡数据风格提供者
 */

public interface CustomsPassStyle {
    /**
     * Level bounds and a Bundle of arguments; implementations supply the values.
     */
    int getMinLevel();

    int getMaxLevel();

    int getBaseLevel();

    Bundle getArguments();

    /*
     * The same values under the names the game screens use: the arguments bundle, the game index
     * (getMaxLevel), the game mode (getBaseLevel) and the chosen level, -1 for none (getMinLevel).
     */

    default Bundle getBundle() {
        return getArguments();
    }

    default Bundle getExtras() {
        return getArguments();
    }

    default int getGameId() {
        return getMaxLevel();
    }

    default int getGameType() {
        return getBaseLevel();
    }

    default int getLevel() {
        return getMinLevel();
    }

    default int getSelectedIndex() {
        return getMinLevel();
    }
}
