/*
 * Binds the home-page list row whose type is ACTIVITY inside a delegate-based adapter.
 * isForViewType claims the row, the adapter inflates the layout from getItemViewLayoutId, and
 * convert fills it from the first child in the row's data list. One tracking bean is built from
 * jumpUrl in init, labelled with this block's origin_terms, and given an origin_spm. Both click
 * routes carry that same bean: tapping the row opens the activity, and tapping tvMore opens the
 * theme page.
 */
package com.dramerex.bossmember.index.item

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
import com.dramerex.lib_coremodel.AppConfig
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.tracking.JumpUrlUtil
import com.example.cifnews.R

class BossIndexActivityItem(val context: Context, private val jumpUrl: JumpUrlBean) :
    ItemViewDelegate<BossIndexContentBean> {

    /**
     * Built from jumpUrl once per delegate instance rather than once per bind, so every row this
     * delegate binds shares the same object.
     */
    private val filterBean: JumpUrlBean?

    init {
        filterBean = JumpUrlUtil.copyJumpUrlBean(jumpUrl)
        // origin_terms is set before buildOriginSpm runs, so that call already sees this block's
        // label on the bean.
        filterBean!!.origin_terms = "推荐活动"
        filterBean.origin_spm = JumpUrlUtil.buildOriginSpm(filterBean)
    }

    override fun getItemViewLayoutId(): Int {
        return R.layout.item_boss_index_activity
    }

    override fun isForViewType(bean: BossIndexContentBean?, position: Int): Boolean {
        // Matching is exact, case-sensitive string equality on type, and a null row is never
        // claimed.
        return bean != null && bean.type == "ACTIVITY"
    }

    /**
     * Each bind either sets or clears every data-dependent view and listener. The exception is a
     * null bean, which leaves the holder untouched, including tvMore's listener.
     */
    override fun convert(holder: CommonViewHolder?, bean: BossIndexContentBean?, position: Int) {
        holder?.apply {
            val tvTitle = holder.getView<TextView>(R.id.tvTitle)
            val tvMore = holder.getView<TextView>(R.id.tvmore)
            val tvActTitle = holder.getView<TextView>(R.id.tvActTltle)
            val tvTime = holder.getView<TextView>(R.id.tv_time)
            val tvAddress = holder.getView<TextView>(R.id.tv_address)
            val tvJoin = holder.getView<TextView>(R.id.tvJoin)
            val imgContent = holder.getView<ImageView>(R.id.imgContent)
            if (bean != null) {
                tvTitle.text = bean.title
                val activityBeans: List<BossIndexContentBean.BossChildData>? = bean.data
                // With no children, the activity fields, image and row click listener are cleared
                // so a recycled view shows nothing from a previous block.
                if (!activityBeans.isNullOrEmpty()) {
                    // Only the first child is shown. For example, a list of three activities
                    // displays index 0 and ignores the other two.
                    var activityBean = activityBeans.get(0)
                    tvActTitle.text = activityBean.title
                    tvTime.text = activityBean.showTime
                    tvAddress.text = activityBean.address
                    // The cover is centre-cropped to fill imgContent, then its corners are rounded
                    // with a 10 px radius, in that order.
                    ImageLoader.with(context)
                        .load(activityBean.cover)
                        .transform(CenterCrop(), RoundedCorners(10))
                        .into(imgContent)
                    // The listener captures this bind's activityBean, so it is replaced on every
                    // bind to follow the current data.
                    holder.getConvertView().setOnClickListener{
                        // The activity id is appended to a percent-encoded path parameter, and
                        // origin and origin_spm from filterBean are added as extra query values.
                        // The same bean also travels as a serializable extra.
                        ARouter.getInstance().build("/app/arouter/filter")
                            .withString("linkUrl", "cifnewsapp://openwith?miniLink=pages%2Factive%2Factive%3FitemId%3D"+activityBean.id+"&ghId=gh_a0d69e88251a&origin="+filterBean?.origin+"&spm="+filterBean?.origin_spm)
                            .withSerializable(ArouterKeys.JUMP_URL_BEAN, filterBean)
                            .navigation(context)
                    }
                } else {
                    tvActTitle.text = null
                    tvTime.text = null
                    tvAddress.text = null
                    ImageLoader.with(context).clear(imgContent)
                    holder.getConvertView().setOnClickListener(null)
                }
                // The theme id depends only on AppConfig.isDebug: 89 in debug builds and 86
                // otherwise. It does not depend on the row's data.
                tvMore.setOnClickListener {
                    var id = if(AppConfig.isDebug) {
                        89
                    } else {
                        86
                    }
                    ARouter.getInstance().build("/activity/theme/details")
                        .withInt("themeId", id)
                        .withSerializable("filterBean", filterBean)
                        .navigation(context)
                }
            }
        }
    }
}
