/*
 * Moves screen-origin tracking data between dotted spm strings, JumpUrlBean objects, URIs, JSON
 * payloads and view-screen beans, and also holds a few counter and click-event helpers. An spm is
 * a dot-separated list of segments, each tagged by its first letter: b module, p page, t item, i
 * id, m terms, r resource, s or c medium, d device. One o segment carries the previous screen's
 * parts joined by underscores. buildOriginSpm writes this form; parseOriginSpm, parseShareSpm and
 * parseSpmSilently read it back into bean fields. The app preferences are shared state: the origin
 * resource is kept under originResource and read from or cleared here, and the app utm is the
 * fallback when a bean has none.
 */
package com.dramerex.lib_coremodel.tracking;

import android.net.Uri;
import android.text.TextUtils;

import com.dramerex.lib_common.utils.preference.AppPreferenceManager;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_coremodel.bean.AppViewScreenBean;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.bean.LikeCountBean;
import com.dramerex.lib_coremodel.bean.OriginData;
import com.dramerex.lib_coremodel.bean.ShareEventsBean;
import com.dramerex.lib_coremodel.bean.data.response.CollectionResultResponse;
import com.dramerex.lib_coremodel.bean.data.response.GiveLikeResponse;
import com.dramerex.lib_coremodel.http.statistical.request.EventClickRequest;
import com.dramerex.lib_coremodel.api.PushManager;
import com.dramerex.lib_coremodel.statistics.TrackManager;

import org.json.JSONObject;

public class JumpUrlUtil {

    public static String INTENDED_CUSTOM = "intended_custom";
    public static int CUSTOM_CODE = 6009;

    /** forgets the origin resource that an spm or a link stored for the next events */
    public static void clearJumpUrl() {
        AppPreferenceManager.getInstance().putString("originResource", "");
    }

    /**
     * Builds a fresh bean and fills it through copyBeanFields, so the copy gets that method's
     * rules: an id loses a leading i, terms lose a leading m, and a missing utm falls back to the
     * app utm. Fields copyBeanFields does not handle, such as origin_spm, keep their defaults;
     * copyWithSpm fills origin_spm afterwards.
     */
    public static JumpUrlBean copyJumpUrlBean(JumpUrlBean bean) {
        JumpUrlBean copy = new JumpUrlBean();

        copyBeanFields(copy, bean);
        return copy;
    }

    public static String toUnicodeEscaped(String str) {
        char[] utfBytes = str.toCharArray();
        String unicodeBytes = "";
        for (int i = 0; i < utfBytes.length; i++) {
            String hexB = Integer.toHexString(utfBytes[i]);
            while (hexB.length() < 4) {
                hexB = "0" + hexB;
            }
            unicodeBytes = unicodeBytes + "\\u" + hexB;
        }
        System.out.println("unicodeBytes is: " + unicodeBytes);
        return unicodeBytes;
    }

