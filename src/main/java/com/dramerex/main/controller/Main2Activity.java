/*
 * Hosts the main bottom-tab screen. onCreate builds one tab per MainTab value in a
 * TabFragmentHost, starts the update-check and tab-configuration requests, and sets a click
 * handler on each tab view. Tab clicks go through onTabSelected, which switches tabs, posts
 * TabChangeEvent or TabClickEvent on RxBus, animates the tab and records a tracking event. The
 * banner from the tab configuration is shared state: it drives the community tab's cover view and
 * bar height, decides whether clicking that tab opens the banner link, and is read again in
 * onResume. The home tab's top image is shown and hidden in response to TopMenuShowEvent, and
 * resume, stop and activity results are passed on to the current tab's fragment.
 */
package com.dramerex.main.controller;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.aliyun.player.AliPlayerGlobalSettings;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dramerex.DramerexApplication;
import com.dramerex.customview.SelectorTextView;
import com.dramerex.customview.TabSelectImageView;
import com.dramerex.data.main.response.HomeBanneBean;
import com.dramerex.data.main.response.HomeBtnInfoBean;
import com.dramerex.data.main.response.HomeTabInfoResponse;
import com.dramerex.home.api.HomeApi;
import com.dramerex.calendar.ui.MainIndexFragment;
import com.dramerex.lib_common.base.activity.BaseActivity;
import com.dramerex.lib_common.glide.ImageLoader;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_common.json.JsonUtil;
import com.dramerex.lib_common.rxbus.RxBus;
import com.dramerex.lib_common.rxbus.Subscribe;
import com.dramerex.lib_common.util.LogUtil;
import com.dramerex.lib_common.utils.StatusBarUtil;
import com.dramerex.lib_common.utils.ToastUtil;
import com.dramerex.lib_common.utils.preference.AppPreferenceManager;
import com.dramerex.lib_common.widgets.TabFragmentHost;
import com.dramerex.lib_coremodel.bean.SystemAdBean;
import com.dramerex.lib_coremodel.bean.update.response.AppUpdateResponse;
import com.dramerex.lib_coremodel.events.ClearAutoSubscribeListener.ClearAutoSubscribeEvent;
import com.dramerex.lib_coremodel.events.ClearCacheListener;
import com.dramerex.lib_coremodel.events.ClearUnreadCountListener;
import com.dramerex.lib_coremodel.events.ConversationListClickListener;
import com.dramerex.lib_coremodel.events.HomePopwindowListener.HomePopwindowEvent;
import com.dramerex.lib_coremodel.events.LoginStateChangeListener;
import com.dramerex.lib_coremodel.events.TabChangeListener.TabChangeEvent;
import com.dramerex.lib_coremodel.events.TabClickForRefreshListener.TabClickEvent;
import com.dramerex.lib_coremodel.events.TopMenuShowListener;
import com.dramerex.lib_coremodel.manager.CoreInitializer;
import com.dramerex.lib_coremodel.statistics.TrackManager;
import com.dramerex.lib_coremodel.update.api.UpdateApi;
import com.dramerex.lib_coremodel.tracking.DatabaseUtil;
import com.dramerex.lib_coremodel.tracking.DateUtil;
import com.dramerex.mine.fragment.MineFragment;
import com.dramerex.module.channel.manager.ChannelManager;
import com.dramerex.tab.MainTab;
import com.dramerex.utils.GrayManager;
import com.example.cifnews.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.sf.core.SensorsFocusAPI;

import io.dcloud.feature.sdk.DCUniMPSDK;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

@SensorsDataIgnoreTrackAppViewScreen
@Route(path = "/app/main")
public class Main2Activity extends BaseActivity implements LoginStateChangeListener, ConversationListClickListener, ClearUnreadCountListener, ClearCacheListener, TopMenuShowListener {


    /**
     * Intent extra key; readIntentAndDimens reads it into firstEnter, defaulting to false when the
     * extra is absent.
     */
    public static String IS_FIRST_ENTER = "isFirstEnter";

    @BindView(R.id.cd_cover)
    CardView cdCover;

    /**
     * Copied from the launching intent once in onCreate.
     */
    private boolean firstEnter;
    /**
     * Extra image inside the home tab's indicator, found in createTabView for tab index 0 only; it
     * stays null until setupTabs has run, so users check it first.
     */
    private ImageView imgTop;
    @BindView(android.R.id.tabhost)
    TabFragmentHost mTabHost;
    /**
     * Time of the last back press that showed the exit toast; 0 until then, so the first press
     * always shows the toast.
     */
    private long lastBackPressTime;


