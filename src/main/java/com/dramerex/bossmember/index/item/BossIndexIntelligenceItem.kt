/*
 * Binds the home-page row whose type is INTELLIGENCE. convert gives the nested
 * AutoScrollRecyclerView a LinearLayoutManager and a BossIntelligenceAdapter over all of the row's
 * children, passing the tracking bean down. When the host context is BossMemberIndexActivity and
 * there are more than two children, the list is registered with that activity under the row's
 * adapter position and scrolling is started there. context is nullable in this delegate, unlike in
 * the other row delegates.
 */
package com.dramerex.bossmember.index.item

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.arouter.ArouterKeys
import com.dramerex.bossmember.activity.BossMemberIndexActivity
import com.dramerex.bossmember.index.BossIntelligenceAdapter
import com.dramerex.customview.AutoScrollRecyclerView
import com.dramerex.data.bossmember.response.BossIndexContentBean
import com.dramerex.lib_common.base.adapter.holder.CommonViewHolder
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.tracking.JumpUrlUtil
import com.example.cifnews.R

class BossIndexIntelligenceItem(val context: Context?, private val jumpUrl: JumpUrlBean) :
    ItemViewDelegate<BossIndexContentBean> {

    /**
     * Public, unlike the other row delegates' beans. It is built once in init and passed both to
     * the nested adapter and to the tvMore route.
     */
    val filterBean: JumpUrlBean?

    init {
        filterBean = JumpUrlUtil.copyJumpUrlBean(jumpUrl)
        // Set before buildOriginSpm is called, so that call sees this block's label.
        filterBean!!.origin_terms = "最新情报"
        filterBean.origin_spm = JumpUrlUtil.buildOriginSpm(filterBean)
    }

    override fun getItemViewLayoutId(): Int {
        return R.layout.item_boss_index_intelligence
    }

    override fun isForViewType(bean: BossIndexContentBean?, position: Int): Boolean {
        return bean != null && bean.type == "INTELLIGENCE"
    }

    @SuppressLint("MissingInflatedId")
    override fun convert(holder: CommonViewHolder?, bean: BossIndexContentBean?, position: Int) {
        holder?.apply {
            val tvTitle = holder.getView<TextView>(R.id.tvTitle)
            val tvMore = holder.getView<TextView>(R.id.tvmore)
            val recyclerView = holder.getView<AutoScrollRecyclerView>(R.id.recyclerview)
            if (bean != null) {
                tvTitle.text = bean.title
                val intelligenceBeans: List<BossIndexContentBean.BossChildData>? = bean.data
                // A new layout manager is created on every bind, replacing any manager a recycled
                // view already had.
                recyclerView.layoutManager = LinearLayoutManager(context)

                // An empty or null list leaves the nested list's adapter as it was, and no
                // auto-scroll is registered.
                if (!intelligenceBeans.isNullOrEmpty()) {
                    val bossIntelligenceAdapter =
                        BossIntelligenceAdapter(context, intelligenceBeans, filterBean)
                    recyclerView.adapter = bossIntelligenceAdapter
                    // Auto-scroll needs at least three items: size 3 registers and starts, size 2
                    // does not. The map entry and playAutoScroller use the same position key.
                    if (context is BossMemberIndexActivity && intelligenceBeans.size > 2) {
                        (context as BossMemberIndexActivity).getAutoScrollViews().put(position, recyclerView)
                        (context as BossMemberIndexActivity).playAutoScroller(position)
                    }
                }
                // Re-set on every non-null bind; this route uses only the shared bean, not the
                // row's children.
                tvMore.setOnClickListener {
                    ARouter.getInstance().build("/bossmember/intelligence")
                        .withSerializable(ArouterKeys.JUMP_URL_BEAN, filterBean)
                        .navigation(context)
                }
            }
        }
    }
}
