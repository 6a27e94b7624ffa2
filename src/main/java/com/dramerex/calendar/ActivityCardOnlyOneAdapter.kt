/*
 * Binds each CustomActivityBean into the item_index_activity_calendar_onlyone layout and makes the
 * whole row open that activity. For each row, convert fills in the title, the logo, the shared
 * showTime, an optional city and an optional status label, and then sets a click listener. On
 * click, the listener builds a cifnewsapp openwith link from the bean's ids and from the origin
 * and origin_spm of curJumpUrlBean. It passes that link, with curJumpUrlBean, to the ARouter route
 * /app/arouter/filter, then hands shenCeData to TrackManager when it is present. The same
 * curJumpUrlBean, showTime and shenCeData serve every row.
 */
package com.dramerex.calendar

import android.annotation.SuppressLint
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
import com.dramerex.lib_coremodel.bean.thesea.OutSeaCardCalendarBean.CustomActivityBean
import com.dramerex.lib_coremodel.statistics.TrackManager
import com.dramerex.lib_coremodel.tracking.ViewUtils
import com.example.cifnews.R

/**
 * 自定义首页活动卡片模型
 */
class ActivityCardOnlyOneAdapter(val context: Context, private val curJumpUrlBean: JumpUrlBean,private val dataList: List<CustomActivityBean>,private val shenCeData: SystemAdBean?,val showTime: String?) : CommonAdapter<CustomActivityBean>(context, R.layout.item_index_activity_calendar_onlyone, dataList) {
    /**
     * CommonAdapter calls this once per row. When the holder or the bean is null, nothing is set,
     * so a recycled row keeps the views from its last bind.
     */
    @SuppressLint("SetTextI18n")
    override fun convert(holder: CommonViewHolder?, bean: CustomActivityBean?, position: Int) {
        if (holder != null) {
            val img_content = holder.getView<ImageView>(com.dramerex.module.channel.R.id.img_content)
            val tv_title = holder.getView<TextView>(com.dramerex.lib_common.R.id.tv_title)
            val tv_time = holder.getView<TextView>(com.dramerex.lib_coremodel.R.id.tv_time)
            val tv_address = holder.getView<TextView>(R.id.tv_address)
            val tv_status = holder.getView<TextView>(R.id.tv_status)

            if (bean != null) {
                tv_title.setText(bean.title)
                ImageLoader.with(context).load(bean.logo).centerCrop().into(img_content)
                // Every row shows the showTime passed to the constructor, not a time of its own,
                // so all cards in this list show the same time text.
                tv_time.text = showTime
                // Rows are recycled, so the city view has to be hidden explicitly, and the visible
                // branch must both show the view and set its text.
                if (TextUtils.isEmpty(bean.city) ) {
                    tv_address.visibility = View.GONE
                } else {
                    tv_address.visibility = View.VISIBLE
                    tv_address.text = bean.city
                }

                if (TextUtils.isEmpty(bean.statusText)) {
                    tv_status.visibility = View.GONE
                } else {
                    // The label shows only when statusText is non-empty and status is not "START".
                    // For example, a bean with status "END" and a statusText shows the label on
                    // statusBgColor, while status "START" hides it whatever statusText holds.
                    if (bean.status=="START") {
                        tv_status.visibility = View.GONE
                    } else {
                        tv_status.visibility = View.VISIBLE
                        tv_status.text = bean.statusText
                        ViewUtils.setStatusBackground(tv_status, bean.statusBgColor)
                    }
                }

                // The lambda captures this bind's bean, so rebinding a recycled row replaces the
                // click target with the new bean.
                holder.convertView.setOnClickListener {
                    // A seriesId that is empty or exactly "0" counts as no series. With seriesId
                    // "0" and id 15, the single-activity link carries itemId 15. With seriesId
                    // "8", the series link carries both 8 and the activity id.
                    if (!TextUtils.isEmpty(bean.seriesId) && bean.seriesId !="0") {
                        // The ids are concatenated straight into the already percent-encoded
                        // miniLink value. The origin and origin_spm of curJumpUrlBean follow as
                        // separate query parameters.
                        val url = "cifnewsapp://openwith?miniLink=pages%2Factive%2Fseries%3Fid%3D"+bean.seriesId+"%26activeId%3D"+bean.id+"&ghId=YOUR_GH_ID&origin=" + curJumpUrlBean.origin + "&spm=" + curJumpUrlBean.origin_spm
                        // The link is not opened here. It goes as the linkUrl extra to the
                        // /app/arouter/filter route, with curJumpUrlBean attached under
                        // ArouterKeys.JUMP_URL_BEAN, and navigation starts from the adapter's
                        // context.
                        ARouter.getInstance().build("/app/arouter/filter").withString("linkUrl", url)
                                .withSerializable(ArouterKeys.JUMP_URL_BEAN, curJumpUrlBean)
                                .navigation(context)
                    } else {
                        val url = "cifnewsapp://openwith?miniLink=pages%2Factive%2Factive%3FitemId%3D"+bean.id+"&ghId=YOUR_GH_ID&origin=" + curJumpUrlBean.origin + "&spm=" + curJumpUrlBean.origin_spm
                        ARouter.getInstance().build("/app/arouter/filter").withString("linkUrl", url)
                                .withSerializable(ArouterKeys.JUMP_URL_BEAN, curJumpUrlBean)
                                .navigation(context)
                    }
                    // Runs after the navigation request on each click of any row and always passes
                    // the same shenCeData. It is skipped when the constructor got null.
                    if (shenCeData != null) {
                        TrackManager.getInstance().trackAd(shenCeData)
                    }
                }
            }
        }
    }
}