    /**
     * Serializes a bean into an spm string, the inverse of parseOriginSpm. The module must be
     * non-empty and start with b, otherwise the result is empty whatever else is set. Page and
     * item are added only when they already carry their p or t prefix. Id, terms and resource get
     * their i, m or r prefix added if it is missing. Example: module b1, page p2, item t3, id 42,
     * terms x and prev_module b9 with prev_page p8 give b1.p2.t3.i42.mx.o_b9_p8.
     */
    public static String buildOriginSpm(JumpUrlBean originBean) {
        if (originBean != null) {
            String origin_module = originBean.getOrigin_module();
            String origin_page = originBean.getOrigin_page();
            String origin_item = originBean.getOrigin_item();
            String origin_id = originBean.getOrigin_id();
            String origin_terms = originBean.getOrigin_terms();
            String origin_resource = originBean.getOrigin_resource();

            String origin_spm = "";
            if (!TextUtils.isEmpty(origin_module) && origin_module.startsWith("b")) {
                origin_spm = origin_module;
            } else {
                return origin_spm;
            }

            if (!TextUtils.isEmpty(origin_page) && origin_page.startsWith("p")) {
                origin_spm += "." + origin_page;
            }
            if (!TextUtils.isEmpty(origin_item) && origin_item.startsWith("t")) {
                origin_spm += "." + origin_item;
            }

            if (!TextUtils.isEmpty(origin_id)) {
                if (origin_id.startsWith("i")) {
                    origin_spm += "." + origin_id;
                } else {
                    origin_spm += ".i" + origin_id;
                }
            }
            if (!TextUtils.isEmpty(origin_terms)) {
                if (origin_terms.startsWith("m")) {
                    origin_spm += "." + origin_terms;
                } else {
                    origin_spm += ".m" + origin_terms;
                }
            }
            if (!TextUtils.isEmpty(origin_resource)) {
                if (origin_resource.startsWith("r")) {
                    origin_spm += "." + origin_resource;
                } else {
                    origin_spm += ".r" + origin_resource;
                }
            }

            String prev_module = originBean.getPrev_module();
            String prev_page = originBean.getPrev_page();
            String prev_item = originBean.getPrev_item();
            String prev_id = originBean.getPrev_id();
            String prev_terms = originBean.getPrev_terms();
            String prev_spm = originBean.getPrev_spm();

            if (!TextUtils.isEmpty(prev_spm)) {
                origin_spm += ".o_" + prev_spm;
            } else {
                // The prev parts are added only when prev_module is set. Page and item are
                // appended as they are, with no prefix checks.
                if (!TextUtils.isEmpty(prev_module)) {
                    origin_spm += ".o_" + prev_module;
                    if (!TextUtils.isEmpty(prev_page)) {
                        origin_spm += "_" + prev_page;
                    }
                    if (!TextUtils.isEmpty(prev_item)) {
                        origin_spm += "_" + prev_item;
                    }
                    if (!TextUtils.isEmpty(prev_id)) {
                        if (prev_id.startsWith("i")) {
                            origin_spm += "_" + prev_id;
                        } else {
                            origin_spm += "_i" + prev_id;
                        }
                    }
                    // Underscores in the terms become hyphens because the parsers split the o
                    // segment on underscores. A raw underscore would cut the terms into pieces
                    // that are misread as other prev parts.
                    if (!TextUtils.isEmpty(prev_terms)) {
                        String terms = prev_terms.replace("_", "-");
                        if (terms.startsWith("m")) {
                            origin_spm += "_" + terms;
                        } else {
                            origin_spm += "_m" + terms;
                        }

                    }
                }
            }


            return origin_spm;

        }
        return "";
    }

    /**
     * Same layout as the origin part of buildOriginSpm, but module, page and item are taken
     * without prefix checks. Only a non-empty module is required. No resource or previous-screen
     * part is added.
     */
    public static String buildOriginSpmFromData(OriginData data) {
        if (data != null) {
            String origin_module = data.getOrigin_module();
            String origin_page = data.getOrigin_page();
            String origin_item = data.getOrigin_item();
            String origin_id = data.getOrigin_id();
            String origin_terms = data.getOrigin_terms();

            String origin_spm = "";
            if (!TextUtils.isEmpty(origin_module)) {
                origin_spm = origin_module;
            } else {
                return origin_spm;
            }

            if (!TextUtils.isEmpty(origin_page)) {
                origin_spm += "." + origin_page;
            }
            if (!TextUtils.isEmpty(origin_item)) {
                origin_spm += "." + origin_item;
            }

            if (!TextUtils.isEmpty(origin_id)) {
                if (origin_id.startsWith("i")) {
                    origin_spm += "." + origin_id;
                } else {
                    origin_spm += ".i" + origin_id;
                }
            }
            if (!TextUtils.isEmpty(origin_terms)) {
                if (origin_terms.startsWith("m")) {
                    origin_spm += "." + origin_terms;
                } else {
                    origin_spm += ".m" + origin_terms;
                }
            }


            return origin_spm;

        }
        return "";
    }

