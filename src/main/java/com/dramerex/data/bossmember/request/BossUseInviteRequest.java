/*
 * Invite-use request whose endpoint path ends with the invite code as a trailing segment, while
 * createChannel and activeId are kept as ordinary public fields with accessors. The path is
 * rebuilt from inviteCode on every call, so the code must be set before the path is read;
 * $getObject returns the request instance itself.
 */
package com.dramerex.data.bossmember.request;

import com.dramerex.lib_common.http.PathOnly;
import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.api.ApiConstants;

/**
 * Describe:邀请使用接口
 */
public class BossUseInviteRequest extends BasicRequest {


    @PathOnly
    public String inviteCode;
    public String createChannel;

    public String getActiveId() {
        return activeId;
    }

    public void setActiveId(String activeId) {
        this.activeId = activeId;
    }

    public String activeId;

    @Override
    public String $getHttpRequestPath() {
        // With inviteCode "AB12" this yields BOSS_USE_INVITE followed by "/AB12"; an unset code
        // makes the segment "/null" through string concatenation.
        return ApiConstants.BOSS_USE_INVITE + "/" + inviteCode;
    }

    @Override
    public Object $getObject() {
        return this;
    }

    public String getCreateChannel() {
        return createChannel;
    }

    public void setCreateChannel(String createChannel) {
        this.createChannel = createChannel;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }
}
