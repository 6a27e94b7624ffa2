/*
 * Binds guide entries into rows of the same layout that CollectedGuideAdapter uses, with three
 * differences: the count wording depends on liveState, the image comes from secondImg, and the tag
 * view shows the first label when there is one. A null holder or bean leaves the row untouched.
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

class DatabaseGuideAdapter(val context:Context, datas: List<DataBaseResponse.DataBean>?):
        CommonAdapter<DataBaseResponse.DataBean>(context,R.layout.personal_item_database_guide, datas) {

    init {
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
                // liveState 0 picks the reserved wording and any other value picks the collected
                // wording. For example, collects 12 with liveState 0 reads as 12 people reserved.
                if(liveState == 0 ){
                    tv_description.text = "$collects"+"人已预约"
                }else{
                    tv_description.text = "$collects"+"人已收藏"

                }
                ImageLoader.with(context).load(secondImg).centerCrop().into(img_bg)

                // Both branches set visibility, so a recycled row never keeps a stale tag. With
                // three labels, only the title of label[0] is shown.
                if(label == null || label!!.isEmpty()){
                    tv_tag.visibility = View.GONE
                }else{
                    tv_tag.visibility = View.VISIBLE
                    tv_tag.text = label!![0].getTitle()
                }
            }
        }
    }
}
