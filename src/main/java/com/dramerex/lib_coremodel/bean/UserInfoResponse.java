/*
 * Holds the signed-in user's details as a Serializable bean of eight strings, two longs and one
 * boolean, with plain getters and setters. Every field is non-transient, so Java serialization
 * writes all of them, token and loginToken included. Until set, userId and vipId read 0 and
 * customize reads false.
 */
package com.dramerex.lib_coremodel.bean;

import java.io.Serializable;

/**
 * The signed-in user as the login answers it.
 */
public class UserInfoResponse implements Serializable {

    /**
     * token and loginToken are separate fields, and setting one leaves the other unchanged.
     */
    private String token;
    /**
     * userId is a primitive long, so an unset id reads 0 and cannot be told apart from a stored 0.
     * vipId below behaves the same way.
     */
    private long userId;
    private String gid;
    private String nickname;
    private String avatarUrl;
    private String unionId;
    private String openId;
    private long vipId;
    private String loginToken;
    private String telephone;
    /**
     * The getter is named isCustomize, which JavaBeans introspection maps to the property name
     * customize.
     */
    private boolean customize;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public long getVipId() {
        return vipId;
    }

    public void setVipId(long vipId) {
        this.vipId = vipId;
    }

    public String getLoginToken() {
        return loginToken;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public boolean isCustomize() {
        return customize;
    }

    public void setCustomize(boolean customize) {
        this.customize = customize;
    }
}
