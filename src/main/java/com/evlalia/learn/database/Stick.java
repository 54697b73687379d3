package com.evlalia.learn.database;

/**
 * A conversation pinned to the top: the user ownerId has pinned the chat with friendId. Mapped by
 * StickDao to STICK; id is assigned on insert.
 */
public class Stick {

	private Long id;

	private String ownerId;

	private String friendId;

	public Stick(Long id, String ownerId, String friendId) {
		this.id = id;
		this.ownerId = ownerId;
		this.friendId = friendId;
	}

	public Stick() {
	}

	public Long getId() {
		return this.id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getOwnerId() {
		return this.ownerId;
	}

	public void setOwnerId(String ownerId) {
		this.ownerId = ownerId;
	}

	public String getFriendId() {
		return this.friendId;
	}

	public void setFriendId(String friendId) {
		this.friendId = friendId;
	}
}
