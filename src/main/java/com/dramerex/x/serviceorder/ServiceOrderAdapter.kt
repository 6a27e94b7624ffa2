/*
 * Shows the service entries of a service order as list rows and decides what happens when a row or
 * a dialog button is tapped. convert() binds each row's title, button text, round logo and
 * optional coloured tag, then attaches a debounced ServiceItemClickListener holding that row's
 * bean. The listener sends logged-out users to login; otherwise it branches on the item's type,
 * finish state and guide method. Those branches open routed pages, the form page (with a request
 * code), a purchase dialog, content dialogs or an adviser mini program. The nested button
 * listeners, handleButton and the tracking helpers all read the adapter's shared orderResponse,
 * productInfo and jumpUrlData, so changes to those fields affect later clicks.
 */
package com.dramerex.x.serviceorder

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import beans.CommonFormBean

import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.dramerex.data.services.response.ServiceOrderResponse
import com.dramerex.data.services.response.ServiceOrderResponse.ProductInfoBean
import com.dramerex.data.services.response.ServiceOrderResponse.ServicesBean
import com.dramerex.lib_common.base.adapter.CommonAdapter
import com.dramerex.lib_common.base.adapter.holder.CommonViewHolder
import com.dramerex.lib_common.glide.ImageLoader
import com.dramerex.lib_common.utils.Base64Util
import com.dramerex.lib_common.utils.preference.AppPreferenceManager
import com.dramerex.lib_coremodel.bean.AppViewScreenBean
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.SystemAdBean
import com.dramerex.lib_coremodel.api.ApiConstants
import com.dramerex.lib_coremodel.dialog.WechatDialog
import com.dramerex.lib_coremodel.statistics.TrackManager
import com.dramerex.lib_coremodel.tracking.JumpUrlUtil
import com.dramerex.lib_coremodel.tracking.WxMiniProgram
import com.dramerex.services.controller.activity.ServiceOrderDetailsActivity
import com.dramerex.service.tracker.ServiceTracker
import com.example.cifnews.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import customview.click.ClickDebounce
import dialog.ProductBuyDialog
import dialog.ServiceContentDialog
import org.json.JSONObject

/**
 * Rows are laid out from item_service_order_details. productInfo is the product fed to the
 * purchase dialog and used as origin_id; orderResponse supplies serviceNo and is forwarded whole
 * to the post-order page.
 */
