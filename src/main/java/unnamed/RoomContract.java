package unnamed;

import com.evlalia.learn.model.party.po.PlayerInfo;

import java.util.List;

/**
 * A party or classroom room as its presenter keeps it; the room screens reach it as a
 * {@link PartyRoomProvider}.
 */
public interface RoomContract extends PartyRoomProvider {

    /** The room number, once the room is created or joined. */
    String getRoomIntent();

    boolean isAdmin();

    PlayerInfo findPlayer(String account);

    void sendMsg(String msg);

    @Override
    List<PlayerInfo> getPlayers();

    @Override
    default String getRoomNumber() {
        return getRoomIntent();
    }

    @Override
    default PlayerInfo getPlayerInfo(String userId) {
        return findPlayer(userId);
    }

    @Override
    default boolean isRoomOwner() {
        return isAdmin();
    }

    @Override
    default void sendCommand(String command) {
        sendMsg(command);
    }
}