    /**
     * Icon view of the home tab, captured in createTabView; hideTopImage slides it while the top
     * image moves.
     */
    private TabSelectImageView homeTabImage;

    @BindView(R.id.rl_tab_bottom)
    RelativeLayout rlTabBottom;

    @BindView(R.id.iv_tab_cover_top)
    ImageView ivTabCoverTop;
    @BindView(R.id.iv_tab_cover)
    TabSelectImageView ivTabCover;

    /**
     * Null until the tab-configuration response arrives in applyNavigations; every reader checks
     * for null before use.
     */
    private HomeBanneBean banner;

    /**
     * Kept in step by onTabSelected; it is not updated when goConversationListFrag switches tabs
     * directly.
     */
    public boolean isHomeTab = true;

    /**
     * Bottom bar height in pixels when the banner is a cover; the default is replaced by a
     * dimension resource in readIntentAndDimens before any response can use it.
     */
    private int coverHeight = 130;
    /**
     * Bottom bar height in pixels without a cover banner; it is also replaced from resources in
     * readIntentAndDimens.
     */
    private int normalHeight = 110;


    /**
     * Set from the update-check response; when true, the tab widget is switched to the gray theme.
     */
    public boolean isGrayShow;

    public int displayType = 1;
    public int refreshType = 1;
    /** the number of cards in the activities tab's carousel (ActivityIndexFragment sets it) */
    public int tabIndex;
    /** the modulus of the home feed's tracked card positions; nothing narrows it, so positions stay as given by 1 */
    public int defaultTab = 1;

    /**
     * Records a bottom-menu click with the tab's title as element name; an out-of-range index or
     * any tracking failure is caught and dropped, so tracking can never break tab switching.
     */
    private void trackTabClick(int index) {
        try {
            // Index is the tab's child position, which follows MainTab declaration order because
            // setupTabs adds tabs in values() order.
            MainTab tab = MainTab.values()[index];
            String elementName = tab.getTitle();
            SystemAdBean bean = new SystemAdBean();
            bean.setBusiness_module("APP首页");
            bean.setPage_type("首页");
            bean.set$title("APP底部菜单点击");
            bean.set$element_name(elementName);
            TrackManager.getInstance().track(bean);
        } catch (Exception e) {
        }
    }

    /**
     * Two presses within 2000 ms exit. For example, a press at t=0 shows the toast, a press at
     * t=1500 finishes, but a press at t=2500 shows the toast again and restarts the window.
     */
    private void handleBackPress() {
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            ToastUtil.showToast("再按一次退出示例应用");
            lastBackPressTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }

