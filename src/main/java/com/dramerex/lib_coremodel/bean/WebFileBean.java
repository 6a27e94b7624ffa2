/*
 * Holds one downloadable file's details as a Serializable bean of an int id and five strings, with
 * plain getters and setters and no logic.
 */
package com.dramerex.lib_coremodel.bean;

import java.io.Serializable;

/**
 * A file a web page offers for download.
 */
public class WebFileBean implements Serializable {

    /**
     * id is a primitive int, so it reads 0 until set.
     */
    private int id;
    private String url;
    private String fileType;
    private String name;
    private String author;
    /**
     * time is kept as an unparsed string. No date format is checked, and any comparison of two
     * values compares text, not instants.
     */
    private String time;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