    /**
     * Carries the origin fields of the screen being left into the prev fields of the next screen's
     * bean. Only non-empty values overwrite, so existing prev fields survive when the source lacks
     * them. The origin string itself is copied as origin, not into a prev field.
     */
    public static void fillPrevFromOrigin(JumpUrlBean originBean, JumpUrlBean jumpUrlBean) {
        if (originBean != null) {
            String origin = originBean.getOrigin();
            if (jumpUrlBean != null) {
                if (!TextUtils.isEmpty(origin)) {
                    jumpUrlBean.setOrigin(origin);
                }
                String origin_module = originBean.getOrigin_module();
                if (!TextUtils.isEmpty(origin_module)) {
                    jumpUrlBean.setPrev_module(origin_module);
                }
                String origin_page = originBean.getOrigin_page();
                if (!TextUtils.isEmpty(origin_page)) {
                    jumpUrlBean.setPrev_page(origin_page);
                }
                String origin_item = originBean.getOrigin_item();
                if (!TextUtils.isEmpty(origin_item)) {
                    jumpUrlBean.setPrev_item(origin_item);
                }
                String origin_id = originBean.getOrigin_id();
                if (!TextUtils.isEmpty(origin_id)) {
                    jumpUrlBean.setPrev_id(origin_id);
                }
                String origin_terms = originBean.getOrigin_terms();
                if (!TextUtils.isEmpty(origin_terms)) {
                    // Hyphens replace underscores for the same reason as in buildOriginSpm: the
                    // prev terms later travel inside the underscore-split o segment.
                    origin_terms = origin_terms.replace("_", "-");
                    jumpUrlBean.setPrev_terms(origin_terms);
                }

            }
        }

        // The utm is set from the app preference even when originBean is null, replacing whatever
        // utm the bean held, including with an empty value.
        if (jumpUrlBean != null) {
            String s = AppPreferenceManager.getInstance().getAppUtm();
            jumpUrlBean.setUtm(s);
        }
    }

    /**
     * Splits the spm on dots and routes each trimmed segment by its first letter. The else-if
     * order decides ambiguous cases; for example d is tested before every other tag. A later
     * segment with the same tag overwrites an earlier one. The id and terms lose their i or m tag,
     * while module, page, item, medium and device keep theirs. A null bean throws on the first
     * matching segment.
     */
    public static void parseOriginSpm(JumpUrlBean jumpUrlBean, String originSpm) {

        if (!TextUtils.isEmpty(originSpm)) {
            String[] s = originSpm.split("\\.");
            if (s.length > 0) {
                for (int i = 0; i < s.length; i++) {
                    String s1 = s[i].trim();
                    if (s1.startsWith("d")) {
                        jumpUrlBean.setOrigin_device(s1);
                    } else if (s1.startsWith("b")) {//modular
                        jumpUrlBean.setOrigin_module(s1);
                    } else if (s1.startsWith("p")) {//page
                        jumpUrlBean.setOrigin_page(s1);
                    } else if (s1.startsWith("t")) {//item
                        jumpUrlBean.setOrigin_item(s1);
                    } else if (s1.startsWith("i")) {//id
                        s1 = s1.replaceFirst("i", "");
                        jumpUrlBean.setOrigin_id(s1);
                    } else if (s1.startsWith("s") || s1.startsWith("c")) {//medium
                        jumpUrlBean.setOrigin_medium(s1);
                    } else if (s1.startsWith("m")) {//terms
                        s1 = s1.replaceFirst("m", "");
                        jumpUrlBean.setOrigin_terms(s1);
                    } else if (s1.startsWith("r")) {
                        // Unlike the other tags, a resource segment goes into shared preferences
                        // instead of the bean, so it outlives this bean and applies to later
                        // events until clearJumpUrl runs.
                        AppPreferenceManager.getInstance().putString("originResource", s1);
                    } else if (s1.startsWith("o")) {//previous
                        // The o segment is split on underscores. The leading o piece matches no
                        // tag and is skipped. For example o_b9_p8_i42 sets prev_module b9,
                        // prev_page p8 and prev_id 42.
                        String[] s2 = s1.split("_");
                        for (int j = 0; j < s2.length; j++) {
                            String sub = s2[j];
                            if (sub.startsWith("b")) {//modular
                                jumpUrlBean.setPrev_module(sub);
                            } else if (sub.startsWith("p")) {//page
                                jumpUrlBean.setPrev_page(sub);
                            } else if (sub.startsWith("t")) {//item
                                jumpUrlBean.setPrev_item(sub);
                            } else if (sub.startsWith("i")) {//id
                                sub = sub.replaceFirst("i", "");
                                jumpUrlBean.setPrev_id(sub);
                            } else if (sub.startsWith("d")) {//device
                                jumpUrlBean.setPrev_device(sub);
                            } else if (sub.startsWith("m")) {//terms
                                sub = sub.replaceFirst("m", "");
                                jumpUrlBean.setPrev_terms(sub);
                            }
                        }
                    }

                }
            }

            // The raw spm is kept on the bean only when it is non-empty; an empty input leaves
            // every field untouched.
            jumpUrlBean.setOrigin_spm(originSpm);
        }
    }

