/*
 * Lists the products attached to a confirmed vote option. Each row shows the title, the button
 * text, a tag for self-supported items, and a marker on the first row only. Tapping a row reports
 * the click to Sensors Data. It then routes to "/app/service/orderdetails" with the product id and
 * the JumpUrlBean received from the parent adapter.
 */
package com.dramerex.module_personal.advert

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.lib_common.base.adapter.CommonAdapter
import com.dramerex.lib_common.base.adapter.holder.CommonViewHolder
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.data.response.AdvertVoteContent
import com.dramerex.module_personal.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class VoteProductAdapter(private val context: Context, dataList: List<AdvertVoteContent.VoteProductInfo>, curJumpUrlBean: JumpUrlBean?) : CommonAdapter<AdvertVoteContent.VoteProductInfo>(context, R.layout.item_dialog_voterecome_child, dataList) {

    /**
     * Forwarded as "OriginBean" on navigation. AdvertVoteAdapter may have rewritten its origin
     * fields before passing it in.
     */
    private val jumpUrlBean = curJumpUrlBean
    @SuppressLint("SetTextI18n")
    override fun convert(holder: CommonViewHolder?, bean: AdvertVoteContent.VoteProductInfo?, position: Int) {
        if (holder != null) {
            val tvTitle = holder.getView<TextView>(R.id.tv_title)
            val tvGood = holder.getView<TextView>(R.id.tv_good)
            val tvTag = holder.getView<TextView>(R.id.tv_tag)

            val tvCall = holder.getView<TextView>(R.id.tv_call)
            if (bean != null) {
                tvTitle.text = bean.title
                tvCall.text = bean.buttonTitle
                // The tag visibility is set in both branches, so a recycled row does not keep the
                // previous product's tag.
                if (bean.isSelfSupport) {
                    tvTag.visibility = View.VISIBLE
                } else {
                    tvTag.visibility = View.GONE

                }
                // Only position 0 shows tvGood. Other rows use INVISIBLE, which keeps row heights
                // equal.
                if (position == 0) {
                    tvGood.visibility = View.VISIBLE
                } else {
                    tvGood.visibility = View.INVISIBLE
                }
                holder.getConvertView().setOnClickListener { view ->
                    openDetail(bean,view)
                }
            }
        }
    }
    @SensorsDataInstrumented
    private fun openDetail(bean: AdvertVoteContent.VoteProductInfo,view: View) {
        toFilter(bean)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
    private fun toFilter(bean: AdvertVoteContent.VoteProductInfo,) {
        // The id is converted with toInt and put as an Int extra named "productId".
        ARouter.getInstance().build("/app/service/orderdetails").withInt("productId", bean.getId().toInt())
               .withSerializable("OriginBean", jumpUrlBean).navigation(context)
    }


}
