/*
 * Hosts one home-navigation tab in a WebView and shows one of three kinds of content, chosen by
 * the type of the MessageNavResponse it was created with: a remote page, an activity detail page,
 * or raw HTML. initViews configures the WebView, installs the URL-routing client and the touch
 * handler, and does the first load. For activity details, loadActivityDetail adds enroll buttons
 * that open a WeChat mini program through trackSignupClick. The inner JsBridge is exposed to page
 * scripts as dramerexApp and is the main way the page reaches the app. Page scripts call it for
 * routing, login, payment, sharing, push settings, files and stored ids. The app answers back by
 * running javascript: URLs such as OnDramerexAppNotice. State is shared between the bridge and the
 * lifecycle through fields. Examples are the visibility flag that gates most bridge calls,
 * notifyNoLogin, which onResume consumes, and the share bean and bitmap that Config fills and the
 * share methods read.
 */
package com.dramerex.calendar.ui

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import beans.AllShareBean
import beans.ShareConfigBean
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.dramerex.data.activity.response.ActivityDetailListResponse
import com.dramerex.data.message.response.HtmlCalendarBean
import com.dramerex.data.message.response.MessageNavResponse
import com.dramerex.lib_common.base.fragment.BaseFragment
import com.dramerex.lib_common.glide.ImageLoader
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.json.JsonUtil
import com.dramerex.lib_common.utils.AppUtils
import com.dramerex.lib_common.utils.NetworkUtils
import com.dramerex.lib_common.utils.preference.AppPreferenceManager
import com.dramerex.lib_coremodel.AppConfig
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.OriginData
import com.dramerex.lib_coremodel.bean.SystemAdBean
import com.dramerex.lib_coremodel.bean.WebFileBean
import com.dramerex.lib_coremodel.bean.WebJsCommonData
import com.dramerex.lib_coremodel.bean.WebPayInfoBean
import com.dramerex.lib_coremodel.dialog.PayDialog
import com.dramerex.lib_coremodel.dialog.PushRemindDialog as PushSwitchDialog
import com.dramerex.lib_coremodel.statistics.TrackManager
import com.dramerex.lib_coremodel.share.ShareHelper
import com.dramerex.lib_coremodel.share.model.ShareParams as MiniProgramShareData
import com.dramerex.lib_coremodel.tracking.CalendarEventHelper
import com.dramerex.lib_coremodel.tracking.DateUtil
import com.dramerex.lib_coremodel.tracking.ImageSaver
import com.dramerex.lib_coremodel.tracking.AdUtil as JumpTypeUtil
import com.dramerex.lib_coremodel.tracking.JumpUrlUtil
import com.dramerex.lib_coremodel.tracking.NotificationSettingUtil
import com.dramerex.lib_coremodel.tracking.NotificationUtil as PushSettingsUtil
import com.dramerex.lib_coremodel.tracking.WxMiniProgram
import com.dramerex.c.activity.ActivityRepository
import com.dramerex.utils.GeneralClickUtils
import com.diytype.PdfPreviewActivity
import com.example.cifnews.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import org.json.JSONException
import org.json.JSONObject
import utils.JsonHelper
import utils.ShareApp

/**
 * <p>文件描述：首页导航活动tab页<p>
 */
class NavWebFragment : BaseFragment() {

    /**
     * The fragment is created through this factory rather than a constructor. The navigation item
     * and the origin spm are put into the arguments Bundle, so onCreate can read them back after
     * the system recreates the fragment.
     */
    companion object {
        @JvmStatic
        fun newInstance(messageNav: MessageNavResponse, originSpm: String): NavWebFragment {
            val navWebFragment = NavWebFragment()
            val bundle = Bundle()
            bundle.putSerializable("navData", messageNav);
            bundle.putString("originSpm", originSpm)
            navWebFragment.arguments = bundle
            return navWebFragment
        }
    }

    /**
     * The WebView is set in initViews and nulled in onDestroyView. Because of that, code posted
     * for later uses webView?. and does nothing once the view is gone.
     */
    private var webView: WebView? = null
    private var messageNav: MessageNavResponse? = null
    private var wxApi: IWXAPI? = null
    /**
     * This mirrors setUserVisibleHint. Most bridge methods check it, so a tab that is not showing
     * ignores requests from its page.
     */
    private var visibleToUser = false
    /**
     * noLogin and login set this before they open the login screen. onResume reports the login
     * state to the page once and then clears it.
     */
    private var notifyNoLogin = false
    /**
     * Config fills the share content and the share image. clickWxshare and clickFrenedshare read
     * them. When the image has not loaded yet, the share methods replace it with a default
     * resource image.
     */
    private var shareBean: AllShareBean? = null
    private var shareBitmap: Bitmap? = null
    private var pushOpened = false
    /**
     * When this is true, onPageFinished injects a script that sets every img to 100% width and
     * auto height. loadActivityDetail turns it on after loading rich-text module HTML.
     */
    private var resizeImages = false
    /**
     * The page turns this on through canScroll. The touch listener turns it off at the end of
     * every gesture, so the page has to call canScroll again for each drag.
     */
    private var scrollEnabled = false
    /**
     * onPageStarted writes this on the UI thread, and getNeedId reads it from the bridge thread,
     * so the field is volatile so that the bridge sees the latest URL.
     */
    @Volatile private var pageUrl: String? = null
    private var buttonLayout: LinearLayout? = null
    private var buttonText: TextView? = null
    private var buttonLeftText: TextView? = null
    private var buttonRightText: TextView? = null
    var viewCache: MutableMap<Int, View> = LinkedHashMap()

