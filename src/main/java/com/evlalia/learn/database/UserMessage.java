/*
 * Holds one row of the USER_MESSAGE table: who sent a message to whom, its text, send and update
 * times, state codes, and the other party's name, head image and sex. The full constructor takes
 * the twelve fields in column order, which UserMessageDao.readEntity follows; the empty one leaves
 * all of them null. The status, messageType and sex getters turn null into 0, but getType and the
 * two time getters pass null through.
 */
package com.evlalia.learn.database;

import java.io.Serializable;

/**
 * Latest message of one conversation, mapped by UserMessageDao to USER_MESSAGE; the server's friendMsg
 * items fill it too. userMsgId is the primary key. status: 0 unread, 1 read, 3 removed; messageType:
 * 0 chat, 1 game invite. Number getters map null to 0.
 */
public class UserMessage implements Serializable {

	private static final long serialVersionUID = 1L;

	private String userMsgId;

	private String sendUserId;

	private String receiveUserId;

	private String content;

	private Long sendTime;

	private Long updateTime;

	private Integer status;

	private Integer messageType;

	private Integer type;

	private String nickName;

	private String headImage;

	private Integer sex;

	/**
	 * Parameter order matches the USER_MESSAGE columns; changing it means changing
	 * UserMessageDao.readEntity as well.
	 */
	public UserMessage(String userMsgId, String sendUserId, String receiveUserId, String content,
	                   Long sendTime, Long updateTime, Integer status, Integer messageType,
	                   Integer type, String nickName, String headImage, Integer sex) {
		this.userMsgId = userMsgId;
		this.sendUserId = sendUserId;
		this.receiveUserId = receiveUserId;
		this.content = content;
		this.sendTime = sendTime;
		this.updateTime = updateTime;
		this.status = status;
		this.messageType = messageType;
		this.type = type;
		this.nickName = nickName;
		this.headImage = headImage;
		this.sex = sex;
	}

	public UserMessage() {
	}

	public String getUserMsgId() {
		return this.userMsgId;
	}

	public void setUserMsgId(String userMsgId) {
		this.userMsgId = userMsgId;
	}

	public String getSendUserId() {
		return this.sendUserId;
	}

	public void setSendUserId(String sendUserId) {
		this.sendUserId = sendUserId;
	}

	public String getReceiveUserId() {
		return this.receiveUserId;
	}

	public void setReceiveUserId(String receiveUserId) {
		this.receiveUserId = receiveUserId;
	}

	public String getContent() {
		return this.content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Long getSendTime() {
		// Returned as stored, so null when the row or reply had no send time.
		return this.sendTime;
	}

	public void setSendTime(Long sendTime) {
		this.sendTime = sendTime;
	}

	public Long getUpdateTime() {
		return this.updateTime;
	}

	public void setUpdateTime(Long updateTime) {
		this.updateTime = updateTime;
	}

	public Integer getStatus() {
		// An unset status reads as 0, the same as an explicit 0, and UserMessageDao saves it as 0
		// rather than NULL.
		return status == null ? 0 : status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public Integer getMessageType() {
		// Same null-to-0 rule, so a message without a messageType behaves like one with
		// messageType 0.
		return messageType == null ? 0 : messageType;
	}

	public void setMessageType(Integer messageType) {
		this.messageType = messageType;
	}

	public Integer getType() {
		// No null-to-0 mapping here, unlike the other Integer getters, so callers must handle a
		// null type.
		return this.type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public String getNickName() {
		return this.nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getHeadImage() {
		return this.headImage;
	}

	public void setHeadImage(String headImage) {
		this.headImage = headImage;
	}

	public Integer getSex() {
		return sex == null ? 0 : sex;
	}

	public void setSex(Integer sex) {
		this.sex = sex;
	}

	@Override
	public String toString() {
		// Prints raw fields, so a null status shows as null here even though getStatus returns 0.
		return "UserMessage{" +
			       "userMsgId=" + userMsgId +
			       ", sendUserId=" + sendUserId +
			       ", receiveUserId=" + receiveUserId +
			       ", content=" + content +
			       ", sendTime=" + sendTime +
			       ", updateTime=" + updateTime +
			       ", status=" + status +
			       ", messageType=" + messageType +
			       ", type=" + type +
			       ", nickName=" + nickName +
			       ", headImage=" + headImage +
			       ", sex=" + sex +
		       '}';
	}
}
