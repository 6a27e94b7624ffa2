package com.dramerex.lib_coremodel.bean.db;

/**
 * A row of table USER_ACTION, part of the local database's schema; nothing in the app reads or writes its
 * columns beyond the key.
 */
public class UserAction {

    private Long id;

    public UserAction(Long id) {
        this.id = id;
    }

    public UserAction() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
