package unnamed;

import com.evlalia.learn.model.party.po.PlayerInfo;

import java.util.List;

/**
 * 类说明：提供具体玩家信息和组队房间信息
 */
public interface PartyRoomProvider {
    /**
     * Gives the current room and its players, message listener registration and sending commands.
     */
    String getRoomNumber();

    List<PlayerInfo> getPlayers();

    PlayerInfo getPlayerInfo(String userId);

    boolean isRoomOwner();

    void setOnReceiveMsgListener(SocketCallback messageListener);

    void removeOnReceiveMsgListener(SocketCallback messageListener);

    void sendCommand(String command);
}
