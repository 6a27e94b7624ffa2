/*
 * Binds a home-feed block of type TOPICV2 to a titled horizontal list of topics, and its "more"
 * link opens the topic discovery page. isForViewType accepts only blocks whose topics object is
 * present with a count above 1. bindItem relies on that when it reads topics without a null check.
 * The shared jumpUrlBean goes to TopicAdapter unchanged, while the "more" click tags the bean
 * returned by copyJumpUrlBean with its own origin resource.
 */
package com.dramerex.home.index

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.adapter.TopicAdapter
import com.dramerex.data.message.response.IndexInformationResponse
import com.dramerex.lib_common.base.adapter.holder.CommonViewHolder
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate
import com.dramerex.lib_common.utils.preference.AppPreferenceManager
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.tracking.JumpUrlUtil
import com.example.cifnews.R

class IndexTopicDelegate(val mContext: Context, val jumpUrlBean: JumpUrlBean): ItemViewDelegate<IndexInformationResponse.InformationBean> {

    @SuppressLint("SetTextI18n")
    override fun bindItem(holder: CommonViewHolder?, bean: IndexInformationResponse.InformationBean?, i: Int) {

        if (holder == null) return

        val tv_module_title = holder.getView<TextView>(R.id.tv_module_title)
        val tvMore = holder.getView<TextView>(R.id.tvMore)
        val recyclerView = holder.getView<RecyclerView>(R.id.recyclerView)

        if (bean == null) return

        val topics = bean.topics
        tv_module_title.text = topics.title

        val topicsData = topics.data
        // With null data the adapter is cleared, so a recycled view does not keep showing the
        // previous topics.
        if (topicsData != null) {

            // The horizontal layout manager is set only when there is data to show.
            recyclerView.layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
            val adapter = TopicAdapter(mContext, topicsData, jumpUrlBean)
            recyclerView.adapter = adapter
        } else {
            recyclerView.adapter = null
        }

        tvMore.setOnClickListener {

            // origin_spm is rebuilt after origin_resource is set. The same origin resource is
            // saved to preferences before navigation.
            val bean = JumpUrlUtil.copyJumpUrlBean(jumpUrlBean)
            bean.origin_resource = "rlf_t43"
            bean.origin_spm = JumpUrlUtil.buildOriginSpm(bean)

            AppPreferenceManager.getInstance().saveOriginResource(bean.origin_resource)

            ARouter.getInstance()
                .build("/discovery/toppic")
                .withSerializable("jumpurldata", bean)
                .navigation(mContext)
        }
    }

    override fun isForViewType(bean: IndexInformationResponse.InformationBean?, i: Int): Boolean {

        // A block with a count of 0 or 1 is not matched here, even if it carries topics data.
        return bean != null && bean.type == "TOPICV2" && bean.topics != null && bean.topics.count > 1
    }

    override fun getLayoutId(): Int {
        return R.layout.item_home_topic_list
    }

}
