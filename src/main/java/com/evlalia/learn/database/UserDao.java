/*
 * Stores User objects in the USER table through greenDAO's AbstractDao, keyed by the text userId
 * rather than a row id. createTable and dropTable manage the schema; bindValues copies an entity
 * into an insert or update statement, and readKey and the two readEntity methods turn a cursor row
 * back into objects. Four places describe the same fourteen columns and must change together: the
 * column order in createTable, the Properties ordinals, the bind indexes and the cursor offsets.
 * The bind index is ordinal + 1 and the cursor column is offset + ordinal.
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
 * DAO for table "USER". Keyed by the server's userId, so update(user) works on
 * a user object fresh from the server.
 */
public class UserDao extends AbstractDao<User, String> {

	public static final String TABLENAME = "USER";

	/**
	 * Properties of entity User.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	 */
	public static class Properties {
		/**
		 * Ordinal 0 and the true flag make userId the primary key; the ordinals are the cursor
		 * positions readEntity uses relative to its offset.
		 */
		public static final Property UserId       = new Property(0, String.class, "userId", true, "USER_ID");
		public static final Property Account      = new Property(1, String.class, "account", false, "ACCOUNT");
		public static final Property NickName     = new Property(2, String.class, "nickName", false, "NICK_NAME");
		public static final Property HeadImage    = new Property(3, String.class, "headImage", false, "HEAD_IMAGE");
		public static final Property Sex          = new Property(4, Integer.class, "sex", false, "SEX");
		public static final Property Age          = new Property(5, String.class, "age", false, "AGE");
		public static final Property Mobile       = new Property(6, String.class, "mobile", false, "MOBILE");
		public static final Property Imel         = new Property(7, String.class, "imel", false, "IMEL");
		public static final Property Openid       = new Property(8, String.class, "openid", false, "OPENID");
		public static final Property Coin         = new Property(9, Integer.class, "coin", false, "COIN");
		public static final Property EmpiricValue = new Property(10, Integer.class, "empiricValue", false, "EMPIRIC_VALUE");
		public static final Property Credit       = new Property(11, Integer.class, "credit", false, "CREDIT");
		/**
		 * Declared as primitive boolean, matching the NOT NULL ON_LINE column that is stored as 0
		 * or 1.
		 */
		public static final Property OnLine       = new Property(12, boolean.class, "onLine", false, "ON_LINE");
		public static final Property Role         = new Property(13, Integer.class, "role", false, "ROLE");
	}


	public UserDao(DaoConfig config) {
		super(config);
	}

	public UserDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/**
	 * Creates the underlying database table.
	 */
	public static void createTable(Database db, boolean ifNotExists) {
		// With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
		// a database that already has USER does nothing; with false SQLite raises an error in that
		// case.
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		db.execSQL("CREATE TABLE " + constraint + "\"USER\" (" + //
				           "\"USER_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: userId
				           "\"ACCOUNT\" TEXT," + // 1: account
				           "\"NICK_NAME\" TEXT," + // 2: nickName
				           "\"HEAD_IMAGE\" TEXT," + // 3: headImage
				           "\"SEX\" INTEGER," + // 4: sex
				           "\"AGE\" TEXT," + // 5: age
				           "\"MOBILE\" TEXT," + // 6: mobile
				           "\"IMEL\" TEXT," + // 7: imel
				           "\"OPENID\" TEXT," + // 8: openid
				           "\"COIN\" INTEGER," + // 9: coin
				           "\"EMPIRIC_VALUE\" INTEGER," + // 10: empiricValue
				           "\"CREDIT\" INTEGER," + // 11: credit
				           "\"ON_LINE\" INTEGER NOT NULL," + // 12: onLine
				           "\"ROLE\" INTEGER);"); // 13: role
	}

	/**
	 * Drops the underlying database table.
	 */
	public static void dropTable(Database db, boolean ifExists) {
		// With ifExists false, dropping a table that is absent makes SQLite raise an error.
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER\"";
		db.execSQL(sql);
	}

	@Override
	protected final void bindValues(DatabaseStatement stmt, User entity) {
		// Clearing first means every field skipped below as null stays unbound and is written as
		// NULL, instead of keeping a value bound for an earlier entity on the same statement.
		stmt.clearBindings();

		String userId = entity.getUserId();
		if(userId != null) {
			// Bind indexes are 1-based, so userId, ordinal 0, goes to index 1.
			stmt.bindString(1, userId);
		}

		String account = entity.getAccount();
		if(account != null) {
			stmt.bindString(2, account);
		}

		String nickName = entity.getNickName();
		if(nickName != null) {
			stmt.bindString(3, nickName);
		}

		String headImage = entity.getHeadImage();
		if(headImage != null) {
			stmt.bindString(4, headImage);
		}

		// getSex, getCoin, getEmpiricValue, getCredit and getRole never return null, so these
		// checks always pass and a missing number is saved as 0.
		Integer sex = entity.getSex();
		if(sex != null) {
			stmt.bindLong(5, sex);
		}

		String age = entity.getAge();
		if(age != null) {
			stmt.bindString(6, age);
		}

		String mobile = entity.getMobile();
		if(mobile != null) {
			stmt.bindString(7, mobile);
		}

		String imel = entity.getImel();
		if(imel != null) {
			stmt.bindString(8, imel);
		}

		String openid = entity.getOpenid();
		if(openid != null) {
			stmt.bindString(9, openid);
		}

		Integer coin = entity.getCoin();
		if(coin != null) {
			stmt.bindLong(10, coin);
		}

		Integer empiricValue = entity.getEmpiricValue();
		if(empiricValue != null) {
			stmt.bindLong(11, empiricValue);
		}

		Integer credit = entity.getCredit();
		if(credit != null) {
			stmt.bindLong(12, credit);
		}

		// Always bound: true becomes 1 and false 0, so the NOT NULL ON_LINE column is always
		// filled.
		stmt.bindLong(13, entity.isOnLine() ? 1L : 0L);

		Integer role = entity.getRole();
		if(role != null) {
			stmt.bindLong(14, role);
		}
	}

