/*
 * The profile of one player in a room, plus two locally kept fields for readiness and the live
 * score. The score is stored as a string and is read as a number through getAnswerNumberToInt.
 */
package com.evlalia.learn.model.party.po;

import java.io.Serializable;

/**
 * A room player's profile (personal_center with flag "true"); state (0 in the room, 1 ready,
 * 2 playing) and answerNumber (the live score) are kept locally.
 **/
public class PlayerInfo implements Serializable {
    private String account;
    private String nickName;
    private int sex;
    private String headImage;
    private int state;
    /**
     * Starts at "0" so a new player shows a score of zero and getAnswerNumberToInt parses it
     * without error.
     */
    private String answerNumber = "0";

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getAnswerNumber() {
        return answerNumber;
    }

    public void setAnswerNumber(String answerNumber) {
        this.answerNumber = answerNumber;
    }

    public int getAnswerNumberToInt() {
        // A null score counts as 0; any other non-numeric text makes Integer.parseInt throw
        // NumberFormatException.
        return answerNumber == null ? 0 : Integer.parseInt(answerNumber);
    }
}
