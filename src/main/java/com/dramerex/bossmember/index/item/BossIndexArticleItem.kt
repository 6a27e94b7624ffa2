/*
 * Binds the home-page row whose type is ARTICLE. convert shows the block title and the first child
 * article, then wires two click targets: rlArticle opens that article, and tvMore opens the
 * interview list. Both routes carry one tracking bean, built from jumpUrl in init, labelled with
 * this block's origin_terms and given an origin_spm. The tap target here is the rlArticle layout,
 * not the whole converted view as in the activity row.
 */
package com.dramerex.bossmember.index.item

import android.content.Context
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.dramerex.arouter.ArouterKeys
import com.dramerex.data.bossmember.response.BossIndexContentBean
import com.dramerex.lib_common.base.adapter.holder.CommonViewHolder
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate
import com.dramerex.lib_common.glide.ImageLoader
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.tracking.JumpUrlUtil
import com.example.cifnews.R

class BossIndexArticleItem(val context: Context, private val jumpUrl: JumpUrlBean) :
    ItemViewDelegate<BossIndexContentBean> {

    /**
     * Created once per delegate and shared by every row it binds and by both click handlers.
     */
    private val filterBean: JumpUrlBean?

    init {
        filterBean = JumpUrlUtil.copyJumpUrlBean(jumpUrl)
        // The label is assigned before buildOriginSpm is called, so the spm call sees the labelled
        // bean.
        filterBean!!.origin_terms = "最新老板专访"
        filterBean.origin_spm = JumpUrlUtil.buildOriginSpm(filterBean)
    }

    override fun getItemViewLayoutId(): Int {
        return R.layout.item_boss_index_article
    }

    override fun isForViewType(bean: BossIndexContentBean?, position: Int): Boolean {
        // Exact, case-sensitive match on ARTICLE; null rows are never claimed.
        return bean != null && bean.type == "ARTICLE"
    }

    /**
     * A null bean skips all binding, so a recycled holder keeps whatever it showed before.
     */
    override fun convert(holder: CommonViewHolder?, bean: BossIndexContentBean?, position: Int) {
        holder?.apply {
            val tvTitle = holder.getView<TextView>(R.id.tvTitle)
            val tvMore = holder.getView<TextView>(R.id.tvmore)
            val tvArtTitle = holder.getView<TextView>(R.id.tvArtTltle)
            val tvTime = holder.getView<TextView>(R.id.tv_time)
            val imgContent = holder.getView<ImageView>(R.id.imgContent)
            val rlArticle = holder.getView<RelativeLayout>(R.id.rlArticle)
            if (bean != null) {
                tvTitle.text = bean.title
                val articleBeans: List<BossIndexContentBean.BossChildData>? = bean.data
                // An empty list clears the article views and the rlArticle listener on a recycled
                // holder.
                if (!articleBeans.isNullOrEmpty()) {
                    // Only index 0 is displayed. A list of five articles still shows a single
                    // entry.
                    var articleBean = articleBeans.get(0)
                    tvArtTitle.text = articleBean.title
                    tvTime.text = articleBean.showTime
                    ImageLoader.with(context)
                        .load(articleBean.cover)
                        .transform(CenterCrop(), RoundedCorners(10))
                        .into(imgContent)
                    // The article id is passed as a string under messageId. The bean goes under
                    // the jumpurldata key, while tvMore uses ArouterKeys.JUMP_URL_BEAN for the
                    // same bean.
                    rlArticle.setOnClickListener{
                        ARouter.getInstance().build("/app/web")
                            .withString("messageId", articleBean.id.toString())
                            .withSerializable("jumpurldata", filterBean)
                            .navigation(context)
                    }
                } else {
                    tvArtTitle.text = null
                    tvTime.text = null
                    ImageLoader.with(context).clear(imgContent)
                    rlArticle.setOnClickListener(null)
                }
                // This route takes no per-row data, but the listener is still re-set on each bind
                // with the shared bean.
                tvMore.setOnClickListener {
                    ARouter.getInstance().build("/bossmember/interview")
                        .withSerializable(ArouterKeys.JUMP_URL_BEAN, filterBean)
                        .navigation(context)
                }
            }
        }
    }
}
