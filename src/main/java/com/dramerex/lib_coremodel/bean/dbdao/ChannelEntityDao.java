/*
 * Binds ChannelEntity to its key-only table by supplying the table name and the three hooks
 * KeyOnlyDao calls to build an entity from a key, read its id and write the id back after an
 * insert.
 */
package com.dramerex.lib_coremodel.bean.dbdao;

import com.dramerex.lib_coremodel.bean.db.ChannelEntity;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "CHANNEL_ENTITY". */
public class ChannelEntityDao extends KeyOnlyDao<ChannelEntity> {

	public static final String TABLENAME = "CHANNEL_ENTITY";

	public static class Properties {
		/**
		 * Ordinal 0 and column "_id" form the table's only column, which KeyOnlyDao binds at
		 * statement index 1.
		 */
		public final static Property Id = new Property(0, Long.class, "id", true, "_id");
	}

	public ChannelEntityDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	public static void createTable(Database db, boolean ifNotExists) {
		createTable(db, ifNotExists, TABLENAME);
	}

	public static void dropTable(Database db, boolean ifExists) {
		dropTable(db, ifExists, TABLENAME);
	}

	@Override
	protected ChannelEntity newEntity(Long id) {
		return new ChannelEntity(id);
	}

	@Override
	protected Long idOf(ChannelEntity entity) {
		return entity.getId();
	}

	@Override
	protected void setId(ChannelEntity entity, Long id) {
		entity.setId(id);
	}
}
