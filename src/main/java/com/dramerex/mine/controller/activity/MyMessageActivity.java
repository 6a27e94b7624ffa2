/*
 * Shows two comment lists in a two-page pager: replies to the user first, the user's own comments
 * second. A custom tab bar with two labels and two indicator views sits above the pager. onCreate
 * sets up the labels, using the count passed at launch, and then the pager. Each page change
 * restyles the labels, shows the edit button only on the second page, reports how long the page
 * being left was shown and sends a screen event. The edit button switches edit mode in the second
 * page's fragment, and onResume and every page change restart the visit clock.
 */
package com.dramerex.mine.controller.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.dramerex.DramerexApplication;
import com.dramerex.lib_common.base.activity.BaseActivity;
import com.dramerex.lib_coremodel.bean.AppViewScreenBean;
import com.dramerex.lib_coremodel.tracking.PageStayUtil;
import com.example.cifnews.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import fragments.MyEvaluationFragment;
import fragments.ReplyMeFragment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述 评论我的，我的评论
 */
@Deprecated
public class MyMessageActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Label for page 0, whatever its name says: tapping it opens page 0, and it turns yellow while
     * page 0 is shown.
     */
    private TextView myEvaluationTab;
    private TextView editButton;
    /**
     * Label for page 1.
     */
    private TextView replyMeTab;
    private View replyMeIndicator;
    private View myEvaluationIndicator;
    private ViewPager viewPager;
    /**
     * Start of the current page's visit, in epoch seconds.
     */
    private long lastTime;

    /**
     * The mode the next edit tap applies. It starts true, so the first tap turns edit mode on.
     */
    private boolean editMode = true;
    private ReplyMeFragment replyMeFragment;
    private MyEvaluationFragment myEvaluationFragment;

    /**
     * Titles and screen names are indexed by page position. Each array needs two entries to match
     * getCount.
     */
    String[] tabTitles = {"回复我的", "我的评论"};
    String[] fragmentNames = {
            "fragments.ReplyMeFragment",
            "fragments.MyEvaluationFragment",
    };

    /**
     * Registers this activity as click listener for back, both labels and the edit button. A
     * positive count appears on the page 0 label, so 3 gives "评价我的(3)"; a count of zero keeps the
     * layout's text.
     */
    private void initTabs(int evalucount) {
        findViewById(R.id.linear_back).setOnClickListener(this);
        editButton = findViewById(R.id.topediteview);
        myEvaluationTab = findViewById(R.id.textmypingjia);
        replyMeTab = findViewById(R.id.textmytoast);
        replyMeIndicator = findViewById(R.id.textView15);
        myEvaluationIndicator = findViewById(R.id.textView16);
        myEvaluationTab.setOnClickListener(this);
        replyMeTab.setOnClickListener(this);
        editButton.setOnClickListener(this);
        if (evalucount > 0) {
            myEvaluationTab.setText("评价我的(" + evalucount + ")");
        }
    }

    private void initViewPager() {
        // Both fragments are created up front so the edit button can reach myEvaluationFragment,
        // and the adapter then hands out these same instances.
        replyMeFragment = new ReplyMeFragment();
        myEvaluationFragment = new MyEvaluationFragment();
        viewPager = findViewById(R.id.viewpager);
        FragmentManager fragmentManager = getSupportFragmentManager();
        MessagePagerAdapter adapter = new MessagePagerAdapter(fragmentManager);
        viewPager.setAdapter(adapter);
        //切换事件
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                String moduleName = DramerexApplication.getInstance().moduleName;
                // Page 0: its label turns yellow, its indicator shows and the edit button hides,
                // since editing applies only to page 1.
                if (position == 0) {
                    myEvaluationTab.setTextColor(getResources().getColor(com.vhall.uilibs.R.color.yellow));
                    replyMeTab.setTextColor(getResources().getColor(com.vhall.uilibs.R.color.black_gray));
                    replyMeIndicator.setVisibility(View.VISIBLE);
                    myEvaluationIndicator.setVisibility(View.GONE);
                    editButton.setVisibility(View.GONE);
                    // The stay time is that of the page being left.
                    PageStayUtil.record(moduleName, "myReply/我的评论", lastTime, 0, "");
                } else {
                    replyMeTab.setTextColor(getResources().getColor(com.vhall.uilibs.R.color.yellow));
                    myEvaluationTab.setTextColor(getResources().getColor(com.vhall.uilibs.R.color.black_gray));
                    myEvaluationIndicator.setVisibility(View.VISIBLE);
                    replyMeIndicator.setVisibility(View.GONE);
                    editButton.setVisibility(View.VISIBLE);
                    PageStayUtil.record(moduleName, "myReply/评论我", lastTime, 0, "");
                }
                // The clock restarts after recording, so the next record measures only the new
                // page.
                lastTime = System.currentTimeMillis() / 1000;
                String tabTitle = tabTitles[position];
                String fragName = fragmentNames[position];
                //神策统计
                try {
                    // fastjson serialises the bean and org.json parses it again for the analytics
                    // call. Failures are only printed, and the page change carries on.
                    AppViewScreenBean trackBean = new AppViewScreenBean();
                    trackBean.set$title("评论_" + tabTitle);
                    trackBean.setBusiness_module("用户中心");
                    trackBean.setPage_type("列表页");
                    trackBean.set$screen_name(fragName);
                    SensorsDataAPI.sharedInstance().trackViewScreen(null, new JSONObject(JSON.toJSONString(trackBean, true)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        AppViewScreenBean trackBean = new AppViewScreenBean();
        // Properties for the opening screen, which is page 0.
        trackBean.set$title("评论_回复我的");
        trackBean.setPage_type("列表页");
        trackBean.setBusiness_module("用户中心");
        return new JSONObject(JSON.toJSONString(trackBean, true));
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_back:
                finish();
                break;
            case R.id.textmypingjia:
                // Restyles the labels at once on the tap. When the page actually changes,
                // onPageSelected repeats this and also sets the edit button.
                viewPager.setCurrentItem(0);
                myEvaluationTab.setTextColor(getResources().getColor(com.vhall.uilibs.R.color.yellow));
                replyMeTab.setTextColor(getResources().getColor(com.vhall.uilibs.R.color.black_gray));
                replyMeIndicator.setVisibility(View.VISIBLE);
                myEvaluationIndicator.setVisibility(View.GONE);
                break;
            case R.id.textmytoast:
                viewPager.setCurrentItem(1);
                replyMeTab.setTextColor(getResources().getColor(com.vhall.uilibs.R.color.yellow));
                myEvaluationTab.setTextColor(getResources().getColor(com.vhall.uilibs.R.color.black_gray));
                myEvaluationIndicator.setVisibility(View.VISIBLE);
                replyMeIndicator.setVisibility(View.GONE);
                break;
            case R.id.topediteview:
                // Worked case: the first tap (editMode true) shows "完成" and turns edit mode on in
                // the fragment. editMode then becomes false, so the next tap shows "编辑" and turns
                // edit mode off.
                if (editMode) editButton.setText("完成");
                else editButton.setText("编辑");
                myEvaluationFragment.setEditMode(editMode);
                editMode = !editMode;
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Serves the two pages from the activity's fragment fields, creating a fragment only when its
     * field is null.
     */
    public class MessagePagerAdapter extends FragmentPagerAdapter {
        MessagePagerAdapter(FragmentManager supportFragmentManager) {
            super(supportFragmentManager);
        }

        @Override
        public Fragment getItem(int i) {
            Fragment fragment = null;
            switch (i) {
                case 0:
                    if (replyMeFragment == null) {
                        replyMeFragment = new ReplyMeFragment();
                    }
                    fragment = replyMeFragment;
                    break;
                case 1:
                    if (myEvaluationFragment == null) {
                        myEvaluationFragment = new MyEvaluationFragment();
                    }
                    fragment = myEvaluationFragment;
                    break;
            }
            // Any position other than 0 or 1 returns null, but getCount limits the pager to those
            // two.
            return fragment;
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_message);
        // Count shown on the page 0 label; it is 0 when the extra is absent.
        int evalucount = getIntent().getIntExtra("evalucount", 0);
        initTabs(evalucount);
        initViewPager();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the visit clock each time the screen returns to the foreground.
        lastTime = System.currentTimeMillis() / 1000;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Records the visit for the page showing as the activity leaves view. It uses the same
        // labels as onPageSelected: "评论我" for page 0 and "我的评论" for page 1.
        String moduleName = DramerexApplication.getInstance().moduleName;
        int currentItem = viewPager.getCurrentItem();
        if (currentItem == 0) {
            PageStayUtil.record(moduleName, "myReply/评论我", lastTime, 0, "");
        } else {
            PageStayUtil.record(moduleName, "myReply/我的评论", lastTime, 0, "");
        }
    }

    @Override
    public String getScreenUrl() {
        // Fixed page id for this screen.
        return "cifnewsdata://page/mine/mymessage?id=" + 9000072;
    }
}
