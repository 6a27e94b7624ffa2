/*
 * Runs the home screen's startup popups one at a time, so that at most one is on screen.
 * onMainWindowShown starts the sequence, and each step hands over to the next by calling
 * popupListener.dismiss with a step code. The codes run user protocol, then update check, then
 * login prompt, then notification prompt, then clipboard password, then new-install ad, then popup
 * ad, then suspended bottom banner. Most steps read or write flags and timestamps in
 * AppPreferenceManager to decide whether to show again, and they skip to a later code when nothing
 * is shown or a request fails. Fields such as newAppUser, dialogShown and yOffset are shared by
 * steps that run later, often from network callbacks.
 */
package com.dramerex.main.controller;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.data.main.response.HomeBanneBean;
import com.dramerex.data.main.response.InstallResponse;
import com.dramerex.data.main.response.PopupResponBean;
import com.dramerex.home.api.HomeApi;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_common.utils.AppUtils;
import com.dramerex.lib_common.utils.StatusBarUtil;
import com.dramerex.lib_common.utils.StringUtil;
import com.dramerex.lib_common.utils.preference.AppPreferenceManager;
import com.dramerex.lib_coremodel.api.UserApi;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.bean.SystemAdBean;
import com.dramerex.lib_coremodel.bean.SystemAdRequest;
import com.dramerex.lib_coremodel.bean.data.response.AdvertisSystemResponse;
import com.dramerex.lib_coremodel.bean.data.response.UserInformationResponse;
import com.dramerex.lib_coremodel.bean.update.response.AppUpdateResponse;
import com.dramerex.lib_coremodel.api.ApiConstants;
import com.dramerex.lib_coremodel.dialog.LoginPromptDialog;
import com.dramerex.lib_coremodel.dialog.UserProtocolDialog;
import com.dramerex.lib_coremodel.events.HomePopwindowListener;
import com.dramerex.lib_coremodel.update.api.UpdateApi;
import com.dramerex.lib_coremodel.statistics.TrackManager;
import com.dramerex.lib_coremodel.tracking.AdContentConverter;
import com.dramerex.lib_coremodel.tracking.DateUtil;
import com.dramerex.lib_coremodel.tracking.JumpUrlUtil;
import com.dramerex.lib_coremodel.tracking.NotificationUtil;
import com.dramerex.lib_coremodel.update.controller.UpdateActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.umeng.commonsdk.UMConfigure;
import com.vhall.uilibs.R;

import dialog.HongbaoDialog;
import dialog.InstallAdDialog;
import dialog.PopupDialogFactory;
import dialog.SuspendedBannerPopup;

import okhttp3.Call;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

/**
 * 首页浮窗广告类
 **/
public class MainPopupController {
    /**
     * Request code passed to the password page navigation in checkClipboardPassword, so that the
     * result comes back to the activity under this code.
     */
    public static int requestCode = 20221;
    /**
     * Set to true when the notification prompt dialog is created. It is later passed to
     * HongbaoDialog, and it blocks app-settings popup links while true.
     */
    private boolean dialogShown = false;
    final private Activity activity;
    /**
     * When true, steps 1 and 2 route to the new-install ad (step 3) instead of going straight to
     * the popup ad (step 5). It is also forwarded to the notification dialog and the password
     * page.
     */
    private boolean newAppUser = false;

    /**
     * Replaced with a new instance on every step 6 call; dismissPopup acts on whichever instance
     * was created last.
     */
    private SuspendedBannerPopup suspendedPopup;
    private int[] position = new int[2];

    public MainPopupController(Activity activity) {
        super();
        this.activity = activity;
    }

    public void setPosition(int[] position) {
        this.position = position;
    }

    /**
     * Re-enters the chain at the new-install ad step. This only happens for a new app user;
     * otherwise the call does nothing.
     */
    public void resumeInstallPopup() {
        if (newAppUser) {
            popupListener.dismiss(3);
        }
    }

