/*
 * Fetches the search bar's hot words with one GET of a SearchWordRequest through
 * HttpRequestHelper; the shared instance keeps no state, and the callback receives the parsed
 * list.
 */
package com.dramerex.search.request;

import com.dramerex.data.search.response.SearchWordResponse;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_coremodel.http.HttpRequestHelper;

import java.util.List;

/**
 * The search bar's hot words.
 */
public class SearchWordManager {

    private static final SearchWordManager INSTANCE = new SearchWordManager();

    public static SearchWordManager getInstance() {
        return INSTANCE;
    }

    public void getSearchWords(HttpCallBack<List<SearchWordResponse>> callBack) {
        HttpRequestHelper.get(new SearchWordRequest(), callBack);
    }
}
