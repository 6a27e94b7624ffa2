/*
 * Binds each theme section of an activity list: a title, a count line, a nested RecyclerView of
 * that theme's activities and a more link. On each bind the shared jump bean is copied and the
 * copy gets the theme id as its origin, so tracking differs per row while the constructor's bean
 * stays unchanged. The type field picks the layout: "BIG_IMG" gives a horizontal
 * ActivityListAdapter with no padding, and any other value gives a two-column
 * ActivitySmallThemeAdapter grid with spacing and side padding. Tapping the more link routes
 * through the filter route and then records a click event.
 */
package com.dramerex.activity.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.arouter.ArouterKeys
import com.dramerex.data.activity.response.ActivitySubjectBean
import com.dramerex.lib_common.decoration.GridSpacingDecoration as GridSpacingItemDecoration
import com.dramerex.lib_common.base.adapter.CommonAdapter
import com.dramerex.lib_common.base.adapter.holder.CommonViewHolder
import com.dramerex.lib_common.utils.DensityUtils2
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.SystemAdBean
import com.dramerex.lib_coremodel.statistics.TrackManager
import com.dramerex.lib_coremodel.tracking.JumpUrlUtil
import com.example.cifnews.R

class ActivitySubjectAdapter(val context: Context, dataList: List<ActivitySubjectBean>, val jumpUrl: JumpUrlBean) : CommonAdapter<ActivitySubjectBean>(context, R.layout.item_activity_theme_activity, dataList) {

    /**
     * One decoration instance is shared by every row; it is removed before it is added, so a
     * recycled row never holds it twice.
     */
    val itemDecoration: GridSpacingItemDecoration = GridSpacingItemDecoration(DensityUtils2.dp2px(context, 15f), DensityUtils2.dp2px(context, 15f), 0, false)

    @SuppressLint("SetTextI18n")
    override fun convert(holder: CommonViewHolder?, bean: ActivitySubjectBean?, i: Int) {
        if (holder != null) {
            val recyclerView:RecyclerView =  holder.getView(R.id.recyclerview)
            val tvTitle: TextView = holder.getView(R.id.tvTitle)
            val tvCount: TextView = holder.getView(R.id.tvCount)
            val tvLook: TextView = holder.getView(R.id.tvLook)

            if (bean != null) {
                tvTitle.text = bean.title
                tvCount.text = "${bean.count}场活动报名中"

                // The bean is copied so that setting origin and origin_spm here leaves the
                // constructor's jumpUrl unchanged for other rows; origin_spm is built after origin
                // is set because the builder reads the copy.
                val curJumpUrlBean = JumpUrlUtil.copyJumpUrlBean(jumpUrl)
                curJumpUrlBean.origin = "yggw_app_hd_home_column_${bean.id}"
                curJumpUrlBean.origin_spm = JumpUrlUtil.buildOriginSpm(curJumpUrlBean)


                // The adapter is cleared first because a recycled holder may still carry the
                // previous theme's adapter; when data is null, the nested list then stays empty.
                recyclerView.adapter = null
                if (bean.type == "BIG_IMG") {
                    // A big-image row may reuse a holder that last showed a grid row, so the grid
                    // decoration is dropped here.
                    recyclerView.removeItemDecoration(itemDecoration)
                    if (bean.data != null) {
                        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                        recyclerView.adapter = ActivityListAdapter(context, bean.data!!, curJumpUrlBean,bean.themeTitle,bean.id,bean.isShowPlatformIcon)
                    }
                    // Padding is set on every bind in both branches; otherwise it would carry over
                    // from whatever row type the holder last showed.
                    recyclerView.setPadding(0, 0, 0, 0)
                } else {
                    if (bean.data != null) {
                        recyclerView.layoutManager = GridLayoutManager(context, 2)
                        recyclerView.removeItemDecoration(itemDecoration)
                        recyclerView.addItemDecoration(itemDecoration)
                        recyclerView.adapter = ActivitySmallThemeAdapter(context, bean.data!!, curJumpUrlBean,bean.themeTitle,bean.id,bean.isShowPlatformIcon)
                    }
                    val padding = context.resources.getDimension(R.dimen.dp10).toInt()
                    recyclerView.setPadding(padding, 0, padding, 0)
                }

                tvLook.setOnClickListener{
                    val moreJumpUrlBean = JumpUrlUtil.copyJumpUrlBean(jumpUrl)
                    moreJumpUrlBean.origin = "yggw_app_hd_home_column_${bean.id}"
                    moreJumpUrlBean.origin_terms = "活动主题查看更多"
                    moreJumpUrlBean.origin_resource = "nj"
                    moreJumpUrlBean.origin_spm = JumpUrlUtil.buildOriginSpm(moreJumpUrlBean)

                    val ghId = "YOUR_GH_ID"
                    val path = "pages%2Ftheme%2Ftheme"
                    // miniLink holds a percent-encoded path and query, so for id 7 it reads
                    // pages%2Ftheme%2Ftheme%3Fid%3D7, which keeps its own ? and = apart from the
                    // outer query.
                    val routeUrl = "cifnewsapp://openwith?miniLink=$path%3Fid%3D${bean.id}&ghId=${ghId}&origin=${moreJumpUrlBean.origin}&spm=${moreJumpUrlBean.origin_spm}"

                    ARouter.getInstance().build("/app/arouter/filter")
                            .withString("linkUrl", routeUrl)
                            .withSerializable(ArouterKeys.JUMP_URL_BEAN, moreJumpUrlBean)
                            .navigation(context)

                    // The click is tracked after navigation, and the element name is built from
                    // the theme title.
                    val element = SystemAdBean()
                    element.business_module = "b17"
                    element.page_type = "p1"
                    element.`$title` = "跨境活动吧"
                    element.`$element_name` = "${bean.themeTitle}_更多"
                    element.`$element_position` = "活动主题"
                    TrackManager.getInstance().trackElementClick(element)

                }
            }
        }

    }
}
