/*
 * Adds showing the player list and refreshing room players to SingleView.
 */
package com.evlalia.learn.ui.view.game;

/**
 * 房间及游戏分类接口
 */

public interface PartyView extends SingleView {

    void showPlayerListView();

    void upDataRoomPlayer();
}