    /**
     * Restores the navigation item from the arguments and prepares the WeChat API that the share
     * bridge methods use.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            messageNav = arguments?.getSerializable("navData") as MessageNavResponse?
            val originSpm = arguments?.getString("originSpm", "")
            // The origin spm is copied onto the navigation item only when it is non-empty, so an
            // empty argument never replaces a value the item already carries. initViews later
            // appends it to page URLs as the spm query parameter.
            if (messageNav != null && !TextUtils.isEmpty(originSpm)) {
                messageNav?.originSpm = originSpm
            }
        }

        //微信分享
        wxApi = WxMiniProgram.getApi()
        // The app must be registered with the WeChat API before share2weixin is called through
        // wxApi in clickWxshare and clickFrenedshare.
        wxApi?.registerApp("YOUR_WX_APP_ID")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // initViews must run here, before the view is returned. The loads it starts read
        // messageNav, which onCreate has already set.
        val view = inflater.inflate(R.layout.fragment_webview, container, false)
        initViews(view)
        return view
    }

    /**
     * Loads an activity detail in two stages. If the navigation item carries an image URL, that
     * image is shown at once as a full-width page. The detail request then sets the button texts
     * and click handlers. When the image URL is empty, the detail request also supplies the
     * rich-text body.
     */
    private fun loadActivityDetail(activityId: Int, imgUrl: String) {
        // The image is wrapped in a minimal HTML snippet with width 100% and height auto, so it
        // scales to the WebView width without distortion.
        if (!TextUtils.isEmpty(imgUrl)) {
            val htmlStr = "<img src=\"" + imgUrl + "\" style=\"width: 100%; height: auto;\">"
            webView?.loadDataWithBaseURL(null, htmlStr, "text/html", "UTF-8", null)
            webView?.let {
                JSHookAop.loadDataWithBaseURL(it, null, htmlStr, "text/html", "UTF-8", null)
            }
        }
        // The single enroll button is the default layout. The response switches to the two-button
        // layout only when it has a button whose channel is APP.
        buttonLayout?.visibility = View.GONE
        buttonText?.visibility = View.VISIBLE
        // The callback runs after the network request finishes. It works on the button views
        // captured from initViews and uses only the first entry of the response data.
        ActivityRepository.getInstance().fetchActivityDetail(activityId.toString(), object : HttpCallBack<ActivityDetailListResponse>() {
            override fun onResponse(t: ActivityDetailListResponse?, httpCode: Int) {
                if (t != null) {
                    if (t.data != null && t.data!!.isNotEmpty()) {
                        val activityBean = t.data!![0]
                        if (!TextUtils.isEmpty(activityBean.enrollButtonText)) {
                            buttonRightText?.text = activityBean.enrollButtonText
                            buttonText?.text = activityBean.enrollButtonText
                        }
                        // Rich-text modules are used only when there was no image to show. Each
                        // shown module of type RichText with non-empty contentM is loaded in turn,
                        // so when several match, the last one loaded is the one left on screen.
                        if (TextUtils.isEmpty(imgUrl)) {
                            if (activityBean.modules != null && activityBean.modules!!.isNotEmpty()) {
                                activityBean.modules?.forEach {
                                    val paramBean = it.param
                                    if (it.isShow && "RichText" == it.type && paramBean != null && !TextUtils.isEmpty(paramBean.contentM)) {
                                        webView?.let {it1 ->
                                            it1.loadDataWithBaseURL(null, paramBean.contentM, "text/html", "UTF-8", null)
                                            JSHookAop.loadDataWithBaseURL(it1, null, paramBean.contentM, "text/html", "UTF-8", null)
                                        }
                                        // Module HTML can contain images of fixed size. This flag
                                        // makes onPageFinished scale them to the page width.
                                        resizeImages = true
                                    }
                                }
                            }
                        }

                        // Only the first detailButton entry whose channel is APP is used, because
                        // the loop breaks after handling it. Its title goes on the left button,
                        // and the right button keeps the enroll text.
                        if (activityBean.detailButton != null && activityBean.detailButton!!.isNotEmpty()) {
                            for (source in activityBean.detailButton) {
                                if ("APP" == source.channel) {
                                    buttonLayout?.visibility = View.VISIBLE
                                    buttonText?.visibility = View.GONE
                                    buttonLeftText?.text = source.title

                                    // The left button hands the entry's type, image and link to
                                    // GeneralClickUtils with the home-navigation origin from
                                    // buildJumpUrl. It then records a tracking event whose element
                                    // name is the button title.
                                    buttonLeftText?.setOnClickListener { v ->

                                        GeneralClickUtils.buttonClick(requireActivity(), source.type, source.imgUrl,
                                                source.linkUrl, buildJumpUrl(), null)

                                        val systemAdBean = SystemAdBean()
                                        systemAdBean.business_module = "b5"
                                        systemAdBean.page_type = "p1"
                                        systemAdBean.item_id = activityId.toString()
                                        systemAdBean.item_type = "t19"
                                        systemAdBean.`$title` = "\u9996\u9875_" + messageNav?.title
                                        systemAdBean.`$element_name` = source.title
                                        systemAdBean.`$element_position` = "\u8425\u9500\u6309\u94ae"
                                        TrackManager.getInstance().trackEvent(systemAdBean)
                                        SensorsDataAutoTrackHelper.trackViewOnClick(v)
                                    }

                                    break
                                }
                            }
                        }

                        // Both enroll buttons run trackSignupClick with their current text. The
                        // click event therefore records the label that was actually shown, which
                        // is either the enroll text from the response or the layout default.
                        buttonText?.setOnClickListener {v ->
                            val templateKey = activityBean.templateKey
                            trackSignupClick(activityId, templateKey, buttonText!!.text.toString())
                            SensorsDataAutoTrackHelper.trackViewOnClick(v)
                        }

                        buttonRightText?.setOnClickListener { v ->
                            val templateKey = activityBean.templateKey
                            trackSignupClick(activityId, templateKey, buttonRightText!!.text.toString())
                            SensorsDataAutoTrackHelper.trackViewOnClick(v)
                        }
                    }
                }
            }
        })
    }

    /**
     * Builds the origin attribution used for jumps from this tab. origin_spm is derived by
     * JumpUrlUtil.buildOriginSpm from the fields set above, so those fields must be filled before
     * that call.
     */
    private fun buildJumpUrl(): JumpUrlBean {
        val jumpUrlBean = JumpUrlBean()
        jumpUrlBean.origin_module = "b5"
        jumpUrlBean.origin_page = "p1"
        jumpUrlBean.origin_terms = "\u5bfc\u822a_\u6d3b\u52a8\u9875"
        jumpUrlBean.origin = "yggw_app_home_nav"
        jumpUrlBean.origin_spm = JumpUrlUtil.buildOriginSpm(jumpUrlBean)
        return jumpUrlBean
    }

