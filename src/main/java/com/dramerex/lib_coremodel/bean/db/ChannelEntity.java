package com.dramerex.lib_coremodel.bean.db;

/**
 * A row of table CHANNEL_ENTITY, part of the local database's schema; nothing in the app reads or writes its
 * columns beyond the key.
 */
public class ChannelEntity {

    private Long id;

    public ChannelEntity(Long id) {
        this.id = id;
    }

    public ChannelEntity() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
