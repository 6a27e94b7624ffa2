package com.dramerex.articletheme.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.dramerex.lib_common.base.adapter.CommonAdapter
import com.dramerex.lib_common.base.adapter.holder.CommonViewHolder
import com.dramerex.lib_common.glide.ImageLoader
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.data.response.AdvertisSystemResponse
import com.dramerex.lib_coremodel.tracking.JumpUrlUtil
import com.dramerex.utils.GeneralClickUtils
import com.example.cifnews.R

/**
 * The recommended grid of a theme page (article or live theme): each ad's picture and title; a tap
 * runs the ad's action with the page's origin, marked as coming from the grid, with the page's item
 * type (e.g. "theme", "zhibo_theme").
 */
class RecommendGridAdapter(
    private val context: Context,
    private val type: String,
    dataList: List<AdvertisSystemResponse.AdvertisData.ContentsBean>,
    private val jumpUrlBean: JumpUrlBean?
) : CommonAdapter<AdvertisSystemResponse.AdvertisData.ContentsBean>(context, R.layout.item_ad_menu, dataList) {

    override fun convert(holder: CommonViewHolder?, bean: AdvertisSystemResponse.AdvertisData.ContentsBean?, position: Int) {
        if (holder == null || bean == null) return
        holder.getView<TextView>(R.id.tv_menu).text = bean.title
        ImageLoader.with(context).load(bean.imgUrl).centerCrop().into(holder.getView<ImageView>(R.id.img_menu))
        holder.getConvertView().setOnClickListener {
            val origin = JumpUrlUtil.copyJumpUrlBean(jumpUrlBean)
            origin.origin_terms = "宫格"
            origin.item_type = type
            origin.origin_spm = JumpUrlUtil.buildOriginSpm(origin)
            GeneralClickUtils.buttonClick(context, bean.action, bean.imgUrl, bean.linkUrl, origin, null)
        }
    }
}
