/*
 * Lazily creates one manager that opens the local SQLite database and builds a DaoSession. The
 * session's five DAOs all share one writable connection, and callers reach each table only through
 * the DAO getters. close clears the session cache and closes the helper. It resets the static
 * instance, so the next getInstance opens the database again.
 */
package com.evlalia.learn.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evlalia.code.app.AppData;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's local database "learn.db" and one DaoSession over it. Opened on the first getInstance
 * with the application context from AppData; close() shuts it, and the next getInstance opens it
 * again.
 */
public class LearnDaoManager {

	private static final String DB_NAME = "learn.db";
	/**
	 * Raising this version makes OpenHelper.onUpgrade run on the next open, which discards all
	 * stored rows.
	 */
	private static final int DB_VERSION = 1;

	private static LearnDaoManager instance;

	private final OpenHelper helper;
	private final DaoSession daoSession;

	private LearnDaoManager(Context context) {
		helper = new OpenHelper(context);
		// getWritableDatabase opens or creates the file and runs onCreate or onUpgrade
		// synchronously on the calling thread, so the first getInstance can block.
		Database db = new StandardDatabase(helper.getWritableDatabase());
		Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap = new HashMap<>();
		daoConfigMap.put(ChatMessageDao.class, new DaoConfig(db, ChatMessageDao.class));
		daoConfigMap.put(StickDao.class, new DaoConfig(db, StickDao.class));
		daoConfigMap.put(SystemMessageDao.class, new DaoConfig(db, SystemMessageDao.class));
		daoConfigMap.put(UserDao.class, new DaoConfig(db, UserDao.class));
		daoConfigMap.put(UserMessageDao.class, new DaoConfig(db, UserMessageDao.class));
		// The session identity scope caches loaded entities by key, so repeated loads of the same
		// row inside this session return the same object until close clears it.
		daoSession = new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
	}

	/**
	 * Static synchronized locks LearnDaoManager.class, the same monitor close uses, so creating
	 * and closing cannot interleave.
	 */
	public static synchronized LearnDaoManager getInstance() {
		if (instance == null) {
			instance = new LearnDaoManager(AppData.getApplicationContext());
		}
		return instance;
	}

	public UserDao getUserDao() {
		return daoSession.getUserDao();
	}

	public ChatMessageDao getChatMessageDao() {
		return daoSession.getChatMessageDao();
	}

	public UserMessageDao getUserMessageDao() {
		return daoSession.getUserMessageDao();
	}

	public SystemMessageDao getSystemMessageDao() {
		return daoSession.getSystemMessageDao();
	}

	public StickDao getStickDao() {
		return daoSession.getStickDao();
	}

	/**
	 * Closes the database.
	 */
	public void close() {
		synchronized (LearnDaoManager.class) {
			daoSession.clear();
			helper.close();
			// An older manager being closed does not null out a newer instance. DAOs already
			// handed out keep referring to the closed database.
			if (instance == this) {
				instance = null;
			}
		}
	}

	/**
	 * Creates the five tables; a new version drops and recreates them.
	 */
	private static class OpenHelper extends SQLiteOpenHelper {

		OpenHelper(Context context) {
			super(context, DB_NAME, null, DB_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// A new database has no tables, so IF NOT EXISTS is not needed.
			createAllTables(new StandardDatabase(db), false);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			Database database = new StandardDatabase(db);
			// IF EXISTS lets the drop succeed even if a table is missing; rows are not carried
			// over.
			ChatMessageDao.dropTable(database, true);
			StickDao.dropTable(database, true);
			SystemMessageDao.dropTable(database, true);
			UserDao.dropTable(database, true);
			UserMessageDao.dropTable(database, true);
			createAllTables(database, false);
		}

		private static void createAllTables(Database db, boolean ifNotExists) {
			ChatMessageDao.createTable(db, ifNotExists);
			StickDao.createTable(db, ifNotExists);
			SystemMessageDao.createTable(db, ifNotExists);
			UserDao.createTable(db, ifNotExists);
			UserMessageDao.createTable(db, ifNotExists);
		}
	}
}