    /**
     * Opens the activity's mini program page through the app's link router and records a sign-up
     * click. The tracked position depends on the activity template.
     */
    private fun trackSignupClick(activityId: Int, templateKey: String?, buttonName: String) {
        //跳转微信小程序
        val jumpUrlBean = buildJumpUrl()
        // The mini program path and its itemId and trigger parameters stay percent-encoded inside
        // the single miniLink value. The unescaped &ghId, &origin and &spm parameters therefore
        // belong to the outer link. For activity 42 the link contains
        // itemId%3D42%26trigger%3Dsignup followed by &ghId=.
        val miniProgramPath = "cifnewsapp://openwith?miniLink=pages%2Factive%2Factive%3FitemId%3D"
        val miniProgramParams = "%26trigger%3Dsignup"
        val miniProgramGhId = "&ghId=YOUR_MINI_PROGRAM_ID&origin="
        val originParams = "&spm="
        ARouter.getInstance()
                .build("/app/arouter/filter")
                .withString("linkUrl", miniProgramPath + activityId
                        + miniProgramParams
                        + miniProgramGhId + jumpUrlBean.origin
                        + originParams + jumpUrlBean.origin_spm)
                .navigation(context)
        val systemAdBean = SystemAdBean()
        systemAdBean.business_module = "b5"
        systemAdBean.page_type = "p1"
        systemAdBean.item_id = activityId.toString()
        systemAdBean.item_type = "t19"
        systemAdBean.`$title` = "\u9996\u9875_" + messageNav?.title
        systemAdBean.`$element_name` = buttonName
        // Only the template keys summit, ccee and common set an element position. A null or
        // unknown key leaves the position unset, and the event is still sent.
        if (templateKey != null) {
            when (templateKey) {
                "summit" -> {
                    systemAdBean.`$element_position` = "\u6d3b\u52a8\u62a5\u540d_\u5cf0\u4f1a\u6d3b\u52a8"
                }
                "ccee" -> {
                    systemAdBean.`$element_position` = "\u6d3b\u52a8\u62a5\u540d_\u5c55\u4f1a\u6d3b\u52a8"
                }
                "common" -> {
                    systemAdBean.`$element_position` = "\u6d3b\u52a8\u62a5\u540d_\u666e\u901a\u6d3b\u52a8"
                }
            }
        }
        TrackManager.getInstance().trackEvent(systemAdBean)
    }

