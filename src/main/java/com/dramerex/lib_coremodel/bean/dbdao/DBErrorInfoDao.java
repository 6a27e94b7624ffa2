/*
 * Maps DBErrorInfo to the DBERROR_INFO table through KeyOnlyDao; only the table name and the
 * entity accessors are specific to this class.
 */
package com.dramerex.lib_coremodel.bean.dbdao;

import com.dramerex.lib_coremodel.bean.db.DBErrorInfo;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "DBERROR_INFO". */
public class DBErrorInfoDao extends KeyOnlyDao<DBErrorInfo> {

	public static final String TABLENAME = "DBERROR_INFO";

	public static class Properties {
		public final static Property Id = new Property(0, Long.class, "id", true, "_id");
	}

	public DBErrorInfoDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	public static void createTable(Database db, boolean ifNotExists) {
		createTable(db, ifNotExists, TABLENAME);
	}

	public static void dropTable(Database db, boolean ifExists) {
		dropTable(db, ifExists, TABLENAME);
	}

	@Override
	protected DBErrorInfo newEntity(Long id) {
		// KeyOnlyDao.readEntity calls this with the key read from the cursor, which is null when
		// that column holds NULL.
		return new DBErrorInfo(id);
	}

	@Override
	protected Long idOf(DBErrorInfo entity) {
		return entity.getId();
	}

	@Override
	protected void setId(DBErrorInfo entity, Long id) {
		// Used after an insert to store the new row id on the entity.
		entity.setId(id);
	}
}
