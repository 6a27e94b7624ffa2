/*
 * Shows the user's coupons in three swipeable tabs (unused, used, expired) and lets the user
 * redeem a code through a dialog. onCreate reads the launch extras and the stored user key, wires
 * the click listeners and then builds the pager. Each tab change and onStop report how long the
 * tab being left was shown, timed from lastTime in seconds; onResume and every tab change reset
 * that clock. A successful redemption refreshes the unused tab. When the screen was opened with
 * type 1, leaving through the back icon or the back key returns result 1 with a refresh flag to
 * the caller.
 */
package com.dramerex.mine.controller.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.dramerex.DramerexApplication;
import com.dramerex.arouter.ArouterKeys;
import com.dramerex.data.mine.response.ExchangeCouponseResponse;
import com.dramerex.lib_common.base.activity.BaseActivity;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_common.ui.adapter.TabPagerAdapter;
import com.dramerex.lib_common.utils.ToastUtil;
import com.dramerex.lib_common.utils.preference.AppPreferenceManager;
import com.dramerex.lib_coremodel.bean.AppViewScreenBean;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.api.ApiConstants;
import com.dramerex.lib_coremodel.tracking.PageStayUtil;
import com.dramerex.lib_coremodel.tracking.JumpUrlUtil;
import com.dramerex.mine.fragment.ExchangedCouponFragment;
import com.dramerex.mine.fragment.ExpiredCouponFragment;
import com.dramerex.mine.fragment.UnusedCouponFragment;
import com.dramerex.mine.request.CouponRequestManager;
import com.example.cifnews.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import dialog.DialogFactory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述 优惠券
 */
