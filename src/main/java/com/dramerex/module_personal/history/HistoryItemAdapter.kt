/*
 * Binds a single history entry as a thumbnail, a title ending in a small icon chosen by the
 * entry's type, and a click that opens the entry's URL. convert first sets the plain title and
 * then posts setTitleWithIcon to run after the TextView has been laid out, because the truncation
 * width is taken from the view's measured width. Both the row and the title route to the same
 * "/app/arouter/filter" page with the entry URL and the adapter's jumpUrl.
 */
package com.dramerex.module_personal.history

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.lib_common.glide.ImageLoader
import com.dramerex.lib_common.base.adapter.CommonAdapter as BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.CommonViewHolder
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.tracking.DrawableSpan as IconImageSpan
import com.dramerex.module_personal.R
import com.dramerex.module_personal.data.response.HistoryData

class HistoryItemAdapter(val context: Context, dataList: List<HistoryData>,private val jumpUrl:JumpUrlBean?) : BaseRecyclerAdapter<HistoryData>(context, R.layout.personal_item_history_content, dataList) {

    override fun convert(holder: CommonViewHolder?, data: HistoryData?, position: Int) {
        holder?.run {
            val cardview = getView<CardView>(R.id.cardview)
            val cont_img = getView<ImageView>(R.id.img_content)
            val tv_title = getView<TextView>(R.id.tv_title)

            data?.apply {
                ImageLoader.withContext(context)
                    .load(imgUrl)
                    .centerCrop()
                    .placeholder(R.mipmap.ic_defauct_bg)
                    .error(R.mipmap.ic_defauct_bg)
                    .into(cont_img)
                // Entries of type "post" hide the card that holds the thumbnail; every other type,
                // including null, shows it.
                val type = type
                // The extra space keeps a gap between the title text and the icon that later
                // replaces the final character.
                val title = title + " "
                if (type == "post"){
                    cardview.visibility = View.GONE
                }else{
                    cardview.visibility = View.VISIBLE
                }
                tv_title.post(Runnable {
                    setTitleWithIcon(tv_title,title,type, this@HistoryItemAdapter,this)
                })
                // The plain title stays visible until the posted runnable replaces it with the
                // spanned version.
                tv_title.text = this.title

                getConvertView().setOnClickListener {
                    openFilterPage(this,this@HistoryItemAdapter)
                }
            }
        }
    }
    /*设置文字末尾显示图标*/
    private fun setTitleWithIcon(view: TextView, title:String,type:String?,mHistoryItemAdapter: HistoryItemAdapter,data: HistoryData?) {
        //处理padding
        val padding = view.paddingLeft
        val paddingRight = view.paddingRight
        //获取textview的画笔对象
        val paint = view.paint
        // The ellipsize budget is two lines of content width minus three text sizes. Example: a
        // width of 600 px, padding of 20 on each side and a text size of 40 px give 560 * 2 - 120
        // = 1000 px before the title is cut with an ellipsis.
        var view_line = view.textSize * 3
        val spacek = TextUtils.ellipsize(title, paint, ((view.width - padding - paddingRight) * 2 - view_line).toFloat(),TextUtils.TruncateAt.END).toString() + "\u0020"
        //\u0020-----空格
        //给文本设置spannable内容
        val spannable = SpannableStringBuilder(spacek)
        var drawableRight: Drawable? = null
        // Types not listed here get no icon and keep the trailing space as plain text; "live" and
        // "zhibo" share the same icon.
        when(type){
            "article"->{
                drawableRight = ContextCompat.getDrawable(context, R.mipmap.personal_icon_wz)
            }
            "column"->{
                drawableRight = ContextCompat.getDrawable(context, R.mipmap.personal_icon_dt)
            }
            "product"->{
                drawableRight = ContextCompat.getDrawable(context, R.mipmap.personal_icon_fw)
            }
            "live"->{
                drawableRight = ContextCompat.getDrawable(context, R.mipmap.personal_icon_zhibo)
            }
            "post"->{
                drawableRight = ContextCompat.getDrawable(context, R.mipmap.personal_icon_tz)
            }
            "yuke"->{
                drawableRight = ContextCompat.getDrawable(context, R.mipmap.personal_icon_kc)
            }
            "category"->{
                drawableRight = ContextCompat.getDrawable(context, R.mipmap.personal_icon_guide)
            }
            "video"->{
                drawableRight = ContextCompat.getDrawable(context, R.mipmap.personal_icon_video)
            }
            "activity"->{
                drawableRight = ContextCompat.getDrawable(context, R.mipmap.personal_iocn_hd)
            }
            "zhibo"->{
                drawableRight = ContextCompat.getDrawable(context, R.mipmap.personal_icon_zhibo)
            }
        }
        drawableRight?.let {
            // The bounds are fixed pixel values, so the icon's size does not follow screen density
            // or text size.
            it.setBounds(0, 0, 62, 38)
            val span = IconImageSpan(it)
            //用图标替换末尾的空格
            spannable.setSpan(span, spacek.length - "-".length, spacek.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        }
        view.setOnLongClickListener {
            // Returning true consumes long presses, so they never reach the default TextView
            // handling.
            true
        }

        view.setOnClickListener {
            openFilterPage(data,this)
        }
        view.text = spannable
        // LinkMovementMethod makes the TextView pass touches on to any clickable spans in its
        // text.
        view.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun openFilterPage(data: HistoryData?,mHistoryItemAdapter: HistoryItemAdapter) {
        ARouter.getInstance().build("/app/arouter/filter")
            .withString("linkUrl", data?.url)
            .withSerializable("filterbean", mHistoryItemAdapter.jumpUrl)
            .navigation(mHistoryItemAdapter.context)
    }
}
