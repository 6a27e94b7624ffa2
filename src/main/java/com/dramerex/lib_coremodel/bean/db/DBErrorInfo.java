package com.dramerex.lib_coremodel.bean.db;

/**
 * A row of table DBERROR_INFO, part of the local database's schema; nothing in the app reads or writes its
 * columns beyond the key.
 */
public class DBErrorInfo {

    private Long id;

    public DBErrorInfo(Long id) {
        this.id = id;
    }

    public DBErrorInfo() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
