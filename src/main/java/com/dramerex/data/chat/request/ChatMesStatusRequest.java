/*
 * Request that changes a chat message status for a peer user, holding a read flag, the peer gid
 * and an spm value. Only spm reaches the path, as a query parameter; $getObject returns the
 * request itself.
 */
package com.dramerex.data.chat.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.api.ApiConstants;

/**
 * Describe:修改消息状态
 */
public class ChatMesStatusRequest extends BasicRequest {


    private boolean isRead;

    public String getSpm() {
        return spm;
    }

    public void setSpm(String spm) {
        this.spm = spm;
    }

    private String spm;


    /**
     * 对方userId
     */
    private String toUserGid;

    public boolean getIsRead() {
        return isRead;
    }

    public void setIsRead(boolean read) {
        isRead = read;
    }

    public String getToUserGid() {
        return toUserGid;
    }

    public void setToUserGid(String toUserGid) {
        this.toUserGid = toUserGid;
    }

    @Override
    public String $getHttpRequestPath() {
        // spm is concatenated without encoding: spm "a.b" gives CHAT_MES_STATUS + "?spm=a.b", and
        // an unset spm gives "?spm=null".
        return ApiConstants.CHAT_MES_STATUS +"?spm="+spm;
    }

    @Override
    public Object $getObject() {
        return this;
    }
}
