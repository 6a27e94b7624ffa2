/*
 * Connects ChannelVisitorEntity to the CHANNEL_VISITOR_ENTITY table. All reading, binding and key
 * handling comes from KeyOnlyDao, which calls back into the newEntity, idOf and setId overrides
 * below.
 */
package com.dramerex.lib_coremodel.bean.dbdao;

import com.dramerex.lib_coremodel.bean.db.ChannelVisitorEntity;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "CHANNEL_VISITOR_ENTITY". */
public class ChannelVisitorEntityDao extends KeyOnlyDao<ChannelVisitorEntity> {

	public static final String TABLENAME = "CHANNEL_VISITOR_ENTITY";

	public static class Properties {
		public final static Property Id = new Property(0, Long.class, "id", true, "_id");
	}

	public ChannelVisitorEntityDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/**
	 * This method is static, so the schema can be created before any DAO instance exists; it
	 * passes TABLENAME to the shared SQL builder in KeyOnlyDao.
	 */
	public static void createTable(Database db, boolean ifNotExists) {
		createTable(db, ifNotExists, TABLENAME);
	}

	public static void dropTable(Database db, boolean ifExists) {
		dropTable(db, ifExists, TABLENAME);
	}

	@Override
	protected ChannelVisitorEntity newEntity(Long id) {
		return new ChannelVisitorEntity(id);
	}

	@Override
	protected Long idOf(ChannelVisitorEntity entity) {
		return entity.getId();
	}

	@Override
	protected void setId(ChannelVisitorEntity entity, Long id) {
		entity.setId(id);
	}
}
