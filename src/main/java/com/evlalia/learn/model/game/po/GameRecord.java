/*
 * Holds one stored game result: the user, the mode, type and grade, the reward coins as text, a
 * record id, and creation and update times. Each field is set and read on its own, with no checks.
 */
package com.evlalia.learn.model.game.po;

/**
 * game record
 */

public class GameRecord {

    private long createTime;

    private String gameMode;

    private String gameType;

    private String grade;

    private String recordId;

    private String rewardCoin;

    private long updateTime;

    private String userId;

    /**
     * Takes an int that is widened into the long field, so only values in the int range, at most
     * 2147483647, can be set here even though the getter returns long.
     */
    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setGameMode(String gameMode) {
        this.gameMode = gameMode;
    }

    public String getGameMode() {
        return gameMode;
    }

    public void setGameType(String gameType) {
        this.gameType = gameType;
    }

    public String getGameType() {
        return gameType;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getGrade() {
        return grade;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRewardCoin(String rewardCoin) {
        this.rewardCoin = rewardCoin;
    }

    public String getRewardCoin() {
        return rewardCoin;
    }

    /**
     * Same int-to-long widening as setCreateTime, which limits updateTime to the int range.
     */
    public void setUpdateTime(int updateTime) {
        this.updateTime = updateTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    @Override
    public String toString() {
        // String fields are printed in single quotes and the two times as bare numbers; a null
        // string prints as 'null'.
        return "GameRecord{" +
                "createTime=" + createTime +
                ", gameMode='" + gameMode + '\'' +
                ", gameType='" + gameType + '\'' +
                ", grade='" + grade + '\'' +
                ", recordId='" + recordId + '\'' +
                ", rewardCoin='" + rewardCoin + '\'' +
                ", updateTime=" + updateTime +
                ", userId='" + userId + '\'' +
                '}';
    }
}
