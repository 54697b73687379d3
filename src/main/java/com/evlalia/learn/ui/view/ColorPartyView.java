/*
 * Adds room callbacks for party play to the colour game view.
 */
package com.evlalia.learn.ui.view;

public interface ColorPartyView extends ColorView {
    void showPlayerListView();   //显示玩家列表界面
    void upDataRoomPlayer();   //有新玩家加入房间
}
