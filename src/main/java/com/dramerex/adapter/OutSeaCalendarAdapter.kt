/*
 * Binds activity-calendar entries into rows that show a logo, a title, a time, a city and a status
 * badge. Every row shows the same time string passed to the constructor, not a time taken from the
 * item. A tap builds a mini-program link that depends on whether the entry belongs to a series. It
 * sends that link and the JumpUrlBean through the filter route, then reports a click for the
 * optional ad bean.
 */
package com.dramerex.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.arouter.ArouterKeys
import com.dramerex.lib_common.base.adapter.CommonAdapter
import com.dramerex.lib_common.base.adapter.holder.CommonViewHolder
import com.dramerex.lib_common.glide.ImageLoader
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.SystemAdBean
import com.dramerex.lib_coremodel.bean.thesea.OutSeaCardCalendarBean
import com.dramerex.lib_coremodel.statistics.TrackManager
import com.dramerex.lib_coremodel.tracking.ViewUtils
import com.example.cifnews.R

/**
 * 首页活动日历
 */
class OutSeaCalendarAdapter(
    private val context: Context,
    dataList: List<OutSeaCardCalendarBean.CustomActivityBean>,
    private val jumpUrlBean: JumpUrlBean,
    private val adBean: SystemAdBean?,
    private val showTime:String?,
) : CommonAdapter<OutSeaCardCalendarBean.CustomActivityBean>(context, R.layout.item_index_activity_calendar_delegate, dataList) {

    override fun convert(holder: CommonViewHolder?, bean: OutSeaCardCalendarBean.CustomActivityBean?, position: Int) {
        if (holder == null) return

        val img_content = holder?.getView(R.id.img_content) as ImageView
        val tv_title = holder?.getView(R.id.tv_title) as TextView
        val tv_time = holder?.getView(R.id.tv_time) as TextView
        val tv_address = holder?.getView(R.id.tv_address) as TextView
        val tv_num = holder?.getView(R.id.tv_num) as TextView

        if (bean!=null){

            tv_title.text = bean.title
            ImageLoader.with(getViewContext()).load(bean.logo).centerCrop().into(img_content)
            tv_time.text = getShowTime()
            // A null or empty city hides the address line. Otherwise the line is shown and filled.
            if (TextUtils.isEmpty(bean.city)){
                tv_address.visibility = View.GONE
            }else{
                tv_address.visibility = View.VISIBLE
                tv_address.text = bean.city
            }
            // The badge shows only when statusText is non-empty and status is not "START". For
            // example, status "START" with text hides it, while any other status with text shows
            // it, colored from statusBgColor.
            if (TextUtils.isEmpty(bean.statusText)){
                tv_num.visibility = View.GONE
            }else{
                if ("START" == bean.status) {
                    tv_num.visibility = View.GONE
                } else {
                    tv_num.visibility = View.VISIBLE
                    tv_num.text = bean.statusText
                    ViewUtils.setStatusBackground(tv_num, bean.statusBgColor)
                }
            }

            // The link is chosen when the tap happens. A null, empty or "0" seriesId counts as a
            // single activity, and any other seriesId counts as part of a series.
            holder.convertView.setOnClickListener{ view ->
                //跳转到系列活动或单个活动的小程序页面
                if (TextUtils.isEmpty(bean.seriesId) || "0" == bean.seriesId){
                    // Single-activity link: only the entry id goes into the encoded mini-program
                    // path. The origin and origin_spm from jumpUrlBean are appended as they are.
                    val linkUrl ="exampleapp://openwith?miniLink=pages%2Factive%2Factive%3FitemId%3D" + bean.id + "&ghId=gh_xxxxxxxxxxxx&origin=" + jumpUrlBean.origin + "&spm=" + jumpUrlBean.origin_spm
                    ARouter.getInstance()
                        .build("/app/arouter/filter").withString("linkUrl", linkUrl)
                        .withSerializable(ArouterKeys.FILTERBEAN, jumpUrlBean)
                        .navigation(context)
                }else{
                    // Series link: both seriesId and the entry id go into the encoded path,
                    // followed by the same origin and spm.
                    val linkUrl = "exampleapp://openwith?miniLink=pages%2Factive%2Fseries%3Fid%3D" + bean.seriesId + "%26activeId%3D" + bean.id + "&ghId=gh_xxxxxxxxxxxx&origin=" + jumpUrlBean.origin + "&spm=" + jumpUrlBean.origin_spm
                    ARouter.getInstance()
                        .build("/app/arouter/filter").withString("linkUrl", linkUrl)
                        .withSerializable(ArouterKeys.FILTERBEAN,jumpUrlBean)
                        .navigation(context)

                }

                // The click is reported after navigation, and only when an ad bean was passed in.
                // A null adBean skips tracking.
                if (getAdBean() != null) TrackManager.getInstance()
                    .reportClick(getAdBean())
            }

        }
    }
    fun getViewContext(): Context {
        return context
    }

    /**
     * Returns the constructor's showTime, which may be null and is shared by every row.
     */
    fun getShowTime(): String? {
        return showTime
    }

    fun getAdBean(): SystemAdBean? {
        return adBean
    }

}
