/*
 * Builds its list in code, not from a layout: a RecyclerView whose inline adapter reads the posts
 * field. The posts are filled by one GET of the circle posts, sent each time the view is created.
 * The request's callback replaces the field's contents and then tells the adapter to redraw, so
 * the adapter and the callback share that one list.
 */
package com.dramerex.circle.controller.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dramerex.lib_common.http.ok3.entity.BasicRequest
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_coremodel.http.HttpRequestHelper
import com.example.cifnews.R

/** The circle posts the server lists: each with its circle, author and text. */
class CircleListFragment : Fragment() {

    /**
     * One post as the callback receives it; any field may be null, and a null shows as blank text.
     */
    class CirclePost {
        var circleName: String? = null
        var author: String? = null
        var content: String? = null
    }

    /** GET api/circle/posts */
    class CirclePostsRequest : BasicRequest() {
        override fun `$getHttpRequestPath`(): String = "api/circle/posts"
    }

    /**
     * Backing store of the adapter: emptied and refilled by each answer, and read by position on
     * bind.
     */
    private val posts = ArrayList<CirclePost>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = RecyclerView(inflater.context)
        // The list is built in code, so its id is set here.
        list.id = R.id.circle_post_list
        list.layoutManager = LinearLayoutManager(inflater.context)
        list.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(inflater.inflate(R.layout.item_circle_post, parent, false)) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                // position is below getItemCount, which is posts.size, as long as posts changes
                // only together with notifyDataSetChanged.
                val post = posts[position]
                holder.itemView.findViewById<TextView>(R.id.tv_circle_name).text = post.circleName
                holder.itemView.findViewById<TextView>(R.id.tv_post_author).text = post.author
                holder.itemView.findViewById<TextView>(R.id.tv_post_content).text = post.content
            }

            override fun getItemCount() = posts.size
        }
        // Sent on every onCreateView; the rows appear only once the callback has filled posts.
        HttpRequestHelper.get(CirclePostsRequest(), object : HttpCallBack<List<CirclePost>>() {
            override fun onResponse(response: List<CirclePost>?, id: Int) {
                // Clearing first makes each answer replace what was shown, not add to it; a null
                // answer leaves the list empty.
                posts.clear()
                if (response != null) posts.addAll(response)
                // The whole set is redrawn at once, since any row may differ after a reload.
                list.adapter?.notifyDataSetChanged()
            }
        })
        return list
    }
}
