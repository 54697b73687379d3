package com.evlalia.learn.ui.view.game;

import com.evlalia.learn.ui.view.GameTypeView;

/**
 * 房间及游戏分类接口
 */

public interface SingleView extends GameTypeView {
}