    /*
     * Popups are chained: each step passes the next step's code to dismiss.
     * 1 notification, 2 clipboard password, 3 new-install ad, 4 update check,
     * 5 popup ad, 6 bottom suspended banner.
     * */
    HomePopwindowListener popupListener = new HomePopwindowListener() {
        @Override
        public void popwindwNotify(HomePopwindowListener.HomePopwindowEvent type) {

        }

        @Override
        public void dismiss(int type) {
            // Each branch shows one popup or hands straight over to a later code. Codes other than
            // 1 to 6 do nothing, which ends the chain.
            if (type == 1) {
                showNotificationDialog();
            } else if (type == 2) {
                // Only logged-in users get the clipboard password check. Others skip to step 3 or
                // step 5.
                if (AppPreferenceManager.getInstance().isLoggedIn()) {
                    scheduleClipboardCheck();
                } else if (newAppUser) {
                    popupListener.dismiss(3);
                } else {
                    popupListener.dismiss(5);
                }
            } else if (type == 3) {
                showInstallAd();
            } else if (type == 4) {
                fetchAppUpdate();
            } else if (type == 5) {
                showPopupAd();
            } else if (type == 6) {
                // Step 6 ends the chain. The banner only comes from a Main2Activity that is still
                // alive, and only when its banner is marked as a cover.
                suspendedPopup = new SuspendedBannerPopup(activity);
                if (activity instanceof Main2Activity && !activity.isDestroyed()) {
                    HomeBanneBean bean = ((Main2Activity) activity).getBanner();
                    if (bean != null && bean.isCover()) {
                        Log.e("DiscoveryGuideDialog", "====发现弹窗");

                        // The last display date is stored under the banner's own cache key by
                        // showSuspendedBanner, so each banner is throttled on its own.
                        String lastDate = AppPreferenceManager.getInstance().getCacheDate(bean.getCacheKey());
                        String currDate = DateUtil.getToday();

                        // EVERYDAY allows one showing per calendar day. For example, a stored date
                        // of yesterday differs from today, so the banner shows. Any other rule
                        // type shows the banner only while no date has ever been stored for its
                        // key.
                        if ("EVERYDAY".equals(bean.getRuleType())) {
                            if (!currDate.equals(lastDate)) {
                                showSuspendedBanner(bean);
                            }
                        } else {
                            if (TextUtils.isEmpty(lastDate)) {
                                showSuspendedBanner(bean);
                            }
                        }
                    }
                }
            }

        }
    };

    /**
     * Status bar height, set in onMainWindowShown and added to the banner's bottom offset in
     * showSuspendedBanner. It stays 0 if the banner is shown before it is set.
     */
    private int yOffset = 0;

    /**
     * Hides only the suspended banner; dialogs from the other steps are unaffected.
     */
    public void dismissPopup() {
        if (suspendedPopup != null && suspendedPopup.isShowing()) {
            suspendedPopup.dismiss();
        }
    }

    /**
     * Entry point of the popup chain. It records that the main window was shown, and it refreshes
     * the stored version name only when the current one is non-empty and different.
     */
    public void onMainWindowShown() {
        if (activity == null || activity.isDestroyed()) return;
        AppPreferenceManager.getInstance().putBoolean("hasPopMainWindow", true);

        String appVersionName = AppPreferenceManager.getInstance().getString("appVersionName", "");
        String newVersionName = AppUtils.getVersionName(activity);
        if (!TextUtils.isEmpty(newVersionName) && !newVersionName.equals(appVersionName)) {
            AppPreferenceManager.getInstance().putString("appVersionName", newVersionName);
        }
        // Runs the install redirect only on the first call ever. The flag is written right after
        // the asynchronous request starts, so a failed request is not retried on a later launch.
        boolean isFirstRemmend = AppPreferenceManager.getInstance().getBoolean("startupinfo", false);
        if (!isFirstRemmend) {
            handleInstallRedirect();
            AppPreferenceManager.getInstance().putBoolean("startupinfo", true);
        }
        JumpUrlUtil.clearJumpUrl();

        // The chain starts only when the activity is a Main2Activity whose home list is at the
        // top. Otherwise no popup step runs from this call.
        if (!isMainActivityReady()) return;

        // checkUserProtocol may finish asynchronously, but yOffset is only read in step 6, which
        // runs after several later callbacks.
        checkUserProtocol();
        yOffset = StatusBarUtil.getStatusBarHeight(activity);

    }

