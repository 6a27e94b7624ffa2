/*
 * Lists the tasks that newInstance puts into the arguments, showing each one's title and score. A
 * task with stayTime above 0 shows its stay progress instead of its score. The stay seconds are
 * pushed in from outside through updateStayTime, which rebinds only those stay rows. The adapter
 * and updateStayTime share the tasks list and staySeconds.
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
import com.dramerex.data.observers.response.ObserverCenterResponse
import com.dramerex.lib_common.base.adapter.CommonAdapter
import com.dramerex.lib_common.base.adapter.holder.CommonViewHolder
import com.example.cifnews.R

/**
 * The tasks of one task group: each task's title and score; a stay task (stayTime seconds on the
 * observer center) shows how long the user has stayed, as the center reports it each second.
 */
class ObserverTaskFragment : Fragment() {

    private var tasks = ArrayList<ObserverCenterResponse.TaskBean>()
    private var staySeconds = 0L
    /**
     * The adapter is null until onCreateView runs.
     */
    private var adapter: CommonAdapter<ObserverCenterResponse.TaskBean>? = null

    companion object {
        @JvmStatic
        fun newInstance(observerKey: String?, taskList: List<ObserverCenterResponse.TaskBean>?): ObserverTaskFragment {
            val fragment = ObserverTaskFragment()
            val args = Bundle()
            args.putString("observerKey", observerKey)
            // The list is copied into an ArrayList because putSerializable needs a Serializable
            // value. A null list becomes an empty one.
            args.putSerializable("taskList", ArrayList(taskList ?: emptyList()))
            fragment.arguments = args
            return fragment
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Reads the list back from the arguments on each onCreateView, replacing tasks. Missing
        // arguments give an empty list.
        tasks = arguments?.getSerializable("taskList") as ArrayList<ObserverCenterResponse.TaskBean>? ?: ArrayList()
        val list = RecyclerView(inflater.context)
        list.layoutManager = LinearLayoutManager(inflater.context)
        adapter = object : CommonAdapter<ObserverCenterResponse.TaskBean>(inflater.context, R.layout.item_observer_row, tasks) {
            override fun convert(holder: CommonViewHolder?, task: ObserverCenterResponse.TaskBean?, position: Int) {
                if (holder == null || task == null) return
                holder.getView<TextView>(R.id.tv_row_title).text = task.title
                holder.getView<TextView>(R.id.tv_row_value).text = if (task.stayTime > 0) {
                    // The shown stay is clamped to the target. With 75 s stayed and stayTime 60,
                    // it shows 60 of 60. With 30 s, it shows 30 of 60. Calling toInt after minOf
                    // keeps the value within the task's int range.
                    getString(R.string.observer_stay_time, minOf(staySeconds, task.stayTime.toLong()).toInt(), task.stayTime)
                } else {
                    "+" + task.score
                }
            }
        }
        list.adapter = adapter
        return list
    }

    /** seconds the user has stayed on the center since its data loaded */
    fun updateStayTime(seconds: Long) {
        staySeconds = seconds
        // Before the view exists the adapter is null, so nothing refreshes. staySeconds is still
        // stored and is used when the rows are first bound.
        tasks.forEachIndexed { i, task -> if (task.stayTime > 0) adapter?.notifyItemChanged(i) }
    }
}
