/*
 * Holds the origin a page was reached from as a Serializable bean of eight strings and one string
 * array, each with a plain getter and setter and no logic. Its origin_ field names match those in
 * JumpUrlBean. It also has a separate spm field with no origin_ prefix.
 */
package com.dramerex.lib_coremodel.bean;

import java.io.Serializable;

/**
 * The origin a page was reached from, as handed over by a web page or a link.
 */
public class OriginData implements Serializable {

    /**
     * No serialVersionUID is declared, so changing the field list changes the computed one and
     * breaks reading of older serialized copies.
     */
    private String origin;
    private String origin_spm;
    private String origin_module;
    private String origin_page;
    private String origin_item;
    private String origin_id;
    private String origin_terms;
    /**
     * spm is a separate field from origin_spm, and nothing keeps the two equal.
     */
    private String spm;
    /**
     * Stored and returned by reference like the other array fields, and null until set.
     */
    private String[] origin_tag;

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getOrigin_spm() {
        return origin_spm;
    }

    public void setOrigin_spm(String origin_spm) {
        this.origin_spm = origin_spm;
    }

    public String getOrigin_module() {
        return origin_module;
    }

    public void setOrigin_module(String origin_module) {
        this.origin_module = origin_module;
    }

    public String getOrigin_page() {
        return origin_page;
    }

    public void setOrigin_page(String origin_page) {
        this.origin_page = origin_page;
    }

    public String getOrigin_item() {
        return origin_item;
    }

    public void setOrigin_item(String origin_item) {
        this.origin_item = origin_item;
    }

    public String getOrigin_id() {
        return origin_id;
    }

    public void setOrigin_id(String origin_id) {
        this.origin_id = origin_id;
    }

    public String getOrigin_terms() {
        return origin_terms;
    }

    public void setOrigin_terms(String origin_terms) {
        this.origin_terms = origin_terms;
    }

    public String getSpm() {
        return spm;
    }

    public void setSpm(String spm) {
        this.spm = spm;
    }

    public String[] getOrigin_tag() {
        return origin_tag;
    }

    public void setOrigin_tag(String[] origin_tag) {
        this.origin_tag = origin_tag;
    }
}
