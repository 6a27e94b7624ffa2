/*
 * Binds guide entries into rows of the personal_item_database_guide layout through CommonAdapter,
 * which calls convert with each row's holder and bean. A row shows the bean's name, its collects
 * count followed by a collected suffix, and the center-cropped image at imgUrl. The tag view is
 * hidden on every bind.
 */
package com.dramerex.module_personal.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.dramerex.lib_common.glide.ImageLoader
import com.dramerex.lib_common.base.adapter.CommonAdapter
import com.dramerex.lib_common.base.adapter.holder.CommonViewHolder
import com.dramerex.module_personal.R
import com.dramerex.module_personal.data.response.DataBaseResponse

class CollectedGuideAdapter(val context:Context, datas:  List<DataBaseResponse.DataBean>?):
        CommonAdapter<DataBaseResponse.DataBean>(context,R.layout.personal_item_database_guide, datas) {

    init {
        // Gives the base adapter a placeholder text and icon when the adapter is constructed.
        setEmptyView("暂无指南～", com.dramerex.lib_coremodel.R.mipmap.icon_empty_collection)
    }

    @SuppressLint("SetTextI18n")
    override fun convert(holder: CommonViewHolder?, bean: DataBaseResponse.DataBean?, position: Int) {
        holder?.apply {
            val tv_tag = getView<TextView>(R.id.tv_tag)
            val tv_title = getView<TextView>(R.id.tv_title)
            val tv_description = getView<TextView>(R.id.tv_description)
            val img_bg = getView<ImageView>(R.id.img_bg)

            bean?.apply {
                tv_title.text = name
                tv_description.text = "$collects"+"人已收藏"
                ImageLoader.with(context).load(imgUrl).centerCrop().into(img_bg)
                // Set to GONE on each bind, so a recycled row never shows a tag in this adapter.
                tv_tag.visibility = View.GONE
            }
        }
    }
}
