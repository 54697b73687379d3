/*
 * Adds to the level style values a list of level entries, per-index star state and the current
 * index.
 */
package unnamed;

import com.evlalia.learn.model.game.po.BaseCustomsPass;

import java.util.List;

/**
 * 通用关卡数据提供者；
 */

public interface CustomsPassProvider extends CustomsPassStyle {
    void setCustomsPassState(int index, int stars);

    void setCustomsPasses(List<BaseCustomsPass> customsPasses);

    List<BaseCustomsPass> getCustomsPasses();

    int getCurrentIndex();

}
