/*
 * Shared access to a running game session: subscribe to PartyWebSocket messages, send invitations
 * or typed messages, and read the room, type, level, mode, players and landlord status. The same
 * listener instance goes to removeOnReceiveMsgListener.
 */
package com.evlalia.learn.ui.view;

import android.os.Bundle;

import com.evlalia.learn.model.party.PartyWebSocket;
import com.evlalia.learn.model.party.po.PlayerInfo;

import java.util.List;

public interface GameData {
    void setOnReceiveMsgListener(PartyWebSocket.OnReceiveMsgListener listener);

    void removeOnReceiveMsgListener(PartyWebSocket.OnReceiveMsgListener listener);

    void sendInvitation(List<String> idList);

    void sendMsg(String type);

    Bundle getBundle();

    int getGameType();

    int getGameLevel();

    int getGameMode();

    String getRoomId();

    boolean isLandlord();

    List<PlayerInfo> getPlayerInfoList();

    PlayerInfo getPlayerInfoFromList(String id);

    void becomeLandlord();
}
