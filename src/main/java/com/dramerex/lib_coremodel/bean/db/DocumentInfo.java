package com.dramerex.lib_coremodel.bean.db;

/**
 * A document whose download has started and not yet finished (table DOCUMENT_INFO); the downloading
 * tab lists these rows.
 */
public class DocumentInfo {

    private Long id;
    private int documentId;
    private String title;
    private String author;
    private String cover;
    private String addTime;

    public DocumentInfo(Long id, int documentId, String title, String author, String cover, String addTime) {
        this.id = id;
        this.documentId = documentId;
        this.title = title;
        this.author = author;
        this.cover = cover;
        this.addTime = addTime;
    }

    public DocumentInfo() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getDocumentId() {
        return documentId;
    }

    public void setDocumentId(int documentId) {
        this.documentId = documentId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }
}
