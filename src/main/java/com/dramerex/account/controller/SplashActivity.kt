/*
 * Runs the launch screen. On first use it shows an agreement dialog, and accepting it initializes
 * SDKs and moves on. A returning user is instead logged into Sensors Data, registered for Huawei
 * push on Huawei ROMs, and sent either to the guide or into the splash ad flow. An ad response
 * sets adContent, reports an impression and loads the image, and a successful load starts a
 * countdown whose end, like the skip text, calls goNextIfNoAdClick. Timers posted on the ad image
 * view compete to leave, while an ad tap sets adActionClicked and pendingFinish so that
 * onActivityResult or onResume decide when goToNextPage runs.
 */
package com.dramerex.account.controller

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.dramerex.DramerexApplication
import com.dramerex.lib_common.json.JsonUtil
import com.dramerex.lib_common.glide.ImageLoader
import com.dramerex.lib_common.utils.DeviceUtil
import com.dramerex.lib_common.utils.StatusBarHelper
import com.dramerex.lib_common.utils.preference.AppPreferenceManager
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.rxbus.RxBus
import com.dramerex.lib_common.widgets.ScreenUtils
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.SystemAdBean
import com.dramerex.lib_coremodel.bean.SystemAdRequest
import com.dramerex.lib_coremodel.bean.data.response.AdvertisSystemResponse
import com.dramerex.lib_coremodel.bean.update.response.AppUpdateResponse
import com.dramerex.lib_coremodel.dialog.AgreementDialog
import com.dramerex.lib_coremodel.request.AdRequestManager
import com.dramerex.lib_coremodel.statistics.TrackManager
import com.dramerex.lib_coremodel.tracking.AdContentConverter
import com.dramerex.lib_coremodel.tracking.UrlRouter
import com.dramerex.main.controller.AppInitializer
import com.example.cifnews.R
import com.huawei.agconnect.config.AGConnectServicesConfig
import com.huawei.hmf.tasks.Task
import com.huawei.hms.aaid.HmsInstanceId
import com.huawei.hms.push.HmsMessaging
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import okhttp3.Call
import java.util.concurrent.TimeUnit

@Route(path = "/app/welcome")
@SensorsDataIgnoreTrackAppViewScreen
class SplashActivity : AppCompatActivity() {
    /**
     * Set in initView when the app has not launched before and customize is false. startSplashFlow
     * then skips the ad request, and goToNextPage opens GuideActivity instead of routing.
     */
    private var showGuide: Boolean = false
    /**
     * The first converted item of the splash ad response, or null when none came back. A non-null
     * value stops the 15-second fallback in onJumpOnTimeout, and it supplies the image, corner
     * mark, action and link read by showSplashAd and handleAdClick.
     */
    private var adContent: AdvertisSystemResponse.AdvertisData.ContentsBean? = null

    /**
     * Set once an ad with a non-empty action and linkUrl is tapped. From then on, countdown completion and the
     * skip button no longer navigate, so the ad's page is not buried under the main screen.
     */
    private var adActionClicked = false

    /**
     * Set when UrlRouter.route returns STAY after an ad tap. onResume then moves on, and
     * onActivityResult for request code 3 does not, so only one of them navigates.
     */
    private var pendingFinish = false

    /**
     * Stays null until startCountdown subscribes. It is kept so goToNextPage, the countdown's own
     * end and onDestroy can stop it.
     */
    var countdownDisposable: Disposable? = null

    /**
     * Order matters here: initView sets showGuide before showAgreementOrStart reads it, and
     * registerEvents is undone in onDestroy.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        StatusBarHelper.with(this).init()
        clearChannelInfo()
        initView()
        registerEvents()
        showAgreementOrStart()
    }

    /**
     * Only reached when the agreement was already accepted. With showGuide false it waits for the
     * ad flow; otherwise it leaves at once for the guide.
     */
    private fun startSplashFlow() {
        loginSensorsUser()
        if (DeviceUtil.getRomType() == DeviceUtil.ROM_HUAWEI) {
            registerHuaweiPush()
        }
        if (!showGuide) {
            initData()
        } else {
            goToNextPage()
        }
    }

