/*
 * getCount rounds the channel count up to whole pages of ten. Each page builds a fresh five-column
 * grid over its own slice of the shared list. destroyItem only removes that grid, so pages keep no
 * state between visits. The page view itself serves as the pager's key, which isViewFromObject
 * compares by identity.
 */
package com.dramerex.adapter

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import com.dramerex.lib_common.base.adapter.CommonAdapter
import com.dramerex.lib_common.base.adapter.holder.CommonViewHolder
import com.dramerex.lib_common.glide.ImageLoader
import com.dramerex.lib_coremodel.bean.channel.ChannelMineBean
import com.example.cifnews.R

/**
 * The home channel menu: pages of two rows of five channels.
 */
class ChannelPagerAdapter(private val activity: Activity, private val channels: List<ChannelMineBean>) : PagerAdapter() {

    /**
     * This is ceiling division: 23 channels give (23 + 9) / 10 = 3 pages, and 0 channels give 0
     * pages.
     */
    override fun getCount(): Int = (channels.size + PAGE_SIZE - 1) / PAGE_SIZE

    override fun isViewFromObject(view: View, any: Any): Boolean = view === any

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val page = RecyclerView(activity)
        page.layoutManager = GridLayoutManager(activity, COLUMNS)
        // For page 2 of 23 channels, from = 20 and the end is min(30, 23) = 23, so the last page
        // holds 3. subList is a view of channels, so the list must not change size while pages are
        // shown.
        val from = position * PAGE_SIZE
        page.adapter = ChannelAdapter(activity, channels.subList(from, minOf(from + PAGE_SIZE, channels.size)))
        container.addView(page, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return page
    }

    override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
        container.removeView(any as View)
    }

    private class ChannelAdapter(activity: Activity, channels: List<ChannelMineBean>) :
        CommonAdapter<ChannelMineBean>(activity, R.layout.item_channel_menu, channels) {

        override fun convert(holder: CommonViewHolder?, bean: ChannelMineBean?, position: Int) {
            if (holder == null || bean == null) return
            holder.getView<TextView>(R.id.tv_title).text = bean.title
            ImageLoader.with(mContext).load(bean.logo).centerCrop().into(holder.getView<ImageView>(R.id.img_content))
        }
    }

    companion object {
        private const val COLUMNS = 5
        private const val PAGE_SIZE = 10
    }
}
