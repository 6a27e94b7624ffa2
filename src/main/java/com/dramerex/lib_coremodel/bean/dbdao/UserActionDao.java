package com.dramerex.lib_coremodel.bean.dbdao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dramerex.lib_coremodel.bean.db.UserAction;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER_ACTION".
 */
public class UserActionDao extends AbstractDao<UserAction, Long> {

	public static final String TABLENAME = "USER_ACTION";

	public static class Properties {
		public final static Property Id = new Property(0, Long.class, "id", true, "_id");
	}

	public UserActionDao(DaoConfig config) {
		super(config);
	}

	public UserActionDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	public static void createTable(Database db, boolean ifNotExists) {
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		db.execSQL("CREATE TABLE " + constraint + "\"USER_ACTION\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT );");
	}

	public static void dropTable(Database db, boolean ifExists) {
		db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_ACTION\"");
	}

	@Override
	public Long getKey(UserAction entity) {
		return entity != null ? entity.getId() : null;
	}

	@Override
	public Long readKey(Cursor cursor, int offset) {
		return cursor.isNull(offset) ? null : cursor.getLong(offset);
	}

	@Override
	public UserAction readEntity(Cursor cursor, int offset) {
		return new UserAction(cursor.isNull(offset) ? null : cursor.getLong(offset));
	}

	@Override
	public void readEntity(Cursor cursor, UserAction entity, int offset) {
		entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
	}

	@Override
	protected final Long updateKeyAfterInsert(UserAction entity, long rowId) {
		entity.setId(rowId);
		return rowId;
	}

	@Override
	protected final void bindValues(SQLiteStatement stmt, UserAction entity) {
		stmt.clearBindings();
		Long id = entity.getId();
		if (id != null) {
			stmt.bindLong(1, id);
		}
	}

	@Override
	protected final void bindValues(DatabaseStatement stmt, UserAction entity) {
		stmt.clearBindings();
		Long id = entity.getId();
		if (id != null) {
			stmt.bindLong(1, id);
		}
	}

	@Override
	public boolean hasKey(UserAction entity) {
		return entity.getId() != null;
	}

	@Override
	protected final boolean isEntityUpdateable() {
		return true;
	}
}
