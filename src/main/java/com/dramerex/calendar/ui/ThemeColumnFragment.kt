/*
 * Fills a horizontal list with the column menu fetched for this tab's nav id, and gives each
 * answer and the nav to ColumnMenuAdapter. initUi sets the layout manager on the rvNavItems list.
 * loadData requests the menu and, when the answer arrives, puts a new adapter on that same list.
 */
package com.dramerex.calendar.ui

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dramerex.adapter.ColumnMenuAdapter
import com.dramerex.column.request.ColumnRequest
import com.dramerex.data.articletheme.response.ColumnPageResponse.ColumnRecomeBean
import com.dramerex.data.message.response.MessageNavResponse
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.example.cifnews.R

/**
 * The "themeColumn" nav tab: the server's column menu for it; a tap on a column opens its link.
 */
class ThemeColumnFragment : NavItemListFragment() {
    companion object {
        @JvmStatic
        fun newInstance(messageNav: MessageNavResponse, originSpm: String) =
            withNav(ThemeColumnFragment(), messageNav, originSpm)
    }

    override fun initUi() {
        rootView.findViewById<RecyclerView>(R.id.rvNavItems).layoutManager =
            LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
    }

    override fun loadData() {
        // Without a nav there is no id to ask for, so nothing is requested and the list stays as
        // it was.
        val nav = messageNav ?: return
        ColumnRequest.getInstance().getColumnMenu(nav.id, object : HttpCallBack<List<ColumnRecomeBean>>() {
            override fun onResponse(response: List<ColumnRecomeBean>?, id: Int) {
                // When the fragment's view is gone the answer is dropped, and a null answer
                // becomes an empty list.
                view?.findViewById<RecyclerView>(R.id.rvNavItems)?.adapter =
                    ColumnMenuAdapter(requireContext(), response ?: emptyList(), messageNav)
            }
        })
    }
}
