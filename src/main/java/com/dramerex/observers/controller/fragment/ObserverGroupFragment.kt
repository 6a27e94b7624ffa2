/*
 * Builds its list in code, with no layout file: a RecyclerView whose adapter draws each Content's
 * title and read count from the contents list. It then asks ObserverRequest for the contents of
 * the group named by the "groupId" argument. When the answer arrives, it refills that same list in
 * place and notifies the adapter. The list must keep the same instance, because the adapter holds
 * a reference to it.
 */
package com.dramerex.observers.controller.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dramerex.lib_common.base.adapter.CommonAdapter
import com.dramerex.lib_common.base.adapter.holder.CommonViewHolder
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.observers.request.ObserverRequest
import com.example.cifnews.R

/** One of the observer's groups: its contents from the server, title and read count. */
class ObserverGroupFragment : Fragment() {

    /** a content of the group */
    class Content {
        var title: String? = null
        /**
         * A read count that is never set shows as "0".
         */
        var readCount: Int = 0
    }

    private val contents = ArrayList<Content>()

    companion object {
        @JvmStatic
        fun newInstance(id: Int): ObserverGroupFragment {
            val fragment = ObserverGroupFragment()
            val args = Bundle()
            // If the arguments are missing, the request falls back to group id 0.
            args.putInt("groupId", id)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = RecyclerView(inflater.context)
        list.layoutManager = LinearLayoutManager(inflater.context)
        list.adapter = object : CommonAdapter<Content>(inflater.context, R.layout.item_observer_row, contents) {
            override fun convert(holder: CommonViewHolder?, content: Content?, position: Int) {
                if (holder == null || content == null) return
                holder.getView<TextView>(R.id.tv_row_title).text = content.title
                holder.getView<TextView>(R.id.tv_row_value).text = content.readCount.toString()
            }
        }
        // The request runs on every onCreateView, so a view recreated from the back stack loads
        // the contents again.
        ObserverRequest.getInstance().getGroupContents(arguments?.getInt("groupId") ?: 0, object : HttpCallBack<List<Content>?>() {
            override fun onResponse(result: List<Content>?, id: Int) {
                contents.clear()
                // A null result leaves the list empty instead of keeping the old rows.
                if (result != null) contents.addAll(result)
                list.adapter?.notifyDataSetChanged()
            }
        })
        return list
    }
}
