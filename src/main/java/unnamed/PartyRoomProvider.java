package unnamed;

import com.evlalia.learn.model.party.po.PlayerInfo;

import java.util.List;

/**
 * 类说明：提供具体玩家信息和组队房间信息
 */
public interface PartyRoomProvider {
    /**
     * Gives the current room and its players, message listener registration and player removal.
     */
    String getRoomId();

    List<PlayerInfo> getPlayers();

    PlayerInfo getPlayerInfo(String userId);

    boolean isInRoom();

    void setOnReceiveMsgListener(MsgReceiveManager.MessageListener messageListener);

    void removeOnReceiveMsgListener(MsgReceiveManager.MessageListener messageListener);

    void removePlayer(String playerId);
}
