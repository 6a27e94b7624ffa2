/*
 * Renders a home-feed card for one topic: the module title, the first topic's title and content
 * count, and a preview of that topic's first dynamic. isForItem accepts beans of type TOPICV2
 * whose topics count is exactly 1, and bindItem fills the views and sets the click handlers.
 * Tapping the card opens that topic's detail, and tapping the "more" text opens the topic list.
 * Both paths build a JumpUrlBean from the one passed to the constructor, set its origin resource
 * and spm, store the origin resource in AppPreferenceManager, navigate with ARouter and report the
 * click to Sensors.
 */
package com.dramerex.home.index

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.arouter.ArouterKeys
import com.dramerex.data.message.response.IndexInformationResponse
import com.dramerex.lib_common.base.adapter.holder.CommonViewHolder
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate
import com.dramerex.lib_common.glide.ImageLoader
import com.dramerex.lib_common.utils.preference.AppPreferenceManager
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.discovery.TopicInfo
import com.dramerex.lib_coremodel.tracking.JumpUrlUtil
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.vhall.uilibs.R

/**
 * mContext loads the avatar and starts navigation; jumpUrlBean is passed to
 * JumpUrlUtil.copyJumpUrlBean on each click and is never assigned to directly.
 */
class TopicDelegate(val mContext: Context, private val jumpUrlBean: JumpUrlBean) : ItemViewDelegate<IndexInformationResponse.InformationBean> {

    override fun getLayoutId(): Int {
        return com.example.dramerex.R.layout.item_home_topic
    }

    override fun isForItem(bean: IndexInformationResponse.InformationBean?, position: Int): Boolean {
        // Only the count is checked, not the size of topics.data, so bindItem handles an empty or
        // null data list itself.
        return bean != null && bean.type == "TOPICV2" && bean.topics != null && bean.topics.count == 1
    }

    @SuppressLint("SetTextI18n")
    override fun bindItem(holder: CommonViewHolder?, bean: IndexInformationResponse.InformationBean?, position: Int) {
        holder?.let {
            val tvModuleTitle: TextView = it.getView(R.id.tv_module_title)
            val tvToipcMore: TextView = it.getView(R.id.tv_toipc_more)
            val tvTopicafTitle: TextView = it.getView(R.id.tv_topic_tilte)
            val tvTopicContentNumber: TextView = it.getView(R.id.tv_topic_content_number)
            val lyTopicBottom: LinearLayout = it.getView(com.example.dramerex.R.id.ly_topic_bottom)
            val ivUserAvar: ImageView = it.getView(R.id.iv_user_avar1)
            val tvUserName: TextView = it.getView(R.id.tv_username1)
            val tvtitleTopic: TextView = it.getView(R.id.tv_content1)
            // With a null bean, nothing is set or cleared on the holder's views.
            if (bean != null) {
                val topics = bean.topics
                tvModuleTitle.text = topics.title
                val data = topics.data
                if (data != null && !data.isEmpty()) {
                    // Only the first topic is shown; for example, a contentNumber of 12 renders as
                    // "12条内容".
                    val topicData = data[0]
                    tvTopicafTitle.text = "#${topicData.title}"
                    tvTopicContentNumber.text = "${topicData.contentNumber}条内容"
                    val dynamics = topicData.dynamics
                    if (dynamics == null || dynamics.isEmpty()) {
                        // INVISIBLE rather than GONE keeps the bottom row's space, so the card
                        // height does not depend on whether a dynamic exists.
                        lyTopicBottom.visibility = View.INVISIBLE
                    } else {
                        lyTopicBottom.visibility = View.VISIBLE
                        val dynamicInfo=dynamics[0]
                        ImageLoader.with(mContext).load(dynamicInfo.headImage).circleCrop().into(ivUserAvar)
                        tvUserName.text=dynamicInfo.title
                        tvtitleTopic.text=dynamicInfo.content
                    }
                    // The listener is set again on every bind, so it always captures the topic of
                    // the current bean.
                    it.convertView.setOnClickListener { view ->
                        openTopicDetail(topicData,view)
                    }
                } else {
                    // These fields are cleared and the click handler is removed so the views show
                    // nothing from an earlier bind.
                    tvTopicafTitle.text = ""
                    tvTopicContentNumber.text = ""
                    lyTopicBottom.visibility = View.INVISIBLE
                    it.convertView.setOnClickListener(null)
                }
                tvToipcMore.setOnClickListener { view ->
                    openTopicList(view)
                }
            }
        }
    }

    private fun openTopicList(view: View) {
         var jumpUrlfilterBean = JumpUrlUtil.copyJumpUrlBean(jumpUrlBean)
            jumpUrlfilterBean.origin_resource="rlf_t43"
            // The spm is computed after origin_resource is assigned, so buildOriginSpm receives
            // the bean with the new origin resource.
            jumpUrlfilterBean.origin_spm=JumpUrlUtil.buildOriginSpm(jumpUrlfilterBean)
            AppPreferenceManager.getInstance().setOriginResource(jumpUrlfilterBean.origin_resource);
            ARouter.getInstance().build("/discovery/toppic")
                .withSerializable("jumpurldata", jumpUrlfilterBean).navigation(mContext)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }


    private fun openTopicDetail(topicData: TopicInfo,view: View){
            var jumpUrlfilterBean = JumpUrlUtil.copyJumpUrlBean(jumpUrlBean)
            // The topic id is appended to the resource key; for example, id 57 gives
            // "rlf_t43_i57".
            jumpUrlfilterBean.origin_resource="rlf_t43_i"+topicData.id
            jumpUrlfilterBean.origin_spm=JumpUrlUtil.buildOriginSpm(jumpUrlfilterBean)
            AppPreferenceManager.getInstance().setOriginResource(jumpUrlfilterBean.origin_resource);
            ARouter.getInstance().build("/topic/deetail")
                .withInt("topicId", topicData.id)
                .withSerializable(ArouterKeys.JUMP_URL_DATA,jumpUrlfilterBean)
                .navigation(mContext)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
