/*
 * Lists the user's courses in tabs whose titles and pages come from the server. onCreate reads the
 * optional jump info, finds the views and then requests the nav list. When the list arrives, each
 * entry becomes one tab, built by CourseFragmentFactory from the entry's key. Until that response
 * arrives, the pager has no adapter and no tabs appear.
 */
package com.dramerex.mine.controller.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.dramerex.arouter.ArouterKeys;
import com.dramerex.course.request.CourseRequestManager;
import com.dramerex.data.yuke.response.YukeNavListResponse;
import com.dramerex.lib_common.base.activity.BaseActivity;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_common.ui.adapter.TabPagerAdapter;
import com.dramerex.lib_common.utils.ToastUtil;
import com.dramerex.lib_coremodel.bean.AppViewScreenBean;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.tracking.JumpUrlUtil;
import com.flyco.tablayout.SlidingTabLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.vhall.uilibs.R;

import fragments.CourseFragmentFactory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述 我的课程
 */
@Route(path = "/mine/course")
public class MyCourseActivity extends BaseActivity implements View.OnClickListener {
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Parallel lists: index i of each forms tab i. bindNavList rebuilds both from scratch.
     */
    List<Fragment> fragments = new ArrayList<Fragment>();
    List<String> titles = new ArrayList<String>();
    /**
     * Optional launch jump info, passed to each course fragment and to analytics. It stays null
     * when the extra is absent.
     */
    private JumpUrlBean jumpUrl;

    /**
     * Rebuilds both lists from the server list, one tab per entry in server order. An empty list
     * leaves no tabs, and then no first tab is bolded.
     */
    private void bindNavList(List<YukeNavListResponse.NavInfo> data) {
        // Cleared first so that a second response replaces the tabs instead of adding to them.
        titles.clear();
        fragments.clear();
        for (int i = 0; i < data.size(); i++) {
            YukeNavListResponse.NavInfo item = data.get(i);
            String key = item.getKey();
            titles.add(item.getTitle());
            fragments.add(CourseFragmentFactory.createFragment(key, jumpUrl));
        }
        // A new adapter is set on each bind, and the tab strip is attached after it so it reads
        // the new titles.
        TabPagerAdapter adapter = new TabPagerAdapter(this, fragments, titles, getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        tabLayout.setViewPager(viewPager);
        if (!titles.isEmpty()) {
            tabLayout.getTitleView(0).getPaint().setFakeBoldText(true);
        }
    }

    private void initData() {
        // Requests the "my" nav list. The callback binds it on success or shows the server's
        // message on failure.
        CourseRequestManager.getInstance().getNavList("my", new HttpCallBack<YukeNavListResponse>() {
            @Override
            public void onResponse(YukeNavListResponse yukeNavListResponse, int id) {
                if (yukeNavListResponse.isResult()) {
                    List<YukeNavListResponse.NavInfo> data = yukeNavListResponse.getData();
                    bindNavList(data);
                } else {
                    ToastUtil.show(yukeNavListResponse.getMessage());
                }
            }
        });
    }

    private void initView() {
        // Layout ids come from two resource classes: the app's for the tab strip and pager, and
        // the vhall UI library's (imported as R) for the back icon and title.
        tabLayout = this.findViewById(com.example.cifnews.R.id.tabLayout);
        findViewById(R.id.image_diy).setOnClickListener(this);
        TextView titleView = findViewById(R.id.titleview);
        titleView.setText("我的课程");
        viewPager = this.findViewById(com.example.cifnews.R.id.viewpager);
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        AppViewScreenBean trackBean = new AppViewScreenBean();
        JumpUrlUtil.fillViewScreenBean(trackBean, jumpUrl);
        trackBean.set$title("我的课程");
        trackBean.setPage_type("列表页");
        // Page properties are fixed to the course list; the jump info is copied in first.
        trackBean.setBusiness_module("雨课");
        return new JSONObject(JSON.toJSONString(trackBean, true));
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The back icon is the only view given this listener, and tapping it closes the screen.
        if (v.getId() == R.id.image_diy) {
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.example.cifnews.R.layout.activity_platform_course);
        if (this.getIntent().hasExtra(ArouterKeys.JUMP_URL)) {
            jumpUrl = (JumpUrlBean) getIntent().getSerializableExtra(ArouterKeys.JUMP_URL);
        }
        initView();
        // The views must be found before the request, because the callback uses viewPager and
        // tabLayout.
        initData();
    }

    @Override
    public String getScreenUrl() {
        // Fixed page id for this screen.
        return "cifnewsdata://page/mine/mycourse?id=" + 9000069;
    }
}
