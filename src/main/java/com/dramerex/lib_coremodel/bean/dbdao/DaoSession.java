/*
 * Holds the six DAOs for one session. The constructor clones each shared DaoConfig from
 * DaoMaster's map, gives the clone an identity scope of the requested type, builds the DAO on it
 * and registers the DAO under its entity class. Cloning keeps each session's identity cache apart
 * from other sessions built from the same map. clear empties the caches of all six configs, and
 * the getters return the same DAO instances for the whole life of the session.
 */
package com.dramerex.lib_coremodel.bean.dbdao;

import com.dramerex.lib_coremodel.bean.db.ChannelEntity;
import com.dramerex.lib_coremodel.bean.db.ChannelVisitorEntity;
import com.dramerex.lib_coremodel.bean.db.DBErrorInfo;
import com.dramerex.lib_coremodel.bean.db.DocumentInfo;
import com.dramerex.lib_coremodel.bean.db.RecordEntity;
import com.dramerex.lib_coremodel.bean.db.UserAction;

import java.util.Map;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * 持有各实体 DAO 及其配置的会话，通过 getXxxDao() 获取对应 DAO。
 */
public class DaoSession extends AbstractDaoSession {

	/**
	 * Each config is owned by this session only and holds the identity scope its DAO uses.
	 */
	private final DaoConfig channelEntityDaoConfig;
	private final DaoConfig channelVisitorEntityDaoConfig;
	private final DaoConfig dBErrorInfoDaoConfig;
	private final DaoConfig documentInfoDaoConfig;
	private final DaoConfig recordEntityDaoConfig;
	private final DaoConfig userActionDaoConfig;

	private final ChannelEntityDao channelEntityDao;
	private final ChannelVisitorEntityDao channelVisitorEntityDao;
	private final DBErrorInfoDao dBErrorInfoDao;
	private final DocumentInfoDao documentInfoDao;
	private final RecordEntityDao recordEntityDao;
	private final UserActionDao userActionDao;

	/**
	 * daoConfigMap must hold an entry for each of the six DAO classes; a missing one makes get
	 * return null, and the clone call then throws NullPointerException.
	 */
	public DaoSession(org.greenrobot.greendao.database.Database db, IdentityScopeType type, Map<Class<? extends org.greenrobot.greendao.AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
		super(db);

		// The clone is needed because the map is shared; setting a scope on the original would
		// make every session share one cache.
		channelEntityDaoConfig = daoConfigMap.get(ChannelEntityDao.class).clone();
		channelEntityDaoConfig.initIdentityScope(type);

		channelVisitorEntityDaoConfig = daoConfigMap.get(ChannelVisitorEntityDao.class).clone();
		channelVisitorEntityDaoConfig.initIdentityScope(type);

		dBErrorInfoDaoConfig = daoConfigMap.get(DBErrorInfoDao.class).clone();
		dBErrorInfoDaoConfig.initIdentityScope(type);

		documentInfoDaoConfig = daoConfigMap.get(DocumentInfoDao.class).clone();
		documentInfoDaoConfig.initIdentityScope(type);

		recordEntityDaoConfig = daoConfigMap.get(RecordEntityDao.class).clone();
		recordEntityDaoConfig.initIdentityScope(type);

		userActionDaoConfig = daoConfigMap.get(UserActionDao.class).clone();
		userActionDaoConfig.initIdentityScope(type);
		// Each DAO is built on its own scoped config and gets this session as its owner.
		channelEntityDao = new ChannelEntityDao(channelEntityDaoConfig, this);
		channelVisitorEntityDao = new ChannelVisitorEntityDao(channelVisitorEntityDaoConfig, this);
		dBErrorInfoDao = new DBErrorInfoDao(dBErrorInfoDaoConfig, this);
		documentInfoDao = new DocumentInfoDao(documentInfoDaoConfig, this);
		recordEntityDao = new RecordEntityDao(recordEntityDaoConfig, this);
		userActionDao = new UserActionDao(userActionDaoConfig, this);

		// Registering by entity class lets the base session's generic calls, such as insert or
		// delete on an object, find the matching DAO.
		registerDao(ChannelEntity.class, channelEntityDao);
		registerDao(ChannelVisitorEntity.class, channelVisitorEntityDao);
		registerDao(DBErrorInfo.class, dBErrorInfoDao);
		registerDao(DocumentInfo.class, documentInfoDao);
		registerDao(RecordEntity.class, recordEntityDao);
		registerDao(UserAction.class, userActionDao);
	}

	/**
	 * Empties only the in-memory identity caches; rows in the database stay, and later loads build
	 * fresh objects from them.
	 */
	public void clear() {
		channelEntityDaoConfig.clearIdentityScope();
		channelVisitorEntityDaoConfig.clearIdentityScope();
		dBErrorInfoDaoConfig.clearIdentityScope();
		documentInfoDaoConfig.clearIdentityScope();
		recordEntityDaoConfig.clearIdentityScope();
		userActionDaoConfig.clearIdentityScope();
	}

	public ChannelEntityDao getChannelEntityDao() {
		return channelEntityDao;
	}

	public ChannelVisitorEntityDao getChannelVisitorEntityDao() {
		return channelVisitorEntityDao;
	}

	public DBErrorInfoDao getDBErrorInfoDao() {
		return dBErrorInfoDao;
	}

	public DocumentInfoDao getDocumentInfoDao() {
		return documentInfoDao;
	}

	public RecordEntityDao getRecordEntityDao() {
		return recordEntityDao;
	}

	public UserActionDao getUserActionDao() {
		return userActionDao;
	}

}
