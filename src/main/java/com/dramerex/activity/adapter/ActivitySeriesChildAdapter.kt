/*
 * Binds a series' activity entries into fixed-width cells that show a formatted start date and a
 * city, and opens a routed link when a cell is tapped. The cell width is chosen once at
 * construction from the type flag, and convert applies it to every bound row. When the list holds
 * exactly two entries, the second cell becomes a more entry that links to the series as a whole
 * instead of to one activity. Both kinds of link go through the ARouter filter route together with
 * the same JumpUrlBean.
 */
package com.dramerex.activity.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.arouter.ArouterKeys
import com.dramerex.data.activity.response.ActivityInfoBean
import com.dramerex.lib_common.base.adapter.CommonAdapter
import com.dramerex.lib_common.base.adapter.holder.CommonViewHolder
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.tracking.DateUtil
import com.example.cifnews.R

class ActivitySeriesChildAdapter(
    private val context: Context,
    val dataList: List<ActivityInfoBean>,
    private val jumpUrlBean: JumpUrlBean?,
    private val seriesId: Int,
    private val type : Int,
) :
    CommonAdapter<ActivityInfoBean>(context, R.layout.item_activity_series_child_content, dataList) {
    /**
     * Width in pixels from a dimension resource; if type is 1, init replaces it with the other
     * dimension before any binding happens.
     */
    private var itemWidth = context.resources.getDimension(R.dimen.dp76)

    init {
        if (type ==1){
            itemWidth = context.resources.getDimension(R.dimen.dp63)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun convert(helper: CommonViewHolder?, item: ActivityInfoBean?, position: Int) {
        val lyParent = helper?.getView<LinearLayout>(R.id.lyParent)
        val tvDate = helper?.getView<TextView>(R.id.tvTime)
        val tvAddress = helper?.getView<TextView>(R.id.tvAddress)
        val tvMore = helper?.getView<TextView>(R.id.tvMore)
        val rlCityDate =helper?.getView<RelativeLayout>(R.id.rlCityDate)
        // The views are looked up with safe calls first, so a null helper or item ends binding
        // without touching any view.
        if (helper == null || item == null) return
        lyParent?.apply {
            val lp = layoutParams
            lp.width = itemWidth.toInt()
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            // The more label is hidden on every bind because holders are reused and an earlier
            // bind may have shown it.
            tvMore?.visibility = View.GONE
        }

        // With exactly two items the last one turns into a "more" entry for the whole series
        if (dataList.size == 2 && position == dataList.size - 1) {
            // The text is cleared so a reused cell does not keep another entry's date or city next
            // to the more label.
            tvDate?.text = ""
            tvAddress?.text = ""
            tvMore?.visibility = View.VISIBLE
            // The series link carries only seriesId; if jumpUrlBean is null, origin and spm hold
            // the text null.
            rlCityDate?.setOnClickListener {
                val linkUrl =
                    "sampleapp://openwith?miniLink=pages%2Factive%2Fseries%3Fid%3D${seriesId}&ghId=YOUR_GH_ID&origin=${jumpUrlBean?.origin}&spm=${jumpUrlBean?.origin_spm}"
                ARouter.getInstance().build("/app/arouter/filter").withString("linkUrl", linkUrl)
                    .withSerializable(ArouterKeys.JUMP_URL_BEAN, jumpUrlBean).navigation(context)
            }
        } else {
            // startTime is parsed with the yyyy-MM-dd pattern into a timestamp and formatted back
            // by DateUtil, and every dash becomes a dot, so a result like AA-BB shows as AA.BB.
            tvDate?.text = DateUtil.timeStampToStrng(DateUtil.dateToTimeStamp(item.startTime, "yyyy-MM-dd")).replace("-",".")
            tvAddress?.text = item.city
            // Unlike the more cell, this link also adds the bound item's encoded activeId after
            // the series id.
            rlCityDate?.setOnClickListener {
                val linkUrl =
                    "sampleapp://openwith?miniLink=pages%2Factive%2Fseries%3Fid%3D${seriesId}%26activeId%3D${item.id}&ghId=YOUR_GH_ID&origin=${jumpUrlBean?.origin}&spm=${jumpUrlBean?.origin_spm}"
                ARouter.getInstance().build("/app/arouter/filter").withString("linkUrl", linkUrl)
                    .withSerializable(ArouterKeys.JUMP_URL_BEAN, jumpUrlBean).navigation(context)
            }
        }
    }

}
