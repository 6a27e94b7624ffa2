/*
 * Serializable data holder with plain accessors and no logic; when nothing sets them, the
 * primitive gid and isOpenWx read as 0 and false, and the strings read as null.
 */
package com.dramerex.lib_coremodel.bean.data.response;

import java.io.Serializable;

public class UserConfigResponse implements Serializable {

    private String accountType;
    private int gid;
    private boolean isOpenWx;
    private String openId;
    private String type;


    public String getAccountType() {
        return accountType;
    }

    public int getGid() {
        return gid;
    }

    public String getOpenId() {
        return openId;
    }

    public String getType() {
        return type;
    }

    /**
     * Reads a primitive flag, so it returns false, never null, when nothing set it.
     */
    public boolean isIsOpenWx() {
        return isOpenWx;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public void setGid(int gid) {
        this.gid = gid;
    }

    public void setIsOpenWx(boolean openWx) {
        isOpenWx = openWx;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setType(String type) {
        this.type = type;
    }
}
