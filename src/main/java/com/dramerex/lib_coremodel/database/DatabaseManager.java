package com.dramerex.lib_coremodel.database;

import com.dramerex.lib_common.utils.AppContext;
import com.dramerex.lib_coremodel.bean.dbdao.DaoMaster;
import com.dramerex.lib_coremodel.bean.dbdao.DaoSession;

/** Opens the app's greenDAO database (dramerex.db) on first use and hands out its one session. */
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
            daoSession = DaoMaster.newDevSession(AppContext.getContext(), DB_NAME);
        }
        return daoSession;
    }
}
