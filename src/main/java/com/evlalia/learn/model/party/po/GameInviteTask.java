package com.evlalia.learn.model.party.po;

/**
 * Game invite: the content of an invite message, naming the room and the game key.
 **/
public class GameInviteTask {
    private String roomId;
    private String gameType;
    private String content;

    public String getRoomId() {
        return roomId;
    }

    public String getGameType() {
        return gameType;
    }

    public String getContent() {
        return content;
    }
}
