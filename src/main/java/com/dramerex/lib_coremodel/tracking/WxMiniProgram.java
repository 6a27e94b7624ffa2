/*
 * Opens WeChat mini programs from the app and attaches device, user and analytics tracking values
 * to the page path. initApi must run first, because it fills the shared static api that the
 * install check and every launch method dereference. launchFromUrl takes the target and tracking
 * values from a URL's query. launchLogin concatenates a login path from PublicData.
 * launchMiniProgram appends parameters to a given path through Uri.Builder. Spm values pass
 * through formatSpm before they are sent.
 */
package com.dramerex.lib_coremodel.tracking;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.dramerex.lib_common.utils.ToastUtil;
import com.dramerex.lib_common.utils.preference.AppPreferenceManager;
import com.dramerex.lib_coremodel.AppConfig;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.bean.PublicData;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Objects;

public class WxMiniProgram {
    private static IWXAPI api;

    /**
     * Only shows a toast and returns nothing, so callers go on and still send their request when
     * WeChat is missing.
     */
    public static void ensureWxInstalled() {
        if (!api.isWXAppInstalled()) {
            ToastUtil.showToast("您还未安装微信客户端");
        }
    }

    public static IWXAPI getApi() {
        // Unlike the launch methods, this fails at once with a NullPointerException and a message
        // when initApi has not run.
        Objects.requireNonNull(api, "u should init first");
        return api;
    }

    public static void initApi(Context context) {
        // The same app id goes to the factory and to registerApp; the true argument turns on
        // signature checking in the WeChat SDK.
        IWXAPI createWXAPI = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
        api = createWXAPI;
        createWXAPI.registerApp("YOUR_WECHAT_APP_ID");
    }

    public static void launchAdviserDetail(String adviserGid, JumpUrlBean bean) {
        launchMiniProgram("pages/adviser-detail/adviser-detail?adviserGid=" + adviserGid, "YOUR_MINI_PROGRAM_ID", bean);
    }

