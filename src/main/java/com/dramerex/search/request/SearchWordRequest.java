package com.dramerex.search.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.api.ApiConstants;

/**
 * The hot words the search bar rotates.
 */
public class SearchWordRequest extends BasicRequest {

    @Override
    public String $getHttpRequestPath() {
        return ApiConstants.SEARCH_WORDS;
    }
}