    private fun registerHuaweiPush() {
        // The token request runs on its own background thread, off the main thread. A failure is
        // only logged, and the topic subscription below starts without waiting for the token.
        object : Thread() {
            override fun run() {
                try {
                    val appId = AGConnectServicesConfig
                        .fromContext(this@SplashActivity)
                        .getString("client/app_id")
                    val token = HmsInstanceId.getInstance(this@SplashActivity)
                            .getToken(appId, "HCM")
                    // An empty token is neither stored nor sent as a push id.
                    if (!TextUtils.isEmpty(token)) {
                        Log.e("HuaWeiPush", "get token:$token")
                        `AppPreferenceManager`.getInstance().putString("PUSHTOKEN", token)
                        SensorsDataAPI.sharedInstance().profilePushId("push_notificaiton_token", token)
                    }
                } catch (e: Exception) {
                    Log.i("HuaWeiPush", "getToken failed, $e")
                }
            }
        }.start()
        subscribePushTopic("PUSH_HUAWEI_ALL")
    }

    private fun registerEvents() {
        // The splashIsOpen flag set here is cleared again in onDestroy.
        DramerexApplication.getInstance().splashIsOpen = true
        RxBus.getInstance().register(this)
    }

    private fun loginSensorsUser() {
        val userId = `AppPreferenceManager`.getInstance().getUserId()
        // A stored user id of zero or less is treated as no user, so no login is sent.
        if (userId > 0) {
            SensorsDataAPI.sharedInstance().login(userId.toString())
        }
    }

    /**
     * Only called from the agreement dialog's agree listener; the returning-user path through
     * startSplashFlow does not call it.
     */
    private fun initSdks() {
        AppInitializer.getInstance().init(this.getApplicationContext())
        AppInitializer.getInstance().initSdk(this.getApplicationContext())
        AppInitializer.getInstance().initPlugins(DramerexApplication.getInstance())
    }

    private fun showAgreementOrStart() {
        val agreed = `AppPreferenceManager`.getInstance().getBoolean("importantagreed", false)
        // Without the stored flag the dialog decides. Agreeing saves the flag, initializes the
        // SDKs and moves on without any ad, while disagreeing closes the activity.
        if (!agreed) {
            val dialog = AgreementDialog(this)
            dialog.show()
            dialog.setAgreeListener(fun(view: View) {
                `AppPreferenceManager`.getInstance().putBoolean("importantagreed", true)
                initSdks()
                goToNextPage()
            })
            dialog.setDisagreeListener(fun(view: View) {
                this@SplashActivity.finish()
            })
        } else {
            startSplashFlow()
        }
    }

    /**
     * Shared exit for every path: timers, request callbacks, the countdown, the skip text,
     * onActivityResult and onResume can each call it. It disposes the countdown first, so a late
     * onComplete cannot call it again.
     */
    private fun goToNextPage() {
        countdownDisposable?.dispose()
        if (!showGuide) {
            val customize = `AppPreferenceManager`.getInstance().getBoolean("customize", false)
            // A returning user without the customize flag goes to the customization screen with
            // areFirst true. Everyone else goes to the main screen.
            if (`AppPreferenceManager`.getInstance().hasLaunchedBefore() && !customize) {
                ARouter.getInstance().build("/customization/professional").withBoolean("areFirst", true).navigation(this)
            } else {
                ARouter.getInstance().build("/app/main").navigation(this)
            }
        } else {
            startActivity(Intent(this, GuideActivity::class.java))
        }
        // finish is skipped when the activity is already destroyed.
        if (!this.isDestroyed) {
            finish()
        }
    }

    /**
     * Used by the countdown end, the skip text and the load-limit timer, so none of them navigate
     * once an ad was tapped.
     */
    private fun goNextIfNoAdClick() {
        if (!adActionClicked) {
            goToNextPage()
        }
    }


    /**
     * Empties the stored UTM and origin source values on each launch, and writes only when a value
     * is present.
     */
    private fun clearChannelInfo() {
        if (!TextUtils.isEmpty(`AppPreferenceManager`.getInstance().getDramerexAppUtm())) {
            `AppPreferenceManager`.getInstance().putString("dramerexAppUtm", "")
        }
        if (!TextUtils.isEmpty(`AppPreferenceManager`.getInstance().getOriginResource())) {
            `AppPreferenceManager`.getInstance().putString("originResource", "")
        }
    }

