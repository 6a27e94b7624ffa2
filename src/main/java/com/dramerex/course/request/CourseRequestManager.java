package com.dramerex.course.request;

import com.dramerex.data.yuke.response.YukeCourseBean;
import com.dramerex.data.yuke.response.YukeNavListResponse;
import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_coremodel.http.HttpRequestHelper;

import java.util.List;

/**
 * Course requests: the navigation tabs of a course page and the signed-in user's courses of a tab.
 */
public class CourseRequestManager {

    private static final CourseRequestManager INSTANCE = new CourseRequestManager();

    public static CourseRequestManager getInstance() {
        return INSTANCE;
    }

    /** the tabs of the course page of a type ("my": the user's own courses) */
    public void getNavList(String type, HttpCallBack<YukeNavListResponse> callBack) {
        NavRequest request = new NavRequest();
        request.type = type;
        HttpRequestHelper.get(request, callBack);
    }

    /** the signed-in user's courses under the tab with this key */
    public void getMyCourses(String key, HttpCallBack<List<YukeCourseBean>> callBack) {
        MyCourseRequest request = new MyCourseRequest();
        request.key = key;
        HttpRequestHelper.get(request, callBack);
    }

    private static class NavRequest extends BasicRequest {
        String type;

        @Override
        public String $getHttpRequestPath() {
            return "api/course/nav";
        }
    }

    private static class MyCourseRequest extends BasicRequest {
        String key;

        @Override
        public String $getHttpRequestPath() {
            return "api/course/mine";
        }
    }
}
