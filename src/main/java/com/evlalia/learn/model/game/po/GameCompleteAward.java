/*
 * Bundles the rewards from one finished game: a coin amount, base experience, whether a record was
 * broken along with its extra experience, and experience plus an int-valued name for an
 * achievement. The fields are independent; nothing here derives one from another or checks the
 * break-record flag against its experience value.
 */
package com.evlalia.learn.model.game.po;

/**
 * 游戏完成金币奖励
 */
public class GameCompleteAward {

    //金币
    private int breakRecordCoin;
    //经验
    private int numEmpiric;
    //是否打破纪录
    private boolean isBreakRecord;
    //打破纪录经验值
    private int breakRecordEmpiric;
    //成就经验奖励
    private int achievementEmpiric;
    //成就名称描述
    private int achievementName;



    public int getBreakRecordCoin() {
        return breakRecordCoin;
    }

    public void setBreakRecordCoin(int breakRecordCoin) {
        this.breakRecordCoin = breakRecordCoin;
    }

    public int getNumEmpiric() {
        return numEmpiric;
    }

    public void setNumEmpiric(int numEmpiric) {
        this.numEmpiric = numEmpiric;
    }

    public int getBreakRecordEmpiric() {
        return breakRecordEmpiric;
    }

    public void setBreakRecordEmpiric(int breakRecordEmpiric) {
        this.breakRecordEmpiric = breakRecordEmpiric;
    }

    public boolean isBreakRecord() {
        return isBreakRecord;
    }

    /**
     * Nothing ties this flag to breakRecordEmpiric, so a caller may set record experience without
     * setting the flag, or the reverse.
     */
    public void setBreakRecord(boolean breakRecord) {
        isBreakRecord = breakRecord;
    }

    public int getAchievementEmpiric() {
        return achievementEmpiric;
    }

    public void setAchievementEmpiric(int achievementEmpiric) {
        this.achievementEmpiric = achievementEmpiric;
    }

    public int getAchievementName() {
        return achievementName;
    }

    public void setAchievementName(int achievementName) {
        this.achievementName = achievementName;
    }

    @Override
    public String toString() {
        // Prints every field, including the flag, so a whole award can be logged on one line.
        return "GameCompleteAward{" +
                "breakRecordCoin=" + breakRecordCoin +
                ", numEmpiric=" + numEmpiric +
                ", isBreakRecord=" + isBreakRecord +
                ", breakRecordEmpiric=" + breakRecordEmpiric +
                ", achievementEmpiric=" + achievementEmpiric +
                ", achievementName=" + achievementName +
                '}';
    }
}
