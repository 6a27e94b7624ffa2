package com.dramerex.lib_coremodel.database;

import com.dramerex.lib_common.utils.AppContext;
import com.dramerex.lib_coremodel.bean.dbdao.DaoMaster;
import com.dramerex.lib_coremodel.bean.dbdao.DaoSession;

import org.greenrobot.greendao.database.Database;

/**
 * Opens the app's greenDAO database (dramerex.db) on first use and hands out its one session. A
 * newer schema version adds the tables that are missing and keeps the stored rows.
 */
public class DatabaseManager {

    private static final String DB_NAME = "dramerex.db";
    private static DatabaseManager instance;

    private DaoSession daoSession;

    public static synchronized DatabaseManager getInstance() {
        if (instance == null) {
            instance = new DatabaseManager();
        }
        return instance;
    }

    public synchronized DaoSession getDaoSession() {
        if (daoSession == null) {
            Database db = new DaoMaster.OpenHelper(AppContext.getContext(), DB_NAME) {
                @Override
                public void onUpgrade(Database db, int oldVersion, int newVersion) {
                    DaoMaster.createAllTables(db, true);
                }
            }.getWritableDb();
            daoSession = new DaoMaster(db).newSession();
        }
        return daoSession;
    }
}
