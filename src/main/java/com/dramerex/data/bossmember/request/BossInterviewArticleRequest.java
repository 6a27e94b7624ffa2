/*
 * Request for the interview article list with a fixed endpoint path and a single page number
 * exposed through getter and setter.
 */
package com.dramerex.data.bossmember.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.api.ApiConstants;

/**
 * Describe:会员专属 头狼专访 接口
 */
public class BossInterviewArticleRequest extends BasicRequest {

    @Override
    public String $getHttpRequestPath() {
        return ApiConstants.BOSS_INTERVIEW_ARTICLE;
    }

    /**
     * Defaults to 0 until setPage is called.
     */
    private int page;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
