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
}
