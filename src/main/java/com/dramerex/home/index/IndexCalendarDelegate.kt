/*
 * isForItem claims an item only when its calendar carries a dataMap. bindItem then rebuilds every
 * part of the item from that calendar bean on each bind: the day cells of dataMap at
 * curPagerIndex, the arrows from whether neighbouring pages exist, the province switch, and an
 * adapter for showDate's activities. The delegate keeps no state besides context and jumpUrlBean.
 * A day tap only posts an event. The arrows and the province switch first change the bean in place
 * (curPagerIndex, isSelectProvince) and then post an event, so that the tab redraws from the
 * changed bean.
 */
package com.dramerex.home.index

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dramerex.adapter.OutSeaCalendarAdapter
import com.dramerex.calendar.ActivityCardOnlyOneAdapter
import com.dramerex.calendar.ActivityCardTwoAdapter
import com.dramerex.data.message.response.IndexInformationResponse
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate
import com.dramerex.lib_common.base.adapter.holder.CommonViewHolder
import com.dramerex.lib_common.rxbus.RxBus
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.events.CalendarSelectListener
import com.dramerex.lib_coremodel.events.ChangeCalendarDataListener
import com.dramerex.lib_coremodel.events.IndexCalendarNextListener
import com.dramerex.lib_coremodel.tracking.DateUtil
import com.example.cifnews.R

/**
 * The home activity calendar (ACTIVITY_CALENDAR, prepared by the recommend tab into week pages):
 * a week of days, the chosen day's activities (one card, two cards, or a list), the week arrows
 * and, when the server sends province data, the all/province switch. Choices go to the tab as
 * events, which updates the item and draws it again.
 */
class IndexCalendarDelegate(val context: Context, private val jumpUrlBean: JumpUrlBean) :
    ItemViewDelegate<IndexInformationResponse.InformationBean> {

    override fun getLayoutId(): Int = R.layout.item_index_activity_calendar

    /**
     * All three conditions must hold. An ACTIVITY_CALENDAR item without a dataMap is not bound
     * here.
     */
    override fun isForItem(bean: IndexInformationResponse.InformationBean?, position: Int): Boolean =
        bean != null && bean.type == "ACTIVITY_CALENDAR" && bean.calendarData?.dataMap != null

    override fun bindItem(holder: CommonViewHolder?, bean: IndexInformationResponse.InformationBean?, position: Int) {
        // A null bean or calendar returns before any view is touched.
        val calendar = bean?.calendarData ?: return
        if (holder == null) return
        val page = calendar.curPagerIndex
        // dataMap is keyed by page index. A page with no entry gives an empty day row.
        val week = calendar.dataMap[page].orEmpty()

        val lyWeek = holder.getView<LinearLayout>(R.id.lyWeek)
        // Holders are reused, so old day cells must be removed first, or each bind would add
        // another row of cells.
        lyWeek.removeAllViews()
        for (day in week) {
            val cell = TextView(context)
            cell.gravity = Gravity.CENTER
            // The weekday name over the date's last two characters; for example, a date string
            // ending in 07 shows 07. The date must have at least two characters, or substring
            // throws.
            cell.text = DateUtil.getWeekDay(day.date) + "\n" + day.date.substring(day.date.length - 2)
            val chosen = day.date == calendar.showDate
            // The chosen day comes first and is white on its background. A day with no activities
            // is grey, and any other day is dark.
            cell.setTextColor(if (chosen) Color.WHITE else if (day.data.isNullOrEmpty()) Color.parseColor("#BBBBBB") else Color.parseColor("#333333"))
            if (chosen) cell.setBackgroundResource(R.drawable.c1_conner40_bg)
            cell.setOnClickListener {
                // Posts the source tag, page, adapter position and date. Nothing changes here; the
                // receiver updates showDate and redraws.
                RxBus.getDefault().post(CalendarSelectListener.CalendarSelectEvent("homeIndex", page, position, day.date))
            }
            // Width 0 with weight 1 gives each day cell an equal share of the row.
            lyWeek.addView(cell, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        }

        val tvPrev = holder.getView<TextView>(R.id.tvPrev)
        // The arrow shows only when the neighbouring key exists; for example, page 0 of keys 0 to
        // 3 hides the back arrow. INVISIBLE keeps the row's spacing.
        tvPrev.visibility = if (calendar.dataMap.containsKey(page - 1)) View.VISIBLE else View.INVISIBLE
        // page is captured at bind time, so the click turns to the week next to the one drawn.
        tvPrev.setOnClickListener { showWeek(calendar, page - 1) }
        val tvNext = holder.getView<TextView>(R.id.tvNext)
        tvNext.visibility = if (calendar.dataMap.containsKey(page + 1)) View.VISIBLE else View.INVISIBLE
        tvNext.setOnClickListener { showWeek(calendar, page + 1) }

        val tvProvince = holder.getView<TextView>(R.id.tvProvince)
        // A null or empty province list hides the switch completely.
        if (calendar.provinceData.isNullOrEmpty()) {
            tvProvince.visibility = View.GONE
        } else {
            tvProvince.visibility = View.VISIBLE
            // The label names the other choice: in province mode it offers all, and otherwise it
            // offers province.
            tvProvince.setText(if (calendar.isSelectProvince) R.string.home_calendar_all else R.string.home_calendar_province)
            tvProvince.setOnClickListener {
                // The flag is flipped on the bean before posting, so the event carries the new
                // value and the redraw reads it.
                calendar.isSelectProvince = !calendar.isSelectProvince
                RxBus.getDefault().post(ChangeCalendarDataListener.ChangeCalendarDataEvent(position, calendar.isSelectProvince))
            }
        }

        // A null oneDayMap or a date with no entry gives an empty list.
        val activities = calendar.oneDayMap?.get(calendar.showDate).orEmpty()
        val recyclerView = holder.getView<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(context)
        // The card layout follows the count: 1 activity uses the single-card adapter, 2 use the
        // two-card adapter, and 3 or more use the list adapter. A null adapter for 0 clears cards
        // left from a reused holder.
        recyclerView.adapter = when (activities.size) {
            0 -> null
            1 -> ActivityCardOnlyOneAdapter(context, jumpUrlBean, activities, null, calendar.showDate)
            2 -> ActivityCardTwoAdapter(context, jumpUrlBean, activities, null, calendar.showDate)
            else -> OutSeaCalendarAdapter(context, activities, jumpUrlBean, null, calendar.showDate)
        }
        holder.getView<View>(R.id.tvEmpty).visibility = if (activities.isEmpty()) View.VISIBLE else View.GONE
    }

    /** turns to another week; the tab draws the item again */
    private fun showWeek(calendar: IndexInformationResponse.IndexCalendarBean, page: Int) {
        // Changes the shared bean in place. showDate is not changed, so the new week may have no
        // chosen cell while the list still shows that date's activities.
        calendar.curPagerIndex = page
        RxBus.getDefault().post(IndexCalendarNextListener.IndexCalendarNextEvent())
    }
}
