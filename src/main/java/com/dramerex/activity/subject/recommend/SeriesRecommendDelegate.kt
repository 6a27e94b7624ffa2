/*
 * Binds one series card, showing a title prefixed with a drawn tag, a logo and a horizontal row of
 * the series' child activities, and opens the series page when tapped. It claims only items whose
 * type is exactly "SERIES", which complements ActivityRecommendDelegate. The child row gets a copy
 * of the children, which goes to ActivitySeriesChildPopAdapter together with the series id and the
 * shared jump bean.
 */
package com.dramerex.activity.subject.recommend

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.activity.adapter.ActivitySeriesChildPopAdapter
import com.dramerex.arouter.ArouterKeys
import com.dramerex.data.activity.response.ActivityInfoBean
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate
import com.dramerex.lib_common.base.adapter.holder.CommonViewHolder
import com.dramerex.lib_common.glide.ImageLoader
import com.dramerex.lib_common.utils.DensityUtils2
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.customview.span.TagDrawableBuilder
import com.dramerex.lib_coremodel.customview.span.SpannableTextBuilder
import com.example.cifnews.R

class SeriesRecommendDelegate(val context: Context, curJumpUrlBean: JumpUrlBean) : ItemViewDelegate<ActivityInfoBean> {

    val jumpUrl: JumpUrlBean = curJumpUrlBean

    override fun getItemViewLayoutId(): Int {
        return R.layout.item_activity_recome_series_act
    }

    override fun isForViewType(t: ActivityInfoBean?, position: Int): Boolean {
        return t != null && (t.type == "SERIES")
    }

    @SuppressLint("SetTextI18n")
    override fun convert(holder: CommonViewHolder?, bean: ActivityInfoBean?, pos: Int) {
        if (holder != null) {
            val tvTitle: TextView = holder.getView(R.id.tvTitle)
            val image: ImageView = holder.getView(R.id.imgContent)
            val recyclerView: RecyclerView = holder.getView(R.id.recyTime)

            if (bean != null) {



                // A new layout manager is set on every bind, before the visibility choice, so one
                // is present whether or not the row is shown.
                recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                if (bean.children.isNullOrEmpty()) {
                    recyclerView.visibility=View.GONE
                } else {
                    // A fresh list is built so that padding it below never changes bean.children.
                    val list = ArrayList<ActivityInfoBean>()
                    list.addAll(bean.children!!)
                    recyclerView.visibility=View.VISIBLE
                    // With exactly one child, an empty ActivityInfoBean holding only the series id
                    // is appended, so the adapter gets two entries; two or more children pass
                    // through unchanged.
                    if(bean.children!!.size == 1){
                        val child = ActivityInfoBean()
                        child.id = bean.id
                        list.add(child)
                    }
                    recyclerView.adapter = ActivitySeriesChildPopAdapter(context, list, jumpUrl, bean.id,0)
                }

                // The tag is 55 by 16 dp with a 10 dp radius and right margin and white size-10
                // text. startTag and endTag wrap the fixed label, and the series title follows it
                // as plain text.
                val builder = TagDrawableBuilder(context, DensityUtils2.dp2px(context, 55f), DensityUtils2.dp2px(context, 16f))
                builder.setBackground(R.drawable.c1_conner20_bg)
                builder.setRightMargin(DensityUtils2.dp2px(context, 10f))
                builder.setRadius(DensityUtils2.dp2px(context, 10f))
                builder.setTextColor(Color.parseColor("#ffffff"))
                builder.setLeftMargin(0)
                builder.setTextSize(10)

                val spannableBuilder = SpannableTextBuilder()
                spannableBuilder.startTag(builder).append("系列活动").endTag().append(bean.title)

                tvTitle.text = spannableBuilder.build()

                ImageLoader.with(context).load(bean.logo).centerCrop().into(image)

                holder.convertView.setOnClickListener {
                    val ghId = "YOUR_GH_ID"
                    var path = "pages%2Factive%2Fseries"
                    // Unlike the single-activity card, the id is passed as id under the series
                    // path rather than as itemId.
                    val routeUrl = "cifnewsapp://openwith?miniLink=$path%3Fid%3D${bean.id}&ghId=${ghId}&origin=${jumpUrl.origin}&spm=${jumpUrl.origin_spm}"
                    ARouter.getInstance().build("/app/arouter/filter")
                            .withString("linkUrl", routeUrl)
                            .withSerializable(ArouterKeys.JUMP_URL_BEAN, jumpUrl)
                            .navigation(context)
                }
            }
        }
    }

}