    /**
     * Adds the local offset, display number minus backup number, to the server count. For example
     * a count of 10 with display 11 and backup 10 becomes 11. The caller's response object is
     * changed in place.
     */
    public static void updateCollectionCount(CollectionResultResponse response, LikeCountBean likeBean) {
        int count = response.getCount();
        int rec = likeBean.getDisplayNumber() - likeBean.getBackupNumber();
        response.setCount(rec + count);
    }

    /**
     * Reads the same first-level tags as parseOriginSpm into a share bean. Resource and o segments
     * are ignored, and the raw spm is not stored on the bean.
     */
    public static void parseShareSpm(ShareEventsBean jumpUrlBean, String originSpm) {
        if (jumpUrlBean == null) {
            return;
        }
        if (!TextUtils.isEmpty(originSpm)) {
            String[] s = originSpm.split("\\.");
            if (s.length > 0) {
                for (int i = 0; i < s.length; i++) {
                    String s1 = s[i].trim();
                    if (s1.startsWith("d")) {
                        jumpUrlBean.setOrigin_device(s1);
                    } else if (s1.startsWith("b")) {//modular
                        jumpUrlBean.setOrigin_module(s1);
                    } else if (s1.startsWith("p")) {//page
                        jumpUrlBean.setOrigin_page(s1);
                    } else if (s1.startsWith("t")) {//item
                        jumpUrlBean.setOrigin_item(s1);
                    } else if (s1.startsWith("i")) {//id
                        s1 = s1.replaceFirst("i", "");
                        jumpUrlBean.setOrigin_id(s1);
                    } else if (s1.startsWith("s") || s1.startsWith("c")) {//medium
                        jumpUrlBean.setOrigin_medium(s1);
                    } else if (s1.startsWith("m")) {//terms
                        s1 = s1.replaceFirst("m", "");
                        jumpUrlBean.setOrigin_terms(s1);
                    }

                }
            }


        }
    }

    /**
     * Adds each non-empty origin and prev field to the JSON under its own field name, so empty
     * fields leave no key behind. Id and terms are written as stored, without prefix changes,
     * except prev_terms, which loses a leading m.
     */
    public static void putOriginToJson(JSONObject jsonData, JumpUrlBean bean) {

        if (jsonData == null
                || bean == null) {
            return;
        }
        // If any put throws, the keys written before it stay in jsonData and the rest are skipped
        // without any error reaching the caller.
        try {
            String origin = bean.getOrigin();
            if (!TextUtils.isEmpty(origin)) {
                jsonData.put("origin", origin);
            }
            String origin_module = bean.getOrigin_module();
            if (!TextUtils.isEmpty(origin_module)) {
                jsonData.put("origin_module", origin_module);
            }
            String origin_page = bean.getOrigin_page();
            if (!TextUtils.isEmpty(origin_page)) {
                jsonData.put("origin_page", origin_page);
            }

            String origin_terms = bean.getOrigin_terms();
            if (!TextUtils.isEmpty(origin_terms)) {
                jsonData.put("origin_terms", origin_terms);
            }

            String origin_id = bean.getOrigin_id();
            if (!TextUtils.isEmpty(origin_id)) {
                jsonData.put("origin_id", origin_id);
            }

            String origin_item = bean.getOrigin_item();
            if (!TextUtils.isEmpty(origin_item)) {
                jsonData.put("origin_item", origin_item);
            }

            String origin_medium = bean.getOrigin_medium();
            if (!TextUtils.isEmpty(origin_medium)) {
                jsonData.put("origin_medium", origin_medium);
            }

            String utm = bean.getUtm();
            if (!TextUtils.isEmpty(utm)) {
                jsonData.put("utm", utm);
            }

            String prev_device = bean.getPrev_device();
            if (!TextUtils.isEmpty(prev_device)) {
                jsonData.put("prev_device", prev_device);
            }

            String prev_module = bean.getPrev_module();
            if (!TextUtils.isEmpty(prev_module)) {
                jsonData.put("prev_module", prev_module);
            }

            String prev_page = bean.getPrev_page();
            if (!TextUtils.isEmpty(prev_page)) {
                jsonData.put("prev_page", prev_page);
            }

            String prev_item = bean.getPrev_item();
            if (!TextUtils.isEmpty(prev_item)) {
                jsonData.put("prev_item", prev_item);
            }

            String prev_id = bean.getPrev_id();
            if (!TextUtils.isEmpty(prev_id)) {
                jsonData.put("prev_id", prev_id);
            }

            String prev_terms = bean.getPrev_terms();
            if (!TextUtils.isEmpty(prev_terms)) {
                if (prev_terms.startsWith("m")) {
                    jsonData.put("prev_terms", prev_terms.substring(1));
                } else {
                    jsonData.put("prev_terms", prev_terms);
                }
            }

        } catch (Exception e) {

        }
    }


