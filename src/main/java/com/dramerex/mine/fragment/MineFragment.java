/*
 * Runs the "mine" tab: it inflates a data-bound layout, wires taps to routes and mini-program
 * launches, and fills the header, boss card, recommend slots and menu list from several network
 * calls. initData starts the loading. View-model data reaches the binding through updateAdapter.
 * loadUserInfo fills the avatar, name and badge, then chains into loadBossInfo, checkVerifyState
 * and updateBossCard, while loadFocusList chains into requestRecommendTheme and checkSubscribe to
 * set the subscription dot through refreshAdapter. The list adapter and hasNewSubscribe are the
 * state these callbacks share. Bus events for login, payment, profile edits, pushes, tab switches
 * and boss-right changes rerun parts of this loading between the register in onCreateView and the
 * unregister in onDestroy.
 */
package com.dramerex.mine.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.DramerexApplication;
import com.dramerex.article.request.ArticleApi;
import com.dramerex.articletheme.controller.listener.ArtThemeUtils;
import com.dramerex.arouter.ArouterKeys;
import com.dramerex.boss.member.api.BossApi;
import com.dramerex.data.articletheme.response.RecomeThemeResponse;
import com.dramerex.data.bossmember.response.BossUserinfoResponse;
import com.dramerex.data.mine.response.MineFocusResponse;
import com.dramerex.tab.MainTab;
import com.dramerex.lib_common.base.fragment.BaseFragment;
import com.dramerex.lib_common.glide.ImageLoader;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_common.rxbus.RxBus;
import com.dramerex.lib_common.rxbus.Subscribe;
import com.dramerex.lib_common.utils.preference.AppPreferenceManager;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.bean.data.response.FormCompleteResponse;
import com.dramerex.lib_coremodel.bean.data.response.UserStatusInfo;
import com.dramerex.lib_coremodel.bean.update.response.AppUpdateResponse;
import com.dramerex.lib_coremodel.api.ApiConstants;
import com.dramerex.lib_coremodel.config.MiniProgramConfig;
import com.dramerex.lib_coremodel.events.BossRightStateChangeListener;
import com.dramerex.lib_coremodel.events.LoginStateChangeListener;
import com.dramerex.lib_coremodel.events.PaySurcessListener;
import com.dramerex.lib_coremodel.events.PushReceiveListener;
import com.dramerex.lib_coremodel.events.TabChangeListener;
import com.dramerex.lib_coremodel.events.TabClickForRefreshListener;
import com.dramerex.lib_coremodel.events.UpDateNameHeadImgeListener;
import com.dramerex.lib_coremodel.http.statistical.request.AdEventClickRequest;
import com.dramerex.lib_coremodel.request.ApiManager;
import com.dramerex.lib_coremodel.statistics.TrackManager;
import com.dramerex.lib_coremodel.tracking.AdUtil;
import com.dramerex.lib_coremodel.tracking.PageStayUtil;
import com.dramerex.lib_coremodel.tracking.JumpUrlUtil;
import com.dramerex.lib_coremodel.tracking.WxMiniProgram;
import com.dramerex.message.api.MessageApi;
import com.dramerex.mine.MineData;
import com.dramerex.mine.MineViewModel;
import com.dramerex.mine.menu.MineListAdapter;
import com.dramerex.mine.menu.MineMenuAdapter;
import com.dramerex.mine.request.CouponRequestManager;
import com.dramerex.module_personal.api.PersonalApi;
import com.dramerex.module_personal.data.response.UserInfoResponse;
import com.dramerex.module_personal.data.response.VerifyStateResponse;
import com.dramerex.utils.JumpUtils;
import com.example.dramerex.mine.MineBindingBase;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.vhall.uilibs.R;

import okhttp3.Call;

import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import utils.glide.GlideCircleWithBorder;

