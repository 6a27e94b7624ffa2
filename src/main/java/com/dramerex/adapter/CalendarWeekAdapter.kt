/*
 * Binds one day of a calendar week: the date, the weekday, a timeline made of a top connector and
 * a vertical line, and a nested list of that day's activities shown by CalendarActivityAdapter.
 * dataType picks how the timeline is decorated. For cityType the first and last rows are found by
 * 0-based position, and the last line's background, margin and padding follow gradientEnabled and
 * padBottom. Other types check positions one higher. Both flags are read on each bind, so a change
 * shows only on rows bound after it.
 */
package com.dramerex.adapter

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dramerex.data.activity.response.CaclendarActivityResponse.ActivityWeekInfo
import com.dramerex.lib_common.base.adapter.CommonAdapter
import com.dramerex.lib_common.base.adapter.holder.CommonViewHolder
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.example.cifnews.R

class CalendarWeekAdapter(
    val context: Context, val dataList: List<ActivityWeekInfo>, val jumpUrlBean:
    JumpUrlBean?, private val dataType: String
)
    : CommonAdapter<ActivityWeekInfo>(context, R.layout.item_index_calendar_week_activity, dataList) {

    /**
     * 是否设置间距
     */
    var padBottom: Boolean = false
        set(value) {
            field = value
        }

    var gradientEnabled: Boolean = true
        set(value) {
            field = value
        }

    override fun convert(holder: CommonViewHolder?, info: ActivityWeekInfo?, position: Int) {
        if (holder == null) return
        val rlParentLayout =
            holder.getView(R.id.rlParentLayout) as RelativeLayout
        val viewTopLine =
            holder.getView(R.id.viewTopLine) as View
        val viewLine =
            holder.getView(R.id.viewLine) as View
        val tvDate = holder.getView(R.id.tvDate) as TextView
        val tvWeek = holder.getView(R.id.tvWeek) as TextView
        val recyclerView =
            holder.getView(R.id.recyclerView) as RecyclerView
        if (info != null) {
            // Only the exact string cityType selects this branch; any other value takes the else
            // branch.
            if (dataType == "cityType"){
                if (position == 0) {
                    viewTopLine!!.visibility = View.INVISIBLE
                } else {
                    viewTopLine!!.visibility = View.VISIBLE
                }

                val params = viewLine!!.layoutParams as LinearLayout.LayoutParams
                if (position == dataList.size - 1) {
                    // gradientEnabled wins over padBottom. If either flag is true, the last line
                    // gets the gradient and a dp15 bottom margin. Only when both are false does it
                    // get the last-one drawable with no margin.
                    if(gradientEnabled){
                        viewLine.setBackgroundResource(R.drawable.c1_calendar_lineargradient)
                        params.bottomMargin =
                            (context.resources.getDimension(R.dimen.dp15).toInt())
                    }else if (padBottom) {
                        viewLine.setBackgroundResource(R.drawable.c1_calendar_lineargradient)
                        params.bottomMargin =
                            (context.resources.getDimension(R.dimen.dp15).toInt())
                    }else{
                        viewLine.setBackgroundResource(R.drawable.shape_calendar_hot_lastone_lineargradient)
                        params.bottomMargin =
                            (0)
                    }

                    // The 15 here is in raw pixels, unlike the dp15 dimension above, and it is
                    // applied whatever gradientEnabled is.
                    if (padBottom) {
                        rlParentLayout!!.setPadding(0, 0, 0, 15)
                    } else {
                        rlParentLayout!!.setPadding(0, 0, 0, 0)
                    }
                } else {
                    // Every non-last row resets margin, background and padding, undoing what a
                    // recycled last row may have set.
                    params.bottomMargin = 0
                    viewLine.setBackgroundColor(Color.parseColor("#ff6600"))
                    rlParentLayout!!.setPadding(0, 0, 0, 0)
                }
            }else{
                // Position 1 hides the top connector and position dataList.size gets the last-one
                // drawable, one higher than the cityType checks. Margin and padding are not
                // touched in this branch.
                if (position == 1) {
                    viewTopLine!!.visibility = View.INVISIBLE
                } else {
                    viewTopLine!!.visibility = View.VISIBLE
                }
                if (position == dataList.size) {
                    viewLine!!.setBackgroundResource(R.drawable.shape_calendar_hot_lastone_lineargradient)
                } else {
                    viewLine!!.setBackgroundColor(Color.parseColor("#ff6600"))
                }
            }


            // Each dash becomes a dot, so a-b-c shows as a.b.c; a null date leaves the text empty.
            tvDate!!.text = info.date?.replace("-", ".")
            tvWeek!!.text = info.week

            // A new layout manager and adapter are made on every bind; when actives is null the
            // adapter is cleared, so a recycled row shows no activities.
            recyclerView!!.layoutManager = LinearLayoutManager(context)
            if(info.actives!=null){
                recyclerView.adapter = CalendarActivityAdapter(context, info.actives!!,jumpUrlBean)
            } else {
                recyclerView.adapter = null
            }
        }
    }
}
