/*
 * A dropdown popup that lists platform tags for filtering, with "全部平台" always first. Building the
 * popup inflates the layout and then requests the platform list, and the tags appear once the
 * reply is bound. Tapping a tag stores its title as the selection, redraws the tags, reports
 * title, key and id to the listener and closes the popup. The selection is matched by title
 * string, so tags sharing a title are highlighted together.
 */
package com.dramerex.customview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.dramerex.c.activity.ActivityRepository
import com.dramerex.data.activity.response.ActivitySubjectBean
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.widgets.FlowLayout
import com.dramerex.lib_common.widgets.ScreenUtils
import com.dramerex.lib_common.widgets.TagAdapter
import com.dramerex.lib_common.widgets.TagFlowLayout
import com.dramerex.lib_coremodel.events.CalendarPlatformSelectListener
import com.example.cifnews.R

class CalendarPlatformPopup(val context:Context):PopupWindow(context) {
    private var tagLayout: TagFlowLayout? = null
    /**
     * Starts on the first, all-platform entry; resetSelection restores this value.
     */
    private var selectedTitle:String? ="全部平台"
    @SuppressLint("MissingInflatedId")
    private fun initView(){
        val view =
            LayoutInflater.from(context).inflate(R.layout.popupwindow_calendar_platform, null)
        width = LinearLayout.LayoutParams.MATCH_PARENT
        height = LinearLayout.LayoutParams.WRAP_CONTENT
        isFocusable = false
        // A partly transparent black backdrop is drawn behind the content.
        setBackgroundDrawable(ColorDrawable(-0x50000000))
        contentView = view
        tagLayout = view.findViewById(R.id.tag_layout)
        // The content view fills the popup width, so a tap anywhere outside a tag closes it.
        view.setOnClickListener {
            dismiss()
        }

    }

    private fun loadSubjects() {
        // The first entry has only a title set; its key and id are whatever ActivitySubjectBean
        // defaults to.
        val subjects = ArrayList<ActivitySubjectBean>()
        val item = ActivitySubjectBean()
        item.title = "全部平台"
        subjects.add(item)
        ActivityRepository.getInstance()
            .fetchPlatformList(true, SubjectCallback(subjects))
    }

    inner class SubjectCallback(private val list: ArrayList<ActivitySubjectBean>) :
        HttpCallBack<List<ActivitySubjectBean>?>() {
        override fun onResponse(response: List<ActivitySubjectBean>?, id: Int) {
            // A null or empty reply still binds the list, leaving only the all-platform tag.
            if (!response.isNullOrEmpty()) {
                list.addAll(response)
            }
            bindTabs(list)
        }
    }

    private fun bindTabs(list: ArrayList<ActivitySubjectBean>) {
        // Each reply installs a new adapter over the same list the click handler reads.
        tagLayout?.adapter = PlatformTabAdapter(list)

        tagLayout?.setOnTagClickListener { view: View, position: Int, parent: FlowLayout? ->
            selectedTitle = list[position].title
            // The redraw calls getView again, so only tags whose title equals the new selection
            // get the highlight.
            tagLayout?.adapter?.notifyDataChanged()
            selectListener?.checkPlatform(
               CalendarPlatformSelectListener.PlatformSelection(
                   selectedTitle,
                   list[position].key,
                   list[position].id
               )
            )
            dismiss()
            // Returning true marks the tag click as handled.
            true
        }
    }

    private var selectListener: CalendarPlatformSelectListener? = null

    fun setSelectListener(listener: CalendarPlatformSelectListener) {
        selectListener = listener
    }

    inner class PlatformTabAdapter(list: ArrayList<ActivitySubjectBean>) :
        TagAdapter<ActivitySubjectBean>(list) {
        override fun getView(
            parent: FlowLayout?,
            position: Int,
            item: ActivitySubjectBean?
        ): View {
            // The view is inflated against tagLayout for its layout params but not attached;
            // TagFlowLayout adds it.
            val view = LayoutInflater.from(context)
                .inflate(R.layout.tablayout_item_calendar_platform, tagLayout, false)
            val textView = view as TextView
            item?.let {
                textView.text = item.title
                if (selectedTitle == item.title) {
                    textView.setTextColor(Color.parseColor("#FF6600"))
                    textView.setBackgroundResource(com.vhall.uilibs.R.drawable.shape_c1_c1trancy90_conner25_bg)
                } else {
                    textView.setTextColor(Color.parseColor("#666666"))
                    textView.setBackgroundResource(R.drawable.shape_line_c11_wihte_conner25)
                }
            }


            return textView
        }
    }

    /**
     * On API 24 and above, the height is set to the space from the anchor's bottom to above the
     * navigation bar. For example, a 2400 px screen, an anchor bottom at 600 and a 120 px bar give
     * 1680. Earlier versions keep WRAP_CONTENT. A null anchor throws on the newer path.
     */
    override fun showAsDropDown(anchor: View?) {
        val rect = Rect()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            anchor!!.getGlobalVisibleRect(rect)
            //获取手机底部虚拟按键距离
            val navigationBarHeight = anchor.rootWindowInsets?.systemWindowInsetBottom ?:0
            Log.e("navigationBarHeight","==="+navigationBarHeight)
            //获取弹窗的高度
            height = ScreenUtils.getScreenHeight(context) - rect.bottom - navigationBarHeight
        }
        super.showAsDropDown(anchor)
    }

    /**
     * Clears the highlight back to the all-platform tag without notifying the listener.
     */
    fun resetSelection() {
        selectedTitle = "全部平台"
        tagLayout?.adapter?.notifyDataChanged()
    }

    /**
     * Kotlin runs property initializers and init blocks in declaration order. Keeping this block
     * last means tagLayout is assigned after its null initializer and selectListener already
     * exists when the request is sent.
     */
    init {
        initView()
        loadSubjects()
    }


}