    public static void launchFromUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ensureWxInstalled();
        Uri uri = Uri.parse(url);
        // Query values can be read only from hierarchical URIs, so an opaque one such as
        // "mailto:x" ends the call.
        if (uri.isOpaque()) {
            return;
        }
        String id = uri.getQueryParameter("id");
        String path = uri.getQueryParameter("path");
        String itemId = uri.getQueryParameter("itemId");
        String origin_module = uri.getQueryParameter("origin_module");
        String origin_page = uri.getQueryParameter("origin_page");
        String origin_terms = uri.getQueryParameter("origin_terms");
        String origin = uri.getQueryParameter("origin");
        String utm = uri.getQueryParameter("utm");
        String spm = uri.getQueryParameter("spm");
        // Only these two are defaulted to empty; the other values stay as read, possibly null,
        // before encoding.
        if (TextUtils.isEmpty(origin_module)) {
            origin_module = "";
        }
        if (TextUtils.isEmpty(origin_page)) {
            origin_page = "";
        }
        // A stored prefix goes in front only when the spm has no ".r" section. Prefix "p" with spm
        // "x" gives "p.x", which formatSpm turns into "r_d5.p.x", while "a.r1" is kept as is and
        // becomes "a.r1_d5".
        if (!TextUtils.isEmpty(spm)) {
            String origin_spm = AppPreferenceManager.getInstance().getSpmPrefix();
            if (!TextUtils.isEmpty(origin_spm) && !spm.contains(".r")) {
                origin_spm = origin_spm + "." + spm;
            } else {
                origin_spm = spm;
            }
            spm = formatSpm(origin_spm);
        }
        // id and path are both required, and the spm work above runs even when this check then
        // ends the call.
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(path)) {
            return;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = id;
        // A path that already has a query is extended with "&"; otherwise "?" starts one. Both
        // branches send the same keys in a different order. gid and anonymousId are appended
        // without encoding.
        if (path.contains("?")) {
            req.path = path + "&deviceId=" + AppPreferenceManager.getInstance().getDeviceId() + "&deviceType=ANDROID&itemId=" + Uri.encode(itemId) + "&gid=" + AppPreferenceManager.getInstance().getGid() + "&origin_module=" + Uri.encode(origin_module) + "&origin_page=" + Uri.encode(origin_page) + "&origin_terms=" + Uri.encode(origin_terms) + "&origin=" + Uri.encode(origin) + "&utm=" + Uri.encode(utm) + "&spm=" + Uri.encode(spm) + "&anonymousId=" + SensorsDataAPI.sharedInstance().getDistinctId();
        } else {
            req.path = path + "?deviceId=" + AppPreferenceManager.getInstance().getDeviceId() + "&deviceType=ANDROID&itemId=" + Uri.encode(itemId) + "&origin_module=" + Uri.encode(origin_module) + "&origin_page=" + Uri.encode(origin_page) + "&origin_terms=" + Uri.encode(origin_terms) + "&origin=" + Uri.encode(origin) + "&utm=" + Uri.encode(utm) + "&spm=" + Uri.encode(spm) + "&gid=" + AppPreferenceManager.getInstance().getGid() + "&anonymousId=" + SensorsDataAPI.sharedInstance().getDistinctId();
        }
        // In the WeChat SDK, type 2 launches the preview build and 0 the release build.
        req.miniprogramType = AppConfig.isTestEnv ? 2 : 0;
        api.sendReq(req);
    }

    public static void launchLogin(PublicData data) {
        ensureWxInstalled();
        // An empty utm on the data falls back to the one stored in preferences.
        String utmValue = data.getUtm();
        if (TextUtils.isEmpty(utmValue)) {
            utmValue = AppPreferenceManager.getInstance().getUtm();
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID";
        StringBuilder sb = new StringBuilder();
        sb.append(AppConfig.isTestEnv ? "pages/logintest/logintest?" : "pages/login/login?");
        sb.append("originModule=");
        sb.append(data.getOriginModule());
        sb.append("&originPage=");
        sb.append(data.getOriginPage());
        sb.append("&originTerms=");
        sb.append(data.getOrigin_terms());
        // The same origin_terms value is sent under both originTerms and origin_terms, and none of
        // these values are URL-encoded.
        sb.append("&origin_terms=");
        sb.append(data.getOrigin_terms());
        sb.append("&originId=");
        sb.append(data.getOriginId());
        sb.append("&deviceId=");
        sb.append(AppPreferenceManager.getInstance().getDeviceId());
        sb.append("&utm=");
        sb.append(utmValue);
        sb.append("&spm=");
        sb.append(data.getSpm());
        sb.append("&origin=");
        sb.append(data.getOrigin());
        sb.append("&deviceType=ANDROID&anonymousId=");
        sb.append(data.getAnonymousId());
        req.path = sb.toString();
        req.miniprogramType = AppConfig.isTestEnv ? 2 : 0;
        api.sendReq(req);
    }

    public static void launchMiniProgram(String url, String userName, JumpUrlBean bean) {
        ensureWxInstalled();
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(url)) {
            return;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;
        Uri.Builder uriBuilder = Uri.parse(url).buildUpon();
        // A built snapshot lets the opaque check run before anything is appended, because an
        // opaque URI has no query to extend; Uri.Builder encodes every value appended after it.
        if (uriBuilder.build().isOpaque()) {
            return;
        }
        uriBuilder.appendQueryParameter("deviceId", AppPreferenceManager.getInstance().getDeviceId());
        uriBuilder.appendQueryParameter("deviceType", "ANDROID");
        uriBuilder.appendQueryParameter("anonymousId", SensorsDataAPI.sharedInstance().getDistinctId());
        // A gid already in the URL, whatever its value, is kept and no second gid is appended.
        if (uriBuilder.build().getQueryParameter("gid") == null) {
            uriBuilder.appendQueryParameter("gid", AppPreferenceManager.getInstance().getGid() + "");
        }
        if (bean != null) {
            String origin_spm = bean.getOrigin_spm();
            String origin_module = bean.getOrigin_module();
            String origin_page = bean.getOrigin_page();
            String origin_terms = bean.getOrigin_terms();
            String origin = bean.getOrigin();
            String utm = bean.getUtm();
            // spm is appended whenever the bean has one, even if the URL already carries an spm,
            // and its prefix rule matches launchFromUrl; utm below is treated the same way.
            if (!TextUtils.isEmpty(origin_spm)) {
                String origin_spm2 = AppPreferenceManager.getInstance().getSpmPrefix();
                if (!TextUtils.isEmpty(origin_spm2) && !origin_spm.contains(".r")) {
                    origin_spm2 = origin_spm2 + "." + origin_spm;
                } else {
                    origin_spm2 = origin_spm;
                }
                String spm = formatSpm(origin_spm2);
                uriBuilder.appendQueryParameter("spm", spm);
            }
            // getBooleanQueryParameter gives false for an absent key and also for a present
            // "false" or "0". So the bean's value is added unless the URL already carries the key
            // with some other value.
            if (!uriBuilder.build().getBooleanQueryParameter("origin_module", false) && !TextUtils.isEmpty(origin_module)) {
                uriBuilder.appendQueryParameter("origin_module", origin_module);
            }
            if (!uriBuilder.build().getBooleanQueryParameter("origin_page", false) && !TextUtils.isEmpty(origin_page)) {
                uriBuilder.appendQueryParameter("origin_page", origin_page);
            }
            if (!uriBuilder.build().getBooleanQueryParameter("origin_terms", false) && !TextUtils.isEmpty(origin_terms)) {
                uriBuilder.appendQueryParameter("origin_terms", origin_terms);
            }
            if (!uriBuilder.build().getBooleanQueryParameter("origin", false) && !TextUtils.isEmpty(origin)) {
                uriBuilder.appendQueryParameter("origin", origin);
            }
            if (!TextUtils.isEmpty(utm)) {
                uriBuilder.appendQueryParameter("utm", utm);
            }
        }
        req.path = uriBuilder.toString();
        req.miniprogramType = AppConfig.isTestEnv ? 2 : 0;
        api.sendReq(req);
    }

    // Normalizes the part after ".r" so that it carries the "d5" marker and drops "n"-prefixed keys.
    public static String formatSpm(String origin_spm) {
        String formatSpm;
        // origin_spm must be non-null, since contains runs before any empty check. For
        // "a.b.r1_d2_n3_c", the split gives "a.b" and "1_d2_n3_c". Keys "1" and "c" are kept, "d2"
        // becomes "d5" and "n3" is dropped, giving "a.b.r1_d5_c".
        if (origin_spm.contains(".r")) {
            String[] split = origin_spm.split("\\.r", 2);
            // The limit keeps everything after the first ".r" together, so "a.r" splits to "a"
            // and an empty part.
            if (split.length > 1) {
                String tempSpm = split[1];
                if (!TextUtils.isEmpty(tempSpm)) {
                    String formatSpm2 = split[0] + ".r";
                    if (tempSpm.contains("_")) {
                        String[] allSpmKey = tempSpm.split("_");
                        StringBuilder spmSb = new StringBuilder();
                        for (int i = 0; i < allSpmKey.length; i++) {
                            String spmKey = allSpmKey[i];
                            if (!TextUtils.isEmpty(spmKey)) {
                                if (spmKey.startsWith("d")) {
                                    // The separator depends on the key's index, not on what has
                                    // been written so far, so dropping a leading "n" key leaves a
                                    // leading "_": "x.rn1_c" becomes "x.r_c_d5".
                                    if (i > 0) {
                                        spmSb.append("_");
                                    }
                                    spmSb.append("d5");
                                } else if (!spmKey.startsWith("n")) {
                                    if (i > 0) {
                                        spmSb.append("_");
                                    }
                                    spmSb.append(spmKey);
                                }
                            } else {
                                // Empty keys from doubled underscores are kept, so "a.r1__2"
                                // becomes "a.r1__2_d5".
                                if (i > 0) {
                                    spmSb.append("_");
                                }
                                spmSb.append(spmKey);
                            }
                        }
                        // The leading "_" lets a "d5" at the very start count as present, so the
                        // marker is never added twice.
                        if (!("_" + spmSb).contains("_d5")) {
                            spmSb.append("_d5");
                        }
                        formatSpm = formatSpm2 + spmSb;
                    } else {
                        // Without underscores the single key is kept whole, even one starting with
                        // "d" or "n": "a.rx" gives "a.rx_d5".
                        formatSpm = formatSpm2 + tempSpm + "_d5";
                    }
                } else {
                    // "a.r" has nothing after the marker and becomes "a.r_d5".
                    formatSpm = split[0] + ".r_d5";
                }
                return formatSpm;
            }
        } else if (!TextUtils.isEmpty(origin_spm)) {
            // Input without ".r" gets the marker as a prefix: "abc" becomes "r_d5.abc", and an
            // empty string gives just "r_d5".
            return "r_d5." + origin_spm;
        } else {
            return "r_d5";
        }
        return origin_spm;
    }
}