	@Override
	protected final void bindValues(SQLiteStatement stmt, User entity) {
		// Same bindings as the DatabaseStatement form, for a raw Android SQLiteStatement; both
		// must be kept in step with each other and with createTable.
		stmt.clearBindings();

		String userId = entity.getUserId();
		if(userId != null) {
			stmt.bindString(1, userId);
		}

		String account = entity.getAccount();
		if(account != null) {
			stmt.bindString(2, account);
		}

		String nickName = entity.getNickName();
		if(nickName != null) {
			stmt.bindString(3, nickName);
		}

		String headImage = entity.getHeadImage();
		if(headImage != null) {
			stmt.bindString(4, headImage);
		}

		Integer sex = entity.getSex();
		if(sex != null) {
			stmt.bindLong(5, sex);
		}

		String age = entity.getAge();
		if(age != null) {
			stmt.bindString(6, age);
		}

		String mobile = entity.getMobile();
		if(mobile != null) {
			stmt.bindString(7, mobile);
		}

		String imel = entity.getImel();
		if(imel != null) {
			stmt.bindString(8, imel);
		}

		String openid = entity.getOpenid();
		if(openid != null) {
			stmt.bindString(9, openid);
		}

		Integer coin = entity.getCoin();
		if(coin != null) {
			stmt.bindLong(10, coin);
		}

		Integer empiricValue = entity.getEmpiricValue();
		if(empiricValue != null) {
			stmt.bindLong(11, empiricValue);
		}

		Integer credit = entity.getCredit();
		if(credit != null) {
			stmt.bindLong(12, credit);
		}

		stmt.bindLong(13, entity.isOnLine() ? 1L : 0L);

		Integer role = entity.getRole();
		if(role != null) {
			stmt.bindLong(14, role);
		}
	}

	@Override
	public String readKey(Cursor cursor, int offset) {
		// The key is the first of this entity's columns, at offset + 0; a NULL there gives a null
		// key.
		return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
	}

	@Override
	public User readEntity(Cursor cursor, int offset) {
		// offset is where User's columns begin in the row, 0 for a plain query of USER; each
		// column is read at offset plus its ordinal, NULL becomes null, and the arguments follow
		// the User constructor order.
		User entity = new User( //
				cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // userId
				cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // account
				cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // nickName
				cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // headImage
				cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // sex
				cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // age
				cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // mobile
				cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // imel
				cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // openid
				cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // coin
				cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // empiricValue
				cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // credit
				cursor.getShort(offset + 12) != 0, // onLine
				cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13) // role
		);
		return entity;
	}

	@Override
	public void readEntity(Cursor cursor, User entity, int offset) {
		// Overwrites every field of an existing object, setting to null those whose column is
		// NULL, so nothing from its earlier state survives.
		entity.setUserId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
		entity.setAccount(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
		entity.setNickName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
		entity.setHeadImage(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
		entity.setSex(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
		entity.setAge(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
		entity.setMobile(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
		entity.setImel(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
		entity.setOpenid(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
		entity.setCoin(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
		entity.setEmpiricValue(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
		entity.setCredit(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
		// getShort(...) != 0 turns the stored 0 or 1 back into a boolean; the column is declared
		// NOT NULL, so there is no isNull check.
		entity.setOnLine(cursor.getShort(offset + 12) != 0);
		entity.setRole(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
	}

	@Override
	protected final String updateKeyAfterInsert(User entity, long rowId) {
		// The key is the text userId the entity already carries, so the SQLite rowId from the
		// insert is not used.
		return entity.getUserId();
	}

	@Override
	public String getKey(User entity) {
		// Returns null for a null entity instead of failing.
		if(entity != null) {
			return entity.getUserId();
		} else {
			return null;
		}
	}

	@Override
	public boolean hasKey(User entity) {
		// Unlike getKey, expects a non-null entity; a user with no userId counts as having no key.
		return entity.getUserId() != null;
	}

	@Override
	protected final boolean isEntityUpdateable() {
		// Reports User rows as updateable through this DAO.
		return true;
	}

}
