package com.evlalia.learn.database;

/**
 * System notice, mapped by SystemMessageDao to SYSTEM_MESSAGE; the server's sysMsg items fill it too.
 * sysMsgId is the primary key, userId the user it was received for. status: 0 unread, 1 read.
 */
public class SystemMessage {

	private String sysMsgId;

	private String userId;

	private String content;

	private Long sendTime;

	private Long expireTime;

	private Integer status;

	public SystemMessage(String sysMsgId, String userId, String content, Long sendTime,
	                     Long expireTime, Integer status) {
		this.sysMsgId = sysMsgId;
		this.userId = userId;
		this.content = content;
		this.sendTime = sendTime;
		this.expireTime = expireTime;
		this.status = status;
	}

	public SystemMessage() {
	}

	public String getSysMsgId() {
		return this.sysMsgId;
	}

	public void setSysMsgId(String sysMsgId) {
		this.sysMsgId = sysMsgId;
	}

	public String getUserId() {
		return this.userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getContent() {
		return this.content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Long getSendTime() {
		return this.sendTime;
	}

	public void setSendTime(Long sendTime) {
		this.sendTime = sendTime;
	}

	public Long getExpireTime() {
		return this.expireTime;
	}

	public void setExpireTime(Long expireTime) {
		this.expireTime = expireTime;
	}

	public Integer getStatus() {
		return status == null ? 0 : status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}
}
