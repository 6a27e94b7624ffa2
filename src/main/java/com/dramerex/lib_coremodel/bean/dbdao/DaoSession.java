package com.dramerex.lib_coremodel.bean.dbdao;

import com.dramerex.lib_coremodel.bean.db.ChannelEntity;
import com.dramerex.lib_coremodel.bean.db.ChannelVisitorEntity;
import com.dramerex.lib_coremodel.bean.db.DBErrorInfo;
import com.dramerex.lib_coremodel.bean.db.DocumentInfo;
import com.dramerex.lib_coremodel.bean.db.RecordEntity;
import com.dramerex.lib_coremodel.bean.db.UserAction;

import java.util.Map;

import k.e.a.c_2;
import k.e.a.j.d_2;
import k.e.a.k.a_2;

/**
 * 持有各实体 DAO 及其配置的会话，通过 getXxxDao() 获取对应 DAO。
 */
public class DaoSession extends c_2 {

	private final a_2 channelEntityDaoConfig;
	private final a_2 channelVisitorEntityDaoConfig;
	private final a_2 dBErrorInfoDaoConfig;
	private final a_2 documentInfoDaoConfig;
	private final a_2 recordEntityDaoConfig;
	private final a_2 userActionDaoConfig;

	private final ChannelEntityDao channelEntityDao;
	private final ChannelVisitorEntityDao channelVisitorEntityDao;
	private final DBErrorInfoDao dBErrorInfoDao;
	private final DocumentInfoDao documentInfoDao;
	private final RecordEntityDao recordEntityDao;
	private final UserActionDao userActionDao;

	/**
	 * The type sets the identity scope (for example Session) applied to every DAO config cloned
	 * below.
	 */
	public DaoSession(k.e.a.i.a_2 db, d_2 type, Map<Class<? extends k.e.a.a_2<?, ?>>, a_2> daoConfigMap) {
		super(db);

		// Each config is cloned so that this session's identity scope and cache stay separate from
		// other sessions built from the same master map.
		channelEntityDaoConfig = daoConfigMap.get(ChannelEntityDao.class).clone();
		channelEntityDaoConfig.f(type);

		channelVisitorEntityDaoConfig = daoConfigMap.get(ChannelVisitorEntityDao.class).clone();
		channelVisitorEntityDaoConfig.f(type);

		dBErrorInfoDaoConfig = daoConfigMap.get(DBErrorInfoDao.class).clone();
		dBErrorInfoDaoConfig.f(type);

		documentInfoDaoConfig = daoConfigMap.get(DocumentInfoDao.class).clone();
		documentInfoDaoConfig.f(type);

		recordEntityDaoConfig = daoConfigMap.get(RecordEntityDao.class).clone();
		recordEntityDaoConfig.f(type);

		userActionDaoConfig = daoConfigMap.get(UserActionDao.class).clone();
		userActionDaoConfig.f(type);
		// The DAOs are built only after every config has been assigned, because each constructor
		// receives its own config and this session.
		channelEntityDao = new ChannelEntityDao(channelEntityDaoConfig, this);
		channelVisitorEntityDao = new ChannelVisitorEntityDao(channelVisitorEntityDaoConfig, this);
		dBErrorInfoDao = new DBErrorInfoDao(dBErrorInfoDaoConfig, this);
		documentInfoDao = new DocumentInfoDao(documentInfoDaoConfig, this);
		recordEntityDao = new RecordEntityDao(recordEntityDaoConfig, this);
		userActionDao = new UserActionDao(userActionDaoConfig, this);

		// Registering per entity class lets generic session calls find the right DAO from an
		// entity's type.
		registerDao(ChannelEntity.class, channelEntityDao);
		registerDao(ChannelVisitorEntity.class, channelVisitorEntityDao);
		registerDao(DBErrorInfo.class, dBErrorInfoDao);
		registerDao(DocumentInfo.class, documentInfoDao);
		registerDao(RecordEntity.class, recordEntityDao);
		registerDao(UserAction.class, userActionDao);
	}

	/**
	 * Clears the per-DAO state held by each config, such as the identity scope. It touches no
	 * stored rows.
	 */
	public void clear() {
		channelEntityDaoConfig.b();
		channelVisitorEntityDaoConfig.b();
		dBErrorInfoDaoConfig.b();
		documentInfoDaoConfig.b();
		recordEntityDaoConfig.b();
		userActionDaoConfig.b();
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
