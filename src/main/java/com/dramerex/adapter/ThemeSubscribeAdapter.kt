/*
 * Binds article themes into cards with a cover, a title, a subscriber count and a selection mark.
 * The mark follows only each item's isDefaultSelect flag. This adapter sets no click listener, so
 * it never changes the flag itself.
 */
package com.dramerex.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.dramerex.data.articletheme.response.ArticleThemeListResponse
import com.dramerex.lib_common.base.adapter.CommonAdapter
import com.dramerex.lib_common.base.adapter.holder.CommonViewHolder
import com.dramerex.lib_common.glide.ImageLoader
import com.example.cifnews.R

class ThemeSubscribeAdapter(private val context: Context,private val dataList: List<ArticleThemeListResponse.ArticleThemeInfo>) :
    CommonAdapter<ArticleThemeListResponse.ArticleThemeInfo>(context, R.layout.item_index_minesubscribe_theme, dataList) {
    @SuppressLint("SetTextI18n")
    override fun convert(
        holder: CommonViewHolder?,
        bean: ArticleThemeListResponse.ArticleThemeInfo?,
        position: Int
    ) {
        if (holder == null) return
        val img_content: ImageView = holder?.getView(R.id.img_content) as ImageView
        val img_select: ImageView = holder?.getView(R.id.img_select) as ImageView
        val tv_title: TextView = holder?.getView(R.id.tv_title) as TextView
        val tv_subscribe: TextView = holder?.getView(R.id.tv_subscribe) as TextView
        if (bean!=null){

            tv_title.text = bean.title
            // Shows the count followed by a fixed suffix. For example, 120 becomes "120" plus that
            // suffix.
            tv_subscribe.text = bean.displayNumber.toString()+"人已订阅"
            ImageLoader.with(getViewContext()).load(bean.coverUrl).centerCrop().into(img_content)
            // Both branches set an image, so a reused holder never keeps the previous row's mark.
            if (bean.isDefaultSelect){
                img_select.setImageResource(R.mipmap.icon_select_oval_pre)
            }else{
                img_select.setImageResource(R.mipmap.icon_select_oval_nor)
            }
        }
    }

    fun getViewContext(): Context {
        return context
    }

}
