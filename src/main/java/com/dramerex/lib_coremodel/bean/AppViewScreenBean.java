/*
 * Holds the properties of one page view as a mutable bean of thirty-one string fields and three
 * string arrays, each with a plain getter and setter. Nothing here is computed, defaulted or
 * checked. A caller fills the fields through the setters, and whatever reads the bean gets back
 * exactly what was put in. Any field never set stays null, and the three arrays are held by
 * reference rather than copied.
 */
package com.dramerex.lib_coremodel.bean;


/**
 * Properties of a page view event, serialised with fastjson into the page's track properties.
 */
public class AppViewScreenBean {

    /**
     * The leading dollar sign is part of the Java identifier, so the accessors are spelled
     * get$title and set$title. Any property name derived from the field or accessor name keeps the
     * dollar sign, so renaming either one changes the name written out.
     */
    private String $title;
    /**
     * Uses the same dollar-prefixed naming as $title. The other fields use snake case, which their
     * accessors repeat unchanged after the get or set prefix, so each derived property name
     * matches the field name.
     */
    private String $screen_name;
    private String business_module;
    private String page_type;
    private String page_terms;
    private String project_name;
    private String item_title;
    private String item_type;
    private String item_id;
    private String item_create_time;
    private String right_bag_id;
    private String child_type;
    private String child_title;
    private String sub_id;
    private String apply_object_type;
    private String apply_object_id;
    private String apply_object_name;
    /**
     * The origin fields through origin_medium, together with origin_tag below, are independent
     * strings. Nothing here keeps them consistent with one another or with origin, so a caller may
     * fill some and leave the rest null.
     */
    private String origin;
    private String origin_module;
    private String origin_page;
    private String origin_item;
    private String origin_id;
    private String origin_terms;
    private String origin_medium;
    /**
     * Like the origin group, the prev_ fields are set one at a time. No method here copies them
     * from another bean, so each one has to be filled by its own setter call.
     */
    private String prev_device;
    private String prev_module;
    private String prev_page;
    private String prev_item;
    private String prev_id;
    private String prev_terms;
    /**
     * utm is one opaque string, and nothing here parses or checks what is inside it.
     */
    private String utm;
    /**
     * item_tag_key and item_tag are separate arrays with no length check between them. A caller
     * that pairs them by index has to keep their lengths equal itself.
     */
    private String[] item_tag_key;
    private String[] item_tag;
    private String[] origin_tag;

    /**
     * Returns the stored value, which is null until set$title has been called.
     */
    public String get$title() {
        return $title;
    }

    public void set$title(String $title) {
        this.$title = $title;
    }

    public String get$screen_name() {
        return $screen_name;
    }

    public void set$screen_name(String $screen_name) {
        this.$screen_name = $screen_name;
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

    public String getPage_terms() {
        return page_terms;
    }

    public void setPage_terms(String page_terms) {
        this.page_terms = page_terms;
    }

    public String getProject_name() {
        return project_name;
    }

    public void setProject_name(String project_name) {
        this.project_name = project_name;
    }

    public String getItem_title() {
        return item_title;
    }

    public void setItem_title(String item_title) {
        this.item_title = item_title;
    }

    public String getItem_type() {
        return item_type;
    }

    public void setItem_type(String item_type) {
        this.item_type = item_type;
    }

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public String getItem_create_time() {
        return item_create_time;
    }

    public void setItem_create_time(String item_create_time) {
        this.item_create_time = item_create_time;
    }

    public String getRight_bag_id() {
        return right_bag_id;
    }

    public void setRight_bag_id(String right_bag_id) {
        this.right_bag_id = right_bag_id;
    }

    public String getChild_type() {
        return child_type;
    }

    public void setChild_type(String child_type) {
        this.child_type = child_type;
    }

    public String getChild_title() {
        return child_title;
    }

    public void setChild_title(String child_title) {
        this.child_title = child_title;
    }

    public String getSub_id() {
        return sub_id;
    }

    public void setSub_id(String sub_id) {
        this.sub_id = sub_id;
    }

    public String getApply_object_type() {
        return apply_object_type;
    }

    public void setApply_object_type(String apply_object_type) {
        this.apply_object_type = apply_object_type;
    }

    public String getApply_object_id() {
        return apply_object_id;
    }

    public void setApply_object_id(String apply_object_id) {
        this.apply_object_id = apply_object_id;
    }

    public String getApply_object_name() {
        return apply_object_name;
    }

    public void setApply_object_name(String apply_object_name) {
        this.apply_object_name = apply_object_name;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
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

    public String getOrigin_medium() {
        return origin_medium;
    }

    public void setOrigin_medium(String origin_medium) {
        this.origin_medium = origin_medium;
    }

    public String getPrev_device() {
        return prev_device;
    }

    public void setPrev_device(String prev_device) {
        this.prev_device = prev_device;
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

    /**
     * Returns utm exactly as stored, with no trimming or decoding.
     */
    public String getUtm() {
        return utm;
    }

    public void setUtm(String utm) {
        this.utm = utm;
    }

    /**
     * Returns the same array object the setter received, not a copy, so a caller that writes into
     * it changes what this bean holds.
     */
    public String[] getItem_tag_key() {
        return item_tag_key;
    }

    /**
     * Stores the caller's array by reference, so later edits to that array by the caller show up
     * here. Null is accepted and clears the value.
     */
    public void setItem_tag_key(String[] item_tag_key) {
        this.item_tag_key = item_tag_key;
    }

    public String[] getItem_tag() {
        return item_tag;
    }

    public void setItem_tag(String[] item_tag) {
        this.item_tag = item_tag;
    }

    public String[] getOrigin_tag() {
        return origin_tag;
    }

    /**
     * Like the other array setters, this makes no copy and no null check.
     */
    public void setOrigin_tag(String[] origin_tag) {
        this.origin_tag = origin_tag;
    }
}
