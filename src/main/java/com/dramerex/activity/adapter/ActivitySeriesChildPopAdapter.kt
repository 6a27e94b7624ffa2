/*
 * Binds a series' activity entries into fixed-width cells for a pop-up list, with more display
 * rules for each item than the plain series adapter has. Each bind first resets the address
 * visibility, the date line count and the end ellipsis, because the custom branch changes them and
 * holders are reused. The second of exactly two entries becomes a more cell that links to the
 * whole series. Other entries show one of three things: custom text from the item's
 * seriesPopConfig, an undetermined-time label, or the formatted start date with the city. Every
 * tap routes a percent-encoded link and the JumpUrlBean through the ARouter filter route.
 */
package com.dramerex.activity.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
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

class ActivitySeriesChildPopAdapter(
    private val context: Context,
    val dataList: List<ActivityInfoBean>,
    private val jumpUrlBean: JumpUrlBean?,
    private val seriesId: Int,
    private val type: Int,
) :
    CommonAdapter<ActivityInfoBean>(context, R.layout.item_activity_series_child_content, dataList) {
    /**
     * Pixel width for each cell; init swaps in the other dimension when type is 1, so the width is
     * fixed for the adapter's whole life.
     */
    private var itemWidth = context.resources.getDimension(R.dimen.dp76)

    init {
        if (type == 1) {
            itemWidth = context.resources.getDimension(R.dimen.dp63)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun convert(helper: CommonViewHolder?, item: ActivityInfoBean?, position: Int) {
        val lyParent = helper?.getView<LinearLayout>(R.id.lyParent)
        val tvDate = helper?.getView<TextView>(R.id.tvTime)
        val tvAddress = helper?.getView<TextView>(R.id.tvAddress)
        val tvMore = helper?.getView<TextView>(R.id.tvMore)
        val rlCityDate = helper?.getView<RelativeLayout>(R.id.rlCityDate)
        // The views are fetched with safe calls before this check, so a null helper or item ends
        // binding with nothing changed.
        if (helper == null || item == null) return
        lyParent?.apply {
            val lp = layoutParams
            lp.width = itemWidth.toInt()
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            tvMore?.visibility = View.GONE
            // These resets undo what the CUSTOM branch sets for an earlier item, namely a hidden
            // address and a two-line date.
            tvAddress?.visibility = View.VISIBLE
            tvDate?.maxLines = 1
            tvDate?.ellipsize = TextUtils.TruncateAt.END
        }

        // With exactly two items the last one turns into a "more" entry for the whole series
        if (dataList.size == 2 && position == dataList.size - 1) {
            // The text is cleared so the more cell shows no leftover date or city from a reused
            // holder.
            tvDate?.text = ""
            tvAddress?.text = ""
            tvMore?.visibility = View.VISIBLE
            // This link points to the series only, with no activity id; a null jumpUrlBean puts
            // the text null into origin and spm.
            rlCityDate?.setOnClickListener {
                val linkUrl =
                    "sampleapp://openwith?miniLink=pages%2Factive%2Fseries%3Fid%3D${seriesId}&ghId=YOUR_GH_ID&origin=${jumpUrlBean?.origin}&spm=${jumpUrlBean?.origin_spm}"
                ARouter.getInstance().build("/app/arouter/filter").withString("linkUrl", linkUrl)
                    .withSerializable(ArouterKeys.JUMP_URL_BEAN, jumpUrlBean).navigation(context)
            }
        } else {
            // A custom pop config replaces date and city with its own text
            if (item.extendConfig?.seriesPopConfig != null && item.extendConfig.seriesPopConfig.type == "CUSTOM") {
                // The address is hidden and the date view shows the custom text on up to two
                // lines, still ellipsized at the end.
                tvAddress?.visibility = View.GONE
                tvDate?.text = item.extendConfig.seriesPopConfig.text
                tvDate?.maxLines = 2
            } else {
                // For an undetermined item the start time is not parsed at all, and a fixed label
                // is shown instead.
                if (item.isUndetermined) {
                    tvDate?.text = "时间待定"
                } else {
                    // The date is parsed as yyyy-MM-dd and formatted by DateUtil, then dashes
                    // become dots, so a formatted AA-BB reads AA.BB.
                    tvDate?.text =
                        DateUtil.timeStampToStrng(DateUtil.dateToTimeStamp(item.startTime, "yyyy-MM-dd")).replace("-", ".")
                }
                tvAddress?.text = item.city
            }
            // Each entry's link appends its own encoded activeId to the series id.
            rlCityDate?.setOnClickListener {
                val linkUrl =
                    "sampleapp://openwith?miniLink=pages%2Factive%2Fseries%3Fid%3D${seriesId}%26activeId%3D${item.id}&ghId=YOUR_GH_ID&origin=${jumpUrlBean?.origin}&spm=${jumpUrlBean?.origin_spm}"
                ARouter.getInstance().build("/app/arouter/filter").withString("linkUrl", linkUrl)
                    .withSerializable(ArouterKeys.JUMP_URL_BEAN, jumpUrlBean).navigation(context)
            }
        }
    }

}
