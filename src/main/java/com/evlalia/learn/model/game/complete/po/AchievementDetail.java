/*
 * Extends the achievement record with one unlock flag, a plain boolean that starts false and is
 * set through setDeblocking with no other logic.
 */
package com.evlalia.learn.model.game.complete.po;

import com.evlalia.learn.model.personal.po.Achievement;

/**
 * 游戏完成成就描述信息
 */
public class AchievementDetail extends Achievement {

    //是否解锁
    private boolean isDeblocking;

    public boolean isDeblocking() {
        return isDeblocking;
    }

    public void setDeblocking(boolean deblocking) {
        isDeblocking = deblocking;
    }
}
