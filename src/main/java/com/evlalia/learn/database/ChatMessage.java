/*
 * Holds one chat message as nullable fields that ChatMessageDao maps column by column, with
 * userMsgId as the primary key. The full constructor takes its arguments in table column order,
 * which the DAO relies on when it builds an entity from a cursor row.
 */
package com.evlalia.learn.database;

public class ChatMessage {

	/**
	 * Primary key; while it is null the DAO reports that the entity has no key.
	 */
	private String userMsgId;

	private String content;

	private Integer status;

	private Long updateTime;

	private Long sendTime;

	private String sendUserId;

	private String receiveUserId;

	private Integer messageType;

	public ChatMessage(String userMsgId, String content, Integer status,
	                   Long updateTime, Long sendTime, String sendUserId,
	                   String receiveUserId, Integer messageType) {
		this.userMsgId = userMsgId;
		this.content = content;
		this.status = status;
		this.updateTime = updateTime;
		this.sendTime = sendTime;
		this.sendUserId = sendUserId;
		this.receiveUserId = receiveUserId;
		this.messageType = messageType;
	}

	public ChatMessage() {
	}

	public final String getUserMsgId() {
		return this.userMsgId;
	}

	public final void setUserMsgId(String userMsgId) {
		this.userMsgId = userMsgId;
	}

	public final String getContent() {
		return this.content;
	}

	public final void setContent(String content) {
		this.content = content;
	}

	public final Integer getStatus() {
		return this.status;
	}

	public final void setStatus(Integer status) {
		this.status = status;
	}

	public final Long getUpdateTime() {
		return this.updateTime;
	}

	public final void setUpdateTime(Long updateTime) {
		this.updateTime = updateTime;
	}

	public final Long getSendTime() {
		return this.sendTime;
	}

	public final void setSendTime(Long sendTime) {
		this.sendTime = sendTime;
	}

	public final String getSendUserId() {
		return this.sendUserId;
	}

	public final void setSendUserId(String sendUserId) {
		this.sendUserId = sendUserId;
	}

	public final String getReceiveUserId() {
		return this.receiveUserId;
	}

	public final void setReceiveUserId(String receiveUserId) {
		this.receiveUserId = receiveUserId;
	}

	/**
	 * Never returns null: a missing type reads as 0, so the DAO always binds a value for this
	 * column, and a NULL read back from the table also reads as 0.
	 */
	public Integer getMessageType() {
		return messageType == null ? 0 : messageType;
	}

	public void setMessageType(Integer messageType) {
		this.messageType = messageType;
	}

	@Override
	public String toString() {
		return "ChatMessage{" +
					   "userMsgId='" + userMsgId + '\'' +
					   ", content='" + content + '\'' +
					   ", status=" + status +
					   ", updateTime=" + updateTime +
					   ", sendTime=" + sendTime +
					   ", sendUserId='" + sendUserId + '\'' +
					   ", receiveUserId='" + receiveUserId + '\'' +
					   ", messageType=" + messageType +
					   '}';
	}
}
