/*
 * Shared base for DAOs whose table has a single auto-increment "_id" column. It builds the create
 * and drop SQL from a table name and does all cursor reading, binding and key handling. Each
 * subclass only creates an entity from a key, reads its id and sets it.
 */
package com.dramerex.lib_coremodel.bean.dbdao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** A DAO for a table that holds only its row key ("_id"). */
abstract class KeyOnlyDao<T> extends AbstractDao<T, Long> {

	KeyOnlyDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	static void createTable(Database db, boolean ifNotExists, String table) {
		db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"" + table + "\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT);");
	}

	static void dropTable(Database db, boolean ifExists, String table) {
		db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + table + "\"");
	}

	protected abstract T newEntity(Long id);

	protected abstract Long idOf(T entity);

	protected abstract void setId(T entity, Long id);

	@Override
	public T readEntity(Cursor cursor, int offset) {
		return newEntity(readKey(cursor, offset));
	}

	@Override
	public Long readKey(Cursor cursor, int offset) {
		// A NULL column maps to a null key rather than 0.
		return cursor.isNull(offset) ? null : cursor.getLong(offset);
	}

	@Override
	protected void readEntity(Cursor cursor, T entity, int offset) {
		setId(entity, readKey(cursor, offset));
	}

	@Override
	protected void bindValues(DatabaseStatement stmt, T entity) {
		// Statements are reused, so old bindings are cleared first. A null id then stays unbound,
		// SQLite reads it as NULL, and it assigns the next row id.
		stmt.clearBindings();
		Long id = idOf(entity);
		if (id != null) {
			stmt.bindLong(1, id);
		}
	}

	@Override
	protected void bindValues(SQLiteStatement stmt, T entity) {
		stmt.clearBindings();
		Long id = idOf(entity);
		if (id != null) {
			stmt.bindLong(1, id);
		}
	}

	@Override
	protected Long updateKeyAfterInsert(T entity, long rowId) {
		// Writes the generated id back, so the entity carries its key after the insert and later
		// updates or deletes can find its row.
		setId(entity, rowId);
		return rowId;
	}

	@Override
	public Long getKey(T entity) {
		return entity == null ? null : idOf(entity);
	}

	@Override
	protected boolean hasKey(T entity) {
		// A null id means the entity has no row of its own yet.
		return idOf(entity) != null;
	}

	@Override
	protected boolean isEntityUpdateable() {
		return true;
	}
}
