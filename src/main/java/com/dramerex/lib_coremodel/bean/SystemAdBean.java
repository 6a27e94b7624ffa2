/*
 * Holds the properties of one element or ad event as a plain bean of twenty-eight strings, each
 * with an unchecked getter and setter. The fields fall into groups by name prefix: dollar-prefixed
 * element fields, page and block keys, item, origin and creative fields. No method ties a group
 * together, so each value is set by its own call. Any field left unset stays null.
 */
package com.dramerex.lib_coremodel.bean;


/**
 * Properties of an element or ad click/exposure event.
 */
public class SystemAdBean {

    /**
     * $title and the four $element_ fields keep the dollar sign in their accessor names. Property
     * names derived from those accessors keep it too.
     */
    private String $title;
    private String $element_name;
    /**
     * $element_position is a String, not a number, so a position is stored as text and no range or
     * ordering check applies.
     */
    private String $element_position;
    private String $element_class_name;
    private String $element_content;
    private String business_module;
    private String page_type;
    /**
     * page_key and block_key are independent strings, and setting one does not fill the other.
     */
    private String page_key;
    private String page_terms;
    private String block_key;
    private String item_type;
    private String item_id;
    private String item_title;
    private String origin;
    private String origin_module;
    private String origin_page;
    private String origin_id;
    private String origin_medium;
    private String origin_terms;
    private String utm;
    /**
     * The creative_ fields are independent strings. The three URL fields among them get no parsing
     * or validation.
     */
    private String creative_id;
    private String creative_title;
    private String creative_description;
    /**
     * creative_linkUrl combines snake case with a camel-case tail. Its accessors
     * getCreative_linkUrl and setCreative_linkUrl use the same spelling, so a derived property
     * name keeps the capital U.
     */
    private String creative_linkUrl;
    private String creative_imgUrl;
    private String creative_formUrl;
    /**
     * element_module and element_origin have no dollar prefix, so they are distinct from the
     * $element_ fields above and stored separately.
     */
    private String element_module;
    private String element_origin;

    public String get$title() {
        return $title;
    }

    public void set$title(String $title) {
        this.$title = $title;
    }

    /**
     * Returns null until set$element_name has been called.
     */
    public String get$element_name() {
        return $element_name;
    }

    public void set$element_name(String $element_name) {
        this.$element_name = $element_name;
    }

    public String get$element_position() {
        return $element_position;
    }

    public void set$element_position(String $element_position) {
        this.$element_position = $element_position;
    }

    public String get$element_class_name() {
        return $element_class_name;
    }

    public void set$element_class_name(String $element_class_name) {
        this.$element_class_name = $element_class_name;
    }

    public String get$element_content() {
        return $element_content;
    }

    public void set$element_content(String $element_content) {
        this.$element_content = $element_content;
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

    public String getPage_key() {
        return page_key;
    }

    public void setPage_key(String page_key) {
        this.page_key = page_key;
    }

    public String getPage_terms() {
        return page_terms;
    }

    public void setPage_terms(String page_terms) {
        this.page_terms = page_terms;
    }

    public String getBlock_key() {
        return block_key;
    }

    public void setBlock_key(String block_key) {
        this.block_key = block_key;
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

    public String getItem_title() {
        return item_title;
    }

    public void setItem_title(String item_title) {
        this.item_title = item_title;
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

    public String getUtm() {
        return utm;
    }

    public void setUtm(String utm) {
        this.utm = utm;
    }

    public String getCreative_id() {
        return creative_id;
    }

    public void setCreative_id(String creative_id) {
        this.creative_id = creative_id;
    }

    public String getCreative_title() {
        return creative_title;
    }

    public void setCreative_title(String creative_title) {
        this.creative_title = creative_title;
    }

    public String getCreative_description() {
        return creative_description;
    }

    public void setCreative_description(String creative_description) {
        this.creative_description = creative_description;
    }

    public String getCreative_linkUrl() {
        return creative_linkUrl;
    }

    public void setCreative_linkUrl(String creative_linkUrl) {
        this.creative_linkUrl = creative_linkUrl;
    }

    public String getCreative_imgUrl() {
        return creative_imgUrl;
    }

    public void setCreative_imgUrl(String creative_imgUrl) {
        this.creative_imgUrl = creative_imgUrl;
    }

    public String getCreative_formUrl() {
        return creative_formUrl;
    }

    public void setCreative_formUrl(String creative_formUrl) {
        this.creative_formUrl = creative_formUrl;
    }

    public String getElement_module() {
        return element_module;
    }

    public void setElement_module(String element_module) {
        this.element_module = element_module;
    }

    public String getElement_origin() {
        return element_origin;
    }

    /**
     * Stores null as readily as any text, since no setter in this bean checks its argument.
     */
    public void setElement_origin(String element_origin) {
        this.element_origin = element_origin;
    }
}
