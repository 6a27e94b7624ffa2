/*
 * Paged request for the activities of one theme. The path is THEME_PATH + "/" + id + "/active", so
 * id 12 gives THEME_PATH followed by "/12/active". The page, size and tabId values are plain
 * fields that the caller sets. The two ints default to 0 and tabId defaults to null.
 */
package com.dramerex.data.activity.request;

import com.dramerex.lib_common.http.PathOnly;
import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.api.ApiConstants;

/**
 * 活动列表
 */
public class ThemeDetailsActivityRequest extends BasicRequest {

	@Override
	public String $getHttpRequestPath() {
		return ApiConstants.THEME_PATH+"/"+id+"/active";
	}

	@PathOnly
	private int id;
	private int page;
	private int size;
	private String tabId;

	public int getId() {
		return id;
	}

	public int getPage() {
		return page;
	}

	public int getSize() {
		return size;
	}

	public String getTabId() {
		return tabId;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public void setTabId(String tabId) {
		this.tabId = tabId;
	}
}
