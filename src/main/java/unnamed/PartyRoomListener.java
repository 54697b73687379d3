/*
 * Adds to the room provider a setter for which user ids receive messages.
 */
package unnamed;

import java.util.List;

/**
 * 类说明：组队房间信息提供者，可设置消息接收者id
 */
public interface PartyRoomListener extends PartyRoomProvider {
    void setReceiverIds(List<String> receiverIds);
}
