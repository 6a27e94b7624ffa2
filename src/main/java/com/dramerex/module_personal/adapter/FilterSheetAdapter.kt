/*
 * Builds rows for a list of DirectoriesBean. When a bean has labels, the first label is cut to fit
 * one line of a width derived from the screen, then drawn as a LabelSpan badge in front of the
 * title, with colors and icon chosen by the label key. Beans without labels show the plain title.
 * Tapping a row routes to /app/arouter/filter with the adapter's filterBean and the row's app URL,
 * then reports the click to Sensors tracking.
 */
package com.dramerex.module_personal.adapter

import android.content.Context
import android.graphics.BitmapFactory
import android.text.Layout
import android.text.SpannableString
import android.text.Spanned
import android.text.StaticLayout
import android.text.TextPaint
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.lib_common.base.adapter.CommonAdapter
import com.dramerex.lib_common.base.adapter.holder.CommonViewHolder
import com.dramerex.lib_common.utils.DensityUtils2
import com.dramerex.lib_common.widgets.ScreenUtils
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.data.response.DirectoriesBean
import com.dramerex.lib_coremodel.bean.data.response.LabelsBean
import com.dramerex.lib_coremodel.customview.LabelSpan
import com.dramerex.module_personal.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class FilterSheetAdapter(private val context: Context, mData: List<DirectoriesBean>?, private val filterBean: JumpUrlBean?) : CommonAdapter<DirectoriesBean>(context, R.layout.personal_item_sheet, mData) {
    override fun convert(holder: CommonViewHolder?, bean: DirectoriesBean?, position: Int) {
        val iv_sheet = holder?.getView<ImageView>(R.id.iv_sheet)
        val tv_content = holder?.getView<TextView>(R.id.tv_content)
        val tv_look = holder?.getView<TextView>(R.id.tv_look)

        if (bean?.label != null && bean.label.size > 0) {
            val labelContent: String = (bean.label[0] as LabelsBean).getTitle()
            // The width is the screen width minus 150dp. For example, a 1080 px screen where 150dp
            // is 450 px leaves 630 px.
            val maxWidth = ScreenUtils.getScreenWidth() - DensityUtils2.dp2px(context, 150.0f)
            val paint = tv_content!!.paint
            var maxLength = fitTextLength(labelContent, paint, maxWidth)
            var tagString = labelContent
            // fitTextLength gives how many characters fit on one line, and a longer label keeps
            // one character fewer than that. For example, a 20-character label where 12 fit keeps
            // its first 11.
            if (tagString.length > maxLength) {
                tagString = labelContent.substring(0, maxLength - 1)
            }

            val tagRadius = DensityUtils2.dp2px(context, 11f)

            var textFlag = 4
            // The two leading spaces belong to the badge. The span covers them plus the tag, so a
            // 2-character tag spans 0 to 4 and the title after it stays plain text.
            val textTag = SpannableString("  " + tagString + bean.getTitle())
            var gradientStartColor: Int = 0xFFFFF2D2.toInt()
            var gradientEndColor: Int = 0xFFFF7C02.toInt()
            var resizeBitmap = BitmapFactory.decodeResource(context.resources, R.mipmap.personnal_icon_expert)
            // Keys not listed keep the orange gradient and the expert icon. zuixin swaps only the
            // icon and keeps the orange gradient.
            when ((bean.label[0] as LabelsBean).getKey()) {
                "shangsheng" -> {
                    gradientStartColor = 0xFFE1EEF7.toInt()
                    gradientEndColor = 0xFF2A9CF8.toInt()
                    resizeBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.sheet_icon_potential)
                }

                "zuire" -> {
                    gradientStartColor = 0xFFFFE7E5.toInt()
                    gradientEndColor = 0xFFFF4048.toInt()
                    resizeBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.sheet_icon_hot)
                }

                "zuixin" -> resizeBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.sheet_icon_new)
                else -> {}
            }

            textTag.setSpan(LabelSpan(context, gradientStartColor, gradientEndColor, tagRadius.toFloat(), resizeBitmap, textFlag), 0, tagString.length + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            tv_content.text = textTag
        } else {
            if (tv_content != null) {
                tv_content.text = bean?.getTitle()

            }
        }
        // The listener is set on every bind, so it captures this row's bean and not one left from
        // a recycled row.
        holder?.itemView?.setOnClickListener(View.OnClickListener { view ->
            run {
                ARouter.getInstance()
                        .build("/app/arouter/filter")
                        .withSerializable("filterbean", filterBean)
                        .withString("linkUrl", bean?.getAppUrl())
                        .navigation(context)
            }; SensorsDataAutoTrackHelper.trackViewOnClick(view)
        })
    }

    fun fitTextLength(text: String, paint: TextPaint, maxWidth: Int): Int {
        if (text.length == 0) {
            return 0
        }
        // Lays the text out at maxWidth. getLineEnd(0) is the offset just after the first line,
        // which is the number of leading characters that fit on one line.
        val staticLayout = StaticLayout(text, paint, maxWidth, Layout.Alignment.ALIGN_NORMAL, 1f, 0.0f, false)
        return staticLayout.getLineEnd(0)
    }
}
