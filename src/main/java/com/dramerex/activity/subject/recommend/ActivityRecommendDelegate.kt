/*
 * Binds one single-activity card in a multi-type list, showing the title, logo, date line, city
 * and up to two subject tags, and opens the activity page when tapped. isForViewType claims items
 * whose type is null, empty or "ACTIVITY", which leaves "SERIES" items to SeriesRecommendDelegate.
 * The jump bean from the constructor is shared by every card and passed on as is, with no per-item
 * origin added.
 */
package com.dramerex.activity.subject.recommend

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.arouter.ArouterKeys
import com.dramerex.data.activity.response.ActivityInfoBean
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate
import com.dramerex.lib_common.base.adapter.holder.CommonViewHolder
import com.dramerex.lib_common.glide.ImageLoader
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.customview.WarpLinearLayout
import com.dramerex.lib_coremodel.tracking.DateUtil
import com.example.cifnews.R

/**
 * 说明:主 activity
 */
class ActivityRecommendDelegate(val context: Context, curJumpUrlBean: JumpUrlBean) : ItemViewDelegate<ActivityInfoBean> {

    private val jumpUrl: JumpUrlBean = curJumpUrlBean

    override fun getItemViewLayoutId(): Int {
        return R.layout.item_activity_recome_act
    }

    override fun isForViewType(t: ActivityInfoBean?, position: Int): Boolean {
        // Null items are never claimed, and a missing or empty type counts as a plain activity.
        return t != null && (t.type.isNullOrEmpty() || t.type == "ACTIVITY")
    }

    @SuppressLint("SetTextI18n")
    override fun convert(holder: CommonViewHolder?, bean: ActivityInfoBean?, pos: Int) {
        if (holder != null) {
            val tvTitle: TextView = holder.getView(R.id.tvTitle)
            val tvTime: TextView = holder.getView(R.id.tv_time)
            val tvAddress: TextView = holder.getView(R.id.tv_address)
            val image: ImageView = holder.getView(R.id.imgContent)
            val lyTag: WarpLinearLayout = holder.getView(R.id.lyTag)
            val tvTag1: TextView = holder.getView(R.id.tvTag1)
            val tvTag2: TextView = holder.getView(R.id.tvTag2)

            if (bean != null) {

                tvTitle.text = bean.title

                ImageLoader.with(context).load(bean.logo).centerCrop().into(image)

                // When the date is undetermined, the given text replaces the whole time line, and
                // no weekday is added.
                if (bean.isUndetermined) {
                    tvTime.text = bean.undeterminedText
                } else {

                    var tl = ""
                    // The month-day string is split on "-". Two parts, such as "03-15", become
                    // "03.15", and any other shape falls back to the raw startTime. With an empty
                    // startTime the date part stays empty.
                    if (!TextUtils.isEmpty(bean.startTime)) {
                        val datetl = DateUtil.formatMonthDay(DateUtil.toTimeStamp(bean.startTime))
                        val datetlc = datetl.split("-")
                        if (datetlc.size == 2) {
                            tl = "${datetlc[0]}.${datetlc[1]}"
                        } else {
                            tl = bean.startTime!!
                        }
                    }
                    val week = DateUtil.getWeekDay(bean.startTime)
                    tvTime.text = "$tl 周$week"
                }

                tvAddress.text = bean.city

                val labels = bean.subjectLabels
                // Both tag views get their visibility set on every bind, so a recycled holder does
                // not keep the last item's tags; labels after the second are not shown.
                if (labels.isNullOrEmpty()) {
                    lyTag.visibility = View.GONE
                } else {
                    lyTag.visibility = View.VISIBLE
                    tvTag1.text = labels[0].title
                    if (labels.size > 1) {
                        tvTag2.visibility = View.VISIBLE
                        tvTag2.text = labels[1].title
                    } else {
                        tvTag2.visibility = View.GONE
                    }
                }

                holder.convertView.setOnClickListener {
                    val ghId = "YOUR_GH_ID"
                    val path = "pages%2Factive%2Factive"
                    // The item id goes into the encoded mini-program query as itemId, and origin
                    // and spm come from the shared bean.
                    val routeUrl = "cifnewsapp://openwith?miniLink=$path%3FitemId%3D${bean.id}&ghId=${ghId}&origin=${jumpUrl.origin}&spm=${jumpUrl.origin_spm}"
                    ARouter.getInstance().build("/app/arouter/filter")
                            .withString("linkUrl", routeUrl)
                            .withSerializable(ArouterKeys.JUMP_URL_BEAN, jumpUrl)
                            .navigation(context)
                }
            }
        }
    }

}
