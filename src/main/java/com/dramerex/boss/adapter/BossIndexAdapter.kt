/*
 * Registers one delegate per content kind with MultiItemTypeAdapter at construction, each given
 * the same context and origin bean. The base adapter then picks, for each BossIndexContentBean,
 * the delegate that takes it to draw it.
 */
package com.dramerex.boss.adapter

import android.content.Context
import com.dramerex.bossmember.index.item.BossIndexActivityItem
import com.dramerex.bossmember.index.item.BossIndexArticleItem
import com.dramerex.bossmember.index.item.BossIndexIntelligenceItem
import com.dramerex.bossmember.index.item.BossIndexReportItem
import com.dramerex.data.bossmember.response.BossIndexContentBean
import com.dramerex.lib_common.adapter.recycler.MultiItemTypeAdapter
import com.dramerex.lib_coremodel.bean.JumpUrlBean

/**
 * The boss member home's content blocks, each drawn by the delegate of its type (ACTIVITY,
 * ARTICLE, INTELLIGENCE, SHEET).
 */
class BossIndexAdapter(
    context: Context,
    dataList: List<BossIndexContentBean>,
    jumpUrlBean: JumpUrlBean
) : MultiItemTypeAdapter<BossIndexContentBean>(context, dataList) {
    /**
     * The four delegates are all registered before the adapter can be handed out, in the order
     * activity, article, intelligence, report.
     */
    init {
        addItemViewDelegate(BossIndexActivityItem(context, jumpUrlBean))
        addItemViewDelegate(BossIndexArticleItem(context, jumpUrlBean))
        addItemViewDelegate(BossIndexIntelligenceItem(context, jumpUrlBean))
        addItemViewDelegate(BossIndexReportItem(context, jumpUrlBean))
    }
}