class ServiceOrderAdapter(
    context: ServiceOrderDetailsActivity,
    dataList: List<ServicesBean>,
    val productInfo: ProductInfoBean?,
    val orderResponse: ServiceOrderResponse,
    private val serviceId: Int,
    jumpurldata: JumpUrlBean?
) : CommonAdapter<ServicesBean>(context, R.layout.item_service_order_details, dataList) {
    /**
     * Kept with its concrete activity type so click handlers can call setCurrentService and pass
     * the activity to routing and dialogs.
     */
    val activity: ServiceOrderDetailsActivity = context
    /**
     * Mutable and read on every click and tracking call, so assigning a new bean changes the
     * origin, utm and spm data of all later events.
     */
    var jumpUrlData: JumpUrlBean? = jumpurldata

    /**
     * Does nothing when holder is null. When bean is null the views are not touched and no new
     * click listener is set.
     */
    override fun convert(holder: CommonViewHolder?, bean: ServicesBean?, position: Int) {
        if (holder != null) {
            val imgBg = holder.getView<ImageView>(R.id.img_bg)
            val tvTag = holder.getView<TextView>(R.id.tv_tag)
            val tvTitle = holder.getView<TextView>(R.id.tv_title)
            val tvBtTitle = holder.getView<TextView>(R.id.tv_bt_title)
            if (bean != null) {
                tvTitle.text = bean.title
                tvBtTitle.text = bean.buttonText
                ImageLoader.with(activity)
                    .load(bean.logo)
                    .circleCrop()
                    .into(imgBg)

                val tagBean: ServicesBean.LabelBean? = bean.label

                // The tag is shown only when the label exists and both its key and its title are
                // non-empty; every other case hides it, so a recycled row never keeps an old tag.
                if (tagBean == null) {
                    tvTag.visibility = View.GONE
                } else {
                    val tagkey: String? = tagBean.key
                    if (TextUtils.isEmpty(tagkey)) {
                        tvTag.visibility = View.GONE
                    } else {
                        if (TextUtils.isEmpty(tagBean.title)) {
                            tvTag.visibility = View.GONE
                        } else {
                            tvTag.visibility = View.VISIBLE
                            tvTag.text = tagBean.title
                            // Colours are chosen by substring of the key, checked in order: a key
                            // containing both substrings takes the first, yellow style. For
                            // example, key "zuixin_1" gives the green background with c14color,
                            // and any other non-empty key gives blue with c13color.
                            if (tagkey?.contains("zuire") == true) {
                                tvTag.setTextColor(
                                    ContextCompat.getColor(
                                        activity,
                                        R.color.c1color
                                    )
                                )
                                tvTag.setBackgroundResource(R.drawable.shape_tag_yellow_trancys5_bg)
                            } else if (tagkey?.contains("zuixin") == true) {
                                tvTag.setTextColor(
                                    ContextCompat.getColor(
                                        activity,
                                        R.color.c14color
                                    )
                                )
                                tvTag.setBackgroundResource(R.drawable.shape_tag_green_trancys5_bg)
                            } else {
                                tvTag.setTextColor(
                                    ContextCompat.getColor(
                                        activity,
                                        R.color.c13color
                                    )
                                )
                                tvTag.setBackgroundResource(R.drawable.shape_tag_blue_trancys5_bg)
                            }
                        }
                    }
                }
                // The listener is set again on every bind because row views are reused. This makes
                // a click act on the bean now shown rather than on the one bound earlier. The 1000
                // passed here is the debounce window in milliseconds.
                val convertView = holder.convertView
                convertView.setOnClickListener(
                    ServiceItemClickListener(convertView, 1000, this, bean)
                )
            }
        }
    }

    /**
     * Button handler for the content dialog shown for CUSTOM items that have content. WINDOWLINK
     * routes to the url. WECHAT opens the WeChat dialog with the setting's image. Any other type
     * does nothing except the final click report.
     */
    private class CustomButtonClickListener(
        private val setting: ServiceOrderResponse.ButtonSetting,
        private val jumpUrl: JumpUrlBean,
        private val adapter: ServiceOrderAdapter,
        private val serviceItem: ServicesBean
    ) : View.OnClickListener {
        @SensorsDataInstrumented
        override fun onClick(v: View?) {
            if (setting.type == "WINDOWLINK") {
                val window = setting.url
                if (!TextUtils.isEmpty(window)) {
                    // Every non-empty url goes through the same filter route, together with the
                    // item's jump bean. Tracking below is extra and does not decide whether
                    // navigation happens.
                    ARouter.getInstance().build("/app/arouter/filter")
                        .withSerializable("filterbean", jumpUrl)
                        .withString("linkUrl", window)
                        .navigation(adapter.activity)

                    // Only http urls whose end matches neither of the two suffixes are tracked as
                    // outbound links. A url without a scheme, or one ending in either suffix, is
                    // navigated to but not recorded.
                    if (window?.startsWith("http") == true) {
                        if (!window?.endsWith("dramerex.com")!! && !window.endsWith("yuguo.com")) {
                            val systemAdBean = SystemAdBean()
                            systemAdBean.business_module = "找服务"
                            systemAdBean.page_type = "服务订单详情页"
                            systemAdBean.`set$title`(serviceItem.title)
                            systemAdBean.item_id = serviceItem.productId.toString()
                            systemAdBean.element_module = "商品"
                            systemAdBean.`set$element_name`("跳转外链")
                            systemAdBean.element_origin = "order_detail"
                            systemAdBean.item_type = "product"

                            // origin_id is set only for a non-empty serviceNo. After an item click
                            // it is never null, because the item click listener replaces null with
                            // an empty string.
                            if (!TextUtils.isEmpty(adapter.orderResponse.serviceNo)) {
                                systemAdBean.origin_id = adapter.orderResponse.serviceNo
                            }
                            // origin and utm are copied from the adapter's current jumpUrlData,
                            // not from the per-click jumpUrl this listener holds; empty values
                            // leave the bean's defaults.
                            if (adapter.jumpUrlData != null) {
                                val origin: String? = adapter.jumpUrlData!!.origin
                                if (!TextUtils.isEmpty(origin)) {
                                    systemAdBean.origin = origin
                                }
                                val utm: String? = adapter.jumpUrlData!!.utm
                                if (!TextUtils.isEmpty(utm)) {
                                    systemAdBean.utm = utm
                                }
                            }
                            TrackManager.instance().track(systemAdBean)

                            // Also logs a link click of type "clickLink", which trackClickLink
                            // sends only while serviceNo is non-null.
                            adapter.trackClickLink("clickLink")
                        }
                    }
                }
            } else if (setting.type == "WECHAT") {
                // Any exception while building or showing the WeChat dialog is discarded, so the
                // tap then shows nothing.
                try {
                    WechatDialog(
                        adapter.activity,
                        setting.image
                    ).show()
                } catch (e: Exception) {
                }
            }
            // Runs on every path, so the click reaches the Sensors auto-track whether or not an
            // action was taken.
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }

    /**
     * Receives the purchase dialog's choice for a TRADING item and continues to the post-order
     * page.
     */
    private class SkuSelectListener(
        private val serviceItem: ServicesBean,
        private val adapter: ServiceOrderAdapter,
        private val jumpUrl: JumpUrlBean
    ) : ProductBuyDialog.OnSkuSelectedListener {
        override fun onSkuSelected(num: Int, selectedSku: ProductInfoBean.SkusBean?) {
            // The service id comes from the row's bean. The selected SKU may be null and is
            // forwarded as is, together with the chosen count and the whole order response.
            ARouter.getInstance().build("/app/service/postorder")
                .withInt("serviceId", serviceItem.id)
                .withSerializable("orderInfo", adapter.orderResponse)
                .withSerializable("skuInfo", selectedSku)
                .withSerializable("OriginBean", jumpUrl)
                .withInt("count", num)
                .navigation(adapter.activity)
        }
    }

    /**
     * Button handler for the success dialog of a finished FORM item whose guide method is NONE. A
     * null setting skips all actions and only reports the click.
     */
    private class LinkButtonClickListener(
        private val setting: ServiceOrderResponse.ButtonSetting?,
        private val jumpUrl: JumpUrlBean,
        private val adapter: ServiceOrderAdapter,
        private val serviceItem: ServicesBean
    ) : View.OnClickListener {
        @SensorsDataInstrumented
        override fun onClick(v: View?) {
            if (setting != null) {
                if (setting.type == "WINDOWLINK") {
                    val window = setting.url
                    if (!TextUtils.isEmpty(window)) {
                        ARouter.getInstance().build("/app/arouter/filter")
                            .withSerializable("filterbean", jumpUrl)
                            .withString("linkUrl", window)
                            .navigation(adapter.activity)
                        // Unlike CustomButtonClickListener, every http url is tracked whatever its
                        // domain, and no trackClickLink event is sent.
                        if (window.startsWith("http")) {
                            val systemAdBean = SystemAdBean()
                            systemAdBean.business_module = "找服务"
                            systemAdBean.page_type = "服务订单详情页"
                            systemAdBean.`set$title`(serviceItem.title)
                            systemAdBean.item_id = serviceItem.productId.toString()
                            systemAdBean.element_module = "商品"
                            systemAdBean.`set$element_name`("跳转外链")
                            systemAdBean.element_origin = "order_detail"
                            systemAdBean.item_type = "product"
                            if (!TextUtils.isEmpty(adapter.orderResponse.serviceNo)) {
                                systemAdBean.origin_id = adapter.orderResponse.serviceNo
                            }
                            if (adapter.jumpUrlData != null) {
                                val origin: String? = adapter.jumpUrlData!!.origin
                                if (!TextUtils.isEmpty(origin)) {
                                    systemAdBean.origin = origin
                                }
                                val utm: String? = adapter.jumpUrlData!!.utm
                                if (!TextUtils.isEmpty(utm)) {
                                    systemAdBean.utm = utm
                                }
                            }
                            TrackManager.instance().track(systemAdBean)
                        }
                    }
                } else if (setting.type == "WECHAT") {
                    try {
                        WechatDialog(
                            adapter.activity,
                            setting.image
                        ).show()
                    } catch (e: Exception) {
                    }
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }

    /**
     * Button handler for the success dialog of a finished TRADING item. It runs the same steps as
     * LinkButtonClickListener: route any non-empty WINDOWLINK url, track http urls, or show the
     * WeChat dialog.
     */
    private class WindowButtonClickListener(
        private val setting: ServiceOrderResponse.ButtonSetting?,
        private val jumpUrl: JumpUrlBean,
        private val adapter: ServiceOrderAdapter,
        private val serviceItem: ServicesBean
    ) : View.OnClickListener {
        @SensorsDataInstrumented
        override fun onClick(v: View?) {
            if (setting != null) {
                if (setting.type == "WINDOWLINK") {
                    val window = setting.url
                    if (!TextUtils.isEmpty(window)) {
                        ARouter.getInstance().build("/app/arouter/filter")
                            .withSerializable("filterbean", jumpUrl)
                            .withString("linkUrl", window)
                            .navigation(adapter.activity)
                        if (window.startsWith("http")) {
                            val systemAdBean = SystemAdBean()
                            systemAdBean.business_module = "找服务"
                            systemAdBean.page_type = "服务订单详情页"
                            systemAdBean.`set$title`(serviceItem.title)
                            systemAdBean.item_id = serviceItem.productId.toString()
                            systemAdBean.element_module = "商品"
                            systemAdBean.`set$element_name`("跳转外链")
                            systemAdBean.element_origin = "order_detail"
                            systemAdBean.item_type = "product"
                            if (!TextUtils.isEmpty(adapter.orderResponse.serviceNo)) {
                                systemAdBean.origin_id = adapter.orderResponse.serviceNo
                            }
                            if (adapter.jumpUrlData != null) {
                                val origin: String? = adapter.jumpUrlData!!.origin
                                if (!TextUtils.isEmpty(origin)) {
                                    systemAdBean.origin = origin
                                }
                                val utm: String? = adapter.jumpUrlData!!.utm
                                if (!TextUtils.isEmpty(utm)) {
                                    systemAdBean.utm = utm
                                }
                            }
                            TrackManager.instance().track(systemAdBean)
                        }
                    }
                } else if (setting.type == "WECHAT") {
                    try {
                        WechatDialog(
                            adapter.activity,
                            setting.image
                        ).show()
                    } catch (e: Exception) {
                    }
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }

    /**
     * Builds the absolute form page url by appending url to ApiConstants.baseUrl and then four
     * query parameters. utm is read from app preferences, not from jumpUrlBean; a null origin
     * becomes empty; the values are appended as given, with no encoding.
     */
    fun buildLinkUrl(
        url: String?,
        servicesBean: ServicesBean,
        codeParam: String,
        jumpUrlBean: JumpUrlBean
    ): String {
        val utm = AppPreferenceManager.instance().utm()
        val spm: String = jumpUrlBean.origin_spm
        val origin: String = jumpUrlBean.origin ?: ""
        // For example, url "f/7", spm "s1", no origin, utm "u" and code "abc" give baseUrl +
        // "f/7?spm=s1&origin=&utm=u&code=abc".
        return StringBuffer(ApiConstants.baseUrl + url)
            .append("?spm=$spm")
            .append("&origin=$origin")
            .append("&utm=$utm")
            .append("&code=$codeParam")
            .toString()
    }

    /**
     * 条目点击，debounceMillis 内的重复点击被忽略
     */
    private class ServiceItemClickListener(
        private val targetView: View,
        private val debounceMillis: Long,
        private val adapter: ServiceOrderAdapter,
        private val serviceItem: ServicesBean
    ) : View.OnClickListener {
        @SensorsDataInstrumented
        override fun onClick(v: View?) {
            // The clicked row's view is the debounce key, and the same time is stored for it again
            // below.
            val currentTime = System.currentTimeMillis()
            // With a 1000 ms window and a last click at 10000, a click at 10600 is ignored because
            // 600 is not greater than 1000, while one at 11200 is handled. Checkable views skip
            // the time check entirely.
            if (currentTime - ClickDebounce.getLastClickTime(targetView) > debounceMillis || targetView is Checkable) {
                ClickDebounce.setLastClickTime(targetView, currentTime)
                // The four origin fields below are set on the bean returned by copyJumpUrlBean.
                // This per-click bean is what is passed to login, routing, dialogs and the adviser
                // launch.
                val jumpUrl: JumpUrlBean = JumpUrlUtil.copyJumpUrlBean(adapter.jumpUrlData)
                jumpUrl.origin_module = "b4"
                jumpUrl.origin_page = "p10"
                jumpUrl.origin_medium = "c1"
                jumpUrl.origin_item = "t2"
                if (adapter.productInfo != null) {
                    jumpUrl.origin_id = adapter.productInfo.id.toString()

                }
                // The spm is built only after the module, page, medium, item and optional product
                // id are set, so it reflects those values.
                jumpUrl.origin_spm = JumpUrlUtil.buildOriginSpm(jumpUrl)
                // Logged-out users are sent to login with the jump bean under the key
                // "fliterBean", and the item's own action does not run.
                if (!AppPreferenceManager.instance()
                        .isLogin
                ) {
                    ARouter.getInstance().build("/user/login")
                        .withSerializable("fliterBean", jumpUrl)
                        .navigation(adapter.activity)
                } else {
                    // An item with an empty type triggers no action; only the final click report
                    // runs.
                    if (!TextUtils.isEmpty(serviceItem.type)) {
                        // Replaces a null serviceNo with an empty string on the shared order
                        // response. The form parameters and trackClickLink then receive a non-null
                        // value, and later clicks see the same change.
                        if (adapter.orderResponse.serviceNo == null) {
                            adapter.orderResponse.serviceNo = ""
                        }
                        val completed: Boolean = serviceItem.isFinish
                        // FORM items depend on isFinish. A finished form either contacts the
                        // adviser or shows a success dialog, according to guideMethod, and any
                        // other guide method does nothing. An unfinished form opens the form page.
                        if (serviceItem.type == "FORM") {
                            if (completed) {
                                if (serviceItem.guideMethod == "PRODUCT_ADVISER") {
                                    adapter.contactAdviser(jumpUrl)
                                } else if (serviceItem.guideMethod == "NONE") {
                                    try {
                                        val buttonSetting = serviceItem.buttonSetting
                                        val dialog = ServiceContentDialog(adapter.activity, serviceItem, serviceItem.successDesc,
                                            LinkButtonClickListener(buttonSetting, jumpUrl, adapter, serviceItem))
                                        dialog.show()
                                    } catch (e: Exception) {
                                    }
                                }
                            } else {
                                // The form receives the identify value, service id and service
                                // number as JSON, Base64-encoded and passed as the url's code
                                // parameter.
                                val commonFormBean: CommonFormBean = CommonFormBean()
                                commonFormBean.identify = "product"
                                commonFormBean.serviceId = serviceItem.id
                                commonFormBean.serviceNo = adapter.orderResponse.serviceNo
                                var paramString: String = JSON.toJSONString(commonFormBean)
                                paramString = Base64Util.encode(paramString.toByteArray())
                                val link: String? = serviceItem.formId
                                // formId is used as the url path relative to ApiConstants.baseUrl.
                                val linkUrl = adapter.buildLinkUrl(link, serviceItem, paramString, jumpUrl)
                                // Navigates with request code 99, so the activity can get a result
                                // when the form page returns.
                                ARouter.getInstance().build("/app/arouter/filter")
                                    .withString("linkUrl", linkUrl)
                                    .withSerializable("filterbean", jumpUrl)
                                    .navigation(adapter.activity, 99)
                                // Records which service the form was opened for. It is called
                                // after navigation starts, before any result can arrive.
                                adapter.activity.setCurrentService(serviceItem)
                            }
                        } else if (serviceItem.type == "TRADING") {
                            // A finished TRADING item shows successDesc with
                            // WindowButtonClickListener on its button; an unfinished one opens the
                            // purchase dialog.
                            if (completed) {
                                if (adapter.activity is ServiceOrderDetailsActivity) {
                                    try {
                                        val buttonSetting = serviceItem.buttonSetting
                                        val dialog = ServiceContentDialog(
                                            adapter.activity, serviceItem, serviceItem.successDesc,
                                            WindowButtonClickListener(buttonSetting, jumpUrl, adapter, serviceItem)
                                        )
                                        dialog.show()
                                    } catch (e: Exception) {
                                    }
                                }
                            } else {
                                // Without productInfo nothing opens and nothing is tracked.
                                // Otherwise the dialog is bound to the product, the item's
                                // skuCode, defaultSku and content, and is shown full screen.
                                val sku = serviceItem.skuCode
                                if (adapter.productInfo != null) {
                                    if (adapter.activity is ServiceOrderDetailsActivity) {
                                        try {
                                            val dialog = ProductBuyDialog(adapter.activity)
                                            dialog.setFullScreen(true)
                                            dialog.bindProduct(
                                                adapter.activity,
                                                adapter.productInfo,
                                                sku,
                                                serviceItem.defaultSku,
                                                serviceItem.content
                                            )
                                            // The chosen SKU and count are handled by
                                            // SkuSelectListener, which opens the post-order page.
                                            dialog.setOnSkuSelectedListener(SkuSelectListener(serviceItem, adapter, jumpUrl))
                                            dialog.show()
                                        } catch (e: Exception) {
                                            Log.e("orderserviceadpter", "Exception------" + e.message)
                                        }
                                    }
                                    // Outside the try block, so the view is tracked even if
                                    // creating or showing the dialog threw.
                                    adapter.trackViewScreen2(
                                        serviceItem.title,
                                        serviceItem.productId,
                                        "product",
                                        adapter.orderResponse.serviceNo
                                    )
                                }
                            }
                        } else if (serviceItem.type == "CUSTOM") {
                            // CUSTOM items need a buttonSetting; without one the tap does nothing.
                            // With empty content handleButton acts on the button directly;
                            // otherwise a content dialog shows the content, and its button uses
                            // CustomButtonClickListener.
                            val buttonSetting = serviceItem.buttonSetting
                            if (buttonSetting != null) {
                                if (TextUtils.isEmpty(serviceItem.content)) {
                                    adapter.handleButton(
                                        buttonSetting,
                                        serviceItem,
                                        adapter.activity,
                                        adapter.orderResponse.serviceNo
                                    )
                                } else {
                                    try {
                                        val dialog = ServiceContentDialog(adapter.activity,
                                            serviceItem, serviceItem.content,
                                            CustomButtonClickListener(buttonSetting, jumpUrl, adapter, serviceItem)
                                        )
                                        // A WECHAT button logs a "customWindow" link click when
                                        // the dialog is about to open, before the user presses
                                        // anything.
                                        if (buttonSetting.type == "WECHAT") {
                                            adapter.trackClickLink("customWindow")
                                        }
                                        dialog.show()
                                    } catch (e: Exception) {
                                    }
                                    adapter.trackViewScreen2(
                                        serviceItem.title,
                                        serviceItem.productId,
                                        "富文本",
                                        adapter.orderResponse.serviceNo
                                    )
                                }
                            }
                        } else if (serviceItem.type == "PRODUCT_ADVISER") {
                            // Opens the adviser held in the order response's product info, and
                            // does nothing if either is missing.
                            adapter.contactAdviser(jumpUrl)
                        } else if (serviceItem.type == "SITE_LINK") {
                            // SITE_LINK routes straight to the item's linkUrl when guideMethod is
                            // NONE and contacts the adviser when it is PRODUCT_ADVISER; any other
                            // guide method does nothing.
                            if (serviceItem.guideMethod == "NONE") {
                                ARouter.getInstance().build("/app/arouter/filter")
                                    .withSerializable("filterbean", jumpUrl)
                                    .withString("linkUrl", serviceItem.linkUrl)
                                    .navigation(adapter.activity)
                            } else if (serviceItem.guideMethod == "PRODUCT_ADVISER") {
                                adapter.contactAdviser(jumpUrl)
                            }
                        }
                    }
                }
            }
            // Reached even for ignored debounced clicks and for logged-out users, so every tap is
            // reported to the Sensors auto-track.
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }

    /**
     * 处理按钮交互
     */
    private fun handleButton(
        setting: ServiceOrderResponse.ButtonSetting?,
        bean: ServicesBean,
        context: Context,
        serviceNo: String?
    ) {
        // Used for CUSTOM items with a buttonSetting and empty content. Every exception in here is
        // discarded, so a failure leaves the tap without visible effect.
        try {
            if (setting != null && setting.type == "WINDOWLINK") {
                val window: String? = setting.url
                if (!TextUtils.isEmpty(window)) {
                    // Built the same way as in ServiceItemClickListener, so routing from here
                    // carries the same origin module, page, medium, item and spm.
                    val jumpUrl: JumpUrlBean = JumpUrlUtil.copyJumpUrlBean(jumpUrlData)
                    jumpUrl.origin_module = "b4"
                    jumpUrl.origin_page = "p10"
                    jumpUrl.origin_medium = "c1"
                    jumpUrl.origin_item = "t2"
                    if (productInfo != null) {
                        jumpUrl.origin_id = productInfo.id.toString()
                    }
                    jumpUrl.origin_spm = JumpUrlUtil.buildOriginSpm(jumpUrl)
                    // A url that does not start with http, or that ends with "dramerex.com", is
                    // routed to at once. Any other http url is first shown in a content dialog
                    // whose button routes to it.
                    if (!window?.startsWith("http")!! || window.endsWith("dramerex.com")) {
                        ARouter.getInstance().build("/app/arouter/filter")
                            .withSerializable("filterbean", jumpUrl)
                            .withString("linkUrl", window)
                            .navigation(context)
                    } else {
                        // The button handler routes to the url and then records an outbound link
                        // event. It fills origin_id, origin and utm the same way the nested button
                        // listeners do.
                        val dialog = ServiceContentDialog(context, bean, bean.content, View.OnClickListener { v ->
                            ARouter.getInstance().build("/app/arouter/filter")
                                .withSerializable("filterbean", jumpUrl)
                                .withString("linkUrl", window)
                                .navigation(context)
                            val systemAdBean = SystemAdBean()
                            systemAdBean.business_module = "找服务"
                            systemAdBean.page_type = "服务订单详情页"
                            systemAdBean.`set$title`(bean.title)
                            systemAdBean.item_id = bean.productId.toString()
                            systemAdBean.element_module = "商品"
                            systemAdBean.`set$element_name`("跳转外链")
                            systemAdBean.element_origin = "order_detail"
                            systemAdBean.item_type = "product"
                            if (!TextUtils.isEmpty(orderResponse.serviceNo)) {
                                systemAdBean.origin_id = orderResponse.serviceNo
                            }
                            if (jumpUrlData != null) {
                                val origin: String? = jumpUrlData!!.origin
                                if (!TextUtils.isEmpty(origin)) {
                                    systemAdBean.origin = origin
                                }

                                val utm: String? = jumpUrlData!!.utm
                                if (!TextUtils.isEmpty(utm)) {
                                    systemAdBean.utm = utm
                                }
                            }
                            TrackManager.instance().track(systemAdBean)
                            SensorsDataAutoTrackHelper.trackViewOnClick(v)
                        })
                        // The dialog is shown only when context is the order details activity;
                        // with any other context it is created but never shown.
                        if (context is ServiceOrderDetailsActivity) {
                            dialog.show()
                        }
                        // Tracked as an external-link view as soon as the dialog is set up, before
                        // and regardless of a button press.
                        val title: String = bean.title
                        trackViewScreen2(
                            title,
                            bean.productId,
                            "外链",
                            orderResponse.serviceNo
                        )
                    }
                }
            } else if (setting != null && setting.type == "WECHAT") {
                // Uses the adapter's activity rather than the passed context.
                WechatDialog(activity, setting.image).show()
            } else {
                // Reached when setting is null or its type is neither WINDOWLINK nor WECHAT: shows
                // the content with no button listener and tracks a rich-text view. A WINDOWLINK
                // with an empty url never reaches this point and does nothing.
                val dialog = ServiceContentDialog(context, bean, bean.content, null)
                dialog.show()
                val title: String = bean.title
                trackViewScreen2(
                    title,
                    bean.productId,
                    "富文本",
                    orderResponse.serviceNo
                )
            }
        } catch (e: Exception) {
        }
    }

    /**
     * 跟踪
     */
    @SuppressLint("DefaultLocale")
    private fun trackViewScreen2(title: String, itemId: Int, childType: String, serviceNo: String?) {
        // Sends a Sensors view-screen event describing the item, with childType naming what was
        // shown and serviceNo as sub_id.
        val bean = AppViewScreenBean()
        bean.`set$title`(title)
        bean.page_type = "服务订单详情页"
        bean.item_id = itemId.toString()
        bean.item_type = "product"
        bean.child_type = childType
        bean.sub_id = serviceNo
        bean.business_module = "找服务"
        // The adapter's jumpUrlData is passed in after the fixed fields are set.
        JumpUrlUtil.fillViewScreenBean(bean, jumpUrlData)
        // The bean goes through fastjson with pretty formatting and is parsed into an org.json
        // JSONObject, which is the properties type trackViewScreen takes; the url argument is
        // null.
        SensorsDataAPI.sharedInstance()
            .trackViewScreen(
                null,
                JSONObject(JSON.toJSONString(bean, true))
            )
    }

    /**
     * 联系顾问
     */
    private fun contactAdviser(jumpUrl: JumpUrlBean) {
        // Reads the adviser from the order response's product info, not from the productInfo
        // constructor argument. Nothing happens when either the product info or its adviser is
        // null.
        val orderProductInfo = orderResponse.productInfo
        if (orderProductInfo != null) {
            val adviserUser = orderProductInfo.adviserUser
            if (adviserUser != null) {
                WxMiniProgram.launchAdviserDetail(
                    adviserUser.gid.toString(),
                    jumpUrl
                )
            }
        }
    }

    /**
     * Logs a link click of the given type with the current jumpUrlData. It sends nothing while
     * serviceNo is null, which can only hold before any typed item click has replaced null with an
     * empty string.
     */
    private fun trackClickLink(type: String) {
        val serviceNo = orderResponse.serviceNo
        if (null != serviceNo) {
            ServiceTracker.instance()
                .trackLinkClick(
                    serviceNo,
                    type,
                    jumpUrlData,
                    null
                )
        }
    }
}
