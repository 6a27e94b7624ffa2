/*
 * Calendar activity request whose path is ACTIVITY_BASE_PATH followed by the literal "calendar".
 * The concatenation adds no separator, so any slash between the two has to come from the constant.
 * The category, city code and time range filters are plain strings that stay null until their
 * setters are called.
 */
package com.dramerex.data.activity.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.api.ApiConstants;

public class CalendarActivityListRequest extends BasicRequest {

	@Override
	public String $getHttpRequestPath() {
		return ApiConstants.ACTIVITY_BASE_PATH+"calendar";
	}


	/** 活动分类ID */
	private String categoryId;
	/** 城市ID */
	private String code;
	/** 查询条件：结束时间 */
	private String endTime;
	/** 查询条件：开始时间 */
	private String startTime;
	
	/** 场景：home-默认 */
	private String scene = "home";

	public String getCategoryId() {
		return categoryId;
	}

	public String getCode() {
		return code;
	}

	public String getEndTime() {
		return endTime;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

}
