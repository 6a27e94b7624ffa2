/*
 * Plain entity for one row of the RECORD_ENTITY table. RecordEntityDao builds it with the
 * eight-argument constructor when reading a cursor and refreshes it through the setters. After an
 * insert it writes the new row id back through setId.
 */
package com.dramerex.lib_coremodel.bean.db;

/**
 * description: 记录实体
 */
public class RecordEntity {

    /**
     * A boxed Long that is null until the row is inserted; the DAO reads null as "no key" and
     * leaves the database to assign one.
     */
    private Long id;
    private String contentId;
    private String title;
    private String type;
    private String imgUrl;
    private String linkUrl;
    /**
     * addTime is stored as given text and addTimeLong is a separate column; neither is derived
     * from the other, and addTimeLong is 0 when never set.
     */
    private String addTime;
    private long addTimeLong;
    /**
     * Argument order must match the column offsets 0 to 7 that RecordEntityDao.readEntity passes
     * in.
     */
    public RecordEntity(Long id, String contentId, String title, String type,
            String imgUrl, String linkUrl, String addTime, long addTimeLong) {
        this.id = id;
        this.contentId = contentId;
        this.title = title;
        this.type = type;
        this.imgUrl = imgUrl;
        this.linkUrl = linkUrl;
        this.addTime = addTime;
        this.addTimeLong = addTimeLong;
    }
    /**
     * Leaves every reference field null and addTimeLong at 0.
     */
    public RecordEntity() {
    }

    public String getAddTime() {
        return this.addTime;
    }

    public long getAddTimeLong() {
        return this.addTimeLong;
    }

    public String getContentId() {
        return this.contentId;
    }

    public Long getId() {
        return this.id;
    }

    public String getImgUrl() {
        return this.imgUrl;
    }

    public String getLinkUrl() {
        return this.linkUrl;
    }

    public String getTitle() {
        return this.title;
    }

    public String getType() {
        return this.type;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setAddTimeLong(long addTimeLong) {
        this.addTimeLong = addTimeLong;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

}
