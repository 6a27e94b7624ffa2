/*
 * Binds topic cards with a "#"-prefixed title, a content count and a preview of the topic's first
 * dynamic. On a tap, the adapter copies the shared JumpUrlBean and stamps the copy with this
 * topic's id as the origin resource. It then rebuilds the copy's spm, saves the resource in app
 * preferences, and opens the topic detail route with the topic id. Working on a copy keeps the
 * constructor's bean unchanged across taps on different topics.
 */
package com.dramerex.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.arouter.ArouterKeys
import com.dramerex.lib_common.base.adapter.CommonAdapter
import com.dramerex.lib_common.base.adapter.holder.CommonViewHolder
import com.dramerex.lib_common.glide.ImageLoader
import com.dramerex.lib_common.utils.preference.AppPreferenceManager
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.discovery.TopicInfo
import com.dramerex.lib_coremodel.tracking.JumpUrlUtil
import com.example.cifnews.R

class TopicAdapter(
    private val context: Context,
    dataList: List<TopicInfo>,
    private val jumpUrlBean: JumpUrlBean
) :
    CommonAdapter<TopicInfo>(context, R.layout.item_home_topic_child, dataList) {
    @SuppressLint("SetTextI18n")
    override fun convert(holder: CommonViewHolder?, bean: TopicInfo?, position: Int) {
        if (holder == null) return
        val tv_topic_title = holder?.getView(R.id.tv_topic_title) as TextView
        val tv_topic_intro = holder?.getView(R.id.tv_topic_intro) as TextView
        val tv_last_lyBottom = holder?.getView(R.id.ly_topic_bottom) as LinearLayout
        val iv_user_avar1 = holder?.getView(R.id.iv_user_avar1) as ImageView
        val tv_username1 = holder?.getView(R.id.tv_username1) as TextView
        val tv_content1 = holder?.getView(R.id.tv_content1) as TextView
        if (bean != null) {
            tv_topic_title.text = "#" + bean.title
            tv_topic_intro.text = bean.contentNumber.toString() + "条内容"
            // Only the first dynamic is previewed. A null or empty list makes the preview area
            // INVISIBLE, so the card keeps its space.
            val dynamicList: List<TopicInfo.DinamicBean>? = bean.dynamics
            if (dynamicList == null || dynamicList.isEmpty()) {
                tv_last_lyBottom.setVisibility(View.INVISIBLE)
            } else {
                tv_last_lyBottom.setVisibility(View.VISIBLE)
                val dynamic: TopicInfo.DinamicBean = dynamicList[0]
                // Loads the avatar through the base adapter's mContext rather than the constructor
                // context, and crops it to a circle.
                ImageLoader.with(mContext).load(dynamic.headImage).circleCrop().into(iv_user_avar1)
                tv_username1.text = dynamic.title
                tv_content1.text = dynamic.content
            }
            holder.convertView.setOnClickListener{ view ->
                val jumpUrlBean: JumpUrlBean = JumpUrlUtil.copyJumpUrlBean(this.jumpUrlBean)
                // origin_resource is set before buildOriginSpm reads the copy. For example, topic
                // id 12 gives "rlf_t43_i12".
                jumpUrlBean.origin_resource = "rlf_t43_i" + bean.id
                jumpUrlBean.origin_spm = JumpUrlUtil.buildOriginSpm(jumpUrlBean)
                // The resource is saved before navigation starts.
                AppPreferenceManager.getInstance().saveOriginResource(jumpUrlBean.origin_resource)
                ARouter.getInstance().build("/topic/deetail")
                    .withInt("topicId", bean.id)
                    .withSerializable(ArouterKeys.FILTERBEAN, jumpUrlBean).navigation(context)
            }
        }
    }

}
