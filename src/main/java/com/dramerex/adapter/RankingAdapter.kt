/*
 * Binds hot-activity ranking rows with a cover, title, status badge, city, formatted creation
 * time, rank marker and divider. An empty-state text and icon are registered for when there is no
 * data. The rank marker depends only on the adapter position: the first three positions show
 * images, and later positions show their 1-based number. The divider is hidden on the last item of
 * dataList. Tapping a row sends the item url and the current jumpUrl, which may be null, through
 * the filter route.
 */
package com.dramerex.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.data.message.response.MessageNavResponse
import com.dramerex.data.message.response.RankingMessageResponse
import com.dramerex.lib_common.base.adapter.CommonAdapter
import com.dramerex.lib_common.base.adapter.holder.CommonViewHolder
import com.dramerex.lib_common.glide.ImageLoader
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.tracking.DateUtil
import com.dramerex.lib_coremodel.tracking.ImageUrlUtils as ImageUrlUtil
import com.dramerex.lib_coremodel.tracking.ViewUtils
import com.example.cifnews.R

/** 首页-热门列表
 */
class RankingAdapter(
    private val context: Context,
    val dataList: List<RankingMessageResponse.RankingMessage>,
    private val messageNav: MessageNavResponse?,
    private var jumpUrl: JumpUrlBean?
) :
    CommonAdapter<RankingMessageResponse.RankingMessage>(context, R.layout.item_home_hot_activity, dataList) {

    /**
     * Registers the empty view once at construction, before any row is bound.
     */
    init {
        setEmptyView("暂无活动~", R.mipmap.icon_none_gray)
    }

    @SuppressLint("SetTextI18n")
    override fun convert(
        holder: CommonViewHolder?,
        bean: RankingMessageResponse.RankingMessage?,
        position: Int
    ) {
        if (holder == null) return

        val tv_num = holder?.getView(R.id.tv_num) as TextView
        val tv_band = holder?.getView(R.id.tv_band) as TextView
        val img_band = holder?.getView(R.id.img_band) as ImageView
        val tv_title = holder?.getView(R.id.hottitleview) as TextView
        val mImg_cover = holder?.getView(R.id.hotimageview) as ImageView
        val tv_time = holder?.getView(R.id.tv_time) as TextView
        val tv_address = holder?.getView(R.id.tv_address) as TextView
        val line_view = holder ?.getView<View>(R.id.viewline)
        if (bean != null) {
            tv_title.text = bean.title

            // Appends the cover style to the cover URL before loading. The default background
            // image is used both while loading and on failure.
            ImageLoader.with(getViewContext()).load(ImageUrlUtil.appendStyle(bean.coverImage, ImageUrlUtil.STYLE_COVER)).centerCrop().placeholder(R.mipmap.ic_defauct_bg).error(R.mipmap.ic_defauct_bg).into(mImg_cover)

            tv_num.text = bean.statusText
            ViewUtils.setStatusBackground(tv_num, bean.statusBgColor)
            tv_address.text = bean.city
            tv_time.text = DateUtil.formatTime(bean.createTime)

            // Clears the number first, so rows at the first three positions show only their image
            // even on a reused holder.
            tv_band.text = ""
            // Positions 0, 1 and 2 pick the first, second and third images. For example, position
            // 4 makes the image invisible but keeps its space, and shows "5".
            when (position) {
                0 -> {
                    img_band!!.visibility = View.VISIBLE
                    img_band!!.setImageResource(R.mipmap.icon_live_hotlist_one)
                }
                1 -> {
                    img_band!!.visibility = View.VISIBLE
                    img_band!!.setImageResource(R.mipmap.icon_live_hotlist_two)
                }
                2 -> {
                    img_band!!.visibility = View.VISIBLE
                    img_band!!.setImageResource(R.mipmap.icon_live_hotlist_three)
                }
                else -> {
                    img_band!!.visibility = View.INVISIBLE
                    tv_band!!.text = "" + (position + 1)
                }
            }
            // With 6 items, position 5 is the last and hides its divider, while every other row
            // shows one.
            if (position == dataList.size - 1) {
                line_view!!.visibility = View.GONE
            } else {
                line_view!!.visibility = View.VISIBLE
            }

            // Passes jumpUrl as the filter bean even when it is null.
            holder.convertView.setOnClickListener { view ->
                ARouter.getInstance().build("/app/arouter/filter").withSerializable("filterbean", jumpUrl)
                    .withString("linkUrl", bean.url)
                    .navigation(context)
            }

        }
    }

    fun getViewContext(): Context {
        return context
    }


}
