/*
 * Maps SystemMessage objects to the SYSTEM_MESSAGE table for greenDAO's AbstractDao. The key is a
 * caller-supplied string, sysMsgId, not a generated number. Six columns in the fixed order
 * sysMsgId, userId, content, sendTime, expireTime and status are used alike by the Property
 * ordinals, the bind indexes and the cursor offsets. Times are stored as INTEGER and read back as
 * Long. The status is stored as INTEGER.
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
 * DAO for table "SYSTEM_MESSAGE".
 */
public class SystemMessageDao extends AbstractDao<SystemMessage, String> {

	public static final String TABLENAME = "SYSTEM_MESSAGE";

	/**
	 * Properties of entity SystemMessage.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	 */
	public static class Properties {
		/**
		 * The true flag marks sysMsgId as the primary key; each ordinal is that column's cursor
		 * offset.
		 */
		public static final Property SysMsgId   = new Property(0, String.class, "sysMsgId", true, "SYS_MSG_ID");
		public static final Property UserId     = new Property(1, String.class, "userId", false, "USER_ID");
		public static final Property Content    = new Property(2, String.class, "content", false, "CONTENT");
		public static final Property SendTime   = new Property(3, Long.class, "sendTime", false, "SEND_TIME");
		public static final Property ExpireTime = new Property(4, Long.class, "expireTime", false, "EXPIRE_TIME");
		public static final Property Status     = new Property(5, Integer.class, "status", false, "STATUS");
	}


	public SystemMessageDao(DaoConfig config) {
		super(config);
	}

	public SystemMessageDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/**
	 * Creates the underlying database table.
	 */
	public static void createTable(Database db, boolean ifNotExists) {
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		// A TEXT primary key is not the rowid. NOT NULL makes a row without a sysMsgId fail, and a
		// plain insert of an existing sysMsgId breaks the primary key.
		db.execSQL("CREATE TABLE " + constraint + "\"SYSTEM_MESSAGE\" (" + //
				           "\"SYS_MSG_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: sysMsgId
				           "\"USER_ID\" TEXT," + // 1: userId
				           "\"CONTENT\" TEXT," + // 2: content
				           "\"SEND_TIME\" INTEGER," + // 3: sendTime
				           "\"EXPIRE_TIME\" INTEGER," + // 4: expireTime
				           "\"STATUS\" INTEGER);"); // 5: status
	}

	/**
	 * Drops the underlying database table.
	 */
	public static void dropTable(Database db, boolean ifExists) {
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SYSTEM_MESSAGE\"";
		db.execSQL(sql);
	}

	@Override
	protected final void bindValues(DatabaseStatement stmt, SystemMessage entity) {
		// Clearing first makes a null field store NULL instead of a value left from an earlier use
		// of the statement.
		stmt.clearBindings();

		String sysMsgId = entity.getSysMsgId();
		if(sysMsgId != null) {
			// A null sysMsgId leaves parameter 1 unbound, which the NOT NULL key then rejects on
			// insert.
			stmt.bindString(1, sysMsgId);
		}

		String userId = entity.getUserId();
		if(userId != null) {
			stmt.bindString(2, userId);
		}

		String content = entity.getContent();
		if(content != null) {
			stmt.bindString(3, content);
		}

		Long sendTime = entity.getSendTime();
		if(sendTime != null) {
			stmt.bindLong(4, sendTime);
		}

		Long expireTime = entity.getExpireTime();
		if(expireTime != null) {
			stmt.bindLong(5, expireTime);
		}

		// SystemMessage.getStatus turns a null status into 0, so an unset status is written as 0
		// rather than NULL.
		Integer status = entity.getStatus();
		if(status != null) {
			stmt.bindLong(6, status);
		}
	}

	@Override
	protected final void bindValues(SQLiteStatement stmt, SystemMessage entity) {
		// Same bindings for the raw SQLiteStatement form. Both overloads must follow the same
		// column order.
		stmt.clearBindings();

		String sysMsgId = entity.getSysMsgId();
		if(sysMsgId != null) {
			stmt.bindString(1, sysMsgId);
		}

		String userId = entity.getUserId();
		if(userId != null) {
			stmt.bindString(2, userId);
		}

		String content = entity.getContent();
		if(content != null) {
			stmt.bindString(3, content);
		}

		Long sendTime = entity.getSendTime();
		if(sendTime != null) {
			stmt.bindLong(4, sendTime);
		}

		Long expireTime = entity.getExpireTime();
		if(expireTime != null) {
			stmt.bindLong(5, expireTime);
		}

		Integer status = entity.getStatus();
		if(status != null) {
			stmt.bindLong(6, status);
		}
	}

	@Override
	public String readKey(Cursor cursor, int offset) {
		// The key is read as text from the first column of this entity.
		return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
	}

	@Override
	public SystemMessage readEntity(Cursor cursor, int offset) {
		// Each column is checked for NULL first, so a NULL time or status becomes null in the
		// object instead of a number.
		SystemMessage entity = new SystemMessage( //
				cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // sysMsgId
				cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
				cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // content
				cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // sendTime
				cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // expireTime
				cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5) // status
		);
		return entity;
	}

	@Override
	public void readEntity(Cursor cursor, SystemMessage entity, int offset) {
		entity.setSysMsgId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
		entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
		entity.setContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
		entity.setSendTime(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
		entity.setExpireTime(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
		// A NULL status stays null in the field, yet getStatus still reports 0.
		entity.setStatus(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
	}

	@Override
	protected final String updateKeyAfterInsert(SystemMessage entity, long rowId) {
		// The rowId SQLite assigned is ignored, because the table is keyed by the caller's string,
		// which is already in the entity.
		return entity.getSysMsgId();
	}

	@Override
	public String getKey(SystemMessage entity) {
		if(entity != null) {
			return entity.getSysMsgId();
		} else {
			return null;
		}
	}

	@Override
	public boolean hasKey(SystemMessage entity) {
		// The key has to be set before insert, since the key column is NOT NULL.
		return entity.getSysMsgId() != null;
	}

	@Override
	protected final boolean isEntityUpdateable() {
		// Returning true allows update and refresh on loaded messages, such as changing status
		// from 0 to 1 when a message is read.
		return true;
	}

}