    /**
     * Does nothing unless a non-empty token is stored under PUSHTOKEN and push is enabled. The
     * callback ignores the response, so a failed upload leaves no trace here.
     */
    public static void uploadPushToken() {
        String pushToken = AppPreferenceManager.getInstance().getString("PUSHTOKEN", "");
        if (TextUtils.isEmpty(pushToken)) {
            return;
        }
        boolean pushEnabled = AppPreferenceManager.getInstance().isPushEnabled();
        if (pushEnabled) {
            PushManager.getInstance()
                    .uploadPushToken(new HttpCallBack<String>() {
                        @Override
                        public void onResponse(String data, int msgCode) {

                        }
                    });
        }
    }

    /**
     * Same offset rule as updateCollectionCount, applied to a count held as a string. An empty
     * count becomes just the offset, for example display 3 and backup 2 give 1. A non-numeric
     * count makes Integer.parseInt throw NumberFormatException, which is not caught here.
     */
    public static void updateLikeCount(GiveLikeResponse bean, LikeCountBean likeBean) {
        String dataCount = bean.getLikeCount();
        if (!TextUtils.isEmpty(dataCount)) {
            int rec = likeBean.getDisplayNumber() - likeBean.getBackupNumber();
            int count = Integer.parseInt(dataCount);
            bean.setLikeCount(count + rec + "");
        } else {
            int rec = likeBean.getDisplayNumber() - likeBean.getBackupNumber();
            bean.setLikeCount(rec + "");
        }
    }

    /**
     * Copies the origin and utm query parameters of the URI into the bean. An opaque URI is
     * rejected first because android.net.Uri throws UnsupportedOperationException when query
     * parameters are read from one. getBooleanQueryParameter treats a value of false or 0 as
     * absent, so such a parameter is not read.
     */
    public static void readUtmAndOrigin(Uri.Builder builder, JumpUrlBean origin) {
        if(builder==null){
            return;
        }
        if (origin == null || builder.build().isOpaque()) {
            return;
        }
        boolean hasOrigin = builder.build().getBooleanQueryParameter("origin", false);
        if (hasOrigin) {
            String originValue = builder.build().getQueryParameter("origin");
            origin.setOrigin(originValue);
        }

        boolean hasUtm = builder.build().getBooleanQueryParameter("utm", false);
        // The utm must also be non-empty. It is then stored under the dramerexAppUtm preference
        // only when it differs from what getAppUtm returns, which keeps repeated links from
        // rewriting the same value.
        if (hasUtm && !TextUtils.isEmpty(builder.build().getQueryParameter("utm"))) {
            String utm = builder.build().getQueryParameter("utm");
            origin.setUtm(utm);
            String appUtm = AppPreferenceManager.getInstance().getAppUtm();
            if (TextUtils.isEmpty(appUtm) || !utm.equals(appUtm)) {
                AppPreferenceManager.getInstance().putString("dramerexAppUtm", utm);
            }

        }

    }

