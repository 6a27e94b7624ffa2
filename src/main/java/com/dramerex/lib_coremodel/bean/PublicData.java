/*
 * Holds eight attribution strings as a plain bean with getters and setters and no logic. It does
 * not implement Serializable, unlike JumpUrlBean and OriginData. Writing it with Java
 * serialization therefore throws NotSerializableException.
 */
package com.dramerex.lib_coremodel.bean;


/**
 * Attribution handed to the WeChat mini program at login.
 */
public class PublicData {

    /**
     * originModule, originId and originPage use camel case, while origin_terms uses snake case.
     * Property names derived from these accessors keep each style as written, so the two kinds of
     * key differ in form.
     */
    private String originModule;
    private String originId;
    private String originPage;
    private String origin_terms;
    private String spm;
    private String origin;
    /**
     * anonymousId is not generated here; it stays null until a caller sets it.
     */
    private String anonymousId;
    /**
     * utm is an opaque string, stored and returned unchanged.
     */
    private String utm;

    public String getOriginModule() {
        return originModule;
    }

    public void setOriginModule(String originModule) {
        this.originModule = originModule;
    }

    public String getOriginId() {
        return originId;
    }

    public void setOriginId(String originId) {
        this.originId = originId;
    }

    public String getOriginPage() {
        return originPage;
    }

    public void setOriginPage(String originPage) {
        this.originPage = originPage;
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

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getAnonymousId() {
        return anonymousId;
    }

    public void setAnonymousId(String anonymousId) {
        this.anonymousId = anonymousId;
    }

    public String getUtm() {
        return utm;
    }

    public void setUtm(String utm) {
        this.utm = utm;
    }
}
