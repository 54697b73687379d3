/*
 * Stores UserMessage objects in the USER_MESSAGE table through greenDAO's AbstractDao, keyed by
 * the text userMsgId. createTable and dropTable manage the schema, bindValues fills insert and
 * update statements from an entity, and readKey and the two readEntity methods rebuild entities
 * from cursor rows. The twelve columns are described in four places: createTable, the Properties
 * ordinals, the bind indexes and the cursor offsets. All four must change together, with bind
 * index ordinal + 1 and cursor column offset + ordinal. Unlike USER, every column except the key
 * may hold NULL.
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
 * DAO for table "USER_MESSAGE".
 */
public class UserMessageDao extends AbstractDao<UserMessage, String> {

	public static final String TABLENAME = "USER_MESSAGE";

	/**
	 * Properties of entity UserMessage.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	 */
	public static class Properties {
		/**
		 * Ordinal 0 with the true flag marks userMsgId as primary key; each ordinal is also the
		 * column's position after readEntity's offset.
		 */
		public static final Property UserMsgId     = new Property(0, String.class, "userMsgId", true, "USER_MSG_ID");
		public static final Property SendUserId    = new Property(1, String.class, "sendUserId", false, "SEND_USER_ID");
		public static final Property ReceiveUserId = new Property(2, String.class, "receiveUserId", false, "RECEIVE_USER_ID");
		public static final Property Content       = new Property(3, String.class, "content", false, "CONTENT");
		/**
		 * The two times are Long properties stored as SQLite INTEGER, which holds 64-bit values.
		 */
		public static final Property SendTime      = new Property(4, Long.class, "sendTime", false, "SEND_TIME");
		public static final Property UpdateTime    = new Property(5, Long.class, "updateTime", false, "UPDATE_TIME");
		public static final Property Status        = new Property(6, Integer.class, "status", false, "STATUS");
		public static final Property MessageType   = new Property(7, Integer.class, "messageType", false, "MESSAGE_TYPE");
		public static final Property Type          = new Property(8, Integer.class, "type", false, "TYPE");
		public static final Property NickName      = new Property(9, String.class, "nickName", false, "NICK_NAME");
		public static final Property HeadImage     = new Property(10, String.class, "headImage", false, "HEAD_IMAGE");
		public static final Property Sex           = new Property(11, Integer.class, "sex", false, "SEX");
	}


	public UserMessageDao(DaoConfig config) {
		super(config);
	}

	public UserMessageDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/**
	 * Creates the underlying database table.
	 */
	public static void createTable(Database db, boolean ifNotExists) {
		// ifNotExists true adds IF NOT EXISTS, so the call has no effect on a database that
		// already has the table; false makes SQLite fail in that case.
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		db.execSQL("CREATE TABLE " + constraint + "\"USER_MESSAGE\" (" + //
				           "\"USER_MSG_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: userMsgId
				           "\"SEND_USER_ID\" TEXT," + // 1: sendUserId
				           "\"RECEIVE_USER_ID\" TEXT," + // 2: receiveUserId
				           "\"CONTENT\" TEXT," + // 3: content
				           "\"SEND_TIME\" INTEGER," + // 4: sendTime
				           "\"UPDATE_TIME\" INTEGER," + // 5: updateTime
				           "\"STATUS\" INTEGER," + // 6: status
				           "\"MESSAGE_TYPE\" INTEGER," + // 7: messageType
				           "\"TYPE\" INTEGER," + // 8: type
				           "\"NICK_NAME\" TEXT," + // 9: nickName
				           "\"HEAD_IMAGE\" TEXT," + // 10: headImage
				           "\"SEX\" INTEGER);"); // 11: sex
	}

	/**
	 * Drops the underlying database table.
	 */
	public static void dropTable(Database db, boolean ifExists) {
		// ifExists false makes the drop fail when the table is absent.
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_MESSAGE\"";
		db.execSQL(sql);
	}

