/*
 * Fills item_service_order_ad rows with advertising creatives (title, description and image) and
 * handles taps on them. A tap first builds a navigation bean from JumpUrlUtil.copyJumpUrlBean,
 * stamps it with the order number, the important_bottom medium and an spm, and sends the
 * creative's linkUrl to the /app/arouter/filter page. It then writes the origin and creative
 * fields into the SystemAdBean given to the constructor and sends an ad-click event through
 * TrackManager. That one SystemAdBean is changed on every click, so any field a click does not set
 * keeps the value from the last click.
 */
package com.dramerex.service.serviceorder

import android.content.Context
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.data.services.response.ServiceOrderResponse
import com.dramerex.lib_common.base.adapter.CommonAdapter
import com.dramerex.lib_common.base.adapter.holder.CommonViewHolder
import com.dramerex.lib_common.glide.ImageLoader
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.SystemAdBean
import com.dramerex.lib_coremodel.bean.data.response.AdvertisSystemResponse
import com.dramerex.lib_coremodel.statistics.TrackManager
import com.dramerex.lib_coremodel.tracking.JumpUrlUtil
import com.example.cifnews.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class ServiceAdAdapter(val context: Context, dataList: List<AdvertisSystemResponse.AdvertisData.ContentsBean>,
                       val orderResponse: ServiceOrderResponse?,val jumpUrlBean: JumpUrlBean?,val systemAdBean: SystemAdBean
) : CommonAdapter<AdvertisSystemResponse.AdvertisData.ContentsBean>(
    context,
    R.layout.item_service_order_ad,
    dataList
) {
    /**
     * Rows whose bean is null are left with their views untouched and get no new click listener.
     */
    protected override fun convert(holder: CommonViewHolder?, responseBean: AdvertisSystemResponse.AdvertisData.ContentsBean?, position: Int) {
        if(holder == null){
            return
        }
        val plattent = holder.getView<TextView>(R.id.platformcontent)
        val platname = holder.getView<TextView>(R.id.platname)
        val platformimage = holder.getView<ImageView>(R.id.platformimage)
        if(responseBean!= null){
            platname.text = responseBean.title
            plattent.text = responseBean.description
            ImageLoader.withContext(context).load(responseBean.imgUrl).centerCrop().into(platformimage)
            holder.getConvertView().setOnClickListener {
                // The bean sent with navigation is this result, not jumpUrlBean itself. The origin
                // id, medium and spm are set on it below.
                val bean: JumpUrlBean? = JumpUrlUtil.copyJumpUrlBean(jumpUrlBean)
                if (orderResponse != null){
                    bean!!.setOrigin_id(orderResponse.serviceNo)
                }
                bean!!.setOrigin_medium("important_bottom")
                // The spm is built last, after origin_id and origin_medium have been set on the
                // bean it is given.
                bean.setOrigin_spm(JumpUrlUtil.buildOriginSpm(bean))
                ARouter.getInstance()
                    .build("/app/arouter/filter")
                    .withString("linkUrl",responseBean.linkUrl)
                    .withSerializable("filterbean",bean)
                    .navigation(context)
                // The tracked click is labelled as coming from the service order_detail page.
                // origin_id is set only when an order response exists, and otherwise it keeps
                // whatever the shared bean already held.
                systemAdBean.setOrigin_module("service")
                systemAdBean.setOrigin_page("order_detail")
                if (orderResponse != null){
                    systemAdBean.setOrigin_id(orderResponse.serviceNo)
                }
                systemAdBean.setOrigin_medium("important_bottom")

                // Copies the tapped creative's id, title, description, link, image and form URLs
                // so the event records which ad was clicked.
                systemAdBean.setCreative_id(responseBean.creativeId.toString())
                systemAdBean.setCreative_title(responseBean.title)
                systemAdBean.setCreative_description(responseBean.description)
                systemAdBean.setCreative_linkUrl(responseBean.linkUrl)
                systemAdBean.setCreative_imgUrl(responseBean.imgUrl)
                systemAdBean.setCreative_formUrl(responseBean.formUrl)
                // origin and utm are copied only when non-empty, so an empty value in jumpUrlBean
                // never overwrites what the shared bean holds.
                if (jumpUrlBean != null) {
                    if(!TextUtils.isEmpty(jumpUrlBean.origin)){
                        systemAdBean.setOrigin(jumpUrlBean.origin)
                    }
                    if(!TextUtils.isEmpty(jumpUrlBean.utm)){
                        val utm = jumpUrlBean.utm
                        systemAdBean.setUtm(utm)
                    }
                }
                // The ad click is reported after navigation has been requested, with all fields
                // filled above.
                TrackManager.getInstance().trackAdClick(systemAdBean)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }

        }
    }
}
