package com.dramerex.lib_coremodel.bean.db;

/**
 * A row of table CHANNEL_VISITOR_ENTITY, part of the local database's schema; nothing in the app reads or writes its
 * columns beyond the key.
 */
public class ChannelVisitorEntity {

    private Long id;

    public ChannelVisitorEntity(Long id) {
        this.id = id;
    }

    public ChannelVisitorEntity() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
