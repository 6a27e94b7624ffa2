/*
 * Binds the home-page row whose type is SHEET, showing the first report in the row's data with its
 * title, description, read count and cover. Tapping the converted view opens that report's details
 * by its int id, and tvMore opens the report list. Both routes carry one tracking bean, built from
 * jumpUrl in init and labelled with this block's origin_terms before its origin_spm is built.
 */
package com.dramerex.bossmember.index.item

import android.annotation.SuppressLint
import android.content.Context
import android.widget.ImageView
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

class BossIndexReportItem(val context: Context, private val jumpUrl: JumpUrlBean) :
    ItemViewDelegate<BossIndexContentBean> {

    /**
     * Created once per delegate, so all rows this delegate binds share it.
     */
    private val filterBean: JumpUrlBean?

    init {
        filterBean = JumpUrlUtil.copyJumpUrlBean(jumpUrl)
        // The label is set before buildOriginSpm runs, so the spm call sees it.
        filterBean!!.origin_terms = "最新报告"
        filterBean.origin_spm = JumpUrlUtil.buildOriginSpm(filterBean)
    }

    override fun getItemViewLayoutId(): Int {
        return R.layout.item_boss_index_report
    }

    override fun isForViewType(bean: BossIndexContentBean?, position: Int): Boolean {
        // The report row is selected by the type string SHEET; any other value, or a null row, is
        // declined.
        return bean != null && bean.type == "SHEET"
    }

    @SuppressLint("SetTextI18n")
    override fun convert(holder: CommonViewHolder?, bean: BossIndexContentBean?, position: Int) {
        holder?.apply {
            val tvTitle = holder.getView<TextView>(R.id.tvTitle)
            val tvMore = holder.getView<TextView>(R.id.tvmore)
            val tvReportTitle = holder.getView<TextView>(R.id.tvReportTltle)
            val tvReadCount = holder.getView<TextView>(R.id.tvReadCount)
            val tvDes = holder.getView<TextView>(R.id.tvDes)
            val imgContent = holder.getView<ImageView>(R.id.imgContent)
            if (bean != null) {
                tvTitle.text = bean.title
                val reportBeans: List<BossIndexContentBean.BossChildData>? = bean.data
                if (!reportBeans.isNullOrEmpty()) {
                    // Only the first child is shown. For example, three reports in data display
                    // only index 0.
                    var reportBean = reportBeans.get(0)
                    tvReportTitle.text = reportBean.title
                    tvDes.text = reportBean.description
                    // readCount goes through toString before the fixed suffix is appended. For
                    // example, 120 becomes "120" followed by the suffix.
                    tvReadCount.text = reportBean.readCount.toString() + "人已读"
                    // This is the only row delegate that sets an error drawable, so a failed cover
                    // load shows ic_defauct_bg instead of an empty image.
                    ImageLoader.with(context)
                        .load(reportBean.cover)
                        .transform(CenterCrop(), RoundedCorners(10))
                        .error(R.mipmap.ic_defauct_bg)
                        .into(imgContent)
                    // reportId is passed as an int, not a string. The listener captures this
                    // bind's reportBean, so it is replaced on every bind.
                    holder.getConvertView().setOnClickListener{
                        ARouter.getInstance().build("/bossmember/report/details")
                            .withInt("reportId", reportBean.id)
                            .withSerializable(ArouterKeys.JUMP_URL_BEAN, filterBean)
                            .navigation(context)
                    }
                } else {
                    // Empty strings are used here where the other delegates use null; both leave
                    // the views blank.
                    tvReportTitle.text = ""
                    tvDes.text = ""
                    tvReadCount.text = ""
                    ImageLoader.with(context).clear(imgContent)
                    holder.getConvertView().setOnClickListener(null)
                }
                // A fixed route with only the shared bean, re-set on each non-null bind.
                tvMore.setOnClickListener {
                    ARouter.getInstance().build("/bossmember/bossreport")
                        .withSerializable(ArouterKeys.JUMP_URL_BEAN, filterBean)
                        .navigation(context)
                }
            }
        }
    }
}
