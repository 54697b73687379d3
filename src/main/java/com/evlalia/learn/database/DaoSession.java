/*
 * Builds one DAO per entity type from the given configs and registers each under its entity class,
 * so the session can route generic operations to the matching DAO. Each config is cloned before
 * its identity scope is set up with the requested type, so the scope belongs to this session.
 * clear empties those in-memory scopes without touching the database.
 */
package com.evlalia.learn.database;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

	private final DaoConfig chatMessageDaoConfig;
	private final DaoConfig stickDaoConfig;
	private final DaoConfig systemMessageDaoConfig;
	private final DaoConfig userDaoConfig;
	private final DaoConfig userMessageDaoConfig;

	private final ChatMessageDao       chatMessageDao;
	private final StickDao             stickDao;
	private final SystemMessageDao     systemMessageDao;
	private final UserDao              userDao;
	private final UserMessageDao       userMessageDao;

	public DaoSession(Database db, IdentityScopeType type,
	                  Map<Class<? extends AbstractDao<?, ?>>,
			                  DaoConfig>
			                  daoConfigMap) {
		super(db);

		// The map must hold a config for each of the five DAO classes, or get returns null and the
		// clone call fails.
		chatMessageDaoConfig = daoConfigMap.get(ChatMessageDao.class).clone();
		chatMessageDaoConfig.initIdentityScope(type);

		stickDaoConfig = daoConfigMap.get(StickDao.class).clone();
		stickDaoConfig.initIdentityScope(type);

		systemMessageDaoConfig = daoConfigMap.get(SystemMessageDao.class).clone();
		systemMessageDaoConfig.initIdentityScope(type);

		userDaoConfig = daoConfigMap.get(UserDao.class).clone();
		userDaoConfig.initIdentityScope(type);

		userMessageDaoConfig = daoConfigMap.get(UserMessageDao.class).clone();
		userMessageDaoConfig.initIdentityScope(type);

		// DAOs are built only after every config has its identity scope, and each DAO receives
		// this session.
		chatMessageDao = new ChatMessageDao(chatMessageDaoConfig, this);
		stickDao = new StickDao(stickDaoConfig, this);
		systemMessageDao = new SystemMessageDao(systemMessageDaoConfig, this);
		userDao = new UserDao(userDaoConfig, this);
		userMessageDao = new UserMessageDao(userMessageDaoConfig, this);

		// Each entity class must be registered with the DAO of that same entity type.
		registerDao(ChatMessage.class, chatMessageDao);
		registerDao(Stick.class, stickDao);
		registerDao(SystemMessage.class, systemMessageDao);
		registerDao(User.class, userDao);
		registerDao(UserMessage.class, userMessageDao);
	}

	/**
	 * Only the identity caches are emptied; stored rows stay in the database.
	 */
	public void clear() {
		chatMessageDaoConfig.clearIdentityScope();
		stickDaoConfig.clearIdentityScope();
		systemMessageDaoConfig.clearIdentityScope();
		userDaoConfig.clearIdentityScope();
		userMessageDaoConfig.clearIdentityScope();
	}

	public ChatMessageDao getChatMessageDao() {
		return chatMessageDao;
	}

	public StickDao getStickDao() {
		return stickDao;
	}

	public SystemMessageDao getSystemMessageDao() {
		return systemMessageDao;
	}

	public UserDao getUserDao() {
		return userDao;
	}

	public UserMessageDao getUserMessageDao() {
		return userMessageDao;
	}

}
