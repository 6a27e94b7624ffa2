package com.dramerex.calendar.ui

import com.dramerex.data.message.response.MessageNavResponse

/**
 * The "subscribe_theme" nav tab: the themes the server offers for it; the list is loaded again
 * when the tab is marked for refresh.
 */
class SubscribeThemeFragment : NavItemListFragment() {
    companion object {
        @JvmStatic
        fun newInstance(messageNav: MessageNavResponse, originSpm: String) =
            withNav(SubscribeThemeFragment(), messageNav, originSpm)
    }

    private var needRefresh = false

    /** marks the list for reloading: at once when its view exists, else when it is created */
    fun setNeedRefresh(needRefresh: Boolean) {
        this.needRefresh = needRefresh
        if (needRefresh && view != null) {
            this.needRefresh = false
            loadData()
        }
    }
}
