/*
 * Maps Stick objects to the STICK table for greenDAO's AbstractDao, which calls these hooks when
 * inserting, updating and loading rows. Column order 0 id, 1 ownerId, 2 friendId is shared by the
 * Property ordinals, the 1-based bind indexes and the cursor offsets, and they must stay in step.
 * The id is generated by SQLite and written back into the entity after insert.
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
 * DAO for table "STICK".
 */
public class StickDao extends AbstractDao<Stick, Long> {

	public static final String TABLENAME = "STICK";

	/**
	 * Properties of entity Stick.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	 */
	public static class Properties {
		/**
		 * The ordinal of each Property equals its cursor offset and its bind index minus one; id
		 * is stored in the column named _id.
		 */
		public static final Property Id       = new Property(0, Long.class, "id", true, "_id");
		public static final Property OwnerId  = new Property(1, String.class, "ownerId", false, "OWNER_ID");
		public static final Property FriendId = new Property(2, String.class, "friendId", false, "FRIEND_ID");
	}


	public StickDao(DaoConfig config) {
		super(config);
	}

	public StickDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/**
	 * Creates the underlying database table.
	 */
	public static void createTable(Database db, boolean ifNotExists) {
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		// An INTEGER PRIMARY KEY is the SQLite rowid, and AUTOINCREMENT keeps ids of deleted rows
		// from being reused.
		db.execSQL("CREATE TABLE " + constraint + "\"STICK\" (" + //
				           "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
				           "\"OWNER_ID\" TEXT," + // 1: ownerId
				           "\"FRIEND_ID\" TEXT);"); // 2: friendId
	}

	/**
	 * Drops the underlying database table.
	 */
	public static void dropTable(Database db, boolean ifExists) {
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STICK\"";
		db.execSQL(sql);
	}

	@Override
	protected final void bindValues(DatabaseStatement stmt, Stick entity) {
		// Clearing first makes a null field store NULL instead of a value left from an earlier use
		// of the statement.
		stmt.clearBindings();

		Long id = entity.getId();
		// A null id leaves the key unbound, so SQLite assigns the next rowid on insert.
		if(id != null) {
			stmt.bindLong(1, id);
		}

		String ownerId = entity.getOwnerId();
		if(ownerId != null) {
			stmt.bindString(2, ownerId);
		}

		String friendId = entity.getFriendId();
		if(friendId != null) {
			stmt.bindString(3, friendId);
		}
	}

	@Override
	protected final void bindValues(SQLiteStatement stmt, Stick entity) {
		stmt.clearBindings();

		Long id = entity.getId();
		if(id != null) {
			stmt.bindLong(1, id);
		}

		String ownerId = entity.getOwnerId();
		if(ownerId != null) {
			stmt.bindString(2, ownerId);
		}

		String friendId = entity.getFriendId();
		if(friendId != null) {
			stmt.bindString(3, friendId);
		}
	}

	@Override
	public Long readKey(Cursor cursor, int offset) {
		// The offset lets the key be read when this entity's columns do not start at column 0 of
		// the cursor.
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}

	@Override
	public Stick readEntity(Cursor cursor, int offset) {
		Stick entity = new Stick( //
				cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
				cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // ownerId
				cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // friendId
		);
		return entity;
	}

	@Override
	public void readEntity(Cursor cursor, Stick entity, int offset) {
		// Fills an existing object from the current row, as used when an entity is refreshed from
		// the database.
		entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
		entity.setOwnerId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
		entity.setFriendId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
	}

	@Override
	protected final Long updateKeyAfterInsert(Stick entity, long rowId) {
		// Because _id is the rowid, the new row's id equals rowId. Example: inserting a Stick with
		// id null into a table whose last rowid was 4 sets its id to 5.
		entity.setId(rowId);
		return rowId;
	}

	@Override
	public Long getKey(Stick entity) {
		if(entity != null) {
			return entity.getId();
		} else {
			return null;
		}
	}

	@Override
	public boolean hasKey(Stick entity) {
		// A null id marks an entity that has not been inserted yet.
		return entity.getId() != null;
	}

	@Override
	protected final boolean isEntityUpdateable() {
		// Returning true allows update and refresh on loaded entities.
		return true;
	}

}