    /**
     * First step of the chain. Whatever happens, it leads to step 4. A logged-in user who has not
     * agreed to the protocol sees the protocol dialog first, and the chain moves on only when that
     * dialog is dismissed.
     */
    private void checkUserProtocol() {
        if (AppPreferenceManager.getInstance().isLoggedIn()) {
            UserApi.getInstance().getUserInformation(new HttpCallBack<UserInformationResponse>() {
                @Override
                public void onResponse(UserInformationResponse response, int id) {
                    UserInformationResponse.BehaviorBean behavior = response.getBehavior();
                    // A missing behavior object is treated like agreement, so the chain moves
                    // straight on.
                    if (behavior != null && behavior.isAgreeProtocol() == false) {
                        UserProtocolDialog dialog = new UserProtocolDialog(activity);
                        dialog.setOnDismissListener(dialog1 -> {
                            popupListener.dismiss(4);
                        });
                        dialog.show();
                    } else {
                        popupListener.dismiss(4);
                    }
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    // A failed user-info request does not stop the chain; it continues to the
                    // update check.
                    super.onError(call, e, id);
                    popupListener.dismiss(4);
                }
            });
        } else {
            popupListener.dismiss(4);
        }
    }

    /**
     * Only a Main2Activity can be ready; for any other activity type this returns false.
     */
    private boolean isMainActivityReady() {
        if (activity instanceof Main2Activity) {
            return ((Main2Activity) activity).isHomeListAtTop();
        }
        return false;
    }