	@Override
	protected final void bindValues(DatabaseStatement stmt, UserMessage entity) {
		// Clears leftovers from any earlier entity, so every null field skipped below is written
		// as NULL.
		stmt.clearBindings();

		String userMsgId = entity.getUserMsgId();
		if(userMsgId != null) {
			// Indexes are 1-based: userMsgId, ordinal 0, binds at 1; a null key leaves index 1
			// unbound, which the NOT NULL key column then rejects.
			stmt.bindString(1, userMsgId);
		}

		String sendUserId = entity.getSendUserId();
		if(sendUserId != null) {
			stmt.bindString(2, sendUserId);
		}

		String receiveUserId = entity.getReceiveUserId();
		if(receiveUserId != null) {
			stmt.bindString(3, receiveUserId);
		}

		String content = entity.getContent();
		if(content != null) {
			stmt.bindString(4, content);
		}

		Long sendTime = entity.getSendTime();
		if(sendTime != null) {
			// Times may be null and are then stored as NULL.
			stmt.bindLong(5, sendTime);
		}

		Long updateTime = entity.getUpdateTime();
		if(updateTime != null) {
			stmt.bindLong(6, updateTime);
		}

		// getStatus, getMessageType and getSex never return null, so these branches always bind
		// and an unset value is saved as 0; type, by contrast, can be saved as NULL.
		Integer status = entity.getStatus();
		if(status != null) {
			stmt.bindLong(7, status);
		}

		Integer messageType = entity.getMessageType();
		if(messageType != null) {
			stmt.bindLong(8, messageType);
		}

		Integer type = entity.getType();
		if(type != null) {
			stmt.bindLong(9, type);
		}

		String nickName = entity.getNickName();
		if(nickName != null) {
			stmt.bindString(10, nickName);
		}

		String headImage = entity.getHeadImage();
		if(headImage != null) {
			stmt.bindString(11, headImage);
		}

		Integer sex = entity.getSex();
		if(sex != null) {
			stmt.bindLong(12, sex);
		}
	}

	@Override
	protected final void bindValues(SQLiteStatement stmt, UserMessage entity) {
		// Mirror of the DatabaseStatement form for a raw Android SQLiteStatement; the two must
		// bind the same indexes.
		stmt.clearBindings();

		String userMsgId = entity.getUserMsgId();
		if(userMsgId != null) {
			stmt.bindString(1, userMsgId);
		}

		String sendUserId = entity.getSendUserId();
		if(sendUserId != null) {
			stmt.bindString(2, sendUserId);
		}

		String receiveUserId = entity.getReceiveUserId();
		if(receiveUserId != null) {
			stmt.bindString(3, receiveUserId);
		}

		String content = entity.getContent();
		if(content != null) {
			stmt.bindString(4, content);
		}

		Long sendTime = entity.getSendTime();
		if(sendTime != null) {
			stmt.bindLong(5, sendTime);
		}

		Long updateTime = entity.getUpdateTime();
		if(updateTime != null) {
			stmt.bindLong(6, updateTime);
		}

		Integer status = entity.getStatus();
		if(status != null) {
			stmt.bindLong(7, status);
		}

		Integer messageType = entity.getMessageType();
		if(messageType != null) {
			stmt.bindLong(8, messageType);
		}

		Integer type = entity.getType();
		if(type != null) {
			stmt.bindLong(9, type);
		}

		String nickName = entity.getNickName();
		if(nickName != null) {
			stmt.bindString(10, nickName);
		}

		String headImage = entity.getHeadImage();
		if(headImage != null) {
			stmt.bindString(11, headImage);
		}

		Integer sex = entity.getSex();
		if(sex != null) {
			stmt.bindLong(12, sex);
		}
	}

	@Override
	public String readKey(Cursor cursor, int offset) {
		// The key sits in the first of this entity's columns; NULL yields a null key.
		return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
	}

	@Override
	public UserMessage readEntity(Cursor cursor, int offset) {
		// Reads each column at offset plus its ordinal, turning NULL into null, and passes them in
		// UserMessage constructor order; for a plain query of USER_MESSAGE the offset is 0, so
		// sendTime comes from column 4.
		UserMessage entity = new UserMessage( //
				cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // userMsgId
				cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // sendUserId
				cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // receiveUserId
				cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // content
				cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // sendTime
				cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // updateTime
				cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // status
				cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // messageType
				cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // type
				cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // nickName
				cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // headImage
				cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11) // sex
		);
		return entity;
	}

	@Override
	public void readEntity(Cursor cursor, UserMessage entity, int offset) {
		// Rewrites every field of the given object, nulls included, so none of its earlier values
		// remain.
		entity.setUserMsgId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
		entity.setSendUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
		entity.setReceiveUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
		entity.setContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
		// getLong keeps the full 64-bit value of the INTEGER column.
		entity.setSendTime(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
		entity.setUpdateTime(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
		entity.setStatus(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
		entity.setMessageType(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
		entity.setType(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
		entity.setNickName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
		entity.setHeadImage(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
		entity.setSex(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
	}

	@Override
	protected final String updateKeyAfterInsert(UserMessage entity, long rowId) {
		// The text key is already set on the entity, so the rowId SQLite returns is ignored.
		return entity.getUserMsgId();
	}

	@Override
	public String getKey(UserMessage entity) {
		// A null entity gives a null key rather than an exception.
		if(entity != null) {
			return entity.getUserMsgId();
		} else {
			return null;
		}
	}

	@Override
	public boolean hasKey(UserMessage entity) {
		// Needs a non-null entity; true only when userMsgId is set.
		return entity.getUserMsgId() != null;
	}

	@Override
	protected final boolean isEntityUpdateable() {
		// Marks UserMessage rows as updateable through this DAO.
		return true;
	}

}
