/*
 * Two view types share one list: a row whose type equals HOTTHEME inflates the hot-theme layout
 * and hosts a horizontal MyThemeAdapter, and every other row inflates the item layout.
 * getItemViewType and onBindViewHolder test the same string, so a row's layout and its binding
 * always agree.
 */
package com.dramerex.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.data.articletheme.response.ArticleThemeListResponse.ArticleThemeInfo
import com.dramerex.data.articletheme.response.RecomeThemeResponse.ArticleModuleInfo
import com.dramerex.lib_common.base.adapter.holder.CommonViewHolder
import com.dramerex.lib_common.glide.ImageLoader
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.tracking.ImageUrlUtils
import com.example.cifnews.R

/**
 * The subscription feed: the followed columns' items (title, column, cover; a tap opens the item's
 * link through the link dispatcher) and, as a row of type HOTTHEME, the hot columns.
 */
class SubscribeModuleAdapter(
    private val activity: Activity,
    private val modules: ArrayList<ArticleModuleInfo>,
    private val jumpUrlBean: JumpUrlBean?
) : RecyclerView.Adapter<CommonViewHolder>() {

    override fun getItemCount(): Int = modules.size

    /**
     * The constant is compared first, so a null type counts as an item row.
     */
    override fun getItemViewType(position: Int): Int = if (HOT_THEME == modules[position].type) TYPE_HOT else TYPE_ITEM

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommonViewHolder {
        val layout = if (viewType == TYPE_HOT) R.layout.item_minesubscribe_hottheme else R.layout.item_minesubscribe_module
        return CommonViewHolder(LayoutInflater.from(activity).inflate(layout, parent, false))
    }

    override fun onBindViewHolder(holder: CommonViewHolder, position: Int) {
        val module = modules[position]
        if (HOT_THEME == module.type) {
            val recycler = holder.getView<RecyclerView>(R.id.recyclerViewHotTheme)
            // A new layout manager and adapter are set on each bind, so a reused hot row shows
            // this module's themes. A null hotThemeList gives an empty row.
            recycler.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
            // The list is copied into a new ArrayList because MyThemeAdapter takes an ArrayList.
            // The return then keeps the item-row binding below away from the hot layout.
            recycler.adapter = MyThemeAdapter(activity, ArrayList<ArticleThemeInfo>(module.hotThemeList ?: emptyList()), jumpUrlBean)
            return
        }
        holder.getView<TextView>(R.id.tv_title).text = module.title
        holder.getView<TextView>(R.id.tv_theme).text = module.themeTitle
        ImageLoader.with(activity).load(ImageUrlUtils.buildUrl(module.imgUrl, ImageUrlUtils.SIZE_LIST))
            .centerCrop().into(holder.getView<ImageView>(R.id.img_content))
        // The listener is set only on item rows. The shared tracking bean, which may be null, goes
        // with each link.
        holder.getConvertView().setOnClickListener {
            ARouter.getInstance().build("/app/arouter/filter")
                .withSerializable("filterbean", jumpUrlBean)
                .withString("linkUrl", module.linkUrl)
                .navigation(activity)
        }
    }

    companion object {
        private const val HOT_THEME = "HOTTHEME"
        private const val TYPE_ITEM = 0
        private const val TYPE_HOT = 1
    }
}
