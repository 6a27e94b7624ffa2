package com.dramerex.adapter

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.arouter.ArouterKeys
import com.dramerex.data.message.response.IndexInformationResponse
import com.dramerex.home.index.IndexCalendarDelegate
import com.dramerex.home.index.IndexTopicDelegate
import com.dramerex.home.index.TopicDelegate
import com.dramerex.home.index.WeworkDelegate
import com.dramerex.lib_common.adapter.recycler.MultiItemTypeAdapter
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate
import com.dramerex.lib_common.base.adapter.holder.CommonViewHolder
import com.dramerex.lib_common.glide.ImageLoader
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.example.cifnews.R

/**
 * A home feed. The recommend feed (navTab false) draws its blocks with their delegates: topic rows
 * and a single topic (TOPICV2), the WeCom advisers (WEWORK), the activity calendar
 * (ACTIVITY_CALENDAR); every other item, and every item of a nav tab's feed, is an entry (article,
 * video ...) that opens its link through the link dispatcher.
 */
class InformationAdapter(
    activity: Activity,
    dataList: List<IndexInformationResponse.InformationBean>,
    jumpUrlBean: JumpUrlBean,
    navTab: Boolean
) : MultiItemTypeAdapter<IndexInformationResponse.InformationBean>(activity, dataList) {

    init {
        if (!navTab) {
            addItemViewDelegate(IndexTopicDelegate(activity, jumpUrlBean))
            addItemViewDelegate(TopicDelegate(activity, jumpUrlBean))
            addItemViewDelegate(WeworkDelegate(activity, jumpUrlBean))
            addItemViewDelegate(IndexCalendarDelegate(activity, jumpUrlBean))
        }
        addItemViewDelegate(EntryDelegate(activity, jumpUrlBean))
    }

    /** a plain entry: title, source and time, picture; a tap opens its link */
    private class EntryDelegate(val activity: Activity, val jumpUrlBean: JumpUrlBean) :
        ItemViewDelegate<IndexInformationResponse.InformationBean> {

        override fun getLayoutId(): Int = R.layout.item_index_information_entry

        override fun isForItem(item: IndexInformationResponse.InformationBean?, position: Int): Boolean = item != null

        override fun bindItem(holder: CommonViewHolder?, bean: IndexInformationResponse.InformationBean?, position: Int) {
            if (holder == null || bean == null) return
            holder.getView<TextView>(R.id.tvTitle).text = bean.title
            val source = listOfNotNull(bean.source, bean.showTime).filter { it.isNotEmpty() }.joinToString("  ")
            holder.getView<TextView>(R.id.tvSource).text = source
            val cover = holder.getView<ImageView>(R.id.imgCover)
            if (TextUtils.isEmpty(bean.imgUrl)) {
                cover.visibility = View.GONE
            } else {
                cover.visibility = View.VISIBLE
                ImageLoader.with(activity).load(bean.imgUrl).centerCrop()
                    .placeholder(R.mipmap.ic_defauct_bg).error(R.mipmap.ic_defauct_bg).into(cover)
            }
            holder.convertView.setOnClickListener {
                if (!TextUtils.isEmpty(bean.linkUrl)) {
                    ARouter.getInstance().build("/app/arouter/filter")
                        .withString("linkUrl", bean.linkUrl)
                        .withSerializable(ArouterKeys.FILTERBEAN, jumpUrlBean)
                        .navigation(activity)
                }
            }
        }
    }
}