    /**
     * Builds a two-state color list. ColorStateList takes the first matching state set, so the
     * selected color applies when selected and the second entry covers every other case. Null or
     * empty colors fall back to fixed defaults, and Color.parseColor throws
     * IllegalArgumentException on a malformed string.
     */
    private void setTabTextColor(TextView tabText, String selectedColor, String unselectedColor) {
        if (selectedColor == null || selectedColor.isEmpty()) {
            selectedColor = "#FE6D00";
        }
        if (unselectedColor == null || unselectedColor.isEmpty()) {
            unselectedColor = "#4F5459";
        }
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_selected},
                new int[]{-android.R.attr.state_selected}
        };
        int[] colors = new int[]{
                Color.parseColor(selectedColor),
                Color.parseColor(unselectedColor)
        };
        ColorStateList colorStateList = new ColorStateList(states, colors);
        tabText.setTextColor(colorStateList);
    }

    /**
     * Does nothing until both drawables are present, so the asynchronous icon loads in
     * applyNavigations only build a drawable once both the selected and unselected images have
     * arrived. The 500 ms fades cross-fade icons when selection changes.
     */
    private void setTabIcon(TabSelectImageView tabImage, Drawable selectedIcon, Drawable unselectedIcon) {
        if (selectedIcon == null || unselectedIcon == null) {
            return;
        }
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_selected}, selectedIcon);
        drawable.addState(new int[]{-android.R.attr.state_selected}, unselectedIcon);
        drawable.setEnterFadeDuration(500);
        drawable.setExitFadeDuration(500);
        tabImage.setImageDrawable(drawable);
    }

    /**
     * Inflates one tab indicator with no parent view. For the home tab it also keeps the icon and
     * top image views and wires the top image's click, which is why setupTabs must run before
     * anything touches imgTop or homeTabImage.
     */
    private View createTabView(MainTab tab) {
        View tabView = getLayoutInflater().inflate(R.layout.tab_item_view, null);
        TabSelectImageView tabImage = tabView.findViewById(R.id.tab_image_view);
        if (tab.getIndex() == 0) {
            homeTabImage = tabImage;
            imgTop = tabView.findViewById(com.vhall.uilibs.R.id.imgTop);
            imgTop.setOnClickListener(v -> onTopImageClick(v));
        }
        TextView tabText = tabView.findViewById(R.id.tab_text_view);
        tabImage.setImageResource(tab.getIconRes());
        tabText.setText(tab.getTitle());
        return tabView;
    }

    private void markMainPageOpen() {
        DramerexApplication.getInstance().mainPageIsOpen = true;
    }

    /**
     * Reads the first-enter flag, enables the analytics popup feature and replaces the height
     * defaults with pixel sizes from dimension resources.
     */
    private void readIntentAndDimens() {
        firstEnter = getIntent().getBooleanExtra(IS_FIRST_ENTER, false);
        SensorsFocusAPI.sharedInstance().enablePopup();
        coverHeight = getResources().getDimensionPixelSize(com.vhall.uilibs.R.dimen.dp60);
        normalHeight = getResources().getDimensionPixelSize(com.vhall.uilibs.R.dimen.dp50);
    }

    /**
     * Deletes expired tracking records at most once per calendar day. The stored date is compared
     * with today's string; an empty stored value (first run) or a different day triggers deletion
     * and then stores today.
     */
    private void registerAndCleanRecords() {
        TrackManager.getInstance().register(this);
        String deleteRecordTime = AppPreferenceManager.getInstance().getString("deleteRecordTime", "");
        if (TextUtils.isEmpty(deleteRecordTime) || !DateUtil.today().equals(deleteRecordTime)) {
            DatabaseUtil.deleteExpiredRecords();
            AppPreferenceManager.getInstance().putString("deleteRecordTime", DateUtil.today());
        }
    }

    /**
     * Must run before initListener and before any network response, because those walk the tab
     * widget's children. Each tab's tag is its title, and its fragment receives the same title
     * under TAB_ITEM_NAME.
     */
    private void setupTabs() {
        mTabHost.setup(this, getSupportFragmentManager(), R.id.tab_content);
        // ColorDrawable(0) is fully transparent, which removes the visible divider between tab
        // indicators.
        mTabHost.getTabWidget().setDividerDrawable(new ColorDrawable(0));
        for (MainTab tab : MainTab.values()) {
            TabHost.TabSpec tabSpec = mTabHost.newTabSpec(tab.getTitle())
                    .setIndicator(createTabView(tab));
            Bundle bundle = new Bundle();
            bundle.putString("TAB_ITEM_NAME", tab.getTitle());
            mTabHost.addTab(tabSpec, tab.getFragmentClass(), bundle);
        }
    }

    /**
     * On mini-program close, closeUniTime is set to 1 and reset to 0 after 500 ms, so other code
     * can see that a close happened within the last half second.
     */
    private void registerUniMpCloseCallback() {
        DCUniMPSDK.getInstance().setUniMPOnCloseCallBack(result -> {
            Log.e("DCUniMPSDK", "onClose======" + result);
            DramerexApplication.getInstance().closeUniTime = 1;
            new Handler().postDelayed(() -> DramerexApplication.getInstance().closeUniTime = 0, 500);
        });
    }

    /**
     * Top image click asks the home tab to act on it through TabClickEvent(0), then plays the hide
     * animation, which sets the image to GONE when it ends.
     */
    @SensorsDataInstrumented
    private void onTopImageClick(View v) {
        RxBus.getInstance().post(new TabClickEvent(0));
        animateTopImage(false);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Handles a click on the tab at child position index. A click on a different tab switches
     * tabs; a click on the current tab is treated as a re-click. Both paths then update
     * double-click timing and tracking.
     */
    @SensorsDataInstrumented
    private void onTabSelected(int index, View v) {
        // Community tab with a cover banner that has a link opens the link through the router and
        // still switches tabs. Leaving the community tab clears the cover view's selected state.
        if (mTabHost.getCurrentTab() != index) {
            if (index == MainTab.TAB_COMMUNITY.getIndex()) {
                ivTabCover.setSelected(true);
                if (banner != null && banner.isCover() && !TextUtils.isEmpty(banner.getLinkUrl())) {
                    ARouter.getInstance()
                            .build("/app/arouter/filter")
                            .withString("linkUrl", banner.getLinkUrl())
                            .navigation(this);
                }
            } else if (ivTabCover.isSelected()) {
                ivTabCover.setSelected(false);
            }
            // Posted before setCurrentTab so getCurrentTab still returns the old index;
            // subscribers get (old, new).
            RxBus.getInstance().post(new TabChangeEvent(mTabHost.getCurrentTab(), index));
            mTabHost.setCurrentTab(index);
            DramerexApplication.getInstance().moduleName = MainTab.values()[index].getTitle();
            TrackManager.currentModule = DramerexApplication.getInstance().moduleName;
            View tabView = mTabHost.getCurrentTabView();
            // Throws NullPointerException if the host has no current tab view, instead of failing
            // later inside findViewById.
            Objects.requireNonNull(tabView);
            View tabImageView = tabView.findViewById(R.id.tab_view);
            playTabAnimation(tabImageView);
            // 当前是否为首页
            if (index == MainTab.TAB_HOME.getIndex()) {
                isHomeTab = true;
            } else {
                isHomeTab = false;

                // Leaving the home tab hides the top image at once, without the slide animation.
                if (imgTop != null)
                    imgTop.setVisibility(View.GONE);
            }

        } else {
            // Re-clicking the current tab opens the cover banner's link on the community tab when
            // there is one; otherwise TabClickEvent lets the tab's fragment react, for example by
            // refreshing.
            LogUtil.print(" tab单击 ");
            if (index == MainTab.TAB_COMMUNITY.getIndex() && banner != null && banner.isCover() && !TextUtils.isEmpty(banner.getLinkUrl())) {
                ARouter.getInstance()
                        .build("/app/arouter/filter")
                        .withString("linkUrl", banner.getLinkUrl())
                        .navigation(this);
            } else {
                RxBus.getInstance().post(new TabClickEvent(index));
            }
        }

        long currentTime = System.currentTimeMillis();
        // Two clicks on the same tab within 500 ms are only logged; for example, clicks at 1000
        // and 1400 ms log, while 1000 and 1600 ms do not.
        if (currentTime - lastTabClickTimes[index] <= 500) {
            LogUtil.print(" 双击消息tab ");
        }
        lastTabClickTimes[index] = currentTime;

        trackTabClick(index);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Starts the channel, core, update-check and tab-configuration work. Both requests complete
     * asynchronously, so tab styling and the banner appear only after their callbacks run.
     */
    private void initData() {

        ChannelManager channelManager = new ChannelManager();
        channelManager.load();
        channelManager.setAutoSubscribe(true);

        // 初始化核心
        CoreInitializer.getInstance().init();
        //更新
        UpdateApi.getInstance().checkUpdate(new HttpCallBack<AppUpdateResponse>() {
            @Override
            public void onResponse(AppUpdateResponse appConfigResponse, int serialId) {
                // Caches the whole response as JSON in preferences and keeps it on the application
                // instance for other screens.
                AppPreferenceManager.getInstance().putString("system_config_info", JsonUtil.toJson(appConfigResponse));
                DramerexApplication.getInstance().appConfigResponse = appConfigResponse;
                isGrayShow = appConfigResponse.isGrayShow();
                if (isGrayShow)
                    GrayManager.INSTANCE.setColorThemeMode(mTabHost.getTabWidget());
            }
        });


        //获取主页Tab导航栏配置
        HomeApi.getInstance().getHomeTabInfo(new HttpCallBack<HomeTabInfoResponse>() {
            @Override
            public void onResponse(HomeTabInfoResponse data, int serialId) {
                applyNavigations(data);
            }
        });

    }

    /**
     * Sets the starting module name to the home tab, then gives each tab view, by child position,
     * a click handler; the positions match the array indexes in lastTabClickTimes.
     */
    private void initListener() {
        DramerexApplication.getInstance().moduleName = MainTab.TAB_HOME.getTitle();
        TrackManager.currentModule = DramerexApplication.getInstance().moduleName;
        for (int i = 0; i < mTabHost.getTabWidget().getChildCount(); i++) {
            final int index = i;
            mTabHost.getTabWidget().getChildAt(i).setOnClickListener(v -> onTabSelected(index, v));
        }
    }

    private void initView() {
        setupTabs();
    }

    /**
     * Applies the server tab configuration. For each of the five tab positions it scans every
     * navigation entry for that position's type string, so with duplicate types the last match
     * overwrites titles and colors. The banner is stored before the loop so onTabSelected and
     * onResume can use it. A null navigation list or a null host leaves the tabs unchanged, though
     * the banner is still stored.
     */
    private void applyNavigations(HomeTabInfoResponse data) {
        HomeBanneBean bannerBean = data.getBanner();
        this.banner = bannerBean;
        List<HomeBtnInfoBean> homeBtnInfoBeans = data.getNavigations();
        if (homeBtnInfoBeans != null && mTabHost != null) {
            for (int i = 0; i < 5; i++) {
                TabSelectImageView tabImageView = (TabSelectImageView) mTabHost.getTabWidget().getChildTabViewAt(i).findViewById(R.id.tab_image_view);
                SelectorTextView tabTextView = (SelectorTextView) mTabHost.getTabWidget().getChildTabViewAt(i).findViewById(R.id.tab_text_view);
                for (int j = 0; j < homeBtnInfoBeans.size(); j++) {
                    HomeBtnInfoBean homeBtnInfoBean = homeBtnInfoBeans.get(j);
                    String type = homeBtnInfoBean.getType();
                    if (type != null) {
                        // Fixed mapping from tab position to type: 0 index, 1 activity, 2 ocean, 3
                        // service, 4 own. Entries with any other type are ignored.
                        if (i == 0 && type.equals("index") || i == 1 && type.equals("activity") || i == 2 && type.equals("ocean") || i == 3 && type.equals("service") || i == 4 && type.equals("own")) {
                            tabTextView.setTitles(homeBtnInfoBean.getBeforeClickTitle(), homeBtnInfoBean.getAfterClickTitle());
                            // The after-click color is passed as the selected color and the
                            // before-click color as the unselected one.
                            setTabTextColor(tabTextView, homeBtnInfoBean.getAfterClickFontColor(), homeBtnInfoBean.getBeforeClickFontColor());
                            // Slot 0 holds the selected (after-click) icon and slot 1 the
                            // unselected (before-click) icon, which is the argument order of
                            // setTabIcon.
                            Drawable[] selectedAndUnselectedIcon = new Drawable[2];
                            if (i == MainTab.TAB_COMMUNITY.getIndex()) {
                                // Creates layout params only when the bar has none yet, so the
                                // height can always be set.
                                ViewGroup.LayoutParams layoutParams = rlTabBottom.getLayoutParams();
                                if (layoutParams == null) {
                                    layoutParams = new ViewGroup.LayoutParams(
                                            ViewGroup.LayoutParams.MATCH_PARENT,
                                            ViewGroup.LayoutParams.WRAP_CONTENT
                                    );
                                }
                                // With a cover banner, the banner's logos replace the entry's icon
                                // URLs before the loads below run, the bar grows to coverHeight,
                                // and the cover views appear. Otherwise the bar uses normalHeight
                                // and they are hidden.
                                if (bannerBean != null && bannerBean.isCover()) {
                                    homeBtnInfoBean.setBeforeClickIconUrl(bannerBean.getBeforeLogo());
                                    homeBtnInfoBean.setAfterClickIconUrl(bannerBean.getAfterLogo());
                                    layoutParams.height = coverHeight;
                                    rlTabBottom.setLayoutParams(layoutParams);
                                    ivTabCoverTop.setVisibility(View.VISIBLE);
                                    cdCover.setVisibility(View.VISIBLE);
                                } else {
                                    layoutParams.height = normalHeight;
                                    rlTabBottom.setLayoutParams(layoutParams);
                                    ivTabCoverTop.setVisibility(View.GONE);
                                    cdCover.setVisibility(View.GONE);
                                }
                            }

                            // If either URL ends in .gif, both URLs go to the image view itself,
                            // which handles animated images; otherwise both are loaded here as
                            // static drawables.
                            if (homeBtnInfoBean.getBeforeClickIconUrl().endsWith(".gif") || homeBtnInfoBean.getAfterClickIconUrl().endsWith(".gif")) {
                                tabImageView.setSelectIconUrl(homeBtnInfoBean.getAfterClickIconUrl());
                                tabImageView.setUnselectIconUrl(homeBtnInfoBean.getBeforeClickIconUrl());

                                if (i == MainTab.TAB_COMMUNITY.getIndex()) {
                                    ivTabCover.setSelectIconUrl(homeBtnInfoBean.getAfterClickIconUrl());
                                    ivTabCover.setUnselectIconUrl(homeBtnInfoBean.getBeforeClickIconUrl());
                                }
                            } else {

                                // The community tab feeds both the tab icon and the cover view
                                // ivTabCover, each from its own two-slot array. Each of the four
                                // callbacks rebuilds whichever view it targets from that view's
                                // slots.
                                if (i == MainTab.TAB_COMMUNITY.getIndex()) {
                                    // Separate slots for the cover view, so its drawable never
                                    // shares Drawable instances with the tab icon's
                                    // StateListDrawable.
                                    Drawable[] coverIcons = new Drawable[2];

                                    ImageLoader.with(this)
                                            .load(homeBtnInfoBean.getBeforeClickIconUrl())
                                            .centerInside()
                                            .into(new SimpleTarget<Drawable>() {
                                                @Override
                                                public void onResourceReady(@NonNull Drawable resource, Transition<? super Drawable> transition) {
                                                    // Whichever load finishes first finds the other slot
                                                    // still null, so setTabIcon returns early; the
                                                    // second callback builds the drawable.
                                                    coverIcons[1] = resource;
                                                    setTabIcon(ivTabCover, coverIcons[0], coverIcons[1]);
                                                }
                                            });

                                    ImageLoader.with(this)
                                            .load(homeBtnInfoBean.getAfterClickIconUrl())
                                            .centerInside()
                                            .into(new SimpleTarget<Drawable>() {
                                                @Override
                                                public void onResourceReady(@NonNull Drawable resource, Transition<? super Drawable> transition) {
                                                    coverIcons[0] = resource;
                                                    setTabIcon(ivTabCover, coverIcons[0], coverIcons[1]);
                                                }
                                            });

                                }

                                ImageLoader.with(this)
                                        .load(homeBtnInfoBean.getBeforeClickIconUrl())
                                        .centerInside()
                                        .into(new SimpleTarget<Drawable>() {
                                            @Override
                                            public void onResourceReady(@NonNull Drawable resource, Transition<? super Drawable> transition) {
                                                selectedAndUnselectedIcon[1] = resource;
                                                setTabIcon(tabImageView, selectedAndUnselectedIcon[0], selectedAndUnselectedIcon[1]);
                                            }
                                        });

                                ImageLoader.with(this)
                                        .load(homeBtnInfoBean.getAfterClickIconUrl())
                                        .centerInside()
                                        .into(new SimpleTarget<Drawable>() {
                                            @Override
                                            public void onResourceReady(@NonNull Drawable resource, Transition<? super Drawable> transition) {
                                                selectedAndUnselectedIcon[0] = resource;
                                                setTabIcon(tabImageView, selectedAndUnselectedIcon[0], selectedAndUnselectedIcon[1]);
                                            }
                                        });
                            }
                        }
                    }
                }
                // The cover view's selected state is set on every pass of the outer loop to match
                // whether the community tab is the current tab.
                ivTabCover.setSelected(mTabHost.getCurrentTab() == MainTab.TAB_COMMUNITY.getIndex());
            }
        }
    }


    /**
     * Caches one AnimationSet per tab view so repeated clicks reuse it instead of building a new
     * set each time.
     */
    private Map<View, AnimationSet> animationMap = new HashMap<>();

    /**
     * Null until the tab-configuration response has arrived.
     */
    public HomeBanneBean getBanner() {
        return banner;
    }

    /**
     * 当前是否处于推荐 列表顶部
     */
    public boolean isHomeListAtTop() {

        // Returns the home fragment's isRecommendTabSelected result only when the home tab is
        // current and its fragment is a MainIndexFragment; every other case returns false.
        if (mTabHost != null) {
            int currentTabIndex = mTabHost.getCurrentTab();
            Fragment currentFragment;
            if (currentTabIndex == MainTab.TAB_HOME.getIndex()) {
                if (mTabHost.getTabs().get(currentTabIndex) != null && mTabHost.getTabs().get(currentTabIndex).fragment != null) {
                    currentFragment = mTabHost.getTabs().get(currentTabIndex).fragment;
                    if (currentFragment instanceof MainIndexFragment) {
                        return ((MainIndexFragment) currentFragment).isRecommendTabSelected();
                    }
                }
            }
        }
        return false;
    }


    @Subscribe
    @Override
    public void onLoginStateChange(LoginState event) {

    }

    /**
     * 更新tab位置 ，跳转到消息模块
     */
    @Subscribe
    @Override
    public void goConversationListFrag(ConversationListClickEvent event) {

        // Calls setCurrentTab directly, so none of onTabSelected's side effects happen: no
        // TabChangeEvent, tracking, animation, module name or isHomeTab update.
        if (mTabHost != null) {
            mTabHost.setCurrentTab(MainTab.TAB_MINE.getIndex());
        }
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Subscribe
    @Override
    public void clearSuccess(ClearUnreadCountEvent clearUnreadCountEvent) {

    }


    @Subscribe
    @Override
    public void onClearCache(ClearCacheEvent clearCacheEvent) {
        // Clears the video player's global caches when a cache-clear event arrives on RxBus.
        AliPlayerGlobalSettings.clearCaches();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Window flags are set before super.onCreate and setContentView so the layout starts under
        // the status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);

        // Registers for the @Subscribe handlers here before any request can post events; onDestroy
        // unregisters.
        RxBus.getInstance().register(this);

        // Order matters: the heights must be read before responses can use them, tabs must exist
        // before the requests and click handlers, and initListener walks the views that setupTabs
        // created.
        readIntentAndDimens();
        initView();
        initData();
        initListener();
        markMainPageOpen();
        registerUniMpCloseCallback();
        registerAndCleanRecords();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getInstance().unregister(this);
        // Flags are reset before the process exits, so the next launch starts with the main page
        // marked closed and the popup flag cleared.
        AppPreferenceManager.getInstance().putBoolean("hasPopMainWindow", false);
        DramerexApplication.getInstance().mainPageIsOpen = false;
        System.exit(0);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // Only the first down event of a press counts; held-key repeats are ignored, and the
            // back key is always consumed so the default back handling never runs.
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                handleBackPress();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplied on each resume because other screens may have changed the status bar.
        StatusBarUtil.setStatusBar(this, 0, 0.2f, true);

        if (banner != null && banner.isCover()) {
            // A cover banner makes each resume post popup event 6; before the banner arrives
            // nothing is posted.
            RxBus.getInstance().post(new HomePopwindowEvent(6));
        }

        // Tells the home fragment it is resumed, only when the home tab is current and holds a
        // MainIndexFragment.
        if (mTabHost != null) {
            int currentTabIndex = mTabHost.getCurrentTab();
            Fragment currentFragment;
            if (currentTabIndex == MainTab.TAB_HOME.getIndex()) {
                if (mTabHost.getTabs().get(currentTabIndex) != null && mTabHost.getTabs().get(currentTabIndex).fragment != null) {
                    currentFragment = mTabHost.getTabs().get(currentTabIndex).fragment;
                    if (currentFragment instanceof MainIndexFragment) {
                        ((MainIndexFragment) currentFragment).onRecommendResume();
                    }
                }
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Same check as onResume; only a current home tab's MainIndexFragment is refreshed on
        // stop.
        if (mTabHost != null) {
            int currentTabIndex = mTabHost.getCurrentTab();
            Fragment currentFragment;
            if (currentTabIndex == MainTab.TAB_HOME.getIndex()) {
                if (mTabHost.getTabs().get(currentTabIndex) != null && mTabHost.getTabs().get(currentTabIndex).fragment != null) {
                    currentFragment = mTabHost.getTabs().get(currentTabIndex).fragment;
                    if (currentFragment instanceof MainIndexFragment) {
                        ((MainIndexFragment) currentFragment).refreshCurrentFragment();
                    }
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result flagged newAppVersionUser posts popup event 3; a null result intent is ignored.
        if (requestCode == MainPopupController.requestCode) {

            if (data != null) {
                if (data.getBooleanExtra("newAppVersionUser", false)) {
                    //新版用户
                    RxBus.getInstance().post(new HomePopwindowEvent(3));
                }
            }

        } else if (requestCode == 11111) {
            if (data != null) {
                // Both hasExtra and a true value are required before the activity finishes and the
                // process exits.
                if (data.hasExtra("exitApp") && data.getBooleanExtra("exitApp", false)) {
                    finish();
                    System.exit(0);
                }
            }
        } else if (requestCode == 1003) {
            // Reloads the message count only if the mine tab is current and its fragment is a
            // MineFragment.
            if (mTabHost != null) {
                int currentTabIndex = mTabHost.getCurrentTab();
                Fragment currentFragment;
                if (currentTabIndex == MainTab.TAB_MINE.getIndex()) {
                    if (mTabHost.getTabs().get(currentTabIndex) != null && mTabHost.getTabs().get(currentTabIndex).fragment != null) {
                        currentFragment = mTabHost.getTabs().get(currentTabIndex).fragment;
                        if (currentFragment instanceof MineFragment) {
                            ((MineFragment) currentFragment).loadMessageCount();
                        }
                    }
                }
            }
        } else if (requestCode == 1101) {
            // 取消自动订阅成功
            if (ivTabCoverTop != null) {
                // Posted through the view's handler with a 500 ms delay; the null check ensures
                // the view exists.
                ivTabCoverTop.postDelayed(() -> {
                    RxBus.getInstance().post(new ClearAutoSubscribeEvent());
                }, 500);
            }
        }
    }


    /**
     * Slides the home tab icon over 200 ms: up 80 px when isAnim is true (top image appearing), or
     * from 80 px above back to place when false.
     */
    private void hideTopImage(boolean isAnim) {
        TranslateAnimation translateAnimation;
        if (isAnim) {
            translateAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f, -80.0f);
        } else {
            translateAnimation = new TranslateAnimation(0.0f, 0.0f, -80.0f, 0.0f);
        }
        translateAnimation.setDuration(200);
        translateAnimation.setInterpolator(this, android.R.anim.linear_interpolator);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        homeTabImage.startAnimation(translateAnimation);

    }

    /**
     * Last click time per tab position, one entry for each of the five tab views; 0 means the tab
     * has not been clicked yet.
     */
    private long[] lastTabClickTimes = new long[5];

    /**
     * TOP 显示，隐藏动画
     */
    private void animateTopImage(boolean isAnim) {
        // Moves the home icon and the top image together: true brings the image up from 80 px
        // below while the icon leaves; false drops the image 80 px and returns the icon.
        hideTopImage(isAnim);
        TranslateAnimation translateAnimation;
        if (isAnim) {
            translateAnimation = new TranslateAnimation(0.0f, 0.0f, 80.0f, 0.0f);
        } else {
            translateAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f, 80.0f);
        }
        translateAnimation.setDuration(200);
        translateAnimation.setInterpolator(this, android.R.anim.linear_interpolator);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hiding sets GONE only after the slide ends, so the image stays visible while it
                // moves out.
                if (!isAnim) {
                    imgTop.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        imgTop.startAnimation(translateAnimation);
    }

    /**
     * top参数控制
     */
    @Subscribe
    @Override
    public void showTopViewEnable(TopMenuShowEvent topMenuShowEvent) {
        // Ignores the event while the views are missing, which covers events that arrive before
        // setupTabs has run.
        if (topMenuShowEvent == null)
            return;
        if (imgTop == null)
            return;
        if (homeTabImage == null)
            return;
        // isShown also checks that every ancestor is visible, so an image inside a hidden tab
        // counts as not shown.
        boolean isShow = imgTop.isShown();
        if (topMenuShowEvent.isVisible()) {

            imgTop.setVisibility(View.VISIBLE);

            // Animates in only if the image was not already showing, so repeated show events don't
            // replay the slide.
            if (!isShow)
                animateTopImage(true);
        } else {
            // Animates out only if it was showing; otherwise it is hidden at once without
            // animation.
            if (isShow)
                animateTopImage(false);
            else
                imgTop.setVisibility(View.GONE);
        }
    }

    /**
     * Plays a 200 ms grow from 0.8 to full size around the view's center, together with a fade
     * from 0.5 to full opacity; AnimationSet(true) makes both share one interpolator.
     */
    private void playTabAnimation(View tabImageView) {
        AnimationSet animationSet = animationMap.get(tabImageView);
        if (animationSet == null) {
            animationSet = new AnimationSet(true);
            //缩放动画
            ScaleAnimation scaleAnimation = new ScaleAnimation(0.8f, 1.0f, 0.8f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setDuration(200);
            AlphaAnimation alphaAnimation = new AlphaAnimation(0.5f, 1.0f);
            alphaAnimation.setDuration(200);


            animationSet.addAnimation(scaleAnimation);
            animationSet.addAnimation(alphaAnimation);
            animationMap.put(tabImageView, animationSet);
        }
        tabImageView.startAnimation(animationSet);

    }

    @Override
    public String getScreenUrl() {
        return null;
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        return null;
    }
}
