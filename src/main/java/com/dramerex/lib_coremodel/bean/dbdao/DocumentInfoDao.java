package com.dramerex.lib_coremodel.bean.dbdao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dramerex.lib_coremodel.bean.db.DocumentInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DOCUMENT_INFO".
 */
public class DocumentInfoDao extends AbstractDao<DocumentInfo, Long> {

	public static final String TABLENAME = "DOCUMENT_INFO";

	/** Ordinals follow the column order of createTable. */
	public static class Properties {
		public final static Property Id = new Property(0, Long.class, "id", true, "_id");
		public final static Property DocumentId = new Property(1, int.class, "documentId", false, "DOCUMENT_ID");
		public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
		public final static Property Author = new Property(3, String.class, "author", false, "AUTHOR");
		public final static Property Cover = new Property(4, String.class, "cover", false, "COVER");
		public final static Property AddTime = new Property(5, String.class, "addTime", false, "ADD_TIME");
	}

	public DocumentInfoDao(DaoConfig config) {
		super(config);
	}

	public DocumentInfoDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	public static void createTable(Database db, boolean ifNotExists) {
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		db.execSQL("CREATE TABLE " + constraint + "\"DOCUMENT_INFO\" (" +
				"\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
				"\"DOCUMENT_ID\" INTEGER NOT NULL ," + // 1: documentId
				"\"TITLE\" TEXT," + // 2: title
				"\"AUTHOR\" TEXT," + // 3: author
				"\"COVER\" TEXT," + // 4: cover
				"\"ADD_TIME\" TEXT);"); // 5: addTime
	}

	public static void dropTable(Database db, boolean ifExists) {
		db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOCUMENT_INFO\"");
	}

	@Override
	public Long getKey(DocumentInfo entity) {
		return entity != null ? entity.getId() : null;
	}

	@Override
	public Long readKey(Cursor cursor, int offset) {
		return cursor.isNull(offset) ? null : cursor.getLong(offset);
	}

	@Override
	public DocumentInfo readEntity(Cursor cursor, int offset) {
		return new DocumentInfo(
				cursor.isNull(offset) ? null : cursor.getLong(offset),
				cursor.getInt(offset + 1),
				cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
				cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
				cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
				cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
	}

	@Override
	public void readEntity(Cursor cursor, DocumentInfo entity, int offset) {
		entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
		entity.setDocumentId(cursor.getInt(offset + 1));
		entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
		entity.setAuthor(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
		entity.setCover(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
		entity.setAddTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
	}

	@Override
	protected final Long updateKeyAfterInsert(DocumentInfo entity, long rowId) {
		entity.setId(rowId);
		return rowId;
	}

	@Override
	protected final void bindValues(SQLiteStatement stmt, DocumentInfo entity) {
		stmt.clearBindings();
		Long id = entity.getId();
		if (id != null) {
			stmt.bindLong(1, id);
		}
		stmt.bindLong(2, entity.getDocumentId());
		bindText(stmt, 3, entity.getTitle());
		bindText(stmt, 4, entity.getAuthor());
		bindText(stmt, 5, entity.getCover());
		bindText(stmt, 6, entity.getAddTime());
	}

	@Override
	protected final void bindValues(DatabaseStatement stmt, DocumentInfo entity) {
		stmt.clearBindings();
		Long id = entity.getId();
		if (id != null) {
			stmt.bindLong(1, id);
		}
		stmt.bindLong(2, entity.getDocumentId());
		if (entity.getTitle() != null) {
			stmt.bindString(3, entity.getTitle());
		}
		if (entity.getAuthor() != null) {
			stmt.bindString(4, entity.getAuthor());
		}
		if (entity.getCover() != null) {
			stmt.bindString(5, entity.getCover());
		}
		if (entity.getAddTime() != null) {
			stmt.bindString(6, entity.getAddTime());
		}
	}

	private static void bindText(SQLiteStatement stmt, int index, String value) {
		if (value != null) {
			stmt.bindString(index, value);
		}
	}

	@Override
	public boolean hasKey(DocumentInfo entity) {
		return entity.getId() != null;
	}

	@Override
	protected final boolean isEntityUpdateable() {
		return true;
	}
}
