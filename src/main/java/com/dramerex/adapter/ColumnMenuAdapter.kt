/*
 * Shows column entries, each with a title and a center-cropped image, sized from the screen width.
 * The usable width is computed once in init, and each item's width is a fraction of it that
 * depends on how many items the list holds. A tap builds a fresh JumpUrlBean with fixed module,
 * page and medium codes. When messageNav is present, it also sets terms and spm derived from its
 * title, then routes the item's linkUrl through the filter path.
 */
package com.dramerex.adapter

import android.content.Context
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.data.articletheme.response.ColumnPageResponse.ColumnRecomeBean
import com.dramerex.data.message.response.MessageNavResponse
import com.dramerex.lib_common.base.adapter.CommonAdapter
import com.dramerex.lib_common.base.adapter.holder.CommonViewHolder
import com.dramerex.lib_common.glide.ImageLoader
import com.dramerex.lib_common.widgets.ScreenUtils
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.arouter.ArouterKeys
import com.example.cifnews.R

class ColumnMenuAdapter(val context: Context, val dataList: List<ColumnRecomeBean>, private val messageNav:MessageNavResponse?)
    : CommonAdapter<ColumnRecomeBean>(context,R.layout.item_column_menu,dataList){
    var columnWidth:Int = 0;

    init {
        // Screen width minus dp30; for example, a 1080 px screen with dp30 at 90 px gives 990.
        columnWidth = (ScreenUtils.getScreenWidth() - context.getResources().getDimension(R.dimen.dp30)).toInt()
        setEmptyView("暂无相关内容", R.mipmap.icon_none_gray)
    }

    override fun convert(holder: CommonViewHolder?, bean: ColumnRecomeBean?, posion: Int) {
        if (holder == null) return
        val tvTitle = holder.getView(R.id.tv_title) as TextView
        val imgContent = holder.getView(R.id.img_content) as ImageView
        val linContent = holder.getView(R.id.ly_content) as LinearLayout
        if(bean != null){
            tvTitle?.text = bean.title
            ImageLoader.getInstance(context).load(bean.imgUrl).centerCrop().into(imgContent!!)

            val layoutParams = linContent!!.getLayoutParams()
            // With that 990, more than four items get 990 / 4.5 = 220 px each, and four or fewer
            // get 990 / 4 = 247 px by integer division.
            if(dataList.size > 4){
                layoutParams.width = (columnWidth / 4.5).toInt()
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            }else{
                layoutParams.width = columnWidth / 4
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            }

            holder.getConvertView().setOnClickListener {
                val jumpBean = JumpUrlBean()
                jumpBean.origin_module = "b5"
                jumpBean.origin_page = "p1"
                jumpBean.origin_medium = "c1"
                // With a null messageNav, origin_terms and origin_spm keep whatever values a new
                // JumpUrlBean starts with.
                if(messageNav != null){
                    jumpBean.origin_terms = "m" + messageNav!!.title
                    if(!TextUtils.isEmpty(messageNav.originSpm)){
                        // For a nav titled News with originSpm x, spm becomes x.c1.mNews; with no
                        // originSpm it is b5.p1.c1.mNews.
                        jumpBean.origin_spm = messageNav.originSpm  + ".c1.m" + messageNav!!.title
                    }else{
                        jumpBean.origin_spm = "b5.p1.c1.m" + messageNav!!.title
                    }
                }

                ARouter.getInstance().build("/app/arouter/filter")
                        .withString("linkUrl", bean.linkUrl)
                        .withSerializable(ArouterKeys.JUMP_URL_BEAN, jumpBean)
                        .navigation(context)
            }
        }


    }
}
