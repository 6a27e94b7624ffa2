package com.dramerex.live.controller.fragment

import android.view.View
import android.widget.TextView
import com.dramerex.calendar.ui.NavItemListFragment
import com.dramerex.data.message.response.MessageNavResponse
import com.example.cifnews.R

/**
 * The "zhibo" nav tab: the live sessions the server lists for it. Made as a page of its own
 * (ownPage) it shows the nav's title above the list; as a home tab it does not.
 */
class LiveFragment : NavItemListFragment() {
    companion object {
        @JvmStatic
        fun newInstance(messageNav: MessageNavResponse, ownPage: Boolean) =
            withNav(LiveFragment(), messageNav, "").apply { arguments?.putBoolean("ownPage", ownPage) }
    }

    override fun initUi() {
        super.initUi()
        if (arguments?.getBoolean("ownPage") == true) {
            val title = rootView.findViewById<TextView>(R.id.tvNavItemsTitle)
            title.text = messageNav?.title
            title.visibility = View.VISIBLE
        }
    }
}
