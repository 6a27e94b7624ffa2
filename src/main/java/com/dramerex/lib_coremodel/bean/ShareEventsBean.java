/*
 * Holds share or page-stay properties as a plain bean of sixteen strings, one boxed Float and four
 * ints, each with an unchecked getter and setter. The field types decide what an unset value looks
 * like. The strings and $event_duration start null, while the four int fields start at 0.
 */
package com.dramerex.lib_coremodel.bean;


/**
 * Properties of a share or page-stay event.
 */
public class ShareEventsBean {

    /**
     * The dollar sign stays in the accessor names get$title and set$title, so any property name
     * derived from them keeps it.
     */
    private String $title;
    private String business_module;
    private String page_type;
    private String origin;
    private String origin_device;
    private String origin_module;
    private String origin_page;
    private String origin_item;
    private String origin_id;
    private String origin_medium;
    private String origin_terms;
    /**
     * device_type and origin_device are separate fields, and setting one does not fill the other.
     */
    private String device_type;
    private String item_id;
    private String item_type;
    private String mp_name;
    private String utm;
    /**
     * Boxed as Float rather than float, so this field can hold null. A float passed to the setter
     * is autoboxed.
     */
    private Float $event_duration;
    /**
     * These four fields are primitive ints, so each reads 0 until set, and a real 0 cannot be told
     * from a missing value. No method here relates them to one another: setting $viewport_position
     * to 800 and max_viewport_position to 500 stores both as given.
     */
    private int document_height;
    private int $viewport_height;
    private int $viewport_position;
    private int max_viewport_position;

    public String get$title() {
        return $title;
    }

    public void set$title(String $title) {
        this.$title = $title;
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

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getOrigin_device() {
        return origin_device;
    }

    public void setOrigin_device(String origin_device) {
        this.origin_device = origin_device;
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

    public String getOrigin_medium() {
        return origin_medium;
    }

    public void setOrigin_medium(String origin_medium) {
        this.origin_medium = origin_medium;
    }

    public String getOrigin_terms() {
        return origin_terms;
    }

    public void setOrigin_terms(String origin_terms) {
        this.origin_terms = origin_terms;
    }

    public String getDevice_type() {
        return device_type;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public String getItem_type() {
        return item_type;
    }

    public void setItem_type(String item_type) {
        this.item_type = item_type;
    }

    public String getMp_name() {
        return mp_name;
    }

    public void setMp_name(String mp_name) {
        this.mp_name = mp_name;
    }

    public String getUtm() {
        return utm;
    }

    public void setUtm(String utm) {
        this.utm = utm;
    }

    /**
     * Returns the boxed value as stored. Assigning it to a primitive float unboxes it, which
     * throws NullPointerException while the field is still null.
     */
    public Float get$event_duration() {
        return $event_duration;
    }

    /**
     * Accepts null, which clears the duration.
     */
    public void set$event_duration(Float $event_duration) {
        this.$event_duration = $event_duration;
    }

    public int getDocument_height() {
        return document_height;
    }

    public void setDocument_height(int document_height) {
        this.document_height = document_height;
    }

    public int get$viewport_height() {
        return $viewport_height;
    }

    public void set$viewport_height(int $viewport_height) {
        this.$viewport_height = $viewport_height;
    }

    public int get$viewport_position() {
        return $viewport_position;
    }

    public void set$viewport_position(int $viewport_position) {
        this.$viewport_position = $viewport_position;
    }

    public int getMax_viewport_position() {
        return max_viewport_position;
    }

    /**
     * Stores the value as given, and negative numbers are accepted.
     */
    public void setMax_viewport_position(int max_viewport_position) {
        this.max_viewport_position = max_viewport_position;
    }
}