@Route(path = "/mine/coupons")
public class MyCouponsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Fragments and titles share indices: entry i of each forms tab i, in the order unused, used,
     * expired.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    ViewPager viewPager;
    UnusedCouponFragment unusedFragment;
    private String userKey;
    /**
     * Launch extra "type". Only 1 makes the activity report a result when it closes; any other
     * value, including the default 0, does not.
     */
    private int type;
    public JumpUrlBean jumpUrl;
    /**
     * Start of the current tab's visit, in epoch seconds, passed to PageStayUtil as the visit
     * start.
     */
    private long lastTime;
    /**
     * Index of the tab shown before the latest page change. It starts at 0, the first tab.
     */
    private int lastPage;

    private int resultCode = 0x0001;

    /**
     * Screen names sent to analytics, indexed by tab position. They must stay in the same order
     * and count as the tabs.
     */
    String[] fragmentClassNames = {
            "com.dramerex.mine.controller.fragment.NoExchangeFragment",
            "com.dramerex.mine.controller.fragment.ExchangeFragment",
            "com.dramerex.mine.controller.fragment.OverExchangeFragment"
    };

    /**
     * Sends the code with the user key and the jump info. A null response is ignored, and a failed
     * one shows the server's message. On success the unused tab reloads so the redeemed coupon
     * appears there; unusedFragment is created in onCreate, before any click can reach this
     * method.
     */
    private void exchangeCoupon(String code) {
        CouponRequestManager.getInstance().exchangeCoupon(ApiConstants.COUPON_EXCHANGE, code, userKey, jumpUrl, new HttpCallBack<ExchangeCouponseResponse>() {
            @Override
            public void onResponse(ExchangeCouponseResponse exchangeCouponseResponse, int id) {
                if (exchangeCouponseResponse != null) {
                    if (exchangeCouponseResponse.isResult()) {
                        ToastUtil.show("兑换成功");
                        unusedFragment.refresh();
                    } else {
                        ToastUtil.show(exchangeCouponseResponse.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Binds the dialog's redeem button to submitExchange, passing the dialog's code field.
     */
    private void bindExchangeDialog(Dialog dialog) {
        final EditText editText = dialog.findViewById(R.id.editphone);
        dialog.findViewById(R.id.bt_duihuan).setOnClickListener(
                view -> submitExchange(editText, dialog, view));
    }

    private void initViewPager() {
        SlidingTabLayout tabLayout = this.findViewById(R.id.tabLayout);
        viewPager = this.findViewById(R.id.viewpager);
        // Kept in a field so exchangeCoupon can refresh this tab.
        unusedFragment = new UnusedCouponFragment();
        fragments.add(unusedFragment);
        fragments.add(new ExchangedCouponFragment());
        fragments.add(new ExpiredCouponFragment());
        titles.add("未使用");
        titles.add("已使用");
        titles.add("已过期");

        viewPager = this.findViewById(R.id.viewpager);
        TabPagerAdapter adapter = new TabPagerAdapter(this, fragments, titles, getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        tabLayout.setViewPager(viewPager);
        // Bolds the first tab's title because the pager opens on that tab.
        tabLayout.getTitleView(0).getPaint().setFakeBoldText(true);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The stay time recorded here belongs to the page being left, labelled with it.
                String moduleName = DramerexApplication.getInstance().moduleName;
                // Worked case: open on tab 0, wait, then swipe to tab 2. This records
                // "myCoupon未使用" with the time tab 0 was opened, then sets lastPage to 2 and
                // restarts the clock. Any index above 1 gets the expired label.
                if (lastPage == 0) {
                    PageStayUtil.record(moduleName, "myCoupon未使用", lastTime, 0, "");
                } else if (lastPage == 1) {
                    PageStayUtil.record(moduleName, "myCoupon已使用", lastTime, 0, "");
                } else {
                    PageStayUtil.record(moduleName, "myCoupon已过期", lastTime, 0, "");
                }
                lastPage = position;
                lastTime = System.currentTimeMillis() / 1000;
                //神策统计
                if (position < titles.size()) {
                    // position is below the title count here, and that count matches the three
                    // names in fragmentClassNames.
                    String fragName = fragmentClassNames[position];
                    String title = titles.get(position);
                    try {
                        AppViewScreenBean trackBean = new AppViewScreenBean();
                        trackBean.set$title("我的优惠券-" + title);
                        trackBean.setBusiness_module("用户中心");
                        trackBean.setPage_type("列表页");
                        // Copies the launch jump info into the screen event, and the fragment's
                        // class name then becomes the screen name.
                        JumpUrlUtil.fillViewScreenBean(trackBean, jumpUrl);
                        trackBean.set$screen_name(fragName);
                        // fastjson serialises the bean and org.json parses it again, because the
                        // analytics call takes a JSONObject. Any failure is only printed, so
                        // tracking never stops a tab change.
                        SensorsDataAPI.sharedInstance().trackViewScreen(null, new JSONObject(JSON.toJSONString(trackBean, true)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * image_diy comes from the vhall UI library's resources and text_duihuan from the app's; both
     * taps go to onClick.
     */
    private void initClickListeners() {
        findViewById(com.vhall.uilibs.R.id.image_diy).setOnClickListener(this);
        findViewById(R.id.text_duihuan).setOnClickListener(this);
    }

    @SensorsDataInstrumented
    private void submitExchange(EditText editText, Dialog dialog, View view) {
        // Surrounding whitespace is dropped, so a code made only of spaces counts as empty.
        String code = editText.getText().toString().trim();
        if (code.isEmpty()) {
            // An empty code keeps the dialog open so the user can try again.
            ToastUtil.show("优惠码不能为空");
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        exchangeCoupon(code);
        // The dialog closes right after sending, before the server answers, and the outcome
        // appears as a toast.
        dialog.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Page properties for the opening screen, which is always the unused tab.
     */
    @Override
    public JSONObject getTrackProperties() throws JSONException {
        AppViewScreenBean trackBean = new AppViewScreenBean();
        JumpUrlUtil.fillViewScreenBean(trackBean, jumpUrl);
        trackBean.set$title("我的优惠券-未使用");
        trackBean.setPage_type("列表页");
        trackBean.setBusiness_module("用户中心");
        JumpUrlUtil.fillViewScreenBean(trackBean, jumpUrl);
        return new JSONObject(JSON.toJSONString(trackBean, true));
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case com.vhall.uilibs.R.id.image_diy:
                // Only callers that passed type 1 receive the result; for others the activity just
                // finishes.
                if (type == 1) {
                    Intent intent = new Intent();
                    intent.putExtra("canRefesh", true);
                    this.setResult(resultCode, intent);
                }
                finish();
                break;
            case R.id.text_duihuan:
                // Creates a new redeem dialog on each tap.
                bindExchangeDialog(DialogFactory.createExchangeDialog(this));
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_coupons);
        type = this.getIntent().getIntExtra("type", 0);
        if (this.getIntent().hasExtra(ArouterKeys.JUMP_URL)) {
            jumpUrl = (JumpUrlBean) getIntent().getSerializableExtra(ArouterKeys.JUMP_URL);
        }
        SharedPreferences sps = AppPreferenceManager.getInstance().getPreferences();
        // The stored unionid becomes the user key when it is non-empty; otherwise the stored phone
        // value is used.
        String code = sps.getString("unionid", "");
        String loginCode = sps.getString("phone", "");
        if (!code.isEmpty()) {
            userKey = code;
        } else {
            userKey = loginCode;
        }
        // initViewPager must run here, since onStop later reads viewPager.
        initClickListeners();
        initViewPager();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reacts only to the first down event of a back press, not to key repeats, and sends the
        // same result as the back icon when type is 1.
        if ((KeyEvent.KEYCODE_BACK == keyCode) && (event.getAction() == KeyEvent.ACTION_DOWN) && (event.getRepeatCount() == 0)) {
            if (type == 1) {
                Intent intent = new Intent();
                intent.putExtra("canRefesh", true);
                this.setResult(resultCode, intent);
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the visit clock each time the screen returns to the foreground, so time spent
        // away is not counted.
        lastTime = System.currentTimeMillis() / 1000;
    }

    @Override
    protected void onStop() {
        // Records the visit for the tab showing as the activity leaves view; index 2 falls through
        // to the expired label.
        super.onStop();
        String moduleName = DramerexApplication.getInstance().moduleName;
        int currentItem = viewPager.getCurrentItem();
        if (currentItem == 0) {
            PageStayUtil.record(moduleName, "myCoupon未使用", lastTime, 0, "");
        } else if (currentItem == 1) {
            PageStayUtil.record(moduleName, "myCoupon已使用", lastTime, 0, "");
        } else {
            PageStayUtil.record(moduleName, "myCoupon已过期", lastTime, 0, "");
        }
    }

    @Override
    public String getScreenUrl() {
        // Fixed page id for this screen.
        return "cifnewsdata://page/mine/mycoupons?id=" + 9000068;
    }
}
