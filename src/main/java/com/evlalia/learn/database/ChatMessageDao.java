/*
 * Maps ChatMessage objects to rows of the CHAT_MESSAGE table for greenDAO, keyed by the text
 * userMsgId. Column order is fixed by the Properties indexes, and createTable, both bindValues
 * overloads and both readEntity methods must follow it. Bind positions are the index plus one, and
 * cursor reads are offset plus index. Null fields are left unbound after clearBindings and so are
 * stored as SQL NULL, while NULL columns read back as null fields.
 */
package com.evlalia.learn.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CHAT_MESSAGE".
 */
public class ChatMessageDao extends AbstractDao<ChatMessage, String> {

	public static final String TABLENAME = "CHAT_MESSAGE";

	/**
	 * Properties of entity ChatMessage.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	 */
	public static class Properties {
		/**
		 * The first argument is the column's index, which must match its place in createTable and
		 * in the bind and read methods; true marks the primary key.
		 */
		public static final Property UserMsgId     = new Property(0, String.class, "userMsgId", true, "USER_MSG_ID");
		public static final Property Content       = new Property(1, String.class, "content", false, "CONTENT");
		public static final Property Status        = new Property(2, Integer.class, "status", false, "STATUS");
		public static final Property UpdateTime    = new Property(3, Long.class, "updateTime", false, "UPDATE_TIME");
		public static final Property SendTime      = new Property(4, Long.class, "sendTime", false, "SEND_TIME");
		public static final Property SendUserId    = new Property(5, String.class, "sendUserId", false, "SEND_USER_ID");
		public static final Property ReceiveUserId = new Property(6, String.class, "receiveUserId", false, "RECEIVE_USER_ID");
		public static final Property MessageType   = new Property(7, Integer.class, "messageType", false, "MESSAGE_TYPE");
	}


	public ChatMessageDao(DaoConfig config) {
		super(config);
	}

	public ChatMessageDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/**
	 * Creates the underlying database table.
	 */
	public static void createTable(Database db, boolean ifNotExists) {
		// With ifNotExists the statement does nothing when the table already exists.
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		db.execSQL("CREATE TABLE " + constraint + "\"CHAT_MESSAGE\" (" + //
				           "\"USER_MSG_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: userMsgId
				           "\"CONTENT\" TEXT," + // 1: content
				           "\"STATUS\" INTEGER," + // 2: status
				           "\"UPDATE_TIME\" INTEGER," + // 3: updateTime
				           "\"SEND_TIME\" INTEGER," + // 4: sendTime
				           "\"SEND_USER_ID\" TEXT," + // 5: sendUserId
				           "\"RECEIVE_USER_ID\" TEXT," + // 6: receiveUserId
				           "\"MESSAGE_TYPE\" INTEGER);"); // 7: messageType
	}

	/**
	 * Drops the underlying database table.
	 */
	public static void dropTable(Database db, boolean ifExists) {
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHAT_MESSAGE\"";
		db.execSQL(sql);
	}

	@Override
	protected final void bindValues(DatabaseStatement stmt, ChatMessage entity) {
		// Clears first so that a field that is null now does not keep a value bound for an earlier
		// entity on a reused statement.
		stmt.clearBindings();

		String userMsgId = entity.getUserMsgId();
		if(userMsgId != null) {
			// Position 1 is column index 0, and each later field sits at its property index plus
			// one.
			stmt.bindString(1, userMsgId);
		}

		String content = entity.getContent();
		if(content != null) {
			stmt.bindString(2, content);
		}

		Integer status = entity.getStatus();
		if(status != null) {
			stmt.bindLong(3, status);
		}

		Long updateTime = entity.getUpdateTime();
		if(updateTime != null) {
			stmt.bindLong(4, updateTime);
		}

		Long sendTime = entity.getSendTime();
		if(sendTime != null) {
			stmt.bindLong(5, sendTime);
		}

		String sendUserId = entity.getSendUserId();
		if(sendUserId != null) {
			stmt.bindString(6, sendUserId);
		}

		String receiveUserId = entity.getReceiveUserId();
		if(receiveUserId != null) {
			stmt.bindString(7, receiveUserId);
		}

		// getMessageType never yields null, so this column is always bound.
		Integer messageType = entity.getMessageType();
		if(messageType != null) {
			stmt.bindLong(8, messageType);
		}
	}

	/**
	 * Same binding for the platform SQLite statement type; keep it in step with the overload
	 * above.
	 */
	@Override
	protected final void bindValues(SQLiteStatement stmt, ChatMessage entity) {
		stmt.clearBindings();

		String userMsgId = entity.getUserMsgId();
		if(userMsgId != null) {
			stmt.bindString(1, userMsgId);
		}

		String content = entity.getContent();
		if(content != null) {
			stmt.bindString(2, content);
		}

		Integer status = entity.getStatus();
		if(status != null) {
			stmt.bindLong(3, status);
		}

		Long updateTime = entity.getUpdateTime();
		if(updateTime != null) {
			stmt.bindLong(4, updateTime);
		}

		Long sendTime = entity.getSendTime();
		if(sendTime != null) {
			stmt.bindLong(5, sendTime);
		}

		String sendUserId = entity.getSendUserId();
		if(sendUserId != null) {
			stmt.bindString(6, sendUserId);
		}

		String receiveUserId = entity.getReceiveUserId();
		if(receiveUserId != null) {
			stmt.bindString(7, receiveUserId);
		}

		Integer messageType = entity.getMessageType();
		if(messageType != null) {
			stmt.bindLong(8, messageType);
		}
	}

	@Override
	public String readKey(Cursor cursor, int offset) {
		// The offset is where this entity's columns start in the cursor row; the key is the first
		// of them.
		return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
	}

	@Override
	public ChatMessage readEntity(Cursor cursor, int offset) {
		// Arguments follow the constructor's order, which matches column order 0 to 7.
		ChatMessage entity = new ChatMessage( //
				cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // userMsgId
				cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // content
				cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // status
				cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // updateTime
				cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // sendTime
				cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // sendUserId
				cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // receiveUserId
				cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7) // messageType
		);
		return entity;
	}

	@Override
	public void readEntity(Cursor cursor, ChatMessage entity, int offset) {
		// Overwrites every field of the given instance, including its key.
		entity.setUserMsgId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
		entity.setContent(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
		entity.setStatus(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
		entity.setUpdateTime(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
		entity.setSendTime(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
		entity.setSendUserId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
		entity.setReceiveUserId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
		entity.setMessageType(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
	}

	@Override
	protected final String updateKeyAfterInsert(ChatMessage entity, long rowId) {
		return entity.getUserMsgId();
	}

	@Override
	public String getKey(ChatMessage entity) {
		if(entity != null) {
			return entity.getUserMsgId();
		} else {
			return null;
		}
	}

	@Override
	public boolean hasKey(ChatMessage entity) {
		// Unlike getKey, this does not accept a null entity.
		return entity.getUserMsgId() != null;
	}

	@Override
	protected final boolean isEntityUpdateable() {
		// Allows rows stored through this DAO to be updated in place.
		return true;
	}

}