    /**
     * Copies the jump bean's tracking fields onto a view-screen bean, overwriting only where the
     * source is non-empty. Id and terms lose a leading i or m so the event carries bare values.
     * Origin resource and origin device are not copied. Parsing the spm first also changes the
     * caller's jumpUrlBean.
     */
    public static void fillViewScreenBean(AppViewScreenBean appViewScreenBean, JumpUrlBean jumpUrlBean) {
        if (appViewScreenBean == null || jumpUrlBean == null) {
            return;
        }

        String origin_spm = jumpUrlBean.getOrigin_spm();
        if (!TextUtils.isEmpty(origin_spm)) {
            // The spm is parsed into jumpUrlBean first, so the fields copied below carry what it
            // holds.
            parseSpmSilently(jumpUrlBean, origin_spm);
        }

        String orginModule = jumpUrlBean.getOrigin_module();
        if (!TextUtils.isEmpty(orginModule)) {
            appViewScreenBean.setOrigin_module(orginModule);
        }
        String orgin = jumpUrlBean.getOrigin();
        if (!TextUtils.isEmpty(orgin)) {
            appViewScreenBean.setOrigin(orgin);
        }
        String[] originTag = jumpUrlBean.getOrigin_tag();
        if (originTag != null) {
            appViewScreenBean.setOrigin_tag(originTag);
        }
        String origin_id = jumpUrlBean.getOrigin_id();
        if (!TextUtils.isEmpty(origin_id)) {
            if (origin_id.startsWith("i")) {
                origin_id = origin_id.substring(1);
                appViewScreenBean.setOrigin_id(origin_id);
            } else {
                appViewScreenBean.setOrigin_id(origin_id);
            }

        }
        String origin_page = jumpUrlBean.getOrigin_page();
        if (!TextUtils.isEmpty(origin_page)) {
            appViewScreenBean.setOrigin_page(origin_page);
        }
        String origin_item = jumpUrlBean.getOrigin_item();
        if (!TextUtils.isEmpty(origin_item)) {
            appViewScreenBean.setOrigin_item(origin_item);
        }
        String origin_terms = jumpUrlBean.getOrigin_terms();
        if (!TextUtils.isEmpty(origin_terms)) {
            if (origin_terms.startsWith("m")) {
                origin_terms = origin_terms.substring(1);
                appViewScreenBean.setOrigin_terms(origin_terms);
            } else {
                appViewScreenBean.setOrigin_terms(origin_terms);
            }
        }

        String origin_medium = jumpUrlBean.getOrigin_medium();
        if (!TextUtils.isEmpty(origin_medium)) {
            appViewScreenBean.setOrigin_medium(origin_medium);
        }

        String prev_device = jumpUrlBean.getPrev_device();
        if (!TextUtils.isEmpty(prev_device)) {
            appViewScreenBean.setPrev_device(prev_device);
        }

        String prev_module = jumpUrlBean.getPrev_module();
        if (!TextUtils.isEmpty(prev_module)) {
            appViewScreenBean.setPrev_module(prev_module);
        }

        String prev_page = jumpUrlBean.getPrev_page();
        if (!TextUtils.isEmpty(prev_page)) {
            appViewScreenBean.setPrev_page(prev_page);
        }

        String prev_item = jumpUrlBean.getPrev_item();
        if (!TextUtils.isEmpty(prev_item)) {
            appViewScreenBean.setPrev_item(prev_item);
        }

        String prev_id = jumpUrlBean.getPrev_id();
        if (!TextUtils.isEmpty(prev_id)) {
            appViewScreenBean.setPrev_id(prev_id);
        }

        String prev_terms = jumpUrlBean.getPrev_terms();
        if (!TextUtils.isEmpty(prev_terms)) {
            if (prev_terms.startsWith("m")) {
                prev_terms = prev_terms.substring(1);
                appViewScreenBean.setPrev_terms(prev_terms);
            } else {
                appViewScreenBean.setPrev_terms(prev_terms);
            }
        }

        // Without its own utm, the event falls back to the app-wide utm from preferences.
        String utm = jumpUrlBean.getUtm();
        if (!TextUtils.isEmpty(utm)) {
            appViewScreenBean.setUtm(utm);
        } else {

            String appUtm = AppPreferenceManager.getInstance().getAppUtm();
            if (!TextUtils.isEmpty(appUtm)) {
                appViewScreenBean.setUtm(appUtm);
            }
        }

    }

