/*
 * Binds each recommended theme to an item_minesubscribe_mytheme row, with its title and
 * center-cropped cover. A tap routes to the theme details page with the theme's id and the origin
 * bean given at construction. CommonAdapter supplies the holder and calls convert for each
 * position.
 */
package com.dramerex.articletheme.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.data.articletheme.response.ArticleThemeListResponse.ArticleThemeInfo
import com.dramerex.lib_common.base.adapter.CommonAdapter
import com.dramerex.lib_common.base.adapter.holder.CommonViewHolder
import com.dramerex.lib_common.glide.ImageLoader
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.example.cifnews.R

/**
 * A row of recommended themes (cover and name) under a theme (of the list row at parentPosition);
 * a tap opens the theme's page.
 */
class RecommendThemeAdapter(
    private val context: Context,
    dataList: List<ArticleThemeInfo>,
    private val jumpUrlBean: JumpUrlBean?,
    private val parentPosition: Int
) : CommonAdapter<ArticleThemeInfo>(context, R.layout.item_minesubscribe_mytheme, dataList) {

    override fun convert(holder: CommonViewHolder?, theme: ArticleThemeInfo?, position: Int) {
        // A null holder or theme is skipped, so the row keeps whatever it showed before.
        if (holder == null || theme == null) return
        holder.getView<TextView>(R.id.tv_title).text = theme.title
        ImageLoader.with(context).load(theme.coverUrl).centerCrop().into(holder.getView<ImageView>(R.id.img_content))
        // The listener is replaced on each bind, so a recycled row opens the theme it now shows.
        // The same jumpUrlBean goes with every theme, under the "filterbean" key.
        holder.getConvertView().setOnClickListener {
            ARouter.getInstance().build("/articletheme/details")
                .withInt("themeId", theme.id)
                .withSerializable("filterbean", jumpUrlBean)
                .navigation(context)
        }
    }
}
