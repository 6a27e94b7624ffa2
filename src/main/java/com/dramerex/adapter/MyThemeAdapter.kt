/*
 * Binds each theme's title and cover into its row and routes a tap to the theme detail page with
 * that theme's id.
 */
package com.dramerex.adapter

import android.app.Activity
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
 * A row of columns (cover and name); a tap opens the column's page.
 */
class MyThemeAdapter(
    private val activity: Activity,
    datas: ArrayList<ArticleThemeInfo>,
    private val jumpUrlBean: JumpUrlBean?
) : CommonAdapter<ArticleThemeInfo>(activity, R.layout.item_minesubscribe_mytheme, datas) {

    override fun convert(holder: CommonViewHolder?, theme: ArticleThemeInfo?, position: Int) {
        if (holder == null || theme == null) return
        holder.getView<TextView>(R.id.tv_title).text = theme.title
        ImageLoader.with(activity).load(theme.coverUrl).centerCrop().into(holder.getView<ImageView>(R.id.img_content))
        // Each bind replaces the row's listener, so a reused row opens the theme it now shows. The
        // tracking bean, which may be null, goes along with the theme id.
        holder.getConvertView().setOnClickListener {
            ARouter.getInstance().build("/articletheme/details")
                .withInt("themeId", theme.id)
                .withSerializable("filterbean", jumpUrlBean)
                .navigation(activity)
        }
    }
}
