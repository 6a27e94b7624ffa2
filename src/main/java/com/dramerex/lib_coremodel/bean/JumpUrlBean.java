/*
 * Carries a page's entry context and display details as a Serializable bean of twenty-three string
 * fields, one string array and one int, each with a plain getter and setter. Every field is
 * non-transient, so Java serialization writes all of them, origin_tag included, and rebuilds them
 * on reading. No field has a default beyond the language's own: the strings and the array start
 * null, and formType starts at 0.
 */
package com.dramerex.lib_coremodel.bean;

import java.io.Serializable;

/**
 * Where a page was opened from (origin, spm, previous page) and what it shows; passed between pages for tracking.
 */
public class JumpUrlBean implements Serializable {

    /**
     * No serialVersionUID is declared, so the default one is computed from the class's structure.
     * Adding, removing or retyping any field here changes that value, and copies serialized before
     * the change then no longer deserialize.
     */
    private String origin;
    /**
     * origin_spm and prev_spm are separate fields, and setting one leaves the other untouched.
     */
    private String origin_spm;
    private String origin_module;
    private String origin_page;
    private String origin_item;
    private String origin_id;
    private String origin_terms;
    private String origin_resource;
    private String origin_medium;
    private String origin_device;
    private String utm;
    private String item_type;
    private String business_module;
    private String page_type;
    /**
     * title has no dollar prefix, unlike the $title fields of the page-view, share and ad beans.
     * Property names derived from it therefore differ even when the same text is stored.
     */
    private String title;
    private String prev_module;
    private String prev_page;
    private String prev_item;
    private String prev_id;
    private String prev_terms;
    private String prev_device;
    private String prev_spm;
    /**
     * link is stored as a plain string, with no URL parsing or validation.
     */
    private String link;
    private String[] origin_tag;
    /**
     * formType is a primitive int, so an unset value reads as 0 and cannot be told apart from an
     * explicit 0.
     */
    private int formType;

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

    public String getOrigin_resource() {
        return origin_resource;
    }

    public void setOrigin_resource(String origin_resource) {
        this.origin_resource = origin_resource;
    }

    public String getOrigin_medium() {
        return origin_medium;
    }

    public void setOrigin_medium(String origin_medium) {
        this.origin_medium = origin_medium;
    }

    public String getOrigin_device() {
        return origin_device;
    }

    public void setOrigin_device(String origin_device) {
        this.origin_device = origin_device;
    }

    public String getUtm() {
        return utm;
    }

    public void setUtm(String utm) {
        this.utm = utm;
    }

    public String getItem_type() {
        return item_type;
    }

    public void setItem_type(String item_type) {
        this.item_type = item_type;
    }

    public String getBusiness_module() {
        return business_module;
    }

    public void setBusiness_module(String business_module) {
        this.business_module = business_module;
    }

    public String getPage_type() {
        return page_type;
    }

    public void setPage_type(String page_type) {
        this.page_type = page_type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrev_module() {
        return prev_module;
    }

    public void setPrev_module(String prev_module) {
        this.prev_module = prev_module;
    }

    public String getPrev_page() {
        return prev_page;
    }

    public void setPrev_page(String prev_page) {
        this.prev_page = prev_page;
    }

    public String getPrev_item() {
        return prev_item;
    }

    public void setPrev_item(String prev_item) {
        this.prev_item = prev_item;
    }

    public String getPrev_id() {
        return prev_id;
    }

    public void setPrev_id(String prev_id) {
        this.prev_id = prev_id;
    }

    public String getPrev_terms() {
        return prev_terms;
    }

    public void setPrev_terms(String prev_terms) {
        this.prev_terms = prev_terms;
    }

    public String getPrev_device() {
        return prev_device;
    }

    public void setPrev_device(String prev_device) {
        this.prev_device = prev_device;
    }

    public String getPrev_spm() {
        return prev_spm;
    }

    public void setPrev_spm(String prev_spm) {
        this.prev_spm = prev_spm;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    /**
     * Returns the stored array itself, so writes into it change this bean's contents.
     */
    public String[] getOrigin_tag() {
        return origin_tag;
    }

    /**
     * Keeps the caller's array by reference and accepts null.
     */
    public void setOrigin_tag(String[] origin_tag) {
        this.origin_tag = origin_tag;
    }

    public int getFormType() {
        return formType;
    }

    /**
     * Accepts any int, negative values included, with no range check.
     */
    public void setFormType(int formType) {
        this.formType = formType;
    }
}
