/*
 * Binds one calendar activity per row. The title falls back from the short title to the full
 * title, the city goes into the location text, and the category logo is loaded with rounded
 * corners. Tapping a row builds a deep-link string from the activity id and the origin fields of
 * the shared jumpUrlBean. It then routes that link through the filter path together with the same
 * bean.
 */
package com.dramerex.adapter

import android.content.Context
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.dramerex.arouter.ArouterKeys
import com.dramerex.lib_common.base.adapter.CommonAdapter
import com.dramerex.lib_common.base.adapter.holder.CommonViewHolder
import com.dramerex.lib_common.glide.ImageLoader
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.thesea.OutSeaCardCalendarBean.CustomActivityBean
import com.example.cifnews.R

class CalendarActivityAdapter(val context: Context, val dataList: List<CustomActivityBean>, private val jumpUrlBean:JumpUrlBean?) : CommonAdapter<CustomActivityBean>(context,R.layout.item_calendar_week_activity,dataList){


    /**
     * When bean is null nothing is bound and no listener is set, so a recycled row keeps whatever
     * it showed before.
     */
    override fun convert(holder: CommonViewHolder?, bean: CustomActivityBean?, posion: Int) {
        if (holder == null) return
        val tvLocation = holder.getView(R.id.tvLocation) as TextView
        val tvTitle = holder.getView(R.id.tvTitle) as TextView
        val imgContent = holder.getView(R.id.imgContent) as ImageView
        if(bean != null){
            // A null or empty shortTitle counts as missing, so the full title is shown instead.
            if(!TextUtils.isEmpty(bean.shortTitle)){
                tvTitle?.text = bean.shortTitle
            }else{
                tvTitle?.text = bean.title
            }
            tvLocation?.text = bean.city

            // With no category the logo is cleared, so a recycled row does not keep the previous
            // image.
            bean.category?.let {
                ImageLoader.getInstance(context).load(it.logo).transform(CenterInside(),
                    RoundedCorners(10)).into(imgContent!!)
            } ?: ImageLoader.getInstance(context).clear(imgContent)
            holder.getConvertView().setOnClickListener {
                // When jumpUrlBean is null, StringBuilder.append writes the text null for origin
                // and spm, so a link string is still built.
                val miniProgramURL = StringBuilder().append("exampleapp://openwith?miniLink=pages%2Factive%2Factive%3FitemId%3D").append(bean.id).append("&ghId=YOUR_GH_ID&origin=").
                append(jumpUrlBean?.origin).append("&spm=").append(jumpUrlBean?.origin_spm)
                ARouter.getInstance().build("/app/arouter/filter")
                        .withString("linkUrl", miniProgramURL.toString())
                        .withSerializable(ArouterKeys.JUMP_URL_BEAN, jumpUrlBean)
                        .navigation(context)
            }
        }
    }
}