    /**
     * Copies origin and prev fields from srce to dest, skipping empty ones, so dest keeps values
     * srce lacks. Origin id and origin terms are normalized by dropping a leading i or m, but
     * prev_terms and prev_id are copied unchanged. origin_spm, prev_spm and origin_device are not
     * copied.
     */
    public static void copyBeanFields(JumpUrlBean dest, JumpUrlBean srce) {
        if (dest == null || srce == null) {
            return;
        }
        String orginModule = srce.getOrigin_module();
        if (!TextUtils.isEmpty(orginModule)) {
            dest.setOrigin_module(orginModule);
        }
        String orgin = srce.getOrigin();

        if (!TextUtils.isEmpty(orgin)) {
            dest.setOrigin(orgin);
        }

        String[] originTag = srce.getOrigin_tag();

        if (originTag != null) {
            dest.setOrigin_tag(originTag);
        }

        String origin_id = srce.getOrigin_id();
        if (!TextUtils.isEmpty(origin_id)) {
            if (origin_id.startsWith("i")) {
                origin_id = origin_id.substring(1);
                dest.setOrigin_id(origin_id);
            } else {
                dest.setOrigin_id(origin_id);
            }

        }

        String origin_page = srce.getOrigin_page();

        if (!TextUtils.isEmpty(origin_page)) {
            dest.setOrigin_page(origin_page);
        }

        String origin_terms = srce.getOrigin_terms();


        if (!TextUtils.isEmpty(origin_terms)) {
            if (origin_terms.startsWith("m")) {
                origin_terms = origin_terms.substring(1);
                dest.setOrigin_terms(origin_terms);
            } else {
                dest.setOrigin_terms(origin_terms);
            }
        }


        String origin_medium = srce.getOrigin_medium();

        if (!TextUtils.isEmpty(origin_medium)) {
            dest.setOrigin_medium(origin_medium);
        }

        String origin_item = srce.getOrigin_item();

        if (!TextUtils.isEmpty(origin_item)) {
            dest.setOrigin_item(origin_item);
        }
        String origin_resource = srce.getOrigin_resource();

        if (!TextUtils.isEmpty(origin_resource)) {
            dest.setOrigin_resource(origin_resource);
        }


        // A missing utm on the source is replaced by the app utm, so a copy can carry a utm the
        // source never had.
        String utm = srce.getUtm();

        if (!TextUtils.isEmpty(utm)) {
            dest.setUtm(utm);
        } else {

            String appUtm = AppPreferenceManager.getInstance().getAppUtm();

            if (!TextUtils.isEmpty(appUtm)) {
                dest.setUtm(appUtm);
            }
        }

        String prev_device = srce.getPrev_device();
        if (!TextUtils.isEmpty(prev_device)) {
            dest.setPrev_device(prev_device);
        }
        String prev_module = srce.getPrev_module();
        if (!TextUtils.isEmpty(prev_module)) {
            dest.setPrev_module(prev_module);
        }
        String prev_page = srce.getPrev_page();
        if (!TextUtils.isEmpty(prev_page)) {
            dest.setPrev_page(prev_page);

        }

        String prev_item = srce.getPrev_item();
        if (!TextUtils.isEmpty(prev_item)) {
            dest.setPrev_item(prev_item);
        }

        String prev_id = srce.getPrev_id();
        if (!TextUtils.isEmpty(prev_id)) {
            dest.setPrev_id(prev_id);
        }

        String prev_terms = srce.getPrev_terms();
        if (!TextUtils.isEmpty(prev_terms)) {
            dest.setPrev_terms(prev_terms);
        }

    }

    /**
     * Reads the spm with the same tag rules as parseOriginSpm, but changes only the bean. It does
     * not write originResource to preferences, ignores r segments and does not store the raw spm.
     * That lets fillViewScreenBean reparse an spm without changing the shared resource. A null
     * bean or empty spm leaves everything as it was.
     */
    public static void parseSpmSilently(JumpUrlBean jumpUrlBean, String originSpm) {
        if (jumpUrlBean == null) {
            return;
        }
        if (!TextUtils.isEmpty(originSpm)) {
            String[] s = originSpm.split("\\.");
            if (s.length > 0) {
                for (int i = 0; i < s.length; i++) {
                    String s1 = s[i].trim();
                    if (s1.startsWith("d")) {
                        jumpUrlBean.setOrigin_device(s1);
                    } else if (s1.startsWith("b")) {//modular
                        jumpUrlBean.setOrigin_module(s1);
                    } else if (s1.startsWith("p")) {//page
                        jumpUrlBean.setOrigin_page(s1);
                    } else if (s1.startsWith("t")) {//item
                        jumpUrlBean.setOrigin_item(s1);
                    } else if (s1.startsWith("i")) {//id
                        s1 = s1.replaceFirst("i", "");
                        jumpUrlBean.setOrigin_id(s1);
                    } else if (s1.startsWith("s") || s1.startsWith("c")) {//medium
                        jumpUrlBean.setOrigin_medium(s1);
                    } else if (s1.startsWith("m")) {//terms
                        s1 = s1.replaceFirst("m", "");
                        jumpUrlBean.setOrigin_terms(s1);
                    } else if (s1.startsWith("o")) {//previous
                        String[] s2 = s1.split("_");
                        for (int j = 0; j < s2.length; j++) {
                            String sub = s2[j];
                            if (sub.startsWith("b")) {//modular
                                jumpUrlBean.setPrev_module(sub);
                            } else if (sub.startsWith("p")) {//page
                                jumpUrlBean.setPrev_page(sub);
                            } else if (sub.startsWith("t")) {//item
                                jumpUrlBean.setPrev_item(sub);
                            } else if (sub.startsWith("i")) {//id
                                sub = sub.replaceFirst("i", "");
                                jumpUrlBean.setPrev_id(sub);
                            } else if (sub.startsWith("d")) {//device
                                jumpUrlBean.setPrev_device(sub);
                            } else if (sub.startsWith("m")) {//terms, prefix kept
                                jumpUrlBean.setPrev_terms(sub);
                            }
                        }
                    }

                }
            }

        }
    }

