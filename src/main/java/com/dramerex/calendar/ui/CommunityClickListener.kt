/*
 * Handles taps on the community button. A tap opens the fragment's community entry only when more
 * than debounceMillis have passed since the last accepted tap on target, or when target is
 * Checkable; every tap is still reported to click tracking.
 */
package com.dramerex.calendar.ui

import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import customview.click.ClickDebounce

class CommunityClickListener(
    private val target: View,
    private val debounceMillis: Long,
    private val fragment: CalendarTabFragment
) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(v: View) {
                val now = System.currentTimeMillis()
                if (now - ClickDebounce.getLastClickTime(target) > debounceMillis || target is Checkable) {
                    ClickDebounce.setLastClickTime(target, now)
                    val v = target as ImageView
                    fragment.openCommunityGroup("社群按钮", "同城社群")
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
}
