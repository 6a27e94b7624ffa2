/*
 * Binds wework adviser entries. A positive id marks an adviser row, and any other id marks a
 * footer row that links to more content. Each bind creates a fresh SystemAdBean with fixed module,
 * page, title and element-position values, and the click handler fills in the element name before
 * reporting. Both kinds of row navigate through the filter route with the shared JumpUrlBean:
 * adviser rows go to their own link and the footer goes to moreLink.
 */
package com.dramerex.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.arouter.ArouterKeys
import com.dramerex.data.message.response.IndexInformationResponse
import com.dramerex.lib_common.base.adapter.CommonAdapter
import com.dramerex.lib_common.base.adapter.holder.CommonViewHolder
import com.dramerex.lib_common.glide.GlideUtils
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.SystemAdBean
import com.dramerex.lib_coremodel.statistics.TrackManager
import com.example.cifnews.R

/**
 * 首页企微顾问入口
 */
class WeworkAdapter(private val context: Context,dataList: List<IndexInformationResponse.WeworkBean.WeworkContent>
    , private val jumpUrlBean: JumpUrlBean,private val moreLink:String?) :
    CommonAdapter<IndexInformationResponse.WeworkBean.WeworkContent>(context, R.layout.item_indexinformation_wechat_content, dataList) {
    override fun convert(
        holder: CommonViewHolder?,
        bean: IndexInformationResponse.WeworkBean.WeworkContent?,
        position: Int
    ) {
        if (holder == null) return
        val lyContent = holder?.getView(R.id.lyContent) as LinearLayout
        val lyFootView = holder?.getView(R.id.lyFootView) as LinearLayout
        val imgContent = holder?.getView(R.id.imgContent) as ImageView
        val imgTag = holder?.getView(R.id.imgTag)  as ImageView
        val tvName = holder?.getView(R.id.tvName)  as TextView
        val tvDes = holder?.getView(R.id.tvDes)  as TextView
        if (bean!=null){

            // Hides the corner tag by default, so only rows with a superscript image show one.
            imgTag.visibility = View.INVISIBLE
            // The tracking bean is built on each bind and captured by this row's click listener,
            // so the name set at click time belongs to this row only.
            val adbean = SystemAdBean()
            adbean.business_module = "b5"
            adbean.page_type = "p1"
            adbean.`$title` = "首页_推荐"
            adbean.`$element_position` = "企微专题引导"

            // For example, id 7 shows the adviser content, while id 0 or a negative id shows the
            // footer.
            if (bean.id>0){
                lyFootView.visibility = View.GONE
                lyContent.visibility = View.VISIBLE
                tvName.text = bean.name
                tvDes.text = bean.desc
                // Avatar and tag images load through GlideUtils with the constructor context.
                GlideUtils.loadAvatar(getViewContext(),bean.avatar,imgContent)
                if (!TextUtils.isEmpty(bean.superScriptImg)){
                    imgTag.visibility = View.VISIBLE
                    GlideUtils.loadImage(getViewContext(),bean.superScriptImg,imgTag)
                }
                holder.convertView.setOnClickListener { view ->

                    ARouter.getInstance().build("/app/arouter/filter").withString("linkUrl",bean.linkUrl)
                        .withSerializable(ArouterKeys.FILTERBEAN,jumpUrlBean)
                        .navigation(context)
                    // Tracking runs after navigation is requested. The element name joins a fixed
                    // prefix with the adviser's name.
                    adbean.`$element_name` = "顾问_"+bean.name
                    TrackManager.getInstance()
                        .reportClick(adbean)

                }
            }else{

                lyFootView.visibility = View.VISIBLE
                lyContent.visibility = View.GONE
                // The footer passes moreLink to the route as it is, even when it is null.
                holder.convertView.setOnClickListener { view ->

                    ARouter.getInstance().build("/app/arouter/filter").withString("linkUrl",moreLink)
                        .withSerializable(ArouterKeys.FILTERBEAN,jumpUrlBean)
                        .navigation(context)
                    // The footer reports a fixed element name, so every footer tap is tracked the
                    // same way.
                    adbean.`$element_name` = "查看更多"
                    TrackManager.getInstance()
                        .reportClick(adbean)

                }
            }

        }
    }

    fun getViewContext(): Context {
        return context
    }

}
