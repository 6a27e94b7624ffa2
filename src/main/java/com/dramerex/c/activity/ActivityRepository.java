/*
 * Gateway for the activity feature's network calls: each method builds one request object from its
 * arguments, or takes one already built, and hands it with the caller's callback to
 * HttpRequestHelper, which delivers the result through that callback. The class keeps no state
 * beyond its single lazily created instance, so calls are independent and may be made in any
 * order. Every call uses GET except the activity-detail lookup, which is sent as a POST.
 */
package com.dramerex.c.activity;

import com.dramerex.data.activity.request.ActivityCityListRequest;
import com.dramerex.data.activity.request.ActivityConfigRequest;
import com.dramerex.data.activity.request.ActivityDetailRequest;
import com.dramerex.data.activity.request.ActivityPlatformRequest;
import com.dramerex.data.activity.request.CalendarActivityListRequest;
import com.dramerex.data.activity.request.HomeRecomeRequest;
import com.dramerex.data.activity.request.QiWeiAccountRequest;
import com.dramerex.data.activity.request.SeriesDetailRequest;
import com.dramerex.data.activity.request.ThemeDetailsActivityRequest;
import com.dramerex.data.activity.request.ThemeDetailsRequest;
import com.dramerex.data.activity.request.ThemeDetailsTabRequest;
import com.dramerex.data.activity.response.ActivityCityResponse;
import com.dramerex.data.activity.response.ActivityDetailListResponse;
import com.dramerex.data.activity.response.ActivityHomeRecomeResponse;
import com.dramerex.data.activity.response.ActivityInfoBean;
import com.dramerex.data.activity.response.ActivitySubjectBean;
import com.dramerex.data.activity.response.CaclendarActivityResponse;
import com.dramerex.data.activity.response.ConfigResponse;
import com.dramerex.data.activity.response.QiWeiResponse;
import com.dramerex.data.activity.response.RecomeActivityListResponse;
import com.dramerex.data.activity.response.ThemeActivityListResponse;
import com.dramerex.data.activity.response.ThemeDetailsResponse;
import com.dramerex.data.activity.response.ThemeTabBean;
import com.dramerex.data.main.request.ActivityListBeStartRequest;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_coremodel.http.HttpRequestHelper;

import java.util.List;

public class ActivityRepository {
    /**
     * Created on the first getInstance call; the private constructor makes that method the only
     * route to an instance.
     */
    private static ActivityRepository instance;

    private ActivityRepository() {
    }

    public static ActivityRepository getInstance() {
        // Checked once without the lock to skip synchronization after creation, then again inside
        // it so two threads racing past the first check still create just one instance.
        if (instance == null) {
            synchronized (ActivityRepository.class) {
                if (instance == null) {
                    instance = new ActivityRepository();
                }
            }
        }
        return instance;
    }

    public void fetchCityList(HttpCallBack<ActivityCityResponse> callBack) {
        HttpRequestHelper.get(new ActivityCityListRequest(), callBack);
    }

    /**
     * activityIds goes through as one string into the request's ids field; this is the one method
     * sent with post rather than get.
     */
    public void fetchActivityDetail(String activityIds, HttpCallBack<ActivityDetailListResponse> callBack) {
        ActivityDetailRequest request = new ActivityDetailRequest();
        request.setIds(activityIds);
        HttpRequestHelper.post(request, callBack);
    }

    /**
     * showEnrollingActive is the only filter sent, and the callback receives a plain list rather
     * than a wrapper response.
     */
    public void fetchPlatformList(boolean showEnrollingActive, HttpCallBack<List<ActivitySubjectBean>> callBack) {
        ActivityPlatformRequest request = new ActivityPlatformRequest();
        request.setShowEnrollingActive(showEnrollingActive);
        HttpRequestHelper.get(request, callBack);
    }

    public void fetchThemeTabs(int themeId, HttpCallBack<List<ThemeTabBean>> callBack) {
        ThemeDetailsTabRequest request = new ThemeDetailsTabRequest();
        request.setId(themeId);
        HttpRequestHelper.get(request, callBack);
    }

    public void fetchThemeDetails(int themeId, HttpCallBack<ThemeDetailsResponse> callBack) {
        ThemeDetailsRequest request = new ThemeDetailsRequest();
        request.setId(themeId);
        HttpRequestHelper.get(request, callBack);
    }

    /**
     * Shares its request type with fetchThemeActivities but fills group, sort and status, while
     * that method fills group and ids.
     */
    public void fetchActivityList(String defaultKey, String status, int orderSort, HttpCallBack<ActivityDetailListResponse> callBack) {
        ActivityListBeStartRequest request = new ActivityListBeStartRequest();
        request.setGroup(defaultKey);
        request.setSort(orderSort);
        request.setStatus(status);
        HttpRequestHelper.get(request, callBack);
    }

    /**
     * The caller builds and fills the request; it is forwarded unchanged.
     */
    public void fetchCalendarActivities(CalendarActivityListRequest request, HttpCallBack<CaclendarActivityResponse> callBack) {
        HttpRequestHelper.get(request, callBack);
    }

    public void fetchConfig(HttpCallBack<ConfigResponse> callBack) {
        HttpRequestHelper.get(new ActivityConfigRequest(), callBack);
    }

    public void fetchHomeRecommend(String categoryId, HttpCallBack<ActivityHomeRecomeResponse> callBack) {
        HomeRecomeRequest request = new HomeRecomeRequest();
        request.setCategoryId(categoryId);
        HttpRequestHelper.get(request, callBack);
    }

    public void fetchQiWeiAccount(QiWeiAccountRequest request, HttpCallBack<QiWeiResponse> callBack) {
        HttpRequestHelper.get(request, callBack);
    }

    /**
     * The id stays a String here, while the theme methods take an int id.
     */
    public void fetchSeriesDetail(String activityId, HttpCallBack<ActivityInfoBean> callBack) {
        SeriesDetailRequest request = new SeriesDetailRequest();
        request.setId(activityId);
        HttpRequestHelper.get(request, callBack);
    }

    public void fetchThemeActivities(String unstart, String seriesId, HttpCallBack<ThemeActivityListResponse> callBack) {
        ActivityListBeStartRequest request = new ActivityListBeStartRequest();
        request.setGroup(unstart);
        request.setIds(seriesId);
        HttpRequestHelper.get(request, callBack);
    }

    /**
     * Page size is always sent as 20; only the page number and tab vary between calls for the same
     * theme.
     */
    public void fetchThemeDetailActivities(int themeId, int currentPage, String tabId, HttpCallBack<RecomeActivityListResponse> callBack) {
        ThemeDetailsActivityRequest request = new ThemeDetailsActivityRequest();
        request.setId(themeId);
        request.setPage(currentPage);
        request.setSize(20);
        request.setTabId(tabId);
        HttpRequestHelper.get(request, callBack);
    }
}
