/*
 * Binds each child item of the intelligence block to an item_boss_intelligence row, setting its
 * title and show time as the server gives them. Every row's tap routes to the same intelligence
 * list page with the origin bean passed in, whichever row was tapped.
 */
package com.dramerex.bossmember.index

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.arouter.ArouterKeys
import com.dramerex.data.bossmember.response.BossIndexContentBean
import com.dramerex.lib_common.base.adapter.holder.CommonViewHolder
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.example.cifnews.R

/**
 * The latest intelligence rows of the boss member home (title and time); a tap opens the
 * intelligence list.
 */
class BossIntelligenceAdapter(
    private val context: Context?,
    private val list: List<BossIndexContentBean.BossChildData>,
    private val jumpUrl: JumpUrlBean?
) : RecyclerView.Adapter<CommonViewHolder>() {

    /**
     * Inflates with the parent's context, so a null constructor context does not matter here.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommonViewHolder {
        return CommonViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_boss_intelligence, parent, false)
        )
    }

    override fun onBindViewHolder(holder: CommonViewHolder, position: Int) {
        val bean = list[position]
        holder.getView<TextView>(R.id.tv_intelligence_title).text = bean.title
        holder.getView<TextView>(R.id.tv_intelligence_time).text = bean.showTime
        // Uses the adapter's context when one was given, else the tapped view's, so navigation
        // still has a context when the adapter was made with null.
        holder.getConvertView().setOnClickListener {
            ARouter.getInstance().build("/bossmember/intelligence")
                .withSerializable(ArouterKeys.JUMP_URL_BEAN, jumpUrl)
                .navigation(context ?: it.context)
        }
    }

    override fun getItemCount(): Int = list.size
}
