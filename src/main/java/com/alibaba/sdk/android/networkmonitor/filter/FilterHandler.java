/*
 * Decides, per URL, whether network monitoring should intercept a request and whether it should
 * carry a trace id. One lazily built instance loads cached rules from private shared preferences
 * when it is constructed. fetchRules posts a signed request to the rule server; on a reply with
 * success true it replaces the whitelist and trace-id rules and caches the raw reply text.
 * shouldIntercept and shouldTrace both return false while the monitor is disabled or their list is
 * empty. shouldIntercept also refuses any URL that contains a blacklisted host. Each rule is
 * either a plain substring or a regex wrapped in slashes.
 */
package com.alibaba.sdk.android.networkmonitor.filter;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.sdk.android.networkmonitor.MonitorServiceLocator;
import com.alibaba.sdk.android.networkmonitor.NetworkMonitorImpl;
import com.alibaba.sdk.android.networkmonitor.util.CodecUtils;
import com.alibaba.sdk.android.networkmonitor.util.NetLog;
import com.dramerex.lib_coremodel.api.ApiConstants;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FilterHandler {

    // The rule setting server is the app's server (the setting ApiConstants.SERVER).
    private String scheme = URI.create(ApiConstants.SERVER).getScheme() + "://";
    /**
     * The raw authority keeps any port given in the server setting, so the rule URL uses that
     * port. Any path in the setting is dropped.
     */
    private String host = URI.create(ApiConstants.SERVER).getRawAuthority();

    /**
     * Substring or slash-wrapped regex rules that choose URLs to intercept. It stays null until a
     * non-empty list has been parsed and is only ever replaced whole, never edited in place.
     */
    private List<String> whitelist;
    /**
     * Rules in the same format that choose URLs to carry a trace id. They follow the same null and
     * whole-replacement rules as whitelist.
     */
    private List<String> traceIds;

    /**
     * Hosts never intercepted, tested by substring before the whitelist. The constructor fills it
     * once.
     */
    private final List<String> blacklist = new ArrayList<String>();

    /**
     * Base64 of the text's bytes in the default charset; used only as input to the signature.
     */
    private String base64Encode(String text){
        byte[] data = text.getBytes();
        return CodecUtils.encodeBase64(data);
    }

    /**
     * Builds the form body appId=A&timestamp=T&sign=S. The signature covers the first two pairs,
     * an ampersand and the Base64 of config. With appId a1 at time 1000, the signed text is
     * appId=a1&timestamp=1000& followed by that Base64. config itself is not placed in the body,
     * and the values are written without URL encoding.
     */
    private String buildRequestBody(String appId, String config){
        StringBuilder builder = new StringBuilder();
        builder.append("appId=").append(appId);
        builder.append("&timestamp=").append(System.currentTimeMillis());

        String sign = CodecUtils.sign((builder.toString()+"&"+base64Encode(config)).getBytes());

        builder.append("&sign=").append(sign);
        return builder.toString();
    }

    /**
     * Private so that only the holder class builds the instance.
     */
    private FilterHandler() {
        // Added before any rules are loaded, so the exclusion applies whatever the cache holds.
        blacklist.add("adash-emas.cn-hangzhou.aliyuncs.com");

        SharedPreferences sp = null;
        String filter = null;

        // Any failure here leaves filter null, which parseRules treats as empty. That includes a
        // monitor that is not a NetworkMonitorImpl, which throws on the cast.
        try{
            Context context = ((NetworkMonitorImpl)MonitorServiceLocator.getMonitor()).getContext();
            sp = context.getSharedPreferences("emas_network",Context.MODE_PRIVATE);
            filter = sp.getString("filter","");
        }catch (Throwable e){
            //ignore
        }
        // A cached text that is not JSON, or that lacks success or data, throws before any list is
        // set. Both lists then stay null, so nothing is intercepted or traced until a fetch
        // succeeds.
        try {
            parseRules(filter);
        } catch (JSONException e) {
            //ignore
        }
    }

    /**
     * 从服务端拉取拦截规则，成功后写入SP
     */
    public void fetchRules(String appId,String config) {
        // Blocks the calling thread for the whole exchange, up to 20 seconds for the connect and
        // 20 for the read. Every failure is only logged, so the current rules stay in force.
        URL url = null;
        HttpURLConnection connection = null;
        DataOutputStream dos = null;
        BufferedReader in = null;

        try {
            url = new URL(scheme+host+"/api/v1/rule/urlfilter");

            connection = (HttpURLConnection)url.openConnection();

            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setUseCaches(false);
            connection.setInstanceFollowRedirects(true);
            connection.setConnectTimeout(20000);
            connection.setReadTimeout(20000);

            connection.connect();

            dos = new DataOutputStream(connection.getOutputStream());

            // The body is encoded as UTF-8 here, although the signature was computed over
            // default-charset bytes.
            dos.write(buildRequestBody(appId,config).getBytes("UTF-8"));
            dos.flush();

            in = new BufferedReader(new InputStreamReader(connection.getInputStream(),"UTF-8"));

            StringBuilder result = new StringBuilder();
            String tmp = null;

            // Lines are joined with no separator. That keeps a JSON reply intact, because a raw
            // line break is only whitespace between JSON tokens.
            while((tmp = in.readLine() )!= null){
                result.append(tmp);
            }

            String rules = result.toString();

            //解析返回体获取需要拦截的域名
            boolean changed = parseRules(rules);
            // changed is false for an empty reply or one with success false, and the current rules
            // are then left untouched. Malformed JSON throws instead and reaches the JSONException
            // handler below.
            NetLog.log("FilterHandler","update filter "+(changed ? "success":"failed"));
            // Only a successful reply is cached, and it is stored as raw text so the constructor
            // can parse it again next time.
            if(changed){
                //写入SP
                Context context = ((NetworkMonitorImpl)MonitorServiceLocator.getMonitor()).getContext();
                SharedPreferences sp = context.getSharedPreferences("emas_network",Context.MODE_PRIVATE);
                SharedPreferences.Editor editor= sp.edit();
                editor.putString("filter",rules);
                // apply writes to disk asynchronously; the in-memory lists were already replaced
                // inside parseRules.
                editor.apply();
            }

        } catch (MalformedURLException e) {
            //ignore
            NetLog.log("FilterHandler",e.getMessage());
        } catch (IOException e) {
            //ignore
            NetLog.log("FilterHandler",e.getMessage());
        } catch (JSONException e) {
            //ignore
            NetLog.log("FilterHandler",e.getMessage());
        } catch (Throwable e) {
            //ignore
            NetLog.log("FilterHandler",e.getMessage());
        } finally {
            // Each close has its own try, so a failure closing the reader still lets the output
            // stream close and the connection disconnect.
            try {
                if(in!=null){
                    in.close();
                }
            } catch (IOException e) {
                //ignore
            }

            try {
                if(dos!=null){
                    dos.close();
                }
            } catch (IOException e) {
                //ignore
            }

            if(connection!=null){
                connection.disconnect();
            }
        }
    }

    /**
     * Null or empty input keeps the previous whitelist, so a reply with no whiteList or an empty
     * one never clears the rules.
     */
    private void updateWhitelist(List<String> newWhitelist){
        if(newWhitelist ==null || newWhitelist.isEmpty()){
            return ;
        }

        // A new, fully filled CopyOnWriteArrayList replaces the old one in a single assignment,
        // so readers see either the old rules or the new ones.
        whitelist = new CopyOnWriteArrayList<String>(newWhitelist);
    }

    private void updateTraceIds(List<String> newTraceIds){
        if(newTraceIds == null || newTraceIds.isEmpty()){
            return;
        }
        // Same keep-previous rule as updateWhitelist: a missing or empty traceIdList leaves the
        // old trace rules active.
        traceIds = new CopyOnWriteArrayList<String>(newTraceIds);
    }

    /**
     * Returns true for any reply whose success is true, even one with neither list, and false for
     * empty text or success false. Text that is not JSON, or a missing success or data, throws
     * JSONException.
     */
    private boolean parseRules(String rules) throws JSONException {
        if(TextUtils.isEmpty(rules)){
            NetLog.log("Filter","empty filter rules");
            return false;
        }

        JSONObject response =new JSONObject(rules);

        if(!response.getBoolean("success")){
            NetLog.log("Filter","errorCode:"+response.optString("errorCode") +
                    ", errorMsg:"+response.optString("errorMsg"));
            return false;
        }

        JSONObject data = response.getJSONObject("data");

        List<String> whitelist = null;
        JSONArray whitelistJsonArray = data.optJSONArray("whiteList");
        if(whitelistJsonArray !=null){
            whitelist = new ArrayList<String>();

            // getString turns number entries into their text form, so a rule written as a number
            // still becomes a substring rule.
            for(int i=0;i!=whitelistJsonArray.length();i++){
                whitelist.add(whitelistJsonArray.getString(i));
            }
        }

        List<String> traceIdList = null;
        JSONArray traceIdJsonArray = data.optJSONArray("traceIdList");
        if(traceIdJsonArray!=null){
            traceIdList = new ArrayList<String>();

            for(int i=0;i!=traceIdJsonArray.length();i++){
                traceIdList.add(traceIdJsonArray.getString(i));
            }
        }

        // Lists are swapped only after both have been parsed, so a JSONException partway through
        // leaves both old lists in place.
        updateWhitelist(whitelist);
        updateTraceIds(traceIdList);
        return true;
    }


    /**
     * 判断拦截规则中是否有匹配该url的项
     * @param rule 表达式
     * @param url 要判断的url
     * @return true：匹配，false：不匹配
     */
    private boolean matchesRule(String rule,String url){
        // A rule wrapped in slashes, such as /.*png/, loses them and becomes .*png, and
        // Pattern.matches must then match the entire URL. Any other rule matches when its trimmed
        // text occurs anywhere in the trimmed URL.
        try{
            if (rule.startsWith("/") && rule.endsWith("/")) {
                String reg = rule.substring(1, rule.lastIndexOf('/'));
                return Pattern.matches(reg, url);
            }else{
                return url.trim().contains(rule.trim());
            }
        }catch (Exception e) {
            // An invalid regex or a null rule counts as no match. The one-character rule / also
            // lands here, because it reaches substring(1, 0), which throws.
            return false;
        }
    }


    /**
     * The holder class is initialized on the first call and builds the instance then. The JVM runs
     * that initialization only once, even under concurrent first calls.
     */
    public static FilterHandler getInstance(){
        return FilterHandlerHolder.instance;
    }

    private static class FilterHandlerHolder{
        private static FilterHandler instance = new FilterHandler();
    }

    /**
     * Returns true only when the monitor is enabled, the URL contains no blacklisted host, and at
     * least one whitelist rule matches. Checking stops at the first matching rule.
     */
    public boolean shouldIntercept(String url){
        boolean enabled = ((NetworkMonitorImpl)MonitorServiceLocator.getMonitor()).isEnabled();
        if(!enabled){
            NetLog.log("FilterHandler",url +" need intercept:false");
            return false;
        }

        if (blacklist != null && !blacklist.isEmpty()){
            for (String host: blacklist){
                // A plain substring test on the trimmed URL, so a blacklisted host matches
                // wherever it appears, including inside a query string.
                if(url.trim().contains(host)){
                    NetLog.log("FilterHandler",url +" need intercept:false");
                    return false;
                }
            }
        }

        // Interception is opt-in: with no whitelist loaded, no URL is intercepted.
        if(whitelist ==null || whitelist.isEmpty()){
            NetLog.log("FilterHandler",url +" need intercept:false");
            return false;
        }

        boolean intercept = false;
        //遍历whitelist
        for(String reg:whitelist){
            //判断该rule是否匹配了当前url
            if(matchesRule(reg,url)){
                intercept = true;
                break;
            }
        }

        NetLog.log("FilterHandler",url +" need intercept:"+intercept);
        return intercept;
    }

    /**
     * 判断url是否需要插traceId
     * @param url 要判断的url
     * @return true：是，false：否；
     */
    public boolean shouldTrace(String url){
        // Unlike shouldIntercept, this skips the blacklist, and the disabled case returns without
        // logging.
        boolean enabled = ((NetworkMonitorImpl)MonitorServiceLocator.getMonitor()).isEnabled();
        if(!enabled){return false;}

        if(traceIds ==null || traceIds.isEmpty()){
            NetLog.log("FilterHandler",url +" need trace:false");
            return false;
        }

        boolean traceNeeded = false;

        for(String reg:traceIds){
            //判断该rule是否匹配了当前url
            if(matchesRule(reg,url)){
                traceNeeded = true;
                break;
            }
        }
        NetLog.log("FilterHandler",url +" need trace:"+traceNeeded);
        return traceNeeded;
    }
}
