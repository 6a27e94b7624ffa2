/*
 * Holds every field of an SMS-code request: device id, telephone, country code, action, nvc, sign
 * and time. Nothing here computes the sign or reads the clock. Callers set time, device id and
 * sign together, because the class comment ties the sign to the other two.
 */
package com.dramerex.lib_coremodel.bean.data.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.api.ApiConstants;

/**
 * Asks for an SMS code for a phone number; signed with the time and the device id.
 */
public class GetPhoneCodeRequest extends BasicRequest {

    /**
     * Returns ApiConstants.PHONE_CODE.
     */
    @Override
    public String $getHttpRequestPath() {
        return ApiConstants.PHONE_CODE;
    }

    private String deviceId;
    private String telephone;
    private String nvc;
    private String countryCode;
    private String action;
    /**
     * Stays null until setSign runs, and changing deviceId or time afterwards leaves it as it was.
     */
    private String sign;
    /**
     * A primitive long, so a request whose setTime never ran carries 0; the caller decides what
     * the value measures.
     */
    private long time;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getNvc() {
        return nvc;
    }

    public void setNvc(String nvc) {
        this.nvc = nvc;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
