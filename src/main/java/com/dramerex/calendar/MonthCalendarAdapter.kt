/*
 * Lists months, where each row holds a title and a seven-column grid of DateCellAdapter cells, and
 * runs a two-tap start/end range selection across all months. The selected startDate and endDate
 * live on this adapter. Each bind builds a fresh DateCellAdapter for its month and copies the
 * range into it, so calling notifyDataSetChanged here is what carries a choice made in one month
 * into the others. MonthItemClickListener takes taps from one month's grid, updates both this
 * adapter and that grid's DateCellAdapter, and asks both to redraw.
 */
package com.dramerex.calendar

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dramerex.data.activity.response.MonthCalendar
import com.dramerex.lib_common.base.adapter.CommonAdapter
import com.dramerex.lib_common.base.adapter.CommonAdapter as ItemEvents
import com.dramerex.lib_common.base.adapter.holder.CommonViewHolder
import com.dramerex.lib_coremodel.tracking.DateUtil
import com.example.cifnews.R

/**
 * 自定义日历Adapter
 */
class MonthCalendarAdapter(val context: Context,private val dataList: List<MonthCalendar>,private val dateList: List<String>) : CommonAdapter<MonthCalendar>(context, R.layout.item_calendar_month, dataList) {
    /**
     * The range start shared by all months; empty means none is chosen. MonthItemClickListener
     * reads and writes it directly.
     */
    var startDate: String? ="";
    /**
     * The range end. The click flow sets it only after a start exists and clears it whenever a
     * fresh start replaces a complete range.
     */
    var endDate: String? = ""

    @SuppressLint("SetTextI18n")
    override fun convert(holder: CommonViewHolder?, bean: MonthCalendar?, position: Int) {
        if (holder != null) {
            val month_title = holder.getView<TextView>(com.vhall.uilibs.R.id.month_title)
            val recyclerview = holder.getView<RecyclerView>(com.aliyun.player.alivcplayerexpand.R.id.recyclerview)

            if (bean != null) {
                month_title.text = bean.dateTitle;
                // The layout manager and cell adapter are rebuilt on every bind, so each month
                // grid picks up the current range whenever the month list is refreshed.
                recyclerview.layoutManager = GridLayoutManager(context,7)
                val dateCellAdapter = DateCellAdapter(context,bean.dateLisst,dateList)
                recyclerview.adapter = dateCellAdapter
                // The cell adapter gets its own copy of the range, which the click listener keeps
                // in step with this adapter for the tapped month.
                dateCellAdapter.startDate = startDate
                dateCellAdapter.endDate = endDate
                // The listener holds this month's bean and cell adapter, so a tapped position
                // indexes bean.dateLisst, the same list the grid shows.
                dateCellAdapter.setOnItemClickListener(MonthItemClickListener(bean,this,dateCellAdapter))
            }
        }
    }

    /**
     * Handles taps on one month's day cells. Blank cells and days before today are ignored, and
     * long clicks are not consumed.
     */
    class MonthItemClickListener(private val bean: MonthCalendar,private val monthAdapter: MonthCalendarAdapter,private val dateCellAdapter: DateCellAdapter) : ItemEvents.OnItemClickListener{
        @SuppressLint("NotifyDataSetChanged")
        override fun onItemClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int) {
            val dateBean = bean.dateLisst.get(position)
            // Today and the tapped date are both parsed with yyyy-MM-dd, so the comparison is by
            // whole day and today itself can be selected.
            val todayTime = DateUtil.getTimeMillis(DateUtil.getToday(), "yyyy-MM-dd")
            if (!TextUtils.isEmpty(dateBean.dateStr)) {
                val curtTime = DateUtil.getTimeMillis(dateBean.dateStr, "yyyy-MM-dd");

                if (todayTime <= curtTime) {
                    // With no start chosen, the tapped day becomes the start.
                    if (TextUtils.isEmpty(monthAdapter.startDate)) {
                        /**
                         * 开始时间未选择
                         */
                        monthAdapter.startDate = dateBean.dateStr
                        dateCellAdapter.startDate = dateBean.dateStr
                        dateCellAdapter.notifyDataSetChanged()
                        // The month-level refresh rebinds every month with new cell adapters, so
                        // the new range also shows in months other than the tapped one.
                        monthAdapter.notifyDataSetChanged()
                    } else if (!TextUtils.isEmpty(monthAdapter.startDate) && TextUtils.isEmpty(monthAdapter.endDate)) {
                        /**
                         * 开始时间选择了，结束时间未选择
                         */
                        if (monthAdapter.startDate != dateBean.dateStr) {
                            // Tapping the start again does nothing. An earlier day moves the
                            // start, and a later day becomes the end. For example, with a start on
                            // the 10th, a tap on the 7th moves the start there, and a further tap
                            // on the 12th selects the 7th to the 12th.
                            val startTime = DateUtil.getTimeMillis(monthAdapter.startDate, "yyyy-MM-dd")
                            if (curtTime < startTime) {
                                monthAdapter.startDate = dateBean.dateStr
                                dateCellAdapter.startDate = dateBean.dateStr
                                dateCellAdapter.notifyDataSetChanged()
                            } else {
                                monthAdapter.endDate = dateBean.dateStr
                                dateCellAdapter.endDate = dateBean.dateStr
                                dateCellAdapter.notifyDataSetChanged()
                            }
                            // This runs after either branch, so every month redraws the changed
                            // range.
                            monthAdapter.notifyDataSetChanged()
                        }
                    } else if (!TextUtils.isEmpty(monthAdapter.startDate) && !TextUtils.isEmpty(monthAdapter.endDate)) {
                        /**
                         * 开始时间选择了，结束时间都选择了
                         */
                        monthAdapter.startDate = dateBean.dateStr
                        // With both ends set, a further tap starts a new range at the tapped day,
                        // even when it falls before the old start, and clears the end.
                        monthAdapter.endDate = ""
                        dateCellAdapter.startDate = dateBean.dateStr
                        dateCellAdapter.endDate = ""
                        dateCellAdapter.notifyDataSetChanged()
                        monthAdapter.notifyDataSetChanged()
                    }
                }

            }
        }

        /**
         * Returning false leaves long clicks unhandled here.
         */
        override fun onItemLongClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int): Boolean {
            return false
        }
    }
}
