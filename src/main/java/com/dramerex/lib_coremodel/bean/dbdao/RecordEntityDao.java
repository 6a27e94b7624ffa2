/*
 * Maps RecordEntity to the RECORD_ENTITY table for greenDAO. The Properties indexes 0 to 7 are
 * shared by the create statement and both readEntity methods, and the statement binds use them
 * shifted up by one, so all of these must change together. Reading turns SQL NULL into Java null
 * for every column except ADD_TIME_LONG, which is NOT NULL and read straight as a long. Writing
 * clears old bindings and then binds only non-null values, and after an insert the new row id is
 * written back to the entity.
 */
package com.dramerex.lib_coremodel.bean.dbdao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dramerex.lib_coremodel.bean.db.RecordEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "RECORD_ENTITY".
 */
public class RecordEntityDao extends AbstractDao<RecordEntity, Long> {

	public static final String TABLENAME = "RECORD_ENTITY";

	/**
	 * Properties of entity RecordEntity.
	 * 可以使用 与WHERE条件。
	 */
	public static class Properties {
		/**
		 * The key property maps to the "_id" column, while the other seven map to upper-case
		 * column names.
		 */
		public final static Property Id = new Property(0, Long.class, "id", true, "_id");
		public final static Property ContentId = new Property(1, String.class, "contentId", false, "CONTENT_ID");
		public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
		public final static Property Type = new Property(3, String.class, "type", false, "TYPE");
		public final static Property ImgUrl = new Property(4, String.class, "imgUrl", false, "IMG_URL");
		public final static Property LinkUrl = new Property(5, String.class, "linkUrl", false, "LINK_URL");
		public final static Property AddTime = new Property(6,String.class,"addTime",false,"ADD_TIME");
		/**
		 * Declared with long.class rather than Long, matching a field that cannot be null and a
		 * NOT NULL column.
		 */
		public final static Property AddTimeLong = new Property(7,long.class,"addTimeLong",false,"ADD_TIME_LONG");
	}

	

	public RecordEntityDao(org.greenrobot.greendao.internal.DaoConfig config) {
		super(config);
	}

	public RecordEntityDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
		// With ifNotExists false the statement fails if the table already exists.
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		// _id is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns an increasing id when none
		// is bound; ADD_TIME_LONG is the only NOT NULL column.
		db.execSQL("CREATE TABLE " + constraint + "\"RECORD_ENTITY\" (" + //
				"\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
				"\"CONTENT_ID\" TEXT," + // 1: contentId
				"\"TITLE\" TEXT," + // 2: title
				"\"TYPE\" TEXT," + // 3: type
				"\"IMG_URL\" TEXT," + // 4: imgUrl
				"\"LINK_URL\" TEXT," + // 5: linkUrl
				"\"ADD_TIME\" TEXT," + // 6: addTime
				"\"ADD_TIME_LONG\" INTEGER NOT NULL );"); // 7: addTimeLong
	}

	/** Drops the underlying database table. */
	public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RECORD_ENTITY\"";
		db.execSQL(sql);
	}

	/** @inheritdoc */
	@Override
	public Long getKey(RecordEntity entity) {
		// Returns null both for a null entity and for one that has not been inserted yet.
		if (entity != null) {
			return entity.getId();
		} else {
			return null;
		}
	}

	/**
	 * 读取游标中的主键，为空时返回 null。
	 */
	@Override
	public Long readKey(Cursor cursor, int offset) {
		// offset is where this entity's columns start in the cursor, so column k is read at offset
		// + k.
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}

	@Override
	public RecordEntity readEntity(Cursor cursor, int offset) {
		// Each nullable column is checked with isNull first, so SQL NULL comes back as null
		// instead of a number or string read from an empty column.
		RecordEntity entity = new RecordEntity(
				cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
				cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // contentId
				cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
				cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // type
				cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // imgUrl
				cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // linkUrl
				cursor.isNull(offset + 6)?null:cursor.getString(offset+6),
				cursor.getLong(offset + 7) // addTimeLong
		);
		return entity;
	}

	/** @inheritdoc */
	@Override
	public void readEntity(Cursor cursor, RecordEntity entity, int offset) {
		// Refreshes an existing object in place, using the same column order as the constructor
		// call above; keep the two in step.
		entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
		entity.setContentId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
		entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
		entity.setType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
		entity.setImgUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
		entity.setLinkUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
		entity.setAddTime(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
		entity.setAddTimeLong(cursor.getLong(offset + 7));
	}

	/** @inheritdoc */
	@Override
	protected final Long updateKeyAfterInsert(RecordEntity entity, long rowId) {
		// For a table with an INTEGER PRIMARY KEY, the SQLite rowId equals _id, so the entity gets
		// its key. For example, inserting with a null id when the highest _id so far is 41 stores
		// 42 here.
		entity.setId(rowId);
		return rowId;
	}

	@Override
	protected final void bindValues(SQLiteStatement stmt, RecordEntity entity) {
		// The statement is reused, and without this clear a null field would keep the previous
		// entity's value instead of going in as NULL.
		stmt.clearBindings();

		// Bind indexes are 1-based, one above the property index, so _id binds at 1 and
		// ADD_TIME_LONG at 8.
		Long id = entity.getId();
		// A null id is left unbound, so it inserts as NULL and SQLite assigns the next key.
		if (id != null) {
			stmt.bindLong(1, id);
		}

		String contentId = entity.getContentId();
		if (contentId != null) {
			stmt.bindString(2, contentId);
		}

		String title = entity.getTitle();
		if (title != null) {
			stmt.bindString(3, title);
		}

		String type = entity.getType();
		if (type != null) {
			stmt.bindString(4, type);
		}

		String imgUrl = entity.getImgUrl();
		if (imgUrl != null) {
			stmt.bindString(5, imgUrl);
		}

		String linkUrl = entity.getLinkUrl();
		if (linkUrl != null) {
			stmt.bindString(6, linkUrl);
		}
		String addTime = entity.getAddTime();
		if(addTime != null){
			stmt.bindString(7, addTime);
		}
		// Always bound, because the primitive cannot be null and the column is NOT NULL.
		stmt.bindLong(8, entity.getAddTimeLong());
	}

	@Override
	protected final void bindValues(DatabaseStatement stmt, RecordEntity entity) {
		// Same binding as the SQLiteStatement overload, but for greenDAO's statement wrapper; both
		// overloads must bind the same fields to the same indexes.
		stmt.clearBindings();

		Long id = entity.getId();
		if (id != null) {
			stmt.bindLong(1, id);
		}

		String contentId = entity.getContentId();
		if (contentId != null) {
			stmt.bindString(2, contentId);
		}

		String title = entity.getTitle();
		if (title != null) {
			stmt.bindString(3, title);
		}

		String type = entity.getType();
		if (type != null) {
			stmt.bindString(4, type);
		}

		String imgUrl = entity.getImgUrl();
		if (imgUrl != null) {
			stmt.bindString(5, imgUrl);
		}

		String linkUrl = entity.getLinkUrl();
		if (linkUrl != null) {
			stmt.bindString(6, linkUrl);
		}
		String addTime = entity.getAddTime();
		if(addTime != null){
			stmt.bindString(7, addTime);
		}
		stmt.bindLong(8, entity.getAddTimeLong());
	}

	@Override
	public boolean hasKey(RecordEntity entity) {
		// false while the id is still null, which means the entity was neither inserted nor loaded
		// with a key.
		return entity.getId() != null;
	}

	@Override
	protected final boolean isEntityUpdateable() {
		// true lets greenDAO issue UPDATE statements for this entity, matched by its _id key.
		return true;
	}

}