    /**
     * Chooses where the origin resource comes from. A non-opaque URI with an spm query parameter
     * is parsed fully, including any r segment. Otherwise the bean's own resource is stored.
     * Failing that, the first r segment of the bean's stored spm is stored. When none of these
     * yields a value the preference keeps its previous content.
     */
    public static void parseResourceFromUri(Uri.Builder builder, JumpUrlBean jumpUrlBean) {
        if(builder==null || jumpUrlBean==null){
            return;
        }
        try {
            boolean opaque = builder.build().isOpaque();
            if (!opaque && builder.build().getBooleanQueryParameter("spm", false)) {
                String spm = builder.build().getQueryParameter("spm");
                parseOriginSpm(jumpUrlBean, spm);
            } else {
                String originResource = jumpUrlBean.getOrigin_resource();
                String originSpm = jumpUrlBean.getOrigin_spm();
                if (!TextUtils.isEmpty(originResource)) {
                    AppPreferenceManager.getInstance().putString("originResource", originResource);
                } else {
                    if (!TextUtils.isEmpty(originSpm)) {
                        // The contains check is a quick filter before splitting. Only the first
                        // segment starting with r is stored, for example r7 from b1.p2.r7.
                        if (originSpm.contains(".r")) {
                            String[] s = originSpm.split("\\.");
                            int length = s.length;
                            for (int i = 0; i < length; i++) {
                                String r = s[i];
                                if (r.startsWith("r")) {
                                    AppPreferenceManager.getInstance().putString("originResource", r);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * The spm is built from the source bean, not the copy. The prefixes buildOriginSpm adds back
     * make the stripped id and terms of the copy harmless, and the source's prev_spm, which the
     * copy lacks, is still used.
     */
    public static JumpUrlBean copyWithSpm(JumpUrlBean bean) {
        JumpUrlBean newBean = copyJumpUrlBean(bean);
        String originSpm = JumpUrlUtil.buildOriginSpm(bean);
        newBean.setOrigin_spm(originSpm);
        return newBean;
    }
    /**
     * Maps a numeric content type to a kind label for a click event. Types 11 and 13 keep the
     * starting value yuke, types 4 and 26 share free, and any type without a case, such as 8, gets
     * an empty kind. A null id is sent as the text null because String.valueOf receives it as an
     * Object. The event name is the tracking prefix, a hyphen, then name.
     */
    public static void trackClick(int type, String user_id, Integer id, String name) {
        String kind = "yuke";
        switch (type) {
            case 1:
                kind = "post";
                break;
            case 2:
                kind = "article";
                break;
            case 3:
                kind = "theme";
                break;
            case 4:
            case 26:
                kind = "free";
                break;
            case 5:
                kind = "explicit_link";
                break;
            case 6:
                kind = "plenary_module";
                break;
            case 7:
                kind = "forum";
                break;
            case 10:
                kind = "topic";
                break;
            case 11:
            case 13:

                break;
            case 14:

                kind = "radioSubject";
                break;
            case 15:
                kind = "radio";

                break;
            case 16:

                kind = "ccee";

                break;
            case 17:

                kind = "zhibo";

                break;
            case 18:

                kind = "orchardInfo";

                break;
            case 19:

                kind = "chatRoomSubjectInfo";

                break;
            case 20:

                kind = "orchardClassify";

                break;
            case 21:

                kind = "chatRoomHotWeeklyList";
                break;
            case 22:

                kind = "chatRoomChannelList";

                break;
            case 23:

                kind = "chatRoomPlayBackList";

                break;
            case 24:

                kind = "guestInfo";

                break;
            case 25:

                kind = "live";

                break;
            default:
                kind = "";
                break;
        }

        EventClickRequest request = new EventClickRequest("click", kind, String.valueOf(id), user_id, "app_android", TrackManager.eventPrefix+"-"+name);
        TrackManager.getInstance().sendEvent(request);
    }
}
