/*
 * Maps DocumentInfo to DOCUMENT_INFO, whose key is the document's own id rather than a generated
 * one. Three places share one column order: the Properties ordinals, the cursor offsets in
 * readEntity, and the statement indexes in bindValues. Each statement index is the ordinal plus
 * one, so reordering a column means changing all three together.
 */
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
 * DAO for table "DOCUMENT_INFO". The document id is the key, so saving a document again replaces
 * its row.
 */
public class DocumentInfoDao extends AbstractDao<DocumentInfo, Long> {

	public static final String TABLENAME = "DOCUMENT_INFO";

	public static class Properties {
		/**
		 * For example, Title has ordinal 2, is read at cursor offset+2 and is bound at statement
		 * index 3.
		 */
		public final static Property DocumentId = new Property(0, int.class, "documentId", true, "DOCUMENT_ID");
		public final static Property Author = new Property(1, String.class, "author", false, "AUTHOR");
		public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
		public final static Property Cover = new Property(3, String.class, "cover", false, "COVER");
		public final static Property AddTime = new Property(4, String.class, "addTime", false, "ADD_TIME");
	}

	public DocumentInfoDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	public static void createTable(Database db, boolean ifNotExists) {
		// The key is a plain INTEGER PRIMARY KEY with no AUTOINCREMENT, so a bound document id is
		// stored as given.
		db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"DOCUMENT_INFO\" (" +
				"\"DOCUMENT_ID\" INTEGER PRIMARY KEY NOT NULL ," +
				"\"AUTHOR\" TEXT," +
				"\"TITLE\" TEXT," +
				"\"COVER\" TEXT," +
				"\"ADD_TIME\" TEXT);");
	}

	public static void dropTable(Database db, boolean ifExists) {
		db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOCUMENT_INFO\"");
	}

	@Override
	public DocumentInfo readEntity(Cursor cursor, int offset) {
		return new DocumentInfo(cursor.getInt(offset), string(cursor, offset + 1), string(cursor, offset + 2),
				string(cursor, offset + 3), string(cursor, offset + 4));
	}

	@Override
	public Long readKey(Cursor cursor, int offset) {
		return cursor.getLong(offset);
	}

	@Override
	protected void readEntity(Cursor cursor, DocumentInfo entity, int offset) {
		entity.setDocumentId(cursor.getInt(offset));
		entity.setAuthor(string(cursor, offset + 1));
		entity.setTitle(string(cursor, offset + 2));
		entity.setCover(string(cursor, offset + 3));
		entity.setAddTime(string(cursor, offset + 4));
	}

	private static String string(Cursor cursor, int column) {
		// Checks for NULL first, so a NULL column always comes back as null instead of depending
		// on what getString returns for NULL.
		return cursor.isNull(column) ? null : cursor.getString(column);
	}

	@Override
	protected void bindValues(DatabaseStatement stmt, DocumentInfo entity) {
		// greenDAO reuses statements, so the bindings are cleared first; a null field skipped
		// below then stays NULL instead of keeping the previous entity's value.
		stmt.clearBindings();
		stmt.bindLong(1, entity.getDocumentId());
		bind(stmt, 2, entity.getAuthor());
		bind(stmt, 3, entity.getTitle());
		bind(stmt, 4, entity.getCover());
		bind(stmt, 5, entity.getAddTime());
	}

	private static void bind(DatabaseStatement stmt, int index, String value) {
		if (value != null) {
			stmt.bindString(index, value);
		}
	}

	@Override
	protected void bindValues(SQLiteStatement stmt, DocumentInfo entity) {
		stmt.clearBindings();
		stmt.bindLong(1, entity.getDocumentId());
		// This gives the same binding as the DatabaseStatement version, done in a loop: author,
		// title, cover and addTime go to indexes 2 to 5.
		String[] values = {entity.getAuthor(), entity.getTitle(), entity.getCover(), entity.getAddTime()};
		for (int i = 0; i < values.length; i++) {
			if (values[i] != null) {
				stmt.bindString(i + 2, values[i]);
			}
		}
	}

	@Override
	protected Long updateKeyAfterInsert(DocumentInfo entity, long rowId) {
		// DOCUMENT_ID is an INTEGER PRIMARY KEY, so it is the row id itself. That makes rowId
		// equal to the document id just bound, and the entity needs no change.
		return rowId;
	}

	@Override
	public Long getKey(DocumentInfo entity) {
		return entity == null ? null : (long) entity.getDocumentId();
	}

	@Override
	protected boolean hasKey(DocumentInfo entity) {
		// Every document counts as keyed, because an int id can never be null; an unset id is 0.
		return true;
	}

	@Override
	protected boolean isEntityUpdateable() {
		return true;
	}
}
