/*
 * Builds a follow request from a key and a type, plus three source strings, origin, origin_spm and
 * utm, each null until set.
 */
package com.dramerex.lib_coremodel.bean.data.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.api.ApiConstants;

/**
 * Follows items of a type; the answer is the follow's id, which cancels it. Carries where the follow came from.
 */
public class FocusAddRequest extends BasicRequest {

    /**
     * Returns ApiConstants.FOCUS_ADD; FocusCancelRequest uses FOCUS_CANCEL and takes an id instead
     * of key and type.
     */
    @Override
    public String $getHttpRequestPath() {
        return ApiConstants.FOCUS_ADD;
    }

    /**
     * According to the class comment, the answer is the follow's id, and it is that id, not this
     * key, that FocusCancelRequest.setId takes.
     */
    private String key;
    private String type;
    private String origin;
    private String origin_spm;
    /**
     * Set only by the caller. WebJsCommonData reads a utm from AppPreferenceManager, but nothing
     * here fills it in.
     */
    private String utm;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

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

    public String getUtm() {
        return utm;
    }

    public void setUtm(String utm) {
        this.utm = utm;
    }
}
