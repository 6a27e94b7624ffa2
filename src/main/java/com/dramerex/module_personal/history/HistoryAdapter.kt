/*
 * Shows stored history records as rows, each with a cover image and a title that ends in an icon
 * chosen by the record's type. The title is first set as plain text. A block posted to the title
 * view then runs after layout, when the view's width is known. That block truncates the title to
 * fit and replaces it with a spannable that carries the icon. Tapping the row reports the click to
 * Sensors Data and routes to the filter page with the record's linkUrl and the JumpUrlBean passed
 * at construction. Tapping the title routes the same way without the tracking call.
 */
package com.dramerex.module_personal.history

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.lib_common.base.adapter.CommonAdapter
import com.dramerex.lib_common.base.adapter.holder.CommonViewHolder
import com.dramerex.lib_common.glide.ImageLoader
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.db.RecordEntity
import com.dramerex.lib_coremodel.tracking.DrawableSpan
import com.dramerex.module_personal.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class HistoryAdapter(val context: Context, dataList: List<RecordEntity>, jumpUrlBean: JumpUrlBean?) : CommonAdapter<RecordEntity>(context, R.layout.personal_item_history_content, dataList) {

    /**
     * May be null. It is forwarded as "filterbean" on every navigation.
     */
    private val jumpUrlBean = jumpUrlBean


    override fun convert(holder: CommonViewHolder?, bean: RecordEntity?, position: Int) {
        if (holder != null) {
            val imgContent = holder.getView<ImageView>(R.id.img_content)
            val imgTitle = holder.getView<TextView>(R.id.tv_title)
            if (bean != null) {


                // A missing or failed image falls back to the same default picture.
                ImageLoader.with(context).load(bean?.imgUrl)
                        .centerCrop()
                        .placeholder(R.mipmap.ic_defauct_bg)
                        .error(R.mipmap.ic_defauct_bg)
                        .into(imgContent)

                val type=bean.type
                // The trailing space is the character that the icon span replaces later.
                var title = bean?.title+" "

                // This is posted because the width is 0 until the view has been laid out. The
                // plain setText below shows first, and this block replaces it.
                imgTitle.post {
                    var paddingLeft = imgTitle.paddingLeft
                    var paddingRight = imgTitle.paddingRight
                    val textPaint: TextPaint = imgTitle.paint
                    // Three text sizes of width are held back for the icon and the ellipsis. With
                    // a width of 300, paddings of 10 each and a textSize of 40, the budget is
                    // (300-20)*2-120 = 440 px of text.
                    val spaceSize = imgTitle.textSize * 3
                    // Fit the title into two lines, leaving room for the type icon at the end
                    title = TextUtils.ellipsize(title, textPaint, (imgTitle.width - paddingLeft - paddingRight) * 2 - spaceSize, TextUtils.TruncateAt.END).toString() + " "
                    val spannableBuilder = SpannableStringBuilder(title)
                    // Types that match no branch get no icon, and the title is shown without a
                    // span. "zhibo" and "live" share the same icon.
                    var drawableStart =  when (type){
                        "zhibo"->{
                            ContextCompat.getDrawable(context, R.mipmap.personal_icon_zhibo)
                        }
                        "article"->{
                            ContextCompat.getDrawable(context, R.mipmap.personal_icon_wz)
                        }
                        "activity"->{
                            ContextCompat.getDrawable(context, R.mipmap.personal_iocn_hd)
                        }
                        "product"->{
                            ContextCompat.getDrawable(context, R.mipmap.personal_icon_fw)
                        }
                        "column"->{
                            ContextCompat.getDrawable(context, R.mipmap.personal_icon_dt)
                        }
                        "category"->{
                            ContextCompat.getDrawable(context, R.mipmap.personal_icon_guide)
                        }
                        "video"->{
                            ContextCompat.getDrawable(context, R.mipmap.personal_icon_video)
                        }
                        "yuke"->{
                            ContextCompat.getDrawable(context, R.mipmap.personal_icon_kc)
                        }
                        "live"->{
                            ContextCompat.getDrawable(context, R.mipmap.personal_icon_zhibo)
                        }
                        else->{
                            null
                        }
                    }


                    if (drawableStart != null) {
                        // Sets fixed bounds of 62 by 38 pixels before the span is created, so the
                        // span has a size to draw.
                        drawableStart!!.setBounds(0, 0, 62, 38)
                        val span: DrawableSpan = DrawableSpan(drawableStart)
                        // The span covers only the last character, the appended space, so the icon
                        // appears at the very end of the text.
                        spannableBuilder.setSpan(span, title.length - 1, title.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                    // Returning true consumes long presses on the title, so they have no further
                    // effect.
                    imgTitle.setOnLongClickListener { view ->
                        true
                    }
                    imgTitle.setOnClickListener { view ->
                        toFilter(bean)
                    }
                    imgTitle.setText(spannableBuilder)
                    imgTitle.movementMethod = LinkMovementMethod.getInstance()
                }
                // Runs before the posted block, so the plain title is visible until the block
                // runs.
                imgTitle.setText(bean?.title)
                holder.getConvertView().setOnClickListener { view ->
                    openFilter(bean,view)
                }

            }
        }


    }
    @SensorsDataInstrumented
    private fun openFilter(bean: RecordEntity,v:View) {
        toFilter(bean)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
    private fun toFilter(bean: RecordEntity) {
        // Uses the same filter route and extra names as AdvertContentAdapter, with the record's
        // linkUrl.
        ARouter.getInstance().build("/app/arouter/filter").withString("linkUrl", bean.linkUrl).withSerializable("filterbean", jumpUrlBean).navigation(context)
    }



}