public class MineFragment extends BaseFragment implements View.OnClickListener, TabChangeListener, TabClickForRefreshListener,
    LoginStateChangeListener, PushReceiveListener, UpDateNameHeadImgeListener, PaySurcessListener,
    BossRightStateChangeListener {

    /**
     * Set in onCreateView; nearly every method and callback here reads its views without a null
     * check, so none of them may run before the view is inflated.
     */
    private MineBindingBase binding;

    /**
     * Scoped to the hosting activity, so it is shared with other fragments of that activity and
     * outlives this view; it is assigned in initData, which must run before onPaySurcessListener,
     * onReceive or onClick use it.
     */
    private MineViewModel viewModel;

    /**
     * Created in initView; asynchronous callbacks write messageCount, subscribeDot and the course
     * link into it, and each of them checks for null first.
     */
    private MineListAdapter adapter;

    /**
     * Lets onResume tell the first resume apart, so that only the first resume reports page_terms.
     */
    private boolean firstResume = true;

    /**
     * Sent as page_terms by trackPageView only when non-empty; later resumes and hiding clear it,
     * and showing the fragment again restores it.
     */
    private String pageTerms = "app首页_我的";
    /**
     * Entry time in epoch seconds, written by recordEnterTime and read by trackStayDuration when
     * the user leaves the tab.
     */
    private long lastActiveTime;
    /**
     * Cleared at the start of each loadFocusList, set only by checkSubscribe, and copied into
     * adapter.subscribeDot by refreshAdapter.
     */
    private boolean hasNewSubscribe;


    /**
     * Sends the comma-joined focus ids with 1 as the second argument. An empty list or an error
     * refreshes the adapter with the current flag, which loadFocusList has just cleared. A
     * non-empty list hands off to checkSubscribe, which does the refresh itself.
     */
    private void requestRecommendTheme(List<MineFocusResponse> focusList){
        StringBuilder covertList = covertList(focusList);
        ArticleApi.getInstance().requestRecommendThemes(covertList.toString(), 1, new HttpCallBack<RecomeThemeResponse>() {


            @Override
            public void onResponse(RecomeThemeResponse response, int id) {
                // A null response runs neither branch, so the adapter is not refreshed on this
                // path.
                if (response != null){
                    List<RecomeThemeResponse.ArticleModuleInfo> list = response.getList();
                    if (list == null || list.isEmpty()) {
                        refreshAdapter();
                    } else {
                        checkSubscribe(response);
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                refreshAdapter();
            }
        });
    }

    /**
     * Joins each relation id with commas and no trailing separator: ids 12, 7, 30 give "12,7,30",
     * a single id 5 gives "5", and a null or empty list gives an empty builder.
     */
    private StringBuilder covertList(List<MineFocusResponse> focusList) {
        StringBuilder stringBuffer = new StringBuilder();

        if (focusList != null){
            for (int i = 0; i < focusList.size(); i++) {
                MineFocusResponse mFocusResponse = focusList.get(i);
                stringBuffer.append(mFocusResponse.getRelationId());

                // A comma is written only when another item follows, so the last index adds
                // nothing.
                if (i < focusList.size() - 1){
                    stringBuffer.append(",");
                }
            }
        }
        return stringBuffer;
    }

    /**
     * Guests skip the request and refresh straight away. Logged-in users fetch the
     * "theme"/"column" focus list, filter it with ArtThemeUtils.getMyFocusList and pass the result
     * on. An empty response or a failure ends in refreshAdapter with the dot cleared.
     */
    private void loadFocusList() {
        // Reset first, so every path that reaches refreshAdapter without going through
        // checkSubscribe shows no dot.
        hasNewSubscribe = false;
        if (AppPreferenceManager.getInstance().isLogin()) {
            CouponRequestManager.getInstance().fetchFocusList("theme", "column", new HttpCallBack<List<MineFocusResponse>>() {
                @Override
                public void onResponse(List<MineFocusResponse> response, int id) {
                    if (response != null && !response.isEmpty()) {
                        List<MineFocusResponse> themes = ArtThemeUtils.getMyFocusList(response);
                        requestRecommendTheme(themes);
                    } else {
                        refreshAdapter();
                    }
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    super.onError(call, e, id);
                    refreshAdapter();
                }
            });
        } else {
            refreshAdapter();
        }
    }
    /**
     * Fills the header from the profile, falling back to avatar and nickname cached in
     * preferences, then loads the boss card and the recommend slots. The error path also loads the
     * boss card, with null. A null response changes nothing and does not load the boss card.
     */
    private void loadUserInfo() {
        PersonalApi.getInstance().getUserInfo(new HttpCallBack<UserInfoResponse>() {
            @Override
            public void onResponse(UserInfoResponse response, int id) {
                if (response != null) {
                    List<UserInfoResponse.VipCards> cards = response.getCards();
                    // With a card list, bindVipCards may add role cards to it and pick the badge;
                    // without one, the badge is hidden and the roles are never examined.
                    if (cards != null) {
                        bindVipCards(cards, response);
                    } else {
                        binding.vipIcon.setVisibility(View.GONE);
                        binding.accountName.setText("未认证 >");
                    }

                    String imgUrl = response.getImgUrl();
                    String name = response.getName();
                    // Image loads need a live activity, so a detached fragment skips the avatar;
                    // the name and badge are still set.
                    if (isAdded() && getActivity() != null) {
                        if (!TextUtils.isEmpty(imgUrl)) {
                            ImageLoader.with(getActivity()).load(imgUrl)
                                    .transform(new GlideCircleWithBorder(2.0F, Color.WHITE)).into(binding.profileAvatar);
                            // The fetched avatar URL is cached under KEY_AVATAR, and the logged-in
                            // fallbacks below and in onError read getAvatarUrl.
                            AppPreferenceManager.getInstance().putString(AppPreferenceManager.KEY_AVATAR,imgUrl);
                        }else {
                            // A cached avatar is shown only while logged in; guests and empty
                            // caches get the default head icon.
                            if (AppPreferenceManager.getInstance().isLogin() && !TextUtils.isEmpty(AppPreferenceManager.getInstance().getAvatarUrl())) {
                                ImageLoader.with(getActivity()).load(AppPreferenceManager.getInstance().getAvatarUrl())
                                    .transform(new GlideCircleWithBorder(2.0F, Color.WHITE)).into(binding.profileAvatar);
                            }else {
                                binding.profileAvatar.setImageResource(R.mipmap.icon_mine_head);
                            }
                        }
                    }

                    // A non-empty server name is shown and stored under the "nickname" preference
                    // key; otherwise a logged-in user sees the cached nickname and a guest sees
                    // the login prompt.
                    if (!TextUtils.isEmpty(name)) {
                        binding.nickname.setText(name);
                        AppPreferenceManager.getInstance().putString("nickname",name);
                    }else {
                        if (AppPreferenceManager.getInstance().isLogin() && !TextUtils.isEmpty(AppPreferenceManager.getInstance().getNickname())) {
                            binding.nickname.setText(AppPreferenceManager.getInstance().getNickname());
                        }else {
                            binding.nickname.setText("立即登录");
                        }
                    }

                    // The course link is forwarded only when non-empty, so an empty value never
                    // replaces a link set earlier.
                    if (adapter != null && !TextUtils.isEmpty(response.getMyCourseLink())) {
                        adapter.setCourseUrl(response.getMyCourseLink());
                    }

                    // The boss card is loaded after user info because its timeout text comes from
                    // this response's getBossInfo().
                    loadBossInfo(response);

                    // Bind recommend section
                    bindRecommends(response);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // A failed request keeps logged-in users on their cached nickname and avatar but
                // forces the badge off; guests get the default avatar and login text.
                if (AppPreferenceManager.getInstance().isLogin()) {
                    // Logged in but the request failed
                    binding.nickname.setText(AppPreferenceManager.getInstance().getNickname());
                    binding.accountName.setText("未认证 >");
                    binding.vipIcon.setVisibility(View.GONE);
                    if (getActivity() != null) {
                        ImageLoader.with(getActivity()).load(AppPreferenceManager.getInstance().getAvatarUrl())
                                .transform(new GlideCircleWithBorder(2.0F, Color.WHITE)).into(binding.profileAvatar);
                    }
                } else {
                    // Guest state: not logged in
                    binding.vipIcon.setVisibility(View.GONE);
                    binding.accountName.setText("未认证 >");
                    binding.profileAvatar.setImageResource(R.mipmap.icon_mine_head);
                    binding.nickname.setText("立即登录");
                }
                // With null, loadBossInfo uses an empty timeout string.
                loadBossInfo(null);
            }
        });
    }

    // Event handlers

    /**
     * Open interest form via mini-program (cifnewsapp://openwith?miniLink=...&origin=...).
     */
    private void openInterestForm() {
        // createJumpBean computes the spm before the origin is set here; that spm is appended to
        // the link, and the origin is also repeated as a query parameter.
        JumpUrlBean bean = createJumpBean("活动兴趣表单引导");
        bean.setOrigin("activity_interest_guide_5");

        String linkUrl = "cifnewsapp://openwith?miniLink=pages/activity-subscription/activity-subscription&ghId=YOUR_MINI_PROGRAM_GH_ID&origin=activity_interest_guide_5&spm="
                + bean.getOrigin_spm();
        // The scheme link and the tracking bean both go to the "/app/arouter/filter" route, which
        // opens the link.
        ARouter.getInstance().build("/app/arouter/filter").withSerializable(ArouterKeys.JUMP_URL_DATA, bean)
                .withString("linkUrl", linkUrl).navigation(getActivity());
    }

    /**
     * The view-model observer. A null value is skipped so the binding keeps its last data;
     * otherwise the binding gets the new data and the list adapter is told to redraw its rows.
     */
    private void updateAdapter(MineData mineData) {
        if (mineData != null) {
            binding.setMineData(mineData);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Finishes the whole hosting activity, not only this fragment.
     */
    private void onBackClick(View view) {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Logged-in users open account information with request code 11111, so the result goes to the
     * hosting activity; guests are sent to login.
     */
    private void onAccountClick(View view) {
        if (getActivity() != null) {
            if (AppPreferenceManager.getInstance().isLogin()) {
                ARouter.getInstance().build("/account/information").withSerializable("filterbean", createJumpBean(""))
                        .navigation(getActivity(), 11111);
            } else {
                ARouter.getInstance().build("/user/login").navigation(getActivity());
            }
        }
    }

    /**
     * Login chooses the mini-program page: logged-in users get the business page and guests the
     * industrial page.
     */
    private void onBusinessClick(View view) {
        if (AppPreferenceManager.getInstance().isLogin()) {
            WxMiniProgram.launchMiniProgram("pages/business/index", MiniProgramConfig.GH_ID, createJumpBean(""));
        } else {
            WxMiniProgram.launchMiniProgram("pages/industrial/index", MiniProgramConfig.GH_ID, createJumpBean(""));
        }
    }

    /**
     * The interest form needs login; guests go to login with the tracking bean under the
     * "fliterBean" key.
     */
    private void onInterestFormClick(View view) {
        if (AppPreferenceManager.getInstance().isLogin()) {
            openInterestForm();
        } else {
            ARouter.getInstance().build("/user/login").withSerializable("fliterBean", createJumpBean("")).navigation(getActivity());
        }
    }

    /**
     * Routes the same way as onAccountClick; bound to the avatar image.
     */
    private void onProfileClick(View view) {
        if (getActivity() != null) {
            if (AppPreferenceManager.getInstance().isLogin()) {
                ARouter.getInstance().build("/account/information").withSerializable("filterbean", createJumpBean(""))
                        .navigation(getActivity(), 11111);
            } else {
                ARouter.getInstance().build("/user/login").navigation(getActivity());
            }
        }
    }

    /**
     * Routes the same way as onAccountClick; bound to the whole user info layout.
     */
    private void onAvatarClick(View view) {
        if (getActivity() != null) {
            if (AppPreferenceManager.getInstance().isLogin()) {
                ARouter.getInstance().build("/account/information").withSerializable("filterbean", createJumpBean(""))
                        .navigation(getActivity(), 11111);
            } else {
                ARouter.getInstance().build("/user/login").navigation(getActivity());
            }
        }
    }

    /**
     * Opens account information with request code 11111 and does not check login first.
     */
    private void onAccountInfoClick(View view) {
        ARouter.getInstance().build("/account/information").withSerializable("filterbean", createJumpBean(""))
                .navigation(getActivity(), 11111);
    }

    /**
     * The bean is built by hand, so unlike createJumpBean it carries no origin spm; collect,
     * footprint and rights do the same.
     */
    private void onFocusClick(View view) {
        JumpUrlBean bean = new JumpUrlBean();
        bean.setOrigin_module("b24");
        bean.setOrigin_page("p1");
        bean.setOrigin_terms("我的_关注");
        ARouter.getInstance().build("/mine/focus").withSerializable(ArouterKeys.JUMP_URL_DATA, bean).navigation(getActivity());
    }

    private void onCollectClick(View view) {
        JumpUrlBean bean = new JumpUrlBean();
        bean.setOrigin_module("b24");
        bean.setOrigin_page("p1");
        bean.setOrigin_terms("我的_收藏");
        ARouter.getInstance().build("/personal/database").withSerializable(ArouterKeys.JUMP_URL_DATA, bean).navigation(getActivity());
    }

    private void onFootprintClick(View view) {
        JumpUrlBean bean = new JumpUrlBean();
        bean.setOrigin_module("b24");
        bean.setOrigin_page("p1");
        bean.setOrigin_terms("我的_足迹");

        // Remote browse history page if enabled, else the local record page
        AppUpdateResponse appConfig = DramerexApplication.getInstance().appConfigResponse;
        // If the app config has not loaded yet (null), the tap goes to the local record page.
        if (appConfig != null && appConfig.isEnableRemoteBrowseHistory()) {
            ARouter.getInstance().build("/personal/history").withSerializable(ArouterKeys.JUMP_URL_DATA, bean).navigation(getActivity());
        } else {
            ARouter.getInstance().build("/personal/historicalrecord").withSerializable(ArouterKeys.JUMP_URL_DATA, bean).navigation(getActivity());
        }
    }

    private void onRightsClick(View view) {
        JumpUrlBean bean = new JumpUrlBean();
        bean.setOrigin_module("b24");
        bean.setOrigin_page("p1");
        bean.setOrigin_terms("我的_权益");
        ARouter.getInstance().build("/app/myrights").withSerializable(ArouterKeys.JUMP_URL_DATA, bean).navigation(getActivity());
    }

    /**
     * Launches the activity mini-program page whether or not the user is logged in.
     */
    private void onActivityClick(View view) {
        WxMiniProgram.launchMiniProgram("pages/activity/activity", MiniProgramConfig.GH_ID, createJumpBean(""));
    }

    /**
     * Acts only for guests; a logged-in tap does nothing.
     */
    private void onBossLoginClick(View view) {
        if (!AppPreferenceManager.getInstance().isLogin()) {
            ARouter.getInstance().build("/user/login").navigation(getActivity());
        }
    }

    /**
     * Acts only for guests, so in the logged-in fallback branch of updateBossCard the card does
     * nothing when tapped.
     */
    private void onLoginRequiredClick(View view) {
        if (!AppPreferenceManager.getInstance().isLogin()) {
            ARouter.getInstance().build("/user/login").navigation(getActivity());
        }
    }

    /**
     * Guests go to login. Card status 1 or 2 opens the mini-program index page and any other
     * status opens the member detail page; the bean has module and page but no terms or spm.
     */
    private void onBossCardClick(BossUserinfoResponse bossInfo, View view) {
        if (!AppPreferenceManager.getInstance().isLogin()) {
            ARouter.getInstance().build("/user/login").navigation(getActivity());
            return;
        }
        JumpUrlBean bean = new JumpUrlBean();
        bean.setOrigin_module("b24");
        bean.setOrigin_page("p1");
        if (bossInfo.getCardStatus() == 1 || bossInfo.getCardStatus() == 2) {
            WxMiniProgram.launchMiniProgram("pages/index/index", MiniProgramConfig.GH_ID, bean);
        } else {
            WxMiniProgram.launchMiniProgram("pages/memberDetail/memberDetail", MiniProgramConfig.GH_ID, bean);
        }
    }

    /**
     * Shared by onCreateView, login changes and profile edits. Each call observes the view-model
     * data with the view's lifecycle owner, reloads it, and then starts user info, form
     * completion, message count and focus list loading. All of these run asynchronously and finish
     * in any order.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void initData() {
        viewModel = ViewModelProviders.of(requireActivity()).get(MineViewModel.class);
        viewModel.getMineData().observe(getViewLifecycleOwner(), this::updateAdapter);
        viewModel.loadData();
        loadUserInfo();
        loadFormComplete();

        // The account line is shown only to logged-in users; loadUserInfo fills its text.
        if (AppPreferenceManager.getInstance().isLogin()) {
            binding.accountName.setVisibility(View.VISIBLE);
        } else {
            binding.accountName.setVisibility(View.GONE);
        }
        // Load unread message count
        loadMessageCount();
        // Load focus/subscription list and recommendations to check for new content
        loadFocusList();
    }

    /**
     * Creates the adapters that the loading callbacks update and attaches each tap handler;
     * onCreateView calls it before initData.
     */
    private void initView() {
        // The binding-level listener points at this fragment's onClick, which handles the toast
        // banner and the ad item.
        binding.setOnClickListener(this);

        // Top bar: back button
        binding.backButton.setOnClickListener(this::onBackClick);

        // Top bar: account
        binding.accountName.setOnClickListener(this::onAccountClick);

        // Identity region: profile (avatar + name → account info)
        binding.profileAvatar.setOnClickListener(this::onProfileClick);
        // The avatar, the user info layout and the account line all route by login state the same
        // way.
        binding.userInfoLayout.setOnClickListener(this::onAvatarClick);
        binding.accountInfoEntry.setOnClickListener(this::onAccountInfoClick);

        // Shortcuts
        binding.focusEntry.setOnClickListener(this::onFocusClick);
        binding.collectEntry.setOnClickListener(this::onCollectClick);
        binding.footprintEntry.setOnClickListener(this::onFootprintClick);
        binding.rightsEntry.setOnClickListener(this::onRightsClick);
        // Recommend: 活动 → mini-program
        binding.activityEntry.setOnClickListener(this::onActivityClick);
        // Business / industrial → mini-program
        binding.businessEntry.setOnClickListener(this::onBusinessClick);

        // Assigns the field and the binding variable in one expression, so the adapter the
        // callbacks update is the one on screen.
        binding.setAdapter(adapter = new MineListAdapter(requireActivity()));

        // The menu adapter is not kept in a field, so message count and dot updates reach only the
        // list adapter.
        binding.setMenuAdapter(new MineMenuAdapter(requireActivity(), new JumpUrlBean()));

        binding.setMContext(getActivity());

        // Interest form entry
        binding.interestFormEntry.setOnClickListener(this::onInterestFormClick);
    }

    // Recommend card handlers
    private void onRecommendClick(UserInfoResponse.RecommendsBean recommend, View v) {
        // Guests go to login; logged-in users go to the recommend's own link, and an empty link
        // makes the tap do nothing.
        if (AppPreferenceManager.getInstance().isLogin()) {
            if (!TextUtils.isEmpty(recommend.getLinkUrl())) {
                JumpUrlBean bean = new JumpUrlBean();
                bean.setOrigin_module("b24");
                bean.setOrigin_page("p1");
                bean.setOrigin_terms("我的_雨课会员中心");
                ARouter.getInstance().build("/app/arouter/filter")
                        .withString("linkUrl", recommend.getLinkUrl())
                        .withSerializable(ArouterKeys.JUMP_URL_DATA, bean)
                        .navigation(getContext());
            }
        } else {
            ARouter.getInstance().build("/user/login").navigation(getActivity());
        }
    }

    /**
     * Logged-in observers who have passed open the native center; observers who have not passed
     * open the verify page. Non-observers whose apply status is "NONE", or who have no apply
     * record, open the author plan page. Any other apply status opens the apply page. Guests go to
     * login.
     */
    private void onObserverCenterClick(UserInfoResponse userInfo, View view) {
        if (AppPreferenceManager.getInstance().isLogin()) {
            JumpUrlBean bean = new JumpUrlBean();
            bean.setOrigin_module("b24");
            bean.setOrigin_page("p1");
            bean.setOrigin_terms("我的_观察员中心");
            boolean isPassed = isObserverPassed(userInfo);
            // The observer flag and the role check differ: isObserver picks the branch, and the
            // "pass" status from the roles list picks the page inside it.
            if (userInfo.isObserver()){
                if (isPassed) {
                    // This native route takes the bean under the literal key "jumpurldata" rather
                    // than ArouterKeys.JUMP_URL_DATA.
                    ARouter.getInstance().build("/observers/center").withSerializable("jumpurldata", bean).navigation(getActivity());
                } else {
                    ARouter.getInstance().build("/app/arouter/filter").withSerializable(ArouterKeys.JUMP_URL_DATA, bean).withString("linkUrl", ApiConstants.H5_HOST + "/seller/verify/observer?origin=App_observer").navigation(getActivity());
                }
            }else {
                UserInfoResponse.ObserverApplyBean apply = userInfo.getObserverApply();
                if (apply != null) {
                    String status = apply.getStatus();
                    // Only the exact status "NONE" leads to the author plan; an empty or any other
                    // status leads to the apply page.
                    if (!TextUtils.isEmpty(status) && status.equals("NONE")){
                        ARouter.getInstance().build("/app/arouter/filter").withSerializable(ArouterKeys.JUMP_URL_DATA, bean).withString("linkUrl", ApiConstants.H5_HOST + "/authorplan?origin=App_observer").navigation(getActivity());
                    }else {
                        ARouter.getInstance().build("/app/arouter/filter").withSerializable(ArouterKeys.JUMP_URL_DATA, bean).withString("linkUrl", ApiConstants.H5_HOST + "/observer/apply/THIRD").navigation(getActivity());
                    }
                }else {
                    ARouter.getInstance().build("/app/arouter/filter").withSerializable(ArouterKeys.JUMP_URL_DATA, bean).withString("linkUrl", ApiConstants.H5_HOST + "/authorplan?origin=App_observer").navigation(getActivity());
                }
            }
        } else {
            ARouter.getInstance().build("/user/login").navigation(getActivity());
        }
    }

    /**
     * Copies the current subscribe flag into the adapter and redraws the list; with no adapter yet
     * it does nothing.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void refreshAdapter() {
        if (adapter != null){
            adapter.subscribeDot = hasNewSubscribe;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Sets the icon and title by login state and hides the card layout. Guests get the open prompt
     * and a login listener, then the method returns. Logged-in users with both responses are
     * handled by card status 4, card status 3, or any other status. A missing response falls back
     * to the open prompt.
     */
    private void updateBossCard(String timeout, BossUserinfoResponse bossInfo, VerifyStateResponse
            verifyStateResponse) {
        if (AppPreferenceManager.getInstance().isLogin()) {
            binding.bossIcon.setImageResource(com.example.dramerex.R.mipmap.icon_boss_interview_small);
            binding.bossTitle.setText("更多大咖的观点");
        } else {
            binding.bossIcon.setImageResource(com.example.dramerex.R.mipmap.icon_mine_industral);
            binding.bossTitle.setText("找产业带源头好货");
        }

        // Hidden up front; only the branch for other card statuses shows the layout again.
        binding.bossCardLayout.setVisibility(View.GONE);

        // For guests the verify state is never read, so the null passed by checkVerifyState is
        // fine here.
        if (!AppPreferenceManager.getInstance().isLogin()) {
            binding.vipBadge.setVisibility(View.GONE);
            binding.vipLayout.setVisibility(View.GONE);
            binding.bossDesc.setText("为您发现下一个商机");
            binding.bossActionText.setVisibility(View.VISIBLE);
            binding.bossActionText.setText("去开通");
            binding.bossActionArrow.setVisibility(View.GONE);
            binding.bossCardEntry.setOnClickListener(v -> onBossLoginClick(v));
            return;
        }
        if (bossInfo != null && verifyStateResponse != null) {
            // Card status 4 picks the action text from the verify status: "init" → "去开通", "pass" →
            // "去激活", "notPass" → "审核失败", "certification" → "审核中", and anything else → "去开通". The
            // badge and vip layout stay hidden.
            if (bossInfo.getCardStatus() == 4) {
                if (verifyStateResponse.getStatus().equals("init")) {
                    binding.vipLayout.setVisibility(View.GONE);
                    binding.vipBadge.setVisibility(View.GONE);
                    binding.bossDesc.setText("为您发现下一个商机");
                    binding.bossActionText.setVisibility(View.VISIBLE);
                    binding.bossActionText.setText("去开通");
                    binding.bossActionArrow.setVisibility(View.GONE);
                } else if (verifyStateResponse.getStatus().equals("pass")) {
                    binding.vipLayout.setVisibility(View.GONE);
                    binding.vipBadge.setVisibility(View.GONE);
                    binding.bossDesc.setText("为您发现下一个商机");
                    binding.bossActionText.setVisibility(View.VISIBLE);
                    binding.bossActionText.setText("去激活");
                    binding.bossActionArrow.setVisibility(View.GONE);
                } else if (verifyStateResponse.getStatus().equals("notPass")) {
                    binding.vipLayout.setVisibility(View.GONE);
                    binding.vipBadge.setVisibility(View.GONE);
                    binding.bossDesc.setText("为您发现下一个商机");
                    binding.bossActionText.setVisibility(View.VISIBLE);
                    binding.bossActionText.setText("审核失败");
                    binding.bossActionArrow.setVisibility(View.GONE);
                } else if (verifyStateResponse.getStatus().equals("certification")) {
                    binding.vipLayout.setVisibility(View.GONE);
                    binding.vipBadge.setVisibility(View.GONE);
                    binding.bossDesc.setText("为您发现下一个商机");
                    binding.bossActionText.setVisibility(View.VISIBLE);
                    binding.bossActionText.setText("审核中");
                    binding.bossActionArrow.setVisibility(View.GONE);
                } else {
                    binding.vipLayout.setVisibility(View.GONE);
                    binding.vipBadge.setVisibility(View.GONE);
                    binding.bossDesc.setText("为您发现下一个商机");
                    binding.bossActionText.setVisibility(View.VISIBLE);
                    binding.bossActionText.setText("去开通");
                    binding.bossActionArrow.setVisibility(View.GONE);
                }
            } else if (bossInfo.getCardStatus() == 3) {
                // Card status 3 always shows "已到期". The icon_vip_le badge is visible for "init",
                // "certification" and "notPass" and hidden for any other verify status.
                binding.vipBadge.setImageResource(com.example.dramerex.R.mipmap.icon_vip_le);
                binding.vipLayout.setVisibility(View.GONE);
                if (verifyStateResponse.getStatus().equals("init")) {
                    binding.vipBadge.setVisibility(View.VISIBLE);
                    binding.bossDesc.setText("已到期");
                    binding.bossActionText.setVisibility(View.VISIBLE);
                    binding.bossActionText.setText("去开通");
                    binding.bossActionArrow.setVisibility(View.GONE);
                } else if (verifyStateResponse.getStatus().equals("certification")) {
                    binding.vipBadge.setVisibility(View.VISIBLE);
                    binding.bossDesc.setText("已到期");
                    binding.bossActionText.setVisibility(View.VISIBLE);
                    binding.bossActionText.setText("审核中");
                    binding.bossActionArrow.setVisibility(View.GONE);
                } else if (verifyStateResponse.getStatus().equals("notPass")) {
                    binding.vipBadge.setVisibility(View.VISIBLE);
                    binding.bossDesc.setText("已到期");
                    binding.bossActionText.setVisibility(View.VISIBLE);
                    binding.bossActionText.setText("审核失败");
                    binding.bossActionArrow.setVisibility(View.GONE);
                } else {
                    binding.vipBadge.setVisibility(View.GONE);
                    binding.bossDesc.setText("已到期");
                    binding.bossActionText.setVisibility(View.VISIBLE);
                    binding.bossActionText.setText("去开通");
                    binding.bossActionArrow.setVisibility(View.GONE);
                }
            } else {
                // Every other card status, including 1 and 2, shows the icon_vip_hl badge, the
                // timeout text and an arrow instead of action text, and hides the header vip icon.
                // For example, after user info failed the timeout is "", so the description is
                // blank.
                binding.vipLayout.setVisibility(View.VISIBLE);
                binding.vipBadge.setImageResource(com.example.dramerex.R.mipmap.icon_vip_hl);
                binding.vipBadge.setVisibility(View.VISIBLE);
                binding.bossDesc.setText(timeout);
                binding.bossActionText.setVisibility(View.GONE);
                binding.bossActionArrow.setVisibility(View.VISIBLE);
                binding.vipIcon.setVisibility(View.GONE);
                binding.bossCardLayout.setVisibility(View.VISIBLE);
            }
            // Set after every card-status branch, so all three route taps through onBossCardClick
            // with this boss info.
            binding.bossCardEntry.setOnClickListener(v -> onBossCardClick(bossInfo, v));
        } else {
            // Reached when either response is null, for example after a failed verify-state
            // request; the text falls back to the open prompt.
            binding.vipLayout.setVisibility(View.GONE);
            binding.vipBadge.setVisibility(View.GONE);
            binding.bossDesc.setText("为您发现下一个商机");
            binding.bossActionText.setVisibility(View.VISIBLE);
            binding.bossActionText.setText("去开通");
            binding.bossActionArrow.setVisibility(View.GONE);
            binding.bossCardEntry.setOnClickListener(v -> onLoginRequiredClick(v));
        }
    }

    /**
     * Bind recommend section from RecommendsBean list in userinfo response.
     * Index 0: first recommend, opens its own link
     * Index 1: second recommend, opens the observer center
     */
    private void bindRecommends(UserInfoResponse response) {
        // Without a recommends list the section keeps whatever it showed before.
        if (response == null || response.getRecommends() == null) {
            return;
        }
        List<UserInfoResponse.RecommendsBean> recommends = response.getRecommends();
        // Only the first two entries are bound; with one entry the second slot keeps its previous
        // content, and entries beyond two are ignored.
        if (recommends.size() >= 1) {
            UserInfoResponse.RecommendsBean r0 = recommends.get(0);
            binding.recommendTitle1.setText(r0.getTitle());
            binding.recommendDesc1.setText(r0.getDescription());
            if (getActivity() != null) {
                ImageLoader.with(getActivity()).load(r0.getImgUrl())
                        .centerCrop().into(binding.recommendImage1);
            }
            // The first slot opens its own link through onRecommendClick.
            binding.recommendEntry1.setOnClickListener(v -> onRecommendClick(r0, v));
        }
        if (recommends.size() >= 2) {
            UserInfoResponse.RecommendsBean r1 = recommends.get(1);
            binding.recommendTitle2.setText(r1.getTitle());
            binding.recommendDesc2.setText(r1.getDescription());
            if (getActivity() != null) {
                // Thumbnail: recommend[1].imgUrl
                ImageLoader.with(getActivity()).load(r1.getImgUrl())
                        .centerCrop().into(binding.recommendImage2);
                // Cover image: recommend[1].coverImg, placeholder when missing
                if (!TextUtils.isEmpty(r1.getCoverImg())) {
                    // A non-empty cover swaps the placeholder for the cover image; otherwise the
                    // placeholder is shown.
                    binding.recommendCover.setVisibility(View.VISIBLE);
                    binding.recommendPlaceholder.setVisibility(View.GONE);
                    ImageLoader.with(getActivity()).load(r1.getCoverImg())
                            .centerCrop().into(binding.recommendCover);
                } else {
                    binding.recommendCover.setVisibility(View.GONE);
                    binding.recommendPlaceholder.setVisibility(View.VISIBLE);
                }
            }
            // The second slot ignores its own link and opens the observer center with the whole
            // user info response.
            binding.recommendEntry2.setOnClickListener(v -> onObserverCenterClick(response, v));
        }
    }

    /**
     * The first "observer" role with a non-empty status decides, and the result is true only for
     * "pass"; entries with an empty role or empty status are skipped. Roles [(observer,""),
     * (observer,"pass")] give true; [(observer,"notPass"), (observer,"pass")] give false; no
     * observer role gives false.
     */
    private boolean isObserverPassed(UserInfoResponse userInfo) {
        List<UserInfoResponse.RolesBean> roles = userInfo.getRoles();
        if (roles != null) {
            Iterator<UserInfoResponse.RolesBean> iterator = roles.iterator();
            while (iterator.hasNext()) {
                UserInfoResponse.RolesBean rolesBean = iterator.next();
                String role = rolesBean.getRole();
                String status = rolesBean.getStatus();
                if (TextUtils.isEmpty(role)) {
                    continue;
                }
                if (role.equals("observer")) {
                    if (TextUtils.isEmpty(status)) {
                        continue;
                    }
                    return status.equals("pass");
                }
            }
        }
        return false;
    }

    /**
     * Guests get no badge. For logged-in users, each role whose status is "pass" and whose role is
     * company, school or observer is inserted at index 0 of the given card list, so the last such
     * role in roles order ends up first. The first card's name picks the badge and the account
     * text.
     */
    @SuppressLint("SetTextI18n")
    private void bindVipCards(List<UserInfoResponse.VipCards> vipCards,
            UserInfoResponse response) {
        if (!AppPreferenceManager.getInstance().isLogin()) {
            binding.vipIcon.setVisibility(View.GONE);
            binding.accountName.setText("未认证 >");
        } else {
            List<UserInfoResponse.RolesBean> roles = response.getRoles();
            if (roles != null) {
                for (UserInfoResponse.RolesBean rolesBean : roles) {
                    String status = rolesBean.getStatus();
                    String role = rolesBean.getRole();
                    if (!TextUtils.isEmpty(role) && !TextUtils.isEmpty(status) && status.equals("pass")) {
                        UserInfoResponse.VipCards vipCard = null;
                        if (role.equals("company")) {
                            vipCard = new UserInfoResponse.VipCards();
                            vipCard.setName("企业认证");
                        } else if (role.equals("school")) {
                            vipCard = new UserInfoResponse.VipCards();
                            vipCard.setName("教育认证");
                        } else if (role.equals("observer")) {
                            vipCard = new UserInfoResponse.VipCards();
                            vipCard.setName("观察员认证");
                        }
                        if (vipCard != null) {
                            // Example: passed roles company then school give [教育认证, 企业认证, server
                            // cards...], so the education icon and "教育认证 >" are shown.
                            vipCards.add(0, vipCard);
                        }
                    }
                }
            }
            if (vipCards.size() > 0) {
                String cardName = vipCards.get(0).getName();
                binding.vipIcon.setVisibility(View.VISIBLE);
                if (cardName.equals("企业认证")) {
                    binding.vipIcon.setImageResource(R.mipmap.icon_mine_qyrz);
                } else if (cardName.equals("教育认证")) {
                    binding.vipIcon.setImageResource(R.mipmap.icon_mine_jy);
                } else if (cardName.equals("观察员认证")) {
                    // The observer card hides the icon but still sets the account text below.
                    binding.vipIcon.setVisibility(View.GONE);
                } else {
                    // Any other card name is a server card; its app icon URL goes to the binding
                    // variable while vipIcon stays visible.
                    binding.setVipImageUrl1(vipCards.get(0).getAppIcon());
                }
                binding.accountName.setText(cardName + " >");
            } else {
                binding.vipIcon.setVisibility(View.GONE);
                binding.accountName.setText("未认证 >");
            }
        }
    }


    /** 埋点 */


    private void trackPageView() {
        // The page_terms property is added only when pageTerms is non-empty. Any exception while
        // building or sending is printed and swallowed, so tracking never breaks the screen.
        JSONObject properties = new JSONObject();
        try {
            properties.put("$title", "我的")
                    .put("business_module", "用户中心")
                    .put("page_type", "首页")
                    .put("$screen_name", "com.dramerex.mine.controller.fragment.MineFragment")
                    .put("device_type", "android");
            if (!TextUtils.isEmpty(pageTerms)) {
                properties.put("page_terms", pageTerms);
            }
            // A null URL is passed along with the property object.
            SensorsDataAPI.sharedInstance().trackViewScreen(null, properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Checks the verify state when logged in, then updates the boss card. */
    private void checkVerifyState(BossUserinfoResponse bossInfo, String timeout) {
        // Guests skip the request and pass a null verify state, which the guest branch of
        // updateBossCard never reads.
        if (AppPreferenceManager.getInstance().isLogin()) {
            PersonalApi.getInstance().getVerifyState(new HttpCallBack<VerifyStateResponse>() {
                @Override
                public void onResponse(VerifyStateResponse response, int id) {
                    updateBossCard(timeout, bossInfo, response);
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    super.onError(call, e, id);
                    updateBossCard(timeout, bossInfo, null);
                }
            });
        } else {
            updateBossCard(timeout, bossInfo, null);
        }
    }

    /**
     * The timeout comes from the user info's boss info, not from the boss response. A failed boss
     * request draws the card with nulls, which for a logged-in user is the fallback branch.
     */
    private void loadBossInfo(UserInfoResponse userInfo) {
        BossApi.getInstance().getBossUserInfo(new HttpCallBack<BossUserinfoResponse>() {
            @Override
            public void onResponse(BossUserinfoResponse response, int id) {
                // A null user info or a missing boss info gives "", so the active-card description
                // is blank.
                String timeout = userInfo != null && userInfo.getBossInfo() != null ? userInfo.getBossInfo().getTimeout() : "";
                checkVerifyState(response, timeout);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                updateBossCard("", null, null);
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Cleared on every change so a hidden fragment keeps no terms; only showing restores them
        // before tracking.
        pageTerms = "";
        if (!hidden) {
            pageTerms = "app首页_我的";
            trackPageView();
            // Each reveal also rechecks the interest form, so finishing the form elsewhere hides
            // the entry.
            loadFormComplete();
        }
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void onResume() {
        super.onResume();
        // Only the first resume reports page_terms; later resumes send the page view without them.
        if (firstResume) {
            pageTerms = "app首页_我的";
            firstResume = false;
        } else {
            pageTerms = "";
        }
        // With show/hide tab switching a hidden fragment still resumes, so the page view is sent
        // only when it is visible.
        if (!isHidden()) {
            trackPageView();
        }
    }

    @Subscribe
    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void onLoginStateChange(LoginStateChangeListener.LoginState loginState) {
        // Both handled states rerun the full initData; any other state only reaches the steps
        // below.
        switch (loginState) {
            case LOGINED:
                initData();
                break;
            case LOGINEXIT:
                initData();
                break;
        }
        // After a login the unread count is reloaded if attached; after a logout the badge count
        // is zeroed locally without a request.
        if (AppPreferenceManager.getInstance().isLogin()) {
            if (isAdded()) {
                loadMessageCount();
            }
        } else {
            if (adapter != null) {
                adapter.messageCount = 0;
                adapter.notifyDataSetChanged();
            }
        }
        // Runs for every login state; for the two handled states, initData has already started it
        // once.
        loadFocusList();
    }

    @Subscribe
    @Override
    public void onPaySurcessListener(PaySurcessListener.PaySuccessEvent event) {
        // A payment only reloads the view-model data; the header and boss card are not refreshed.
        viewModel.loadData();
    }

    @Subscribe
    @Override
    public void onNameHeadImgeUpdate(UpDateNameHeadImgeListener.UpdateNameHeadImgEvent event) {
        // A name or avatar change reruns the whole initData so the header reloads from the server.
        initData();
    }

    @Subscribe
    @Override
    public void onReceive(PushReceiveListener.PushEvent pushEvent) {
        // A push only reloads the view-model data.
        viewModel.loadData();
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Order matters: the binding must exist before initView, initView creates the adapter
        // before initData, and bus registration comes last and lasts until onDestroy.
        binding = DataBindingUtil.inflate(inflater, com.example.dramerex.R.layout.fragment_mine, container, false);
        initView();
        initData();
        RxBus.getInstance().register(this);
        return binding.getRoot();
    }

    /** Records when the tab was entered, in seconds. */
    public void recordEnterTime() {
        // Integer division keeps whole seconds: 5500 ms gives 5.
        lastActiveTime = System.currentTimeMillis() / 1000;
    }

    @Subscribe
    @Override
    public void onTabChange(TabChangeListener.TabChangeEvent event) {
        // Leaving this tab reports the stay first; entering it records a new start time afterward,
        // so a change from this tab to itself does both in that order.
        if (event.getPreviousTab() == MainTab.TAB_MINE.getIndex()) {
            trackStayDuration();
        }
        if (event.getCurrentTab() == MainTab.TAB_MINE.getIndex()) {
            recordEnterTime();
            // Clears the "homePush" flag whenever the tab is shown; onTabClick does the same on a
            // tap.
            if (AppPreferenceManager.getInstance().getBoolean("homePush", false)) {
                AppPreferenceManager.getInstance().putBoolean("homePush", false);
            }

            // Refresh message unread count
            if (isAdded()){
                loadMessageCount();
            }

        }
    }

    @Subscribe
    @Override
    public void onTabClick(TabClickForRefreshListener.TabClickEvent event) {
        if (event.getTab() == MainTab.TAB_MINE.getIndex()) {
            if (AppPreferenceManager.getInstance().getBoolean("homePush", false)) {
                AppPreferenceManager.getInstance().putBoolean("homePush", false);
            }
        }
    }

    /** 停留时长埋点上报 */
    public void trackStayDuration() {
        // lastActiveTime, in seconds, is passed as the start time along with fixed values for the
        // other arguments.
        PageStayUtil.record("我的", "myIndex", lastActiveTime, 0, "");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreateView.
        RxBus.getInstance().unregister(this);
    }

    public void loadMessageCount() {
        // Guests are never asked; a null count or a missing adapter is ignored, and errors fall to
        // the default callback handling.
        if (AppPreferenceManager.getInstance().isLogin()) {
            MessageApi.getInstance().getMessageCount(new HttpCallBack<Integer>() {
                @SuppressLint("NotifyDataSetChanged")
                @Override
                public void onResponse(Integer count, int id) {
                    if (count != null && adapter != null) {
                        adapter.messageCount = count;
                        adapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    /**
     * Check subscribe updates by comparing theme module info against own_subscribe status.
     */
    private void checkSubscribe(RecomeThemeResponse recomeThemeResponse) {
        // Compares the first recommended theme with the resource stored in the "own_subscribe"
        // status. A mismatch lights the dot, a null status lights it, and a failed request clears
        // it; each path then refreshes the adapter.
        ApiManager.getInstance().requestUserStatus("own_subscribe", new HttpCallBack<UserStatusInfo>() {
            @Override
            public void onResponse(UserStatusInfo userStatusInfo, int id) {
                if (userStatusInfo != null) {
                    RecomeThemeResponse.ArticleModuleInfo moduleInfo = recomeThemeResponse.getList().get(0);
                    // String.valueOf allows a numeric id to match the string resource id: id 42
                    // with "42" gives no dot, and with "17" a dot.
                    hasNewSubscribe = !String.valueOf(moduleInfo.getId()).equals(userStatusInfo.getResourceId());
                } else {
                    hasNewSubscribe = true;
                }
                refreshAdapter();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                hasNewSubscribe = false;
                refreshAdapter();
            }
        });
    }

    @Subscribe
    @Override
    public void onStateChange(BossRightStateChangeListener.BossRightState state) {
        // Only SUCCESS reloads user info, which in turn reloads the boss card.
        if (state == BossRightStateChangeListener.BossRightState.SUCCESS) {
            loadUserInfo();
        }
    }

    /** Shows the interest form entry unless a logged-in user has completed the form. */
    private void loadFormComplete() {
        // Guests always see the interest form entry. For logged-in users it is hidden once the
        // form is complete; a null response, a detached fragment or a failed request leaves the
        // current visibility.
        if (AppPreferenceManager.getInstance().isLogin()) {
            ApiManager.getInstance().requestFormComplete(JumpUrlUtil.INTENDED_CUSTOM, new HttpCallBack<FormCompleteResponse>() {
                @Override
                public void onResponse(FormCompleteResponse response, int id) {
                    if (isAdded() && response != null) {
                        if (response.isComplete()) {
                            binding.interestFormEntry.setVisibility(View.GONE);
                        } else {
                            binding.interestFormEntry.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
        } else {
            binding.interestFormEntry.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the tracking bean for jumps from this page.
     */
    private JumpUrlBean createJumpBean(String terms) {
        // Module "b24" and page "p1" are fixed for every jump from this page.
        JumpUrlBean bean = new JumpUrlBean();
        bean.setOrigin_module("b24");
        bean.setOrigin_page("p1");
        bean.setOrigin_terms(terms);
        // The spm is computed last, so it sees the module, page and terms set above.
        bean.setOrigin_spm(JumpUrlUtil.buildOriginSpm(bean));
        return bean;
    }

    @Override
    public void onClick(View v) {

        // The toast banner clears the "havePush" flag, opens the toast page and reloads the
        // view-model data.
        if (v.equals(binding.toastBanner)){
            AppPreferenceManager.getInstance().putBoolean("havePush",false);
            ARouter.getInstance().build("/mine/toast").navigation(getContext());
            viewModel.loadData();
        }else {
            // Any other view reaching this handler is treated as the ad item: its link gives the
            // ad type, the type gives the ad id, and both drive navigation.
            int type = AdUtil.resolveAdType(getContext(),binding.getAdItem().getLink());
            int id = AdUtil.resolveAdId(binding.getAdItem().getLink(),type);
            JumpUtils.gotoUrl(getContext(),type,binding.getAdItem().getLink(),Integer.valueOf(id));
            // The click event carries the id as a string and a page label built from the
            // application's module name plus "-我的-广告".
            TrackManager.getInstance().track(new AdEventClickRequest("click", "ad", String.valueOf(id), "", "app_android", DramerexApplication.getInstance().moduleName + "-我的-广告", "app_ad"));
        }
    }

}
