package com.dramerex.course.controller.fragment

import com.dramerex.calendar.ui.NavItemListFragment
import com.dramerex.data.message.response.MessageNavResponse

/**
 * The "course" nav tab: the courses the server lists for it.
 */
class CourseFragment : NavItemListFragment() {
    companion object {
        @JvmStatic
        fun newInstance(messageNav: MessageNavResponse, originSpm: String) =
            withNav(CourseFragment(), messageNav, originSpm)
    }
}