    /**
     * Asks the server how this install arrived. It may open a routed page and then reports the
     * install. A null response does nothing, and a request error reports an install without source
     * data.
     */
    private void handleInstallRedirect() {
        HomeApi.getInstance().getInstallInfo(ApiConstants.INSTALL_URL, new HttpCallBack<InstallResponse>() {
            @Override
            public void onResponse(InstallResponse response, int i) {
                if (response != null) {
                    String page = response.getPage();
                    String origin = response.getOrigin();
                    String originSpm = response.getSpm();
                    // The bean carries the origin fields to the routed page and to
                    // reportInstallation. Fields whose response values are empty are left unset.
                    JumpUrlBean bean = new JumpUrlBean();
                    if (!TextUtils.isEmpty(origin)) {
                        bean.setOrigin(origin);
                    }

                    if (!TextUtils.isEmpty(originSpm)) {
                        bean.setOrigin_spm(originSpm);
                        JumpUrlUtil.parseOriginSpm(bean, originSpm);
                    }

                    if (!TextUtils.isEmpty(page)) {
                        Uri uri = Uri.parse(page);
                        if (!uri.isOpaque() && !TextUtils.isEmpty(uri.getPath())) {
                            ARouter.getInstance()
                                    .build("/app/arouter/filter")
                                    .withString("linkUrl", page)
                                    .withBoolean("needLogin", true)
                                    .withSerializable("filterbean", bean)
                                    .navigation(activity);
                        }
                    }
                    // Reports the install whether or not a page was routed.
                    reportInstallation(bean);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                reportInstallation(null);
            }
        });
    }

    /**
     * Shows the banner at the bottom of the content view. It sits above a 60dp margin plus the
     * status bar height. Today's date is then stored under the banner's cache key, which the step
     * 6 frequency rules read on later launches.
     */
    private void showSuspendedBanner(HomeBanneBean banner) {
        int height = (int) (activity.getResources().getDimension(R.dimen.dp60));

        suspendedPopup.showAtLocation((View) activity.getWindow().getDecorView().findViewById(android.R.id.content), Gravity.BOTTOM, 0, height + yOffset);

        String currDate = DateUtil.getToday();

        suspendedPopup.setImageUrl(banner.getSuspendedImg());
        suspendedPopup.setLinkUrl(banner.getLinkUrl());

        AppPreferenceManager.getInstance().putString(banner.getCacheKey(), currDate);
    }

    private void showLoginPrompt() {
        if (!AppPreferenceManager.getInstance().isLoggedIn()) {
            // A stored time of 0 means the prompt has never been recorded. That case, like any
            // time within the last 7 days, leads to showing the dialog. An older time skips to the
            // notification step.
            long showTime = AppPreferenceManager.getInstance().getLong("showLoginTime", 0l);
            if (showTime != 0 && !DateUtil.isWithinDays(showTime, 7)) {
                popupListener.dismiss(1);
            } else {
                // When the dialog is shown, this method does not itself call dismiss(1). If the
                // activity is a Main2Activity that is finishing, neither the dialog nor dismiss(1)
                // runs.
                if (activity instanceof Main2Activity) {
                    if (!activity.isFinishing()) {
                        LoginPromptDialog dialog = new LoginPromptDialog(activity);
                        dialog.show();
                    }
                } else {
                    popupListener.dismiss(1);
                }
            }

        } else {
            popupListener.dismiss(1);
        }
    }

    private void showForceUpdateDialog(AppUpdateResponse response) {
        // A no-argument Handler binds to the calling thread's Looper, so this must run on a thread
        // that has one. The dialog opens 2000 ms later, and the chain does not continue from this
        // method.
        Handler handler = new Handler();
        handler.postDelayed(() -> UpdateActivity.showUpdateDialog(response), 2000);
    }

    private void showNotificationDialog() {
        // Whole days since the last notification prompt. For example, a time stored 40 days ago
        // gives 40 × 86400000 ms / 86400000 = 40, which passes the >30 checks. A stored value of 0
        // gives the days since the epoch.
        long showTime = AppPreferenceManager.getInstance().getLong("showToasttime", 0l);
        long showLoginTime = (System.currentTimeMillis() - showTime) / (1000 * 60 * 60 * 24);
        // With notifications off, the prompt shows on the first time (no stored time) or after
        // more than 30 days. With notifications on, it shows only if OpenPushMessage was turned
        // off and more than 30 days have passed.
        if (!NotificationUtil.isNotificationEnabled(activity)) {
            if (AppPreferenceManager.getInstance().getLong("showToasttime", 0l) == 0) {
                // The factory receives popupListener and newAppUser, so continuing the chain after
                // this dialog depends on it. dialogShown is set even if the factory returns null.
                Dialog dialog = PopupDialogFactory.create(activity, "你可能错过重要跨境资讯", "开启通知，第一时间接收最新资讯", true, popupListener, newAppUser);
                if (dialog != null) {
                    dialog.show();
                }
                dialogShown = true;
            } else {
                if (showLoginTime > 30) {
                    dialogShown = true;
                    Dialog dialog = PopupDialogFactory.create(activity, "你可能错过重要跨境资讯", "开启通知，第一时间接收最新资讯", true, popupListener, newAppUser);
                    if (dialog != null) {
                        dialog.show();
                    }
                } else {
                    if (newAppUser) {
                        popupListener.dismiss(2);
                    } else {
                        popupListener.dismiss(5);
                    }
                }
            }

        } else {
            // OpenPushMessage defaults to true when unset, so with notifications enabled a missing
            // preference never triggers the prompt.
            if (!AppPreferenceManager.getInstance().getBoolean("OpenPushMessage", true) && (showLoginTime > 30)) {
                dialogShown = true;
                Dialog dialog = PopupDialogFactory.create(activity, "你可能错过重要跨境资讯", "开启通知，第一时间接收最新资讯", false, popupListener, newAppUser);
                if (dialog != null) {
                    dialog.show();
                }
            } else {
                if (newAppUser) {
                    popupListener.dismiss(2);
                } else {
                    popupListener.dismiss(5);
                }
            }

        }
    }

    /**
     * A failed update request goes straight on to the login prompt. A success is handled by
     * handleUpdateResponse.
     */
    private void fetchAppUpdate() {
        UpdateApi.getInstance().getAppUpdate(new HttpCallBack<AppUpdateResponse>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                showLoginPrompt();
            }

            @Override
            public void onResponse(AppUpdateResponse response, int id) {
                handleUpdateResponse(response);
            }
        });
    }

    /**
     * Chooses between the forced update, the install prompt for an APK that is already downloaded,
     * the update prompt, or moving on to the login prompt. A missing config or empty upgrade mode
     * always moves on.
     */
    private void handleUpdateResponse(AppUpdateResponse response) {
        AppUpdateResponse.VersionConfigBean config = response.getVersionConfig();
        if (config != null) {
            if (!TextUtils.isEmpty(config.getUpgradeMode())) {
                if ("force".equals(config.getUpgradeMode())) {
                    showForceUpdateDialog(response);
                } else if ("prompt".equals(config.getUpgradeMode())) {
                    // The APK is expected in the external cache dir, under a fixed prefix followed
                    // by the version and .apk. An existing file switches this to the install
                    // prompt instead of the update prompt.
                    String path = activity.getExternalCacheDir().getPath() + "/cifnewsapp";
                    String version = config.getVersion();
                    path = path + version + ".apk";
                    if (new File(path).exists()) {
                        long showTime = AppPreferenceManager.getInstance().getLong("installShowTime", 0L);
                        // As with the login prompt, a stored time of 0 or one within 3 days shows
                        // the install dialog after 2000 ms. An older time moves on to the login
                        // prompt.
                        if (showTime != 0L && !DateUtil.isWithinDays(showTime, 3)) {
                            showLoginPrompt();
                        } else {
                            Handler handler = new Handler();
                            handler.postDelayed(() -> UpdateActivity.showInstallDialog(response), 2000);
                        }
                    } else {
                        // checkTime is read here as a millisecond timestamp string. Empty means
                        // never checked, so the update dialog shows.
                        String checkTime = AppPreferenceManager.getInstance().getString("checkTime", "");
                        if (checkTime.isEmpty()) {
                            showForceUpdateDialog(response);
                        } else {
                            long time = Long.parseLong(checkTime);
                            long currentTime = System.currentTimeMillis();
                            // Whole days since the last check. For example, 30 hours ago gives 1,
                            // which shows the dialog, and 20 hours ago gives 0, which moves on to
                            // the login prompt. A non-numeric stored string makes parseLong throw
                            // here.
                            long days = (currentTime - time) / (1000 * 60 * 60 * 24);
                            if (days >= 1) {
                                showForceUpdateDialog(response);
                            } else {
                                showLoginPrompt();
                            }
                        }
                    }
                } else {
                    showLoginPrompt();
                }
            } else {
                showLoginPrompt();
            }
        } else {
            showLoginPrompt();
        }
    }

    /**
     * Step 3. It asks for the index ads, converts them with the new_install type and fixed values,
     * and shows only the first converted entry. The dialog gets popupListener, and an empty list
     * or error skips to step 5.
     */
    private void showInstallAd() {
        UserApi.getInstance().getAdvertis("app_index", "", "", new HttpCallBack<AdvertisSystemResponse>() {
            @Override
            public void onResponse(AdvertisSystemResponse response, int i) {
                List<AdvertisSystemResponse.AdvertisData> list = response.getData();
                SystemAdRequest adRequestBean = new SystemAdRequest("new_install", "", 674.0, 1000.0, list);
                List<AdvertisSystemResponse.AdvertisData.ContentsBean> contentBeans = AdContentConverter.toContents(adRequestBean);
                if (contentBeans.size() > 0) {
                    InstallAdDialog installAdDialog = new InstallAdDialog(activity, contentBeans.get(0), popupListener);
                    installAdDialog.show();
                } else {
                    popupListener.dismiss(5);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                popupListener.dismiss(5);
            }
        });
    }

    /**
     * Sends an ad-tracking event for the notification-settings popup. It is called only when a
     * popup ad links to the app settings and passes the same checks that would allow its dialog.
     */
    private void reportNotificationPrompt() {
        SystemAdBean baen = new SystemAdBean();
        baen.setBusiness_module("APP首页");
        baen.setPage_type("首页");
        baen.set$title("开启通知提醒");
        TrackManager.getInstance().trackAd(baen);
    }

    /**
     * Step 5. It fetches the server popup and shows it in a HongbaoDialog whose dismissal leads to
     * step 6. A null response, missing link or picture, a request error, or failed show checks all
     * go straight to step 6.
     */
    private void showPopupAd() {
        HomeApi.getInstance().getPopup(new HttpCallBack<PopupResponBean>() {
            @Override
            public void onResponse(PopupResponBean response, int i) {

                if (response != null) {
                    String link = response.getLink();
                    String pic = response.getPicture();
                    int id = response.getPopupId();
                    boolean once = response.getPopupOnce();
                    if (!TextUtils.isEmpty(link) && !TextUtils.isEmpty(pic)) {
                        // Both flags are keyed by the popup id; for example, id 12 reads
                        // hongbaoshow12 and hongbaoshowing12. hongbaotime is a single timestamp
                        // shared by all ids.
                        boolean isHongbaoShow = AppPreferenceManager.getInstance().getBoolean("hongbaoshow" + id, false);
                        boolean isHongbaoShowing = AppPreferenceManager.getInstance().getBoolean("hongbaoshowing" + id, false);
                        long time = AppPreferenceManager.getInstance().getLong("hongbaotime", 0L);
                        // A one-time popup is blocked once its hongbaoshow flag is set. A
                        // repeating popup, on the other hand, goes through the daily check below.
                        if (once) {
                            // For non-settings links this just returns the mayShow value passed
                            // in. Settings links also need a logged-in user, notifications off,
                            // and no notification prompt this session.
                            if (shouldInterceptSettingsLink(link, !isHongbaoShow)) {
                                // The dismiss listener is attached after show(), and it is the
                                // only path from a shown popup to step 6.
                                if (activity instanceof Main2Activity && !activity.isFinishing() && popupListener != null) {
                                    if (isSettingsLinkAllowed(link, !isHongbaoShow)) {
                                        reportNotificationPrompt();
                                    }
                                    HongbaoDialog dialog = new HongbaoDialog(activity, response, dialogShown);
                                    dialog.show();
                                    dialog.setOnDismissListener(dialog1 -> {
                                        popupListener.dismiss(6);
                                    });
                                }
                            } else {
                                popupListener.dismiss(6);
                            }
                        } else {
                            if (!isHongbaoShow) {
                                boolean mayShow = !isHongbaoShowing;
                                // A stored hongbaotime of 0 is formatted like any other time and
                                // compared with today.
                                String date = DateUtil.formatDay(time);
                                String currDate = DateUtil.getToday();
                                // When the flag is not set, mayShow is true; when it is set,
                                // mayShow is true only if the stored time is not today.
                                if (!mayShow && currDate.equals(date)) {
                                    mayShow = false;
                                } else {
                                    mayShow = true;
                                }

                                if (shouldInterceptSettingsLink(link, mayShow)) {
                                    if (activity instanceof Main2Activity && !activity.isFinishing() && popupListener != null) {
                                        if (isSettingsLinkAllowed(link, mayShow)) {
                                            reportNotificationPrompt();
                                        }
                                        HongbaoDialog dialog = new HongbaoDialog(activity, response, dialogShown);
                                        dialog.show();
                                        dialog.setOnDismissListener(dialog1 -> {
                                            popupListener.dismiss(6);
                                        });
                                    }
                                } else {
                                    popupListener.dismiss(6);
                                }
                            } else {
                                popupListener.dismiss(6);
                            }
                        }
                    } else {
                        popupListener.dismiss(6);
                    }
                } else {
                    popupListener.dismiss(6);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                popupListener.dismiss(6);
            }
        });
    }

    /**
     * Same rule as shouldInterceptSettingsLink for settings links, but any other link returns
     * false. Only settings links are tracked by reportNotificationPrompt.
     */
    private boolean isSettingsLinkAllowed(String link, boolean mayShow) {
        String normalizedUrl = link.replace("cifnewsapp://", "dramerexApp://");
        return normalizedUrl.startsWith("dramerexApp") && normalizedUrl.contains("openAppSetting")
                && dialogShown == false && mayShow && AppPreferenceManager.getInstance().isLoggedIn() && !NotificationUtil.isNotificationEnabled(activity);
    }

    /**
     * Links that are not app-settings links pass through with mayShow unchanged. Settings links
     * also require a logged-in user, disabled notifications and no earlier notification prompt.
     */
    private boolean shouldInterceptSettingsLink(String link, boolean mayShow) {
        String normalizedUrl = link.replace("cifnewsapp://", "dramerexApp://");
        if (normalizedUrl.startsWith("dramerexApp") && normalizedUrl.contains("openAppSetting")) {
            return dialogShown == false && mayShow && AppPreferenceManager.getInstance().isLoggedIn() && !NotificationUtil.isNotificationEnabled(activity);
        }
        return mayShow;
    }

    /**
     * Replaces the primary clip with an empty plain-text clip so the same password is not picked
     * up again on the next launch.
     */
    public void clearClipboard() {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            try {
                ClipData clip = ClipData.newPlainText("", "");
                clipboard.setPrimaryClip(clip);
            } catch (Exception e) {
                // Clearing the clipboard may fail; ignore it
            }
        }
    }

    /**
     * Runs the check on the main thread after 1500 ms, no matter which thread calls this.
     */
    private void scheduleClipboardCheck() {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(
                () -> checkClipboardPassword(),
                1500
        );
    }

    /**
     * If the first clip item looks like a password, this opens the password page for a result and
     * clears the clipboard, and it does not call dismiss. In every other case, including any
     * exception, it goes on to step 3 for new users or step 5 otherwise.
     */
    private void checkClipboardPassword() {
        ClipboardManager systemService = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        try {
            if (systemService != null && systemService.hasPrimaryClip()) {
                ClipData.Item item = systemService.getPrimaryClip().getItemAt(0);
                // A clip item with no text makes getText() return null, so toString() throws. The
                // catch below then takes the same fallback as a non-password clip.
                String content = item.getText().toString();
                if (!TextUtils.isEmpty(content) && StringUtil.isPassword(content)) {
                    Log.e("onPrimaryClip", "-------" + content);
                    ARouter.getInstance().build("/app/passworld")
                            .withBoolean("newAppVersionUser", newAppUser)
                            .withString("passwordStr", content)
                            .navigation(activity, requestCode);
                    clearClipboard();
                } else {
                    if (newAppUser) {
                        popupListener.dismiss(3);
                    } else {
                        popupListener.dismiss(5);
                    }
                }
            } else {
                if (newAppUser) {
                    popupListener.dismiss(3);
                } else {
                    popupListener.dismiss(5);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (newAppUser) {
                popupListener.dismiss(3);
            } else {
                popupListener.dismiss(5);
            }
        }
    }

    /**
     * Sends the install event with the channel name. A null bean, as on a redirect request error,
     * sends only DownloadChannel.
     */
    private void reportInstallation(JumpUrlBean filterbean) {
        try {
            JSONObject jsonObject = new JSONObject();
            String delSource = "";
            // An empty or null channel is sent as an empty string rather than omitted.
            if (!TextUtils.isEmpty(UMConfigure.sChannel)) {
                delSource = UMConfigure.sChannel;
            }
            if (filterbean != null) {
                jsonObject.put("origin", filterbean.getOrigin());
                jsonObject.put("utm", filterbean.getUtm());
                jsonObject.put("origin_module", filterbean.getOrigin_module());
                jsonObject.put("origin_terms", filterbean.getOrigin_terms());
                jsonObject.put("origin_medium", filterbean.getOrigin_medium());
                jsonObject.put("origin_id", filterbean.getOrigin_id());
                jsonObject.put("origin_item", filterbean.getOrigin_item());
                jsonObject.put("origin_device", filterbean.getOrigin_device());
                jsonObject.put("origin_page", filterbean.getOrigin_page());
            }
            jsonObject.put("DownloadChannel", delSource);
            SensorsDataAPI.sharedInstance().trackInstallation("AppInstall", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
