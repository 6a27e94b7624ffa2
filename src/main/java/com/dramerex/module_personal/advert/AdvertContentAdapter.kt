/*
 * Binds advert content entries into rows of a recommendation dialog, filling in the title, a price
 * or description, an image, an optional badge and an optional action button. For each row, convert
 * sets up two click paths. Tapping the row routes to the filter page with the entry's linkUrl.
 * Tapping the button routes there with the first button's url. Both paths report the click to
 * Sensors Data after routing, and both forward the JumpUrlBean given at construction as the
 * "filterbean" extra.
 */
package com.dramerex.module_personal.advert

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.lib_common.base.adapter.CommonAdapter
import com.dramerex.lib_common.base.adapter.holder.CommonViewHolder
import com.dramerex.lib_common.glide.ImageLoader
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.data.response.AdvertisSystemResponse
import com.dramerex.module_personal.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class AdvertContentAdapter(val context: Context, dataList: List<AdvertisSystemResponse.AdvertisData.ContentsBean>, curJumpUrlBean: JumpUrlBean?) : CommonAdapter<AdvertisSystemResponse.AdvertisData.ContentsBean>(context, R.layout.item_dialog_recomeproduct, dataList) {
    /**
     * May be null. It is passed as is on every navigation from this adapter.
     */
    private val originBean: JumpUrlBean? = curJumpUrlBean
    private val contentsBeans: List<AdvertisSystemResponse.AdvertisData.ContentsBean> = dataList
    @SuppressLint("SetTextI18n")
    override fun convert(holder: CommonViewHolder?, bean: AdvertisSystemResponse.AdvertisData.ContentsBean?, position: Int) {
        if (holder != null) {
            val tvTag = holder.getView<TextView>(R.id.tv_tag)
            val tvTitle = holder.getView<TextView>(R.id.tv_title)
            val tvDes = holder.getView<TextView>(R.id.tv_des)
            val tvButton = holder.getView<TextView>(R.id.tv_button)
            val imgContent = holder.getView<ImageView>(R.id.img_content)
            if (bean != null) {
                tvTitle.text = bean.title
                // A non-empty priceText takes precedence over description. Both branches set the
                // text color, so a recycled row does not keep the previous row's color.
                if (!TextUtils.isEmpty(bean.priceText)) {
                    tvDes.setTextColor(ContextCompat.getColor(context, R.color.c1color))
                    tvDes.text = bean.priceText
                } else {
                    tvDes.text = bean.description
                    tvDes.setTextColor(ContextCompat.getColor(context, R.color.c34color))


                }
                ImageLoader.with(context).load(bean.imgUrl)
                        .fitCenter()
                        .into(imgContent)

                // An empty badge uses GONE, so the tag takes no space. The button below uses
                // INVISIBLE instead.
                if (!TextUtils.isEmpty(bean.titleBadge)) {
                    tvTag.text = bean.titleBadge
                    tvTag.visibility = View.VISIBLE
                } else {
                    tvTag.visibility = View.GONE
                }
                val buttons = bean.buttons
                // INVISIBLE keeps the button's space, so rows with and without a button stay
                // aligned.
                if (buttons.isNullOrEmpty()) {
                    tvButton.visibility = View.INVISIBLE
                } else {
                    tvButton.visibility = View.VISIBLE
                    // Only the first button is shown and used. For example, the title "Buy" is
                    // shown as "Buy >".
                    tvButton.text = buttons[0].title + " >"
                    tvButton.setOnClickListener { view ->
                        openbutton(buttons,view)
                    }
                }
                holder.getConvertView().setOnClickListener { view ->
                    openAd(view,bean)
                }
            }
        }
    }
    /**
     * This annotation and trackViewOnClick report the row click to analytics. Routing runs first.
     */
    @SensorsDataInstrumented
    private fun openAd(v:View,bean: AdvertisSystemResponse.AdvertisData.ContentsBean) {
        toFilter(bean)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
    private fun toFilter(bean: AdvertisSystemResponse.AdvertisData.ContentsBean) {
        // Passes the entry's linkUrl and the origin bean to the "/app/arouter/filter" route,
        // started from the adapter's context.
        ARouter.getInstance().build("/app/arouter/filter").withString("linkUrl", bean.linkUrl).withSerializable("filterbean", originBean).navigation(context)
    }
    /**
     * Same pattern as openAd, but for the action button.
     */
    @SensorsDataInstrumented
    private fun openbutton(buttons:List<AdvertisSystemResponse.ButtonBean>,view: View) {
        toFilterbutton(buttons)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
    private fun toFilterbutton(buttons:List<AdvertisSystemResponse.ButtonBean> ) {
        // Reads the url of buttons[0]. convert only attaches this listener when the list is
        // non-empty.
        ARouter.getInstance().build("/app/arouter/filter").withString("linkUrl", buttons.get(0).url).withSerializable("filterbean", originBean).navigation(context)
    }


}
