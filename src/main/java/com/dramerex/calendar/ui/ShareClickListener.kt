/*
 * Handles taps on the share button. When more than debounceMillis have passed since the last
 * accepted tap on target, or target is Checkable, it records the time and shares with the bitmap
 * given at construction; every tap is still reported to click tracking.
 */
package com.dramerex.calendar.ui

import android.graphics.Bitmap
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import customview.click.ClickDebounce

class ShareClickListener(
    private val target: View,
    private val debounceMillis: Long,
    private val fragment: CalendarTabFragment,
    private val shareBitmap: Bitmap?
) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(v: View) {
                val now = System.currentTimeMillis()
                if (now - ClickDebounce.getLastClickTime(target) > debounceMillis || target is Checkable) {
                    ClickDebounce.setLastClickTime(target, now)
                    val v = target as ImageView
                    fragment.shareCalendar(shareBitmap)
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
}