    /**
     * Finds the button views and the WebView, configures the WebView, installs the bridge and
     * clients, loads the first content according to messageNav.type, and adds the touch handler
     * that lets the page claim drags. It is called from onCreateView.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun initViews(view: View) {

        val rlActivityContent: RelativeLayout = view.findViewById(R.id.rlActivityContent)
        buttonLayout = view.findViewById(R.id.lyButton)
        buttonText = view.findViewById(R.id.tvButton)
        buttonLeftText = view.findViewById(R.id.tvButtonLeft)
        buttonRightText = view.findViewById(R.id.tvButtonRight)

        webView = view.findViewById(com.taobao.weex.R.id.webview)
        // The WebView is registered with the Sensors Data SDK, so its pages can report analytics
        // through that SDK.
        SensorsDataAPI.sharedInstance().showUpX5WebView(webView, true)

        var webSetting: WebSettings? = webView!!.settings
        webSetting!!.setAllowFileAccess(true)
        webSetting!!.setDefaultTextEncodingName("utf-8")
        webSetting!!.setSupportZoom(true)
        webSetting!!.setBuiltInZoomControls(true)
        webSetting!!.setDisplayZoomControls(false)
        webSetting!!.setUseWideViewPort(true) //将图片调整到适合webview的大小
        webSetting!!.setSupportMultipleWindows(false)
        webSetting!!.setLoadWithOverviewMode(true) //缩放至屏幕的大小
        webSetting!!.setAppCacheEnabled(true)//设置缓冲
        // The app marker and version name are appended to the existing user agent. Pages can then
        // detect that they run inside this app and which version it is.
        var userAgent = webSetting?.getUserAgentString()
        userAgent += " dramerexApp/" + AppUtils.getVersionName(activity)
        webSetting!!.setUserAgentString(userAgent)
        // The cache mode is fixed when the view is built. With a network connection, HTTP cache
        // headers decide. Without one, cached copies are used first, so pages seen before can
        // still open offline.
        if (NetworkUtils.isNetworkAvailable(activity)) {
            //根据cache-control决定是否从网络上取数据。
            webSetting!!.setCacheMode(WebSettings.LOAD_DEFAULT)
        } else {
            //没网，则从本地获取，即离线加载
            webSetting!!.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK)
        }
        //使用android的h5提供了支持混合模式的设置
        webSetting!!.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE)
        if (AppConfig.isDebug) {
            WebView.setWebContentsDebuggingEnabled(true)
        }
        // Page scripts reach JsBridge as window.dramerexApp. The bridge is added before JavaScript
        // is enabled and before any content is loaded, so it is present from the first page on.
        webView?.
                addJavascriptInterface(JsBridge(),
                        "dramerexApp")
        webSetting!!.setDatabaseEnabled(true)
        webSetting!!.setDomStorageEnabled(true)
        webSetting!!.setJavaScriptEnabled(true)
        webView?.setWebChromeClient(WebChromeClient())
        // Every navigation the page starts goes through shouldOverrideUrlLoading below. Page start
        // and finish are reported to the page script through the OnDramerexAppOpen and
        // OnDramerexAppReady hooks.
        webView?.setWebViewClient(object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                webView?.loadUrl("javascript:OnDramerexAppReady()")
                // resizeImages is read when the page finishes loading, not when the content is
                // loaded. Setting it just after loadDataWithBaseURL still takes effect for that
                // page.
                if (isResizeImages()) {
                    webView?.loadUrl("javascript:(function() {" +
                            "var imgs = document.getElementsByTagName('img');" +
                            "for (var i = 0; i < imgs.length; i++) {" +
                            "imgs[i].style.width = '100%';" +
                            "imgs[i].style.height = 'auto';" +
                            "}" +
                            "})()");
                }
            }

            // pageUrl is recorded before any other step, so getNeedId checks tokens against the
            // page that is now loading.
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                pageUrl = url
                super.onPageStarted(view, url, favicon)
                webView?.loadUrl("javascript:OnDramerexAppOpen()")
            }

            // This always returns true, so the WebView never follows a link by itself. A
            // yuke/myquestion link that JumpTypeUtil classifies as TYPE_LINK is reloaded inside
            // this WebView. Any other URL goes to the app router, but only while the tab is
            // visible. Otherwise the URL is dropped.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                if (url != null && url.isNotEmpty() && activity != null
                        && url.contains("yuke/myquestion") && JumpTypeUtil.getType(activity, url) == JumpTypeUtil.TYPE_LINK) {
                    webView!!.stopLoading()
                    val extraHeaders: MutableMap<String, String> = HashMap()
                    // The unionid and token headers are added only when isTrustedUrl accepts the
                    // target. Otherwise the URL is loaded with no extra headers.
                    if (isTrustedUrl(url)) {
                        val unionId = AppPreferenceManager.getInstance().unionId
                        extraHeaders["unionid"] = unionId
                        val token = AppPreferenceManager.getInstance().token
                        extraHeaders["token"] = token
                    }
                    webView!!.loadUrl(url, extraHeaders)
                } else if (isVisibleToUser()) {
                    ARouter.getInstance()
                            .build("/app/arouter/filter")
                            .withString("linkUrl", url)
                            .navigation(activity)
                }
                return true
            }
        })
        // The first load of a remote page carries only the token header. unionid is added only on
        // the bridge and override paths.
        val extraHeaders: MutableMap<String, String> = HashMap()
        val token = AppPreferenceManager.getInstance().token
        extraHeaders["token"] = token

        // messageNav.type chooses the content. For page, content is a URL. For activityDetail,
        // content is JSON holding id and img. For any other type, content is HTML.
        messageNav?.let<MessageNavResponse, Unit> {
            if ("page" == it.type) {
                var link = it.content
                try {
                    val infoUrl: Uri = Uri.parse(link)
                    val infoUrlBuilder: Uri.Builder = infoUrl.buildUpon()
                    // spm is appended only when the navigation item has an origin spm and the URL
                    // has no spm parameter. For example, path?a=1 with origin spm s becomes
                    // path?a=1&spm=s. If parsing fails, the link is loaded unchanged.
                    if (!TextUtils.isEmpty(it.originSpm)) {
                        var urlSpm = infoUrl.getBooleanQueryParameter("spm", false)
                        if (!urlSpm) {
                            infoUrlBuilder.appendQueryParameter("spm", it.originSpm)
                        }
                    }
                    link = infoUrlBuilder.toString()
                } catch (e: Exception) {

                }
                webView?.let {view ->
                    view.loadUrl(link, extraHeaders)
                    JSHookAop.loadUrl(view, link, extraHeaders)
                }
            } else if ("activityDetail" == it.type) {
                val content = it.content
                if (!TextUtils.isEmpty(content)) {
                    // The content is expected to look like {"id":12,"img":"..."}. The id must be
                    // an integer and img must be a string. An empty img falls through to the
                    // rich-text path in loadActivityDetail.
                    val jsonObject = JSONObject(content)
                    val activityId = jsonObject.getInt("id")
                    val imgPath = jsonObject.getString("img")
                    loadActivityDetail(activityId, imgPath)
                    rlActivityContent.visibility = View.VISIBLE
                }
            } else {
                /*
                 * content 就是html 代码,所以第一个参数为null
                 */
                webView?.let { view ->
                    val link = it.content
                    view.loadDataWithBaseURL(null, link, "text/html", "UTF-8", null)
                    JSHookAop.loadDataWithBaseURL(view, null, link, "text/html", "UTF-8", null)
                }
            }
        }

        // Lets the page take over drags after it calls canScroll. The listener returns false, so
        // the WebView still receives and handles every event.
        webView?.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(view: View?, event: MotionEvent?): Boolean {
                // The check runs 10 ms after the move event, which gives a canScroll call made
                // during the gesture time to set the flag. The ancestors are then told not to
                // intercept the drag.
                if (event?.action == MotionEvent.ACTION_MOVE) {
                    webView?.postDelayed(Runnable {
                        if (scrollEnabled) {
                            webView?.requestDisallowInterceptTouchEvent(true)
                        }
                    }, 10)
                } else if (event?.action == MotionEvent.ACTION_UP || event?.action == MotionEvent.ACTION_CANCEL) {
                    // At the end of a gesture, interception is allowed again and the flag is
                    // reset, so one canScroll call covers only one gesture.
                    webView?.requestDisallowInterceptTouchEvent(false)
                    scrollEnabled = false
                }
                return false
            }
        })
    }

    /**
     * Returns the visibility that setUserVisibleHint last recorded. The bridge and URL routing use
     * it to ignore a tab that is not showing.
     */
    fun isVisibleToUser(): Boolean {
        return visibleToUser
    }

    fun isResizeImages(): Boolean {
        return resizeImages
    }

    /**
     * Decides whether a URL may receive tokens or unionid. Without a navigation item, the answer
     * is false. For HTML and activityDetail tabs, it is true only for null or about:blank. For
     * page tabs, it is true when the host equals the host of the tab's own content URL, compared
     * without case. A null URL, or a URL with no host, gives false.
     */
    private fun isTrustedUrl(url: String?): Boolean {
        val nav = messageNav ?: return false
        if ("page" != nav.type) return url == null || url == "about:blank"
        val host = Uri.parse(url ?: return false).host ?: return false
        return host.equals(Uri.parse(nav.content).host, ignoreCase = true)
    }

    fun getButtonLayout(): LinearLayout? = buttonLayout

    fun getWebView(): WebView? = webView

    /**
     * Fragments inside a pager get this callback when they become the current page. Each time the
     * tab becomes visible, the WebView reloads its current content.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        this.visibleToUser = isVisibleToUser
        if (isVisibleToUser) {
            webView?.reload()
        }
    }

    fun getShareBean(): AllShareBean? {
        return shareBean
    }

    fun setShareBean(shareBean: AllShareBean?) {
        this.shareBean = shareBean
    }

    fun getShareBitmap(): Bitmap? {
        return shareBitmap
    }

    fun setShareBitmap(shareBitmap: Bitmap?) {
        this.shareBitmap = shareBitmap
    }

    fun setNotifyNoLogin(notifyNoLogin: Boolean) {
        this.notifyNoLogin = notifyNoLogin
    }

    fun setPushOpened(pushOpened: Boolean) {
        this.pushOpened = pushOpened
    }

    fun setResizeImages(resizeImages: Boolean) {
        this.resizeImages = resizeImages
    }

    fun setScrollEnabled(scrollEnabled: Boolean) {
        this.scrollEnabled = scrollEnabled
    }

    fun getButtonText(): TextView? = buttonText

    fun getButtonLeftText(): TextView? = buttonLeftText

    fun getButtonRightText(): TextView? = buttonRightText

    fun getWxApi(): IWXAPI? = wxApi

    /**
     * The WebView is destroyed and the reference is cleared before super.onDestroyView. Posted
     * bridge work that runs later then finds webView null and skips its action.
     */
    override fun onDestroyView() {
        webView?.destroy()
        webView = null
        super.onDestroyView()
        clearViewCache()
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    @Override
    override fun onResume() {
        super.onResume()
        // This runs only after noLogin or login sent the user to the login screen. The page
        // receives {"Type":"noLogin","Data":true} when the user is now logged in, or false when
        // not. The flag is then cleared, so the notice is sent once.
        if (notifyNoLogin) {
            val data = JSONObject()
            data.put("Type", "noLogin")
            if (AppPreferenceManager.getInstance().isLogin) {
                data.put("Data", true)
            } else {
                data.put("Data", false)
            }

            webView?.let {
                val dataJs = "javascript:OnDramerexAppNotice($data)"
                it.loadUrl(dataJs)
                JSHookAop.loadUrl(it, dataJs)
            }
            notifyNoLogin = false
        }
    }

    /**
     * Parses the page's JSON into OriginData and opens the login screen with it. When origin_spm
     * is empty, it is filled from the decoded spm. Malformed JSON is only logged.
     */
    private fun openLogin(data: String) {
        try {
            val jsonObject = JSONObject(data)
            val nginxData = JsonUtil.fromJson(jsonObject.toString(), OriginData::class.java)
            if (nginxData != null) {
                var spm = nginxData.spm
                // An existing origin_spm is kept. Decoding is done only to derive origin_spm from
                // a non-empty spm.
                if (TextUtils.isEmpty(nginxData.origin_spm) && spm != null && !TextUtils.isEmpty(spm)) {
                    try {
                        // A lone % that is not followed by two hex digits becomes %25, and +
                        // becomes %2B. This keeps URLDecoder.decode from rejecting the % or
                        // turning + into a space. For example, a%2Fb+1% becomes a%2Fb%2B1%25,
                        // which decodes to a/b+1%.
                        spm = spm.replace("%(?![0-9a-fA-F]{2})".toRegex(), "%25")
                        spm = spm.replace("\\+".toRegex(), "%2B")
                        spm = URLDecoder.decode(spm, "UTF-8")
                    } catch (e: UnsupportedEncodingException) {
                        e.printStackTrace()
                    }
                    nginxData.origin_spm = spm
                }
                ARouter.getInstance().build("/user/login")
                        .withSerializable("OriginData", nginxData)
                        .navigation(activity)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Links the pay dialog's cancel image to the page. A cancel closes the dialog and sends the
     * page a failed pay notice for that order number.
     */
    private fun bindPayCancel(bottomDialog: Dialog, bean: WebPayInfoBean) {
        bottomDialog.findViewById<View>(com.vhall.uilibs.R.id.cancelimage).setOnClickListener { v ->
            bottomDialog.dismiss()
            val data = buildPayResult(bean.orderNo, false)
            webView?.let {
                val dataJs = "javascript:OnDramerexAppNotice($data)"
                it.loadUrl(dataJs)
                JSHookAop.loadUrl(it, dataJs)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }

    /**
     * Builds the notice sent to OnDramerexAppNotice. For order A1 that failed, it gives
     * {"Type":"pay","Data":{"Result":false,"OrderNo":"A1"}}.
     */
    private fun buildPayResult(orderNo: String, success: Boolean): JSONObject {
        val data = JSONObject()
        try {
            data.put("Type", "pay")
            val dataBean = JSONObject()
            dataBean.put("Result", success)
            dataBean.put("OrderNo", orderNo)
            data.put("Data", dataBean)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return data
    }

    inner class JsBridge {
        /**
         * Passes a page link to the app router. It does nothing while the tab is hidden, when the
         * activity is gone or when the URL is empty.
         */
        @JavascriptInterface
        fun goUrl(url: String) {
            Log.e("goUrl", "-------------$url")
            if (isVisibleToUser()) {
                webView?.post {
                    if (activity != null && !TextUtils.isEmpty(url)) {
                        ARouter.getInstance()
                                .build("/app/arouter/filter")
                                .withString("linkUrl", url)
                                .navigation(activity)
                    }
                }
            }
        }

        /**
         * The page reports a missing or expired login. A stored login is cleared, the login screen
         * opens, and onResume later tells the page the result.
         */
        @JavascriptInterface
        fun noLogin() {
            Log.e("noLogin", "------------------")
            if (isVisibleToUser()) {
                webView?.post {
                    if (activity != null) {
                        if (AppPreferenceManager.getInstance().isLogin) {
                            AppPreferenceManager.getInstance().logout()
                        }

                        //未登录，提供登录
                        ARouter.getInstance().build("/user/login").navigation(activity)
                        setNotifyNoLogin(true)
                    }
                }
            }
        }

        /**
         * Gives the page a new WebJsCommonData serialized as JSON. It has no visibility check and
         * no side effects.
         */
        @JavascriptInterface
        fun getSkipLink(): String? {
           return JSON.toJSONString(WebJsCommonData())
        }

        /**
         * Loads a URL chosen by the page in this WebView. The unionid and token headers are added
         * only when isTrustedUrl accepts the URL.
         */
        @JavascriptInterface
        fun redirect(url: String?) {
            Log.e("redirect", "------------------------")
            if (isVisibleToUser()) {
                webView?.let {
                    it.post {
                        val extraHeaders: MutableMap<String, String> = HashMap()
                        if (isTrustedUrl(url)) {
                            val unionId = AppPreferenceManager.getInstance().unionId
                            extraHeaders["unionid"] = unionId
                            val token = AppPreferenceManager.getInstance().token
                            extraHeaders["token"] = token
                        }
                        it.loadUrl(url, extraHeaders)
                        JSHookAop.loadUrl(it, url, extraHeaders)
                    }
                }
            }
        }

        /**
         * Rebuilds the tab content the way initViews does, but with some differences. A page link
         * is loaded as stored, without the spm step. An activity detail shows only its image,
         * without fetching details again.
         */
        @JavascriptInterface
        fun reload() {
            Log.e("reload", "------------------------")
            if (isVisibleToUser()) {
                webView?.let {
                    it.post {
                        val extraHeaders: MutableMap<String, String> = HashMap()
                        val unionId = AppPreferenceManager.getInstance().unionId
                        extraHeaders["unionid"] = unionId
                        val token = AppPreferenceManager.getInstance().token
                        extraHeaders["token"] = token
                        messageNav?.let { nav ->
                            if ("page" == nav.type) {
                                webView?.let {
                                    val link = nav.content
                                    it.loadUrl(link, extraHeaders)
                                    JSHookAop.loadUrl(it, link, extraHeaders)
                                }
                            } else if ("activityDetail" == nav.type) {
                                val content = nav.content
                                if (!TextUtils.isEmpty(content)) {
                                    val jsonObject = JSONObject(content)
                                    val imgUrl = jsonObject.getString("img")
                                    val htmlStr = "<img src=\"" + imgUrl + "\" style=\"width: 100%; height: auto;\">"
                                    webView?.let {
                                        it.loadDataWithBaseURL(null, htmlStr, "text/html", "UTF-8", null)
                                        JSHookAop.loadDataWithBaseURL(it, null, htmlStr, "text/html", "UTF-8", null)
                                    }
                                }
                            } else {
                                /*
                                 * content 就是html 代码,所以第一个参数为null
                                 */
                                webView?.let {
                                    val link = nav.content
                                    it.loadDataWithBaseURL(null, link, "text/html", "UTF-8", null)
                                    JSHookAop.loadDataWithBaseURL(it, null, link, "text/html", "UTF-8", null)
                                }
                            }
                        }
                    }
                }
            }
        }

        /**
         * Only logged. Closing is not handled for this tab.
         */
        @JavascriptInterface
        fun close() {
            Log.e("close", "------------------------")
        }

        @JavascriptInterface
        fun message(result: String) {
            Log.e("message", "------------------------$result")
            return
        }

        /**
         * Returns the stored vip id directly. It has no visibility check.
         */
        @JavascriptInterface
        fun getVipId(): Long {
            return AppPreferenceManager.getInstance().vipId
        }

        /**
         * The page asks for login and passes origin data as JSON. The flag is set first, so
         * onResume reports the outcome when the user returns.
         */
        @JavascriptInterface
        fun login(jsonStr: String) {
            Log.e("login", "-------------$jsonStr")
            if (!TextUtils.isEmpty(jsonStr) && activity != null && isVisibleToUser()) {
                webView?.let {view ->
                    view.post {
                        setNotifyNoLogin(true)
                        openLogin(jsonStr)
                    }
                }
            }
        }

        /**
         * Returns the stored unionid. If that is empty, the phone value from the raw preferences
         * is returned instead.
         */
        @JavascriptInterface
        fun getUnionId(): String? {
            val token: String = AppPreferenceManager.getInstance().getString("unionid", "")
            return if (token.isEmpty()) {
                AppPreferenceManager.getInstance().preferences.getString("phone", "")
            } else token
        }

        /**
         * Parses the page's payment JSON and shows the pay dialog. bindPayCancel wires
         * cancellation. JSON that parses to null shows nothing.
         */
        @JavascriptInterface
        fun pay(json: String) {
            Log.e("pay", "------------------------$json")
            if (isVisibleToUser()) {
                webView?.post {
                    val jsonObject = JSON.parseObject(json, WebPayInfoBean::class.java)
                    jsonObject?.let {
                        val dialog: Dialog = PayDialog(activity, true).build(it)
                        bindPayCancel(dialog, it)
                    }
                }
            }
        }

        /**
         * Expects JSON such as {"index":"1","urls":["..."]}. index is a string that is converted
         * to an integer. An empty index or an empty urls array opens nothing. Otherwise the image
         * viewer opens at that position with remote images.
         */
        @JavascriptInterface
        fun showImage(string: String) {
            if (isVisibleToUser()) {
                Log.e("showImage", "------------------------$string")
                val list = ArrayList<String>()
                webView?.post {
                    try {
                        list.clear()
                        val jsonObject = JSONObject(string)
                        val index = jsonObject.getString("index")
                        val array = jsonObject.getJSONArray("urls") //图片数组
                        if (!TextUtils.isEmpty(index) && array.length() > 0) {
                            for (i in 0 until array.length()) {
                                list.add(array.getString(i))
                            }
                            Log.e("bitmapList", "------------------------" + list.size)
                            val index2 = index.toInt() //点击位置
                            ARouter.getInstance()
                                    .build("/coremodel/imageshow")
                                    .withInt("image_index", index2) //点击位置
                                    .withStringArrayList("image_urls", list) //图片数组
                                    .withBoolean("local", false) //是否是本地图片
                                    .navigation(activity)
                        }
                    } catch (e: JSONException) {
                        Log.e("JSONException", "------------------------" + e.message)
                        e.printStackTrace()
                    }
                }
            }
        }

        /**
         * The page sends its share settings. Only the share part is kept. The page is then told
         * setup is complete, and the share image starts loading in the background. If parsing
         * fails, the page gets a notice with the error message.
         */
        @JavascriptInterface
        fun Config(content: String) {
            Log.i("Config", "------------------$content")
            webView?.let {
                it.post {
                    try {
                        //解析请求
                        val shareConfigBean: ShareConfigBean = JSON.parseObject(content, ShareConfigBean::class.java)
                        //分享内容
                        setShareBean(shareConfigBean.share)
                        webView?.let {
                            it.loadUrl("javascript:OnDramerexAppCofigComplete()")
                            JSHookAop.loadUrl(it, "javascript:OnDramerexAppCofigComplete()")
                        }

                        getShareBean()?.let {
                            if (!TextUtils.isEmpty(it.imgUrl) && activity != null) {
                                val shareImg = it.imgUrl
                                loadShareBitmap(shareImg)
                            }
                        }
                    } catch (e: java.lang.Exception) {
                        Log.e("Config", "Exception------------------" + e.message)
                        // The error text is wrapped as {"message":...} so the page receives it
                        // through the same notice hook as other events.
                        val param = JSONObject().put("message", e.message)
                        webView?.let {
                            val content = "javascript:OnDramerexAppNotice($param)"
                            it.loadUrl(content)
                            JSHookAop.loadUrl(it, content)
                        }
                        e.printStackTrace()
                    }
                }
            }

        }

        /**
         * Adds a calendar event with the title, content and start time from the page's JSON. The
         * end time is passed as null. Parse and calendar failures are ignored. Unlike most
         * actions, it is not gated on visibility.
         */
        @JavascriptInterface
        fun addCalendarReminder(jsonStr: String) {
            Log.e("addCalendarReminder", "------------------$jsonStr")
            webView?.post {
                try {
                    val calendarBean = JSON.parseObject(jsonStr, HtmlCalendarBean::class.java)
                    if (calendarBean != null) {
                        // startTime comes as text and is converted to epoch milliseconds by
                        // DateUtil before the calendar event is created.
                        val startTime = DateUtil.parseToMillis(calendarBean.startTime)
                        CalendarEventHelper.addCalendarEvent(activity, calendarBean.title, calendarBean.content, startTime, null)
                    }
                } catch (e: Exception) {
                }
            }
        }

        /**
         * Allows drags for the current gesture only. The touch listener resets the flag when the
         * gesture ends.
         */
        @JavascriptInterface
        fun canScroll() {
            setScrollEnabled(true)
            Log.e("canScroll", "------------------------")
        }

        /**
         * Loads the share image with the image library and keeps it only if the result is a
         * BitmapDrawable. Any other drawable leaves shareBitmap null, so sharing falls back to the
         * default image.
         */
        private fun loadShareBitmap(imgUrl: String?) {
            if (activity != null) {
                ImageLoader.with(requireActivity())
                    .load(imgUrl)
                    .dontAnimate()
                    .into(object : SimpleTarget<Drawable>() {
                        override fun onResourceReady(resource: Drawable,
                                                           transition: Transition<in Drawable>?) {
                            if (resource is BitmapDrawable) {
                                setShareBitmap(resource.bitmap)
                            }
                        }
                    })
            }
        }

        /**
         * Returns the stored numeric user id as a string.
         */
        @JavascriptInterface
        fun getAppUserId(): String? {
            return AppPreferenceManager.getInstance().userId.toString()
        }

        @JavascriptInterface
        fun getDeviceId(): String? {
            Log.e("getDeviceId", "------------------------")
            return AppPreferenceManager.getInstance().deviceId
        }

        /**
         * Returns an id by name. device and openid are always returned. loginToken and token are
         * returned only while the current pageUrl passes isTrustedUrl, and otherwise give an empty
         * string. Unknown names also give an empty string.
         */
        @JavascriptInterface
        fun getNeedId(type: String?): String? {
            Log.e("getNeedId", "------------------$type")
            return when (type) {
                "device" -> AppPreferenceManager.getInstance().deviceId
                "openid" -> AppPreferenceManager.getInstance().openId
                "loginToken" -> if (isTrustedUrl(pageUrl)) AppPreferenceManager.getInstance().loginToken else ""
                "token" -> if (isTrustedUrl(pageUrl)) AppPreferenceManager.getInstance().getToken() else ""
                else -> ""
            }
        }

        /**
         * Returns the app version name, the same value that initViews adds to the user agent.
         */
        @JavascriptInterface
        fun getAppVersion(): String? {
            return AppUtils.getVersionName(activity).let {
                Log.e("getAppVersion", "------------------$it")
                return it
            }
        }

        /**
         * Downloads an image and saves it through ImageSaver. It runs only for a non-empty URL, a
         * live activity and a visible tab. A result that is not a bitmap is not saved.
         */
        @JavascriptInterface
        fun saveOnlinePicture(imageurl: String) {
            if (!TextUtils.isEmpty(imageurl) && activity != null && isVisibleToUser()) {
                Log.e("saveOnlinePicture", "------------------------" + imageurl)

                webView?.let { view ->

                    view.post {

                        ImageLoader.with(activity!!).load(imageurl)
                                .dontAnimate()
                                .into(object : SimpleTarget<Drawable>() {
                                    override fun onResourceReady(resource: Drawable,
                                                                 transition: Transition<in Drawable>?) {
                                        val drawable = (resource as? BitmapDrawable)
                                        val bitmap = drawable?.bitmap

                                        if (bitmap != null) {
                                            //保存到本地
                                            ImageSaver.saveBitmap(activity, bitmap)
                                        }
                                    }
                                })
                    }
                }
            }
        }

        /**
         * Opens system notification settings when notifications are off at system level. When they
         * are on but the OpenPushMessage preference (default true) is off, it opens the account
         * information screen. When both are on, it does nothing.
         */
        @JavascriptInterface
        fun openPush() {
            Log.e("openPush", "-------------")
            if (isVisibleToUser()) {
                setPushOpened(true)
                val enablePush: Boolean = PushSettingsUtil.isEnabled(activity)
                val isOpenPush: Boolean = AppPreferenceManager.getInstance().getBoolean("OpenPushMessage", true)
                if (!enablePush) {
                    NotificationSettingUtil.openSettings(activity)
                } else if (!isOpenPush) {
                    ARouter.getInstance().build("/account/information").navigation(activity)
                }
            }
        }

        /**
         * True only when system notifications are enabled and the OpenPushMessage preference
         * (default true) is on.
         */
        @JavascriptInterface
        fun pushState(): Boolean {
            Log.e("pushState", "-------------")
            val enablePush: Boolean = PushSettingsUtil.isEnabled(activity)
            val isOpenPush: Boolean = AppPreferenceManager.getInstance().getBoolean("OpenPushMessage", true)
            return enablePush && isOpenPush
        }

        /**
         * Shows the push dialog with the page's message when either the system setting or the app
         * preference is off, and only when the tab is visible. The return value gives only the
         * system-level state.
         */
        @JavascriptInterface
        fun pushSwitch(message: String): Boolean {
            Log.e("pushSwitch", "-------------$message")
            val enablePush: Boolean = PushSettingsUtil.isEnabled(activity)
            val isOpenPush: Boolean = AppPreferenceManager.getInstance().getBoolean("OpenPushMessage", true)
            if ((!enablePush || !isOpenPush) && isVisibleToUser()) {
                webView?.post {
                    val pushSwitchDialog = PushSwitchDialog(activity, message, enablePush)
                    pushSwitchDialog.show()
                }
            }
            return enablePush
        }

        /**
         * Shares the configured content through WeChat, passing 1 as the second share2weixin
         * argument. When a mini program URL is present, it shares a mini program card instead. The
         * page is then told that the channel was weixin.
         */
        @JavascriptInterface
        fun clickWxshare() {
            Log.e("clickWxshare", "----------")
            val shareApp = ShareApp()
            if (getShareBean() != null && activity != null && isAdded && isVisibleToUser()) {

                webView?.let { view ->

                    view.post {

                        val shareBeanNew = getShareBean()!!

                        // If Config's image has not loaded, or was not a bitmap, the default post
                        // image is used. Either branch then shares with whatever getShareBitmap
                        // returns.
                        if (getShareBitmap() == null) {
                            setShareBitmap(BitmapFactory.decodeResource(resources, R.mipmap.ic_default_post))
                            if (!TextUtils.isEmpty(shareBeanNew.WXMiniProgramUrl)) {
                                // 获取小程序的分享数据
                                val miniProgramShareData = MiniProgramShareData(shareBeanNew.WXMiniProgramUrl,
                                        shareBeanNew.title, shareBeanNew.linkUrl, shareBeanNew.imgUrl, shareBeanNew.content, getShareBitmap())
                                ShareHelper.shareMiniProgram(activity, miniProgramShareData)
                            } else {
                                shareApp.share2weixin(wxApi, 1, activity,
                                        shareBeanNew.title, shareBeanNew.content, getShareBitmap(), 0, shareBeanNew.linkUrl)
                            }
                        } else {
                            if (!TextUtils.isEmpty(shareBeanNew.WXMiniProgramUrl)) {
                                val miniProgramShareData = MiniProgramShareData(shareBeanNew.WXMiniProgramUrl, shareBeanNew.title, shareBeanNew.linkUrl,
                                        shareBeanNew.imgUrl, shareBeanNew.content, getShareBitmap())
                                ShareHelper.shareMiniProgram(activity, miniProgramShareData)
                            } else {
                                shareApp.share2weixin(wxApi, 1, activity,
                                        shareBeanNew.title, shareBeanNew.content, getShareBitmap(), 0, shareBeanNew.linkUrl)
                            }
                        }

                        // The page is told which channel was used, with Type shareOutPutCahnnel
                        // and Data weixin. This is sent after the share call is started, not after
                        // the share completes.
                        val outShareChannel = JSONObject()
                        outShareChannel.put("Type", "shareOutPutCahnnel")
                        outShareChannel.put("Data", "weixin")
                        val content = "javascript:OnDramerexAppNotice($outShareChannel)"
                        webView!!.loadUrl(content)
                        JSHookAop.loadUrl(webView, content)
                    }
                }

            }
        }

        /**
         * Present for the page's script interface. It does nothing.
         */
        @JavascriptInterface
        fun Share(title: String?) {

        }

        /**
         * Like clickWxshare, but always shares a link, passing 0 as the second share2weixin
         * argument and never a mini program card. The page is told that the channel was
         * friend_circle.
         */
        @JavascriptInterface
        fun clickFrenedshare() {
            Log.e("clickFrenedshare", "----------")

            val shareApp = ShareApp()

            if (getShareBean() != null && isVisibleToUser()) {

                webView?.let { webView ->

                    webView.post {
                        val shareBean = getShareBean()!!

                        if (getShareBitmap() == null) {
                            // 获取默认的分享图片
                            setShareBitmap(BitmapFactory.decodeResource(resources, R.mipmap.ic_default_post))
                            // 分享给朋友
                            shareApp.share2weixin(wxApi, 0, activity,
                                    shareBean.title, shareBean.content, getShareBitmap(), 0, shareBean.linkUrl)
                        } else {
                            // 分享给朋友
                            shareApp.share2weixin(wxApi, 0, activity,
                                    shareBean.title, shareBean.content, getShareBitmap(), 0, shareBean.linkUrl)
                        }

                        val outShareChannel = JSONObject()
                        outShareChannel.put("Type", "shareOutPutCahnnel")
                        outShareChannel.put("Data", "friend_circle")
                        val content = "javascript:OnDramerexAppNotice($outShareChannel)"
                        webView.loadUrl(content)
                        JSHookAop.loadUrl(webView, content)
                    }
                }
            }
        }

        /**
         * Opens the download screen with the parsed WebFileBean. fileType, name and url must all
         * be non-empty. Parse errors are ignored.
         */
        @JavascriptInterface
        fun downloadFile(json: String) {
            Log.e("downloadFile", "------------------------$json")
            webView?.let { view ->
                view.post {
                    try {
                        if (!TextUtils.isEmpty(json)) {
                            val webFileBean: WebFileBean = JsonUtil.fromJson(json, WebFileBean::class.java)
                            if (!TextUtils.isEmpty(webFileBean.fileType)
                                    && !TextUtils.isEmpty(webFileBean.name)
                                    && !TextUtils.isEmpty(webFileBean.url)) {
                                ARouter.getInstance()
                                        .build("/personal/download")
                                        .withSerializable("downloadData", webFileBean)
                                        .navigation(activity)
                            }
                        }
                    } catch (e: Exception) {
                    }
                }
            }
        }

        /**
         * Present for the page's script interface. It does nothing.
         */
        @JavascriptInterface
        fun StartConnect() {

        }

        /*
         * H5 通知
         *
         * dramerexApp.getPdf ( String  pdfjson  )
         * 格式:{"url":"文件地址","pdf":"文件名","size":"文件大小","intSize":文件大小}
         */
        @JavascriptInterface
        fun getPdf(string: String?) {
            // Works only for a non-empty argument while the tab is visible. A missing url, pdf,
            // size or integer intSize key throws JSONException, which is logged. Empty url, name
            // or size values open nothing.
            if (!TextUtils.isEmpty(string) && isVisibleToUser()) {

                webView?.let { webView ->

                    webView.post {
                        try {
                            val jsonObject = JSONObject(string)
                            val url = jsonObject.getString("url")
                            val pdfName = jsonObject.getString("pdf")
                            val pdfSize = jsonObject.getString("size")
                            val intSize: Int = jsonObject.getInt("intSize")

                            if (url.isNotEmpty() && pdfName.isNotEmpty() && pdfSize.isNotEmpty()) {

                                val intent = Intent(activity, PdfPreviewActivity::class.java)
                                intent.putExtra("pdfName", pdfName)
                                intent.putExtra("pdfUrl", url)
                                intent.putExtra("pdfsize", pdfSize)
                                intent.putExtra("intSize", intSize)
                                startActivity(intent)
                            }
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }


        /*
         * H5 通知
         *
         * dramerexApp.oldVersion(String json)
         */
        @JavascriptInterface
        fun oldVersion(json: String?) {
            // The JSON content is not used. Parsing only checks that the argument is a valid
            // object before the update check runs, and invalid JSON skips the check.
            if (isVisibleToUser()) {
                webView?.let { webView ->
                    webView.post {
                        try {
                            JSONObject(json)
                            // 检测更新
                            JsonHelper.checkUpdate()

                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }

        /*
         * 获取H5 通知
         *
         * dramerexApp.goSearch(String json)
         */
        @JavascriptInterface
        fun goSearch(content: String?) {

            // Opens the home search screen with the page's text as searchcontent. A null text is
            // passed through as given.
            if (isVisibleToUser()) {
                webView?.let { webView ->
                    webView.post {
                        ARouter.getInstance()
                                .build("/app/homesearch")
                                .withString("searchcontent", content)
                                .navigation(activity)
                    }
                }
            }
        }
    }
}
