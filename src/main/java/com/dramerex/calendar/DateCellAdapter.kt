/*
 * Draws one month's day cells for a seven-column grid and marks today, past days, days listed in
 * dateList, and the selected range from startDate to endDate. The caller sets startDate and
 * endDate before the cells bind: MonthCalendarAdapter copies them in, and its click listener
 * changes them and calls notifyDataSetChanged. Dates are compared as millisecond values that
 * DateUtil parses from yyyy-MM-dd strings. A cell's column is position % 7, and that column
 * decides which side of the range band gets rounded and which connector views show. Cells with an
 * empty dayStr are blanks with no background.
 */
package com.dramerex.calendar

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.dramerex.data.activity.response.MonthCalendar
import com.dramerex.lib_common.base.adapter.CommonAdapter
import com.dramerex.lib_common.base.adapter.holder.CommonViewHolder
import com.dramerex.lib_coremodel.tracking.DateUtil
import com.example.cifnews.R

/**
 * 自定义日历Adapter
 */
public class DateCellAdapter(val context: Context, private val dataList: List<MonthCalendar.DateBean>,private val dateList: List<String>) : CommonAdapter<MonthCalendar.DateBean>(context, R.layout.item_calendar_month_date, dataList) {
    /**
     * The range start as a yyyy-MM-dd string; empty or null means no start. It is matched to
     * dateStr by string equality, so both must use the same format.
     */
    public var startDate: String? ="";
    /**
     * The range end. It stays empty while only a start is chosen, and that keeps the right
     * connector off the start cell.
     */
    public var endDate: String? = ""

    @SuppressLint("SetTextI18n")
    override fun convert(holder: CommonViewHolder?, bean: MonthCalendar.DateBean?, position: Int) {
        if (holder != null) {
            val tvDate = holder.getView<TextView>(R.id.tvDate)
            val viewLeft = holder.getView<View>(R.id.viewLeft)
            val viewRight = holder.getView<View>(R.id.viewRight)

            if (bean != null) {
                // The date that equals DateUtil.getToday() shows "今" in place of its day number.
                // This is also a string comparison, so the formats must agree.
                if (bean.dateStr == DateUtil.getToday()) {
                    tvDate.text = "今"
                } else {
                    tvDate.text = bean.dayStr;
                }
                // Both connector views are reset to INVISIBLE on each bind before the range rules
                // turn them on, so a recycled cell starts without connectors. INVISIBLE keeps the
                // space they take in the layout.
                viewLeft.visibility = View.INVISIBLE
                viewRight.visibility = View.INVISIBLE

                // An empty dayStr marks a padding cell. It only loses its background, and none of
                // the date rules below run for it.
                if (TextUtils.isEmpty(bean.dayStr)) {
                    tvDate.background = null
                } else {
                    val time = DateUtil.getTimeMillis(bean.dateStr,"yyyy-MM-dd")
                    val todayTime = DateUtil.getTimeMillis(DateUtil.getToday(), "yyyy-MM-dd")
                    // Past days are greyed out and lose their background. The start/end checks
                    // below still run, so a start or end that is now in the past is still drawn as
                    // selected.
                    if (time < todayTime) {
                        tvDate.setTextColor(Color.parseColor("#B2B2B2"))
                        tvDate.background = null
                    } else {
                        tvDate.setTextColor(Color.parseColor("#333333"))

                        // Upcoming days listed in dateList get the special icon as their
                        // background.
                        if (dateList.contains(bean.dateStr)) {
                            tvDate.setBackgroundResource(R.mipmap.icon_calendar_special)
                        }
                    }

                    // Start and end are matched before the range test, and their selected shape
                    // and white text override the backgrounds chosen above.
                    if (startDate == bean.dateStr) {
                        tvDate.setBackgroundResource(R.drawable.shape_calendar_day_cor4_select)
                        tvDate.setTextColor(Color.parseColor("#FFFFFF"))

                        // The start joins rightwards only when an end exists and the cell is not
                        // in the rightmost column. For example, position 13 gives 13 % 7 = 6, so
                        // that start cell shows no right connector.
                        if (position % 7 != 6 && !TextUtils.isEmpty(endDate)) {
                            viewRight.visibility = View.VISIBLE
                        }
                    } else if (endDate == bean.dateStr) {
                        tvDate.setBackgroundResource(R.drawable.shape_calendar_day_cor4_select)
                        tvDate.setTextColor(Color.parseColor("#FFFFFF"))

                        // The end joins leftwards unless it sits in column 0. For example,
                        // position 14 gives 14 % 7 = 0, so no left connector shows.
                        if (position % 7 != 0) {
                            viewLeft.visibility = View.VISIBLE
                        }
                    } else if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
                        val time = DateUtil.getTimeMillis(bean.dateStr,"yyyy-MM-dd")
                        val startTime = DateUtil.getTimeMillis(startDate, "yyyy-MM-dd")
                        val endTime = DateUtil.getTimeMillis(endDate, "yyyy-MM-dd")
                        // The + 1 ms excludes the start day itself and < endTime excludes the end
                        // day. With a start on the 3rd and an end on the 6th, only the 4th and 5th
                        // form the band.
                        if (time >= startTime + 1 && time < endTime) {
                            // A band cell in the first column gets a left-rounded cap and only a
                            // right connector. Days listed in dateList use the selected image
                            // instead of the plain shape.
                            if (position % 7 == 0) {
                                if (dateList.contains(bean.dateStr)) {
                                    tvDate.setBackgroundResource(R.mipmap.icon_calendar_day_select_bg)
                                } else {
                                    tvDate.setBackgroundResource(R.drawable.shape_calendar_day_cor4_left_bg)
                                }
                                viewRight.visibility = View.VISIBLE
                            } else if (position % 7 == 6) {

                                // A band cell in the last column mirrors the first-column rule,
                                // with a right-rounded cap and only a left connector.
                                if (dateList.contains(bean.dateStr)) {
                                    tvDate.setBackgroundResource(R.mipmap.icon_calendar_day_select_bg)
                                } else {
                                    tvDate.setBackgroundResource(R.drawable.shape_calendar_day_cor4_right_bg)
                                }
                                viewLeft.visibility = View.VISIBLE
                            } else if (bean.dayStr == "1") {
                                if (dateList.contains(bean.dateStr)) {
                                    tvDate.setBackgroundResource(R.mipmap.icon_calendar_day_select_bg)
                                } else {
                                    tvDate.setBackgroundResource(R.drawable.shape_calendar_day_cor4_left_bg)
                                }
                                viewRight.visibility = View.VISIBLE
                            }  else if (DateUtil.isLastDayOfMonth(bean.dateStr)) {
                                if (dateList.contains(bean.dateStr)) {
                                    tvDate.setBackgroundResource(R.mipmap.icon_calendar_day_select_bg)
                                } else {
                                    tvDate.setBackgroundResource(R.drawable.shape_calendar_day_cor4_right_bg)
                                }
                                viewLeft.visibility = View.VISIBLE
                            } else {
                                // Middle band cells keep their background and show both connectors
                                // to join their neighbours.
                                viewLeft.visibility = View.VISIBLE
                                viewRight.visibility = View.VISIBLE
                            }
                        }
                    }
                }
            }
        }
    }

}
