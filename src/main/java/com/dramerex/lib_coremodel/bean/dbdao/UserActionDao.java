/*
 * Ties UserAction to the USER_ACTION table. KeyOnlyDao does the SQL and cursor work and calls back
 * into newEntity, idOf and setId here.
 */
package com.dramerex.lib_coremodel.bean.dbdao;

import com.dramerex.lib_coremodel.bean.db.UserAction;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "USER_ACTION". */
public class UserActionDao extends KeyOnlyDao<UserAction> {

	public static final String TABLENAME = "USER_ACTION";

	public static class Properties {
		public final static Property Id = new Property(0, Long.class, "id", true, "_id");
	}

	public UserActionDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	public static void createTable(Database db, boolean ifNotExists) {
		createTable(db, ifNotExists, TABLENAME);
	}

	public static void dropTable(Database db, boolean ifExists) {
		dropTable(db, ifExists, TABLENAME);
	}

	@Override
	protected UserAction newEntity(Long id) {
		return new UserAction(id);
	}

	@Override
	protected Long idOf(UserAction entity) {
		// A null id makes KeyOnlyDao report no key and leave the insert parameter unbound, so
		// SQLite picks the next row id.
		return entity.getId();
	}

	@Override
	protected void setId(UserAction entity, Long id) {
		entity.setId(id);
	}
}
