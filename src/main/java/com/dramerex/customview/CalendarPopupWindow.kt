/*
 * A full-width dropdown popup for choosing a date filter: one of three preset tabs, or a custom
 * range picked on a vertical list of twelve month grids that starts at the current month.
 * Construction first builds the month models, then inflates the views and hands those models to
 * MonthCalendarAdapter. The adapter holds the picked startDate and endDate, which the confirm
 * button reads and clearSelection wipes. Every committed choice goes to the
 * CalendarDateSelectListener as a DateSelection made of a tab label and two date strings, and
 * selectTab keeps the tab styling in step with that choice.
 */
package com.dramerex.customview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dramerex.calendar.MonthCalendarAdapter
import com.dramerex.data.activity.response.MonthCalendar
import com.dramerex.lib_common.widgets.ScreenUtils
import com.dramerex.lib_coremodel.events.CalendarDateSelectListener
import com.dramerex.lib_coremodel.tracking.DateUtil
import com.example.cifnews.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * dateList is passed unchanged to MonthCalendarAdapter; this class never reads it.
 */
class CalendarPopupWindow(
    private val context: Context,
    private val dateList: ArrayList<String>
) : PopupWindow(context) {

    private var recyclerView: RecyclerView? = null
    /**
     * Assigned in initViews during construction, so clearSelection and the confirm handler can
     * rely on it afterwards.
     */
    private lateinit var adapter: MonthCalendarAdapter
    /**
     * Filled by initMonths before initViews passes this same list to the adapter, so the two calls
     * in init must stay in this order.
     */
    private var months: ArrayList<MonthCalendar> = arrayListOf()
    private var dateSelectListener: CalendarDateSelectListener? = null
    /**
     * Label of the last committed choice; tapping the custom tab alone leaves it unchanged until
     * confirm.
     */
    private var currentTabType = ""

    private var allTimeText: TextView? = null
    private var oneWeekText: TextView? = null
    private var oneMonthText: TextView? = null
    private var customTimeText: TextView? = null
    private var customDateLayout: LinearLayout? = null

    init {
        initMonths()
        initViews()
    }

    /**
     * Builds one month's grid cells for a Sunday-first week layout: leading blanks, one dated cell
     * per day, then trailing blanks up to a full row.
     */
    private fun buildMonthDays(mc: MonthCalendar): List<MonthCalendar.DateBean> {
        val list = mutableListOf<MonthCalendar.DateBean>()
        val start = mc.startOfMonth
        val end = mc.endOfMonth
        // Blank cells before the first day so it lines up with its weekday
        val offset = start[Calendar.DAY_OF_WEEK] - 1
        repeat(offset) { list.add(MonthCalendar.DateBean("", "")) }
        // Walks day by day from the first to the last of the month, inclusive; each cell carries
        // the day number and a yyyy-MM-dd key.
        while (!start.after(end)) {
            val f = SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE)
            list.add(
                MonthCalendar.DateBean(
                    start[Calendar.DAY_OF_MONTH].toString(),
                    f.format(start.time)
                )
            )
            start.add(Calendar.DAY_OF_MONTH, 1)
        }
        // Blank cells to fill up the last week row
        val need = ((list.size + 6) / 7) * 7 - list.size
        repeat(need) { list.add(MonthCalendar.DateBean("", "")) }
        return list
    }

    /**
     * Produces twelve MonthCalendar entries: the current month and the eleven after it.
     */
    private fun initMonths() {
        // Day 1 of the current month; the time of day is kept but does not affect which days are
        // listed.
        val cal = Calendar.getInstance().apply { set(Calendar.DAY_OF_MONTH, 1) }
        repeat(12) {
            val startOfMonth = cal.clone() as Calendar
            val endOfMonth = cal.clone() as Calendar
            val titleCal = cal.clone() as Calendar
            // Last day of the month is the first of the next month minus one day, e.g. Feb 1 2024
            // becomes Mar 1, then Feb 29.
            endOfMonth.add(Calendar.MONTH, 1)
            endOfMonth.add(Calendar.DAY_OF_MONTH, -1)
            val mc = MonthCalendar().apply {
                this.startOfMonth = startOfMonth
                this.endOfMonth = endOfMonth
                // Must come after the two assignments above because buildMonthDays reads
                // startOfMonth and endOfMonth from this object.
                dateLisst = buildMonthDays(this)
                // MONTH is zero-based, so +1 gives a title such as "2024年3月".
                dateTitle = "${titleCal[Calendar.YEAR]}年${titleCal[Calendar.MONTH] + 1}月"
            }
            months.add(mc)
            cal.add(Calendar.MONTH, 1)
        }
    }

    @SuppressLint("NotifyDataSetChanged", "MissingInflatedId")
    private fun initViews() {
        val popView = LayoutInflater.from(context).inflate(R.layout.popupwindow_calendar_date, null)
        recyclerView = popView.findViewById(R.id.recyclerview)
        customDateLayout = popView.findViewById(R.id.lyDateCustom)

        // Height stays WRAP_CONTENT unless showAsDropDown replaces it on API 24 and later.
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = false
        // Semi-transparent black (alpha 0xB0) behind the content dims whatever the popup covers.
        setBackgroundDrawable(ColorDrawable(0xB0000000.toInt()))
        contentView = popView

        // A tap on the root that no child consumes closes the popup without reporting a selection.
        popView.setOnClickListener { dismiss() }

        val layoutManager = LinearLayoutManager(context)
        recyclerView?.layoutManager = layoutManager

        adapter = MonthCalendarAdapter(context, months, dateList)

        recyclerView?.setItemViewCacheSize(6)
        recyclerView?.adapter = adapter

        allTimeText = popView.findViewById(R.id.tvAllTime)
        oneWeekText = popView.findViewById(R.id.tvOneWeek)
        oneMonthText = popView.findViewById(R.id.tvOneMonth)
        customTimeText = popView.findViewById(R.id.tvCustomTime)

        // Each preset tab reports its label with empty dates, records it, restyles the tabs (which
        // also clears any calendar range) and closes.
        allTimeText?.setOnClickListener {
            customDateLayout?.visibility = View.GONE
            dateSelectListener?.checkDate(CalendarDateSelectListener.DateSelection("全部时间", "", ""))
            currentTabType = "全部时间"
            selectTab("全部时间")
            dismiss()
        }

        oneWeekText?.setOnClickListener {
            dateSelectListener?.checkDate(CalendarDateSelectListener.DateSelection("一周内", "", ""))
            customDateLayout?.visibility = View.GONE
            currentTabType = "一周内"
            selectTab("一周内")
            dismiss()
        }

        oneMonthText?.setOnClickListener {
            dateSelectListener?.checkDate(CalendarDateSelectListener.DateSelection("一月内", "", ""))
            customDateLayout?.visibility = View.GONE
            currentTabType = "一月内"
            selectTab("一月内")
            dismiss()
        }

        // Only shows the calendar area; nothing is reported and the popup stays open until
        // confirm.
        customTimeText?.setOnClickListener {
            selectTab("指定时间")
            customDateLayout?.visibility = View.VISIBLE
        }

        // Reset clears the picked range but keeps the popup open.
        popView.findViewById<TextView>(R.id.tvRest).setOnClickListener { clearSelection() }
        // isEmpty treats null and "" alike, so with no start date confirm falls back to the
        // all-time choice.
        popView.findViewById<TextView>(R.id.tvConfirm).setOnClickListener {
            if (!TextUtils.isEmpty(adapter.startDate)) {
                var startTime = adapter.startDate
                var startTimeStr = DateUtil.timeStampToStrng(DateUtil.strToTimeStamp(startTime, "yyyy-MM-dd"))
                startTimeStr = startTimeStr.replace("-", ".")
                var endTime = adapter.endDate
                var endTimeStr: String
                // With only a start picked, endTime becomes startTime, so one tapped day is
                // reported as a one-day range.
                if (TextUtils.isEmpty(endTime)) {
                    // Single day selected: the end date is the start date
                    endTime = adapter.startDate
                    endTimeStr = DateUtil.timeStampToStrng(DateUtil.strToTimeStamp(endTime, "yyyy-MM-dd"))
                    endTimeStr = endTimeStr.replace("-", ".")
                    startTimeStr = "$startTimeStr-$endTimeStr"
                }
                currentTabType = "指定时间"
                // The listener gets the adapter's raw yyyy-MM-dd strings; the null checks turn
                // missing values into "".
                val sd = CalendarDateSelectListener.DateSelection(
                    "指定时间",
                    startTime ?: "",
                    endTime ?: ""
                )

                dateSelectListener?.checkDate(sd)
                dismiss()
            }
            else{
                val sd = CalendarDateSelectListener.DateSelection(
                    "全部时间",
                    "" ,
                    "" )
                dateSelectListener?.checkDate(sd)
                currentTabType = "全部时间"
                selectTab("全部时间")
                dismiss()
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun clearSelection() {
        adapter.startDate = ""
        adapter.endDate = ""
        adapter.notifyDataSetChanged()
    }

    fun setDateSelectListener(listener: CalendarDateSelectListener) {
        this.dateSelectListener = listener
    }

    /**
     * On API 24 and later, sizes the popup to fill the space from the anchor's visible bottom edge
     * down to the bottom system inset.
     */
    override fun showAsDropDown(anchor: View?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val rect = Rect()
            // anchor must be non-null here; the !! throws otherwise.
            anchor!!.getGlobalVisibleRect(rect)
            val navBarH =
                anchor.rootWindowInsets?.systemWindowInsetBottom ?: 0
            // Example: screen 2340 px, anchor bottom 300 px, bottom inset 130 px gives a height of
            // 1910 px; a missing inset counts as 0.
            val maxH = ScreenUtils.getScreenHeight(context) - rect.bottom - navBarH
            height = maxH
        }
        super.showAsDropDown(anchor)
    }

    /**
     * Highlights the tab whose label matches, greys the other three and shows the custom-date area
     * only for "指定时间"; every other branch also clears the calendar range.
     */
    fun selectTab(index : String){
        when(index){
            "全部时间" -> {
                allTimeText?.setTextColor(Color.parseColor("#FF6600"))
                allTimeText?.setBackgroundResource(R.drawable.c1_trancy90_conner25_bg)
                oneWeekText?.setTextColor(Color.parseColor("#666666"))
                oneWeekText?.setBackgroundResource(R.drawable.shape_line_c11_wihte_conner25)
                oneMonthText?.setTextColor(Color.parseColor("#666666"))
                oneMonthText?.setBackgroundResource(R.drawable.shape_line_c11_wihte_conner25)
                customTimeText?.setTextColor(Color.parseColor("#666666"))
                customTimeText?.setBackgroundResource(R.drawable.shape_line_c11_wihte_conner25)
                customDateLayout?.visibility = View.GONE
                clearSelection()
            }

            "一周内" -> {
                oneWeekText?.setTextColor(Color.parseColor("#FF6600"))
                oneWeekText?.setBackgroundResource(R.drawable.c1_trancy90_conner25_bg)
                allTimeText?.setTextColor(Color.parseColor("#666666"))
                allTimeText?.setBackgroundResource(R.drawable.shape_line_c11_wihte_conner25)
                oneMonthText?.setTextColor(Color.parseColor("#666666"))
                oneMonthText?.setBackgroundResource(R.drawable.shape_line_c11_wihte_conner25)
                customTimeText?.setTextColor(Color.parseColor("#666666"))
                customTimeText?.setBackgroundResource(R.drawable.shape_line_c11_wihte_conner25)
                customDateLayout?.visibility = View.GONE
                clearSelection()
            }

            "一月内" -> {
                oneMonthText?.setTextColor(Color.parseColor("#FF6600"))
                oneMonthText?.setBackgroundResource(R.drawable.c1_trancy90_conner25_bg)
                allTimeText?.setTextColor(Color.parseColor("#666666"))
                allTimeText?.setBackgroundResource(R.drawable.shape_line_c11_wihte_conner25)
                oneWeekText?.setTextColor(Color.parseColor("#666666"))
                oneWeekText?.setBackgroundResource(R.drawable.shape_line_c11_wihte_conner25)
                customTimeText?.setTextColor(Color.parseColor("#666666"))
                customTimeText?.setBackgroundResource(R.drawable.shape_line_c11_wihte_conner25)
                customDateLayout?.visibility = View.GONE
                clearSelection()
            }

            "指定时间" -> {
                // This branch leaves the adapter's range untouched, so reopening the custom tab
                // still shows a range picked earlier.
                customTimeText?.setTextColor(Color.parseColor("#FF6600"))
                customTimeText?.setBackgroundResource(R.drawable.c1_trancy90_conner25_bg)
                allTimeText?.setTextColor(Color.parseColor("#666666"))
                allTimeText?.setBackgroundResource(R.drawable.shape_line_c11_wihte_conner25)
                oneWeekText?.setTextColor(Color.parseColor("#666666"))
                oneWeekText?.setBackgroundResource(R.drawable.shape_line_c11_wihte_conner25)
                oneMonthText?.setTextColor(Color.parseColor("#666666"))
                oneMonthText?.setBackgroundResource(R.drawable.shape_line_c11_wihte_conner25)
                customDateLayout?.visibility = View.VISIBLE
            }

            else -> {
                allTimeText?.setTextColor(Color.parseColor("#666666"))
                allTimeText?.setBackgroundResource(R.drawable.shape_line_c11_wihte_conner25)
                oneWeekText?.setTextColor(Color.parseColor("#666666"))
                oneWeekText?.setBackgroundResource(R.drawable.shape_line_c11_wihte_conner25)
                oneMonthText?.setTextColor(Color.parseColor("#666666"))
                oneMonthText?.setBackgroundResource(R.drawable.shape_line_c11_wihte_conner25)
                customTimeText?.setTextColor(Color.parseColor("#666666"))
                customTimeText?.setBackgroundResource(R.drawable.shape_line_c11_wihte_conner25)
                customDateLayout?.visibility = View.GONE
                clearSelection()
            }
        }
    }
}
