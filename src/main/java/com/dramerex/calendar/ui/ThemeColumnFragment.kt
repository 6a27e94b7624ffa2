package com.dramerex.calendar.ui

import com.dramerex.data.message.response.MessageNavResponse

/**
 * The "themeColumn" nav tab: the columns the server lists for it.
 */
class ThemeColumnFragment : NavItemListFragment() {
    companion object {
        @JvmStatic
        fun newInstance(messageNav: MessageNavResponse, originSpm: String) =
            withNav(ThemeColumnFragment(), messageNav, originSpm)
    }
}
