/*
 * Entry point to the greenDAO schema. The constructor registers the six DAO classes at
 * SCHEMA_VERSION, and newSession hands their configs to a DaoSession. createAllTables and
 * dropAllTables run each DAO's table statement in the same fixed order. OpenHelper creates all
 * tables on first open, while DevOpenHelper handles an upgrade by dropping every table and
 * recreating it, so stored rows are lost on any version change. newDevSession chains these steps:
 * it opens the database with DevOpenHelper, wraps it in a master and starts a session.
 */
package com.dramerex.lib_coremodel.bean.dbdao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * 数据库入口：注册所有 DAO，负责建表、删表并创建会话。
 */
public class DaoMaster extends AbstractDaoMaster {
	/** 已知的数据库特征应该是这个版本号*/
	public static final int SCHEMA_VERSION = 6;

	/**
	 * Wraps the Android database in greenDAO's StandardDatabase and delegates to the Database
	 * constructor below.
	 */
	public DaoMaster(SQLiteDatabase db) {
		this(new StandardDatabase(db));
	}

	/**
	 * With ifNotExists true, each statement uses IF NOT EXISTS, so existing tables are skipped;
	 * with false, the first table that already exists makes the call fail.
	 */
	public static void createAllTables(Database db, boolean ifNotExists) {
		ChannelEntityDao.createTable(db, ifNotExists);
		ChannelVisitorEntityDao.createTable(db, ifNotExists);
		DBErrorInfoDao.createTable(db, ifNotExists);
		DocumentInfoDao.createTable(db, ifNotExists);
		RecordEntityDao.createTable(db, ifNotExists);
		UserActionDao.createTable(db, ifNotExists);
	}

	/**
	 * The table list here must stay in step with createAllTables and the registrations in the
	 * constructor, or an upgrade leaves a table stale or missing.
	 */
	public static void dropAllTables(Database db, boolean ifExists) {
		ChannelEntityDao.dropTable(db, ifExists);
		ChannelVisitorEntityDao.dropTable(db, ifExists);
		DBErrorInfoDao.dropTable(db, ifExists);
		DocumentInfoDao.dropTable(db, ifExists);
		RecordEntityDao.dropTable(db, ifExists);
		UserActionDao.dropTable(db, ifExists);
	}

	/**
	 * 通过 DevOpenHelper 打开可写数据库并创建会话。
	 */
	public static DaoSession newDevSession(Context context, String name) {
		Database db = new DevOpenHelper(context, name).getWritableDb();
		DaoMaster daoMaster = new DaoMaster(db);
		return daoMaster.newSession();
	}

	/**
	 * Each registered DAO class gets a DaoConfig in daoConfigMap, which DaoSession looks up by
	 * class, so a DAO left out here makes the session constructor fail.
	 */
	public DaoMaster(Database db) {
		super(db, SCHEMA_VERSION);
		registerDaoClass(ChannelEntityDao.class);
		registerDaoClass(ChannelVisitorEntityDao.class);
		registerDaoClass(DBErrorInfoDao.class);
		registerDaoClass(DocumentInfoDao.class);
		registerDaoClass(RecordEntityDao.class);
		registerDaoClass(UserActionDao.class);
	}

	/**
	 * Uses the Session identity scope, so entities loaded through one session are cached by key
	 * and reused within it.
	 */
	public DaoSession newSession() {
		return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
	}

	public DaoSession newSession(IdentityScopeType type) {
		return new DaoSession(db, type, daoConfigMap);
	}

	/**
	 * 创建数据库时建立所有表。
	 */
	public static abstract class OpenHelper extends org.greenrobot.greendao.database.DatabaseOpenHelper {

		/**
		 * The version passed up is what the platform compares with the stored version to choose
		 * between onCreate and onUpgrade.
		 */
		public OpenHelper(Context context, String name) {
			super(context, name, SCHEMA_VERSION);
		}

		public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
			super(context, name, factory, SCHEMA_VERSION);
		}

		@Override
		public void onCreate(Database db) {
			Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
			// false means plain CREATE TABLE, which works because onCreate runs only on a database
			// without these tables.
			createAllTables(db, false);
		}
	}

	/** WARNING: Drops all table on Upgrade! Use only during development. */
	public static class DevOpenHelper extends OpenHelper {
		public DevOpenHelper(Context context, String name) {
			super(context, name);
		}

		public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
			super(context, name, factory);
		}

		@Override
		public void onUpgrade(Database db, int oldVersion, int newVersion) {
			Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
			// ifExists true lets the drop pass even for a table the old version never had;
			// onCreate then rebuilds all six tables empty.
			dropAllTables(db, true);
			onCreate(db);
		}
	}

}