    private fun showSplashAd() {
        // The ad view is shown only when there is an image URL. The skip text stays hidden until
        // the image loads and the countdown makes it visible.
        if(!TextUtils.isEmpty(adContent?.imgUrl)) {
            val splashLayout = findViewById<RelativeLayout>(R.id.splashlayout)
            splashLayout.visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_gotoview).visibility = View.GONE
            if (!TextUtils.isEmpty(adContent?.cornerMark)) {
                findViewById<TextView>(R.id.tvAdTag)?.apply {
                    visibility = View.VISIBLE
                    text = adContent?.cornerMark
                }
            }
            ImageLoader.with(this)
                .load(adContent?.imgUrl)
                .listener(object : RequestListener<Drawable>{
                    override fun onResourceReady(
                        resource: Drawable?,
                        model: Any?,
                        target: Target<Drawable>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        // The countdown starts only once the image is ready. A failed load returns
                        // false and leaves the load-limit timer to move the splash on.
                        startCountdown()
                        return false
                    }

                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        return false
                    }

                })
                .centerCrop()
                .into(findViewById<ImageView>(R.id.img_splash))
            // The wait for the image defaults to 1000 ms, and a positive loadLimit from the cached
            // system config JSON replaces it. For example, a loadLimit of 3000 gives three seconds
            // before onAdDelayEnd checks whether the countdown began.
            var loadLimit = 1000L
            val sysConfig = `AppPreferenceManager`.getInstance().getString("system_config_info")
            if (!TextUtils.isEmpty(sysConfig)) {
                val response = JsonUtil.fromJson(sysConfig, AppUpdateResponse::class.java)
                if (response != null && response.loadLimit > 0) {
                    loadLimit = response.loadLimit
                }
            }
            findViewById<ImageView>(R.id.img_splash).postDelayed(
                { onAdDelayEnd(this) },
                loadLimit
            )
        } else {
            // Without an image URL the splash leaves after one second, whether or not ad content
            // exists.
            findViewById<ImageView>(R.id.img_splash).postDelayed(
                { goNextDelayed(this) }, 1000L)
        }
    }

    /**
     * Reports an impression only for content with a link URL. The title and track fields come from
     * adContent, while the link and campaign id come from the argument; from initData both are the
     * same object. Any exception is printed and swallowed, so tracking cannot stop the splash
     * flow.
     */
    private fun reportAdPresent(content: AdvertisSystemResponse.AdvertisData.ContentsBean) {
        val linkUrl = content.linkUrl
        if (!TextUtils.isEmpty(linkUrl)) {
            try {
                val systemAdBean = SystemAdBean()
                adContent?.let {
                    systemAdBean.item_title = it.title
                    TrackManager.getInstance().fillAdTrack(adContent, systemAdBean)
                }
                val presentBean = systemAdBean.apply {
                    page_key = "app_flash"
                    page_terms = "闪屏广告"
                    block_key = "index"
                    `set$title`("闪屏页")
                    business_module = "广告"
                    page_type = "闪屏页"
                    item_type = "important"
                }
                TrackManager.getInstance().trackPresent(presentBean)
                // Umeng gets its own "present" event, built on TrackManager's shared mobMap.
                val mobMap = TrackManager.getInstance().mobMap.apply {
                        put("title", "闪屏页")
                        put("item_title", linkUrl!!)
                        put("page_type", "闪屏广告")
                        put("item_type", "important")
                        put("item_id", content.campaignId.toString())
                        put("business_module", "广告")
                }
                MobclickAgent.onEvent(this, "present", mobMap)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Set when the countdown begins, so the load-limit timer in onAdDelayEnd does not end a shown
     * ad early.
     */
    private var countdownStarted = false

    private fun startCountdown() {
        countdownStarted = true
        findViewById<TextView>(R.id.tv_gotoview).visibility = View.VISIBLE
        // interval(0, 1 s) emits 0, 1, 2, 3 before take(4) stops it, so computeRemaining(3, n)
        // yields 3, 2, 1, 0. onComplete then fires about three seconds after the start.
        Observable.interval(0, 1, TimeUnit.SECONDS)
            .take(4)
            .map { elapsedSeconds -> computeRemaining(3, elapsedSeconds) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Long> {

                @SuppressLint("SetTextI18n")
                private fun updateCountdown(secondsLeft: Long) {
                    // Zero shows the bare skip label; any other value adds the seconds in
                    // brackets, so 2 gives the label followed by "(2)".
                    if (secondsLeft == 0L) {
                    findViewById<TextView>(R.id.tv_gotoview).setText("跳过")
                } else {
                    findViewById<TextView>(R.id.tv_gotoview).setText("跳过 ("+secondsLeft+")")
                }
                    }

                // Completion and error end the same way: the subscription is stopped, and the
                // splash leaves unless an ad was tapped.
                override fun onComplete() {
                    countdownDisposable?.dispose()
                    goNextIfNoAdClick()
                }

                override fun onError(e: Throwable) {
                    countdownDisposable?.dispose()
                    goNextIfNoAdClick()
                }

                override fun onNext(secondsLeft: Long) {
                    updateCountdown(secondsLeft)
                }

                override fun onSubscribe(d: Disposable) {
                    // Stored so goToNextPage and onDestroy can cancel the countdown.
                    countdownDisposable = d
                }
            })
    }

    /**
     * The result is the seconds left. For example, totalSeconds = 3 and elapsedSeconds = 1 give 2.
     */
    private fun computeRemaining(totalSeconds: Int, elapsedSeconds: Long): Long {
        // take(4) in startCountdown keeps elapsedSeconds at 3 or less, so the result never drops
        // below zero there.
        return totalSeconds - elapsedSeconds
    }

    private fun initData() {
        // Fallback: after 15 seconds with still no ad content the splash leaves anyway. It does
        // nothing once an ad has arrived.
        findViewById<ImageView>(R.id.img_splash).postDelayed(
            {
                onJumpOnTimeout(this)
            },
            15000L)

        AdRequestManager.getInstance().requestSystemAd("app_flash", "", "",
            object : HttpCallBack<AdvertisSystemResponse?>() {
                override fun onResponse(response: AdvertisSystemResponse?, id: Int) {
                    if (response != null) {
                        response.data?.apply {
                        // Only the first converted item is used. An empty or null list leaves
                        // adContent null, so showSplashAd takes its one-second path.
                        val adContents = AdContentConverter.convert(
                            SystemAdRequest(
                                "index",
                                "",
                                ScreenUtils.getScreenWidth(),
                                ScreenUtils.getScreenHeight(),
                                this
                            )
                        )
                        if (adContents != null && adContents.size > 0) {
                            adContent = adContents[0]
                            reportAdPresent(adContent!!)
                        }
                    }}
                    // showSplashAd runs even for a null response, which also ends in the
                    // one-second path.
                    if (!this@SplashActivity.isDestroyed) {
                        showSplashAd()
                    }
                }
                override fun onError(call: Call?, exception: Exception?, id: Int) {
                    super.onError(call, exception, id)
                    if (!this@SplashActivity.isDestroyed) {
                        Log.e("splashactivity", "onError---------")
                        // A failed request leaves at once instead of waiting for the 15-second
                        // fallback.
                        goToNextPage()
                    }
                }
            })
    }

    // 初始化 view
    private fun initView() {
        val customize = `AppPreferenceManager`.getInstance().getBoolean("customize", false)
        // A first launch without the customize flag wipes all stored preferences and marks the
        // guide to be shown. This runs before showAgreementOrStart reads the agreement flag.
        if(!`AppPreferenceManager`.getInstance().hasLaunchedBefore() && !customize) {
            `AppPreferenceManager`.getInstance().clear()
            showGuide = true
        }
        findViewById<TextView>(R.id.tv_gotoview).setOnClickListener(fun(view: View) {
            goNextIfNoAdClick()
        })
        val mChannel: String? = UMConfigure.sChannel
        // For the t401 channel the ad opens only through the ly_button area. On other channels
        // that area is hidden and the image itself takes taps.
        if (!TextUtils.isEmpty(mChannel) && mChannel == "t401") {
            findViewById<LinearLayout>(R.id.ly_button).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.ly_button).visibility = View.GONE
            findViewById<ImageView>(R.id.img_splash).setOnClickListener(fun(view: View) {
                handleAdClick()
            })
        }
        findViewById<LinearLayout>(R.id.ly_button).setOnClickListener(fun(view: View) {
            handleAdClick()
        })
    }

    /**
     * Acts only when the ad has a non-empty action and link URL. It marks the tap, tracks it and
     * lets UrlRouter handle the link. Then it opens the filter page for result with request code
     * 3, which onActivityResult handles on return.
     */
    private fun handleAdClick() {
        Log.e("splashclick", "-----")
        if (adContent != null && !TextUtils.isEmpty(adContent?.action)) {
            val linkUrl = adContent!!.linkUrl
            if (!TextUtils.isEmpty(linkUrl)) {
                adActionClicked = true
                trackAdClick()
                val returnCode = UrlRouter.route(this@SplashActivity, linkUrl)
                // A STAY result moves the exit from onActivityResult to onResume.
                if (returnCode == UrlRouter.STAY) {
                    pendingFinish = true
                }
                val bean = JumpUrlBean()
                bean.formType = 111
                bean.origin = "app_shanpin"
                ARouter.getInstance().build("/app/arouter/filter")
                    .withString("linkUrl", linkUrl)
                    .withSerializable("filterbean", bean)
                    .withBoolean("comefromsplash", true) // 标记从闪频推广进入，推广继续浏览回到应用，仍然进入APP
                    .navigation(
                        this@SplashActivity,
                        3
                    )
            }
        }
    }

    /**
     * Sends the click to TrackManager and a Umeng important_click event. Unlike reportAdPresent,
     * the map's item_type is flash and no title, link or campaign id is added.
     */
    private fun trackAdClick() {
        val mobMap = TrackManager.getInstance().getMobMap()
        val systemAdBean = SystemAdBean()
        adContent?.let {
            systemAdBean.item_title = it.title
            TrackManager.getInstance().fillAdTrack(adContent, systemAdBean)
        }
        systemAdBean.business_module = "广告"
        systemAdBean.page_type = "闪屏页"
        systemAdBean.page_key = "app_flash"
        systemAdBean.page_terms = "闪屏广告"
        systemAdBean.item_type = "important"
        systemAdBean.block_key = "index"
        TrackManager.getInstance().trackClick(systemAdBean)
        mobMap["page_type"] = "闪屏页"
        mobMap["item_type"] = "flash"
        mobMap["business_module"] = "广告"
        MobclickAgent.onEvent(this@SplashActivity, "important_click", mobMap)
    }

    /**
     * Called by the 15-second timer. Both checks read the passed activity, which is this same
     * instance.
     */
    private fun onJumpOnTimeout(activity: SplashActivity) {
        if (activity.adContent == null && !activity.isDestroyed) {
                goToNextPage()
        }
    }

    /**
     * Load-limit timer: it leaves only if the image never loaded, since a loaded image starts the
     * countdown.
     */
    private fun onAdDelayEnd(activity: SplashActivity) {
        if(!activity.isDestroyed) {
            if (!activity.countdownStarted) {
                goNextIfNoAdClick()
            }
        }
    }

    private fun goNextDelayed(activity: SplashActivity) {
        if (!activity.isDestroyed) {
            activity.goToNextPage()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stopping the countdown here keeps its callbacks from running after destruction. Posted
        // timers are not removed, but each one checks isDestroyed itself.
        countdownDisposable?.dispose()
        RxBus.getInstance().unregister(this)
        DramerexApplication.getInstance().splashIsOpen = false
    }

    /**
     * The subscription result arrives asynchronously and is only logged. Exceptions thrown while
     * starting the subscription are caught and logged too.
     */
    fun subscribePushTopic(topic: String?) {
        try {
            val hmsMessaging = HmsMessaging.getInstance(this)
            hmsMessaging.subscribe(topic).addOnCompleteListener { task: Task<Void> ->
                    if (task.isSuccessful) {
                        Log.i("HuaWeiPush", "subscribe Complete")
                    } else {
                        Log.e("HuaWeiPush", "subscribe failed: ret=" + task.exception.message)
                    }
                }
        } catch (e: Exception) {
            Log.e("HuaWeiPush", "subscribe failed: exception=" + e.message)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 3 is the filter page opened in handleAdClick. When pendingFinish is set,
        // onResume moves on instead, so the splash does not leave from both places.
        if (requestCode == 3) {
            if (!pendingFinish) {
                Log.e("splashactivity", "onActivityResult-----")
                goToNextPage()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Handles the STAY case from handleAdClick: once the user is back on this screen, the
        // splash moves on.
        if (pendingFinish) {
            goToNextPage()
        }
    }
}
