/*
 * Binds the options of one vote question as rows, styling each one as selected or unselected. In
 * edit mode, a selected and confirmed option expands into a nested list of products. The
 * JumpUrlBean given at construction is one shared object. Binding such an option rewrites the
 * bean's origin_medium and origin_spm from the question title and the option text, and then hands
 * the same object to VoteProductAdapter. setIsEditMode changes the mode and rebinds every row,
 * which shows or hides the tag images and nested lists.
 */
package com.dramerex.module_personal.advert

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dramerex.lib_common.base.adapter.CommonAdapter
import com.dramerex.lib_common.base.adapter.holder.CommonViewHolder
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.data.response.AdvertVoteContent
import com.dramerex.lib_coremodel.bean.data.response.AdvertisSystemResponse
import com.dramerex.module_personal.R

class AdvertVoteAdapter(val context: Context, dataList: List<AdvertVoteContent>, curJumpUrlBean: JumpUrlBean?, contentsBean: AdvertisSystemResponse.AdvertisData.ContentsBean) : CommonAdapter<AdvertVoteContent>(context, R.layout.item_dialog_voterecome, dataList) {
    val originBean: JumpUrlBean? = curJumpUrlBean
    /**
     * The question entry. Only its title is read, to build origin_medium.
     */
    val advertBean: AdvertisSystemResponse.AdvertisData.ContentsBean = contentsBean
    /**
     * Starts as false and changes only through setIsEditMode.
     */
    private var isEditMode = false
    private val contentsBeans: List<AdvertVoteContent> = dataList
    @SuppressLint("SetTextI18n")
    override fun convert(holder: CommonViewHolder?, bean: AdvertVoteContent?, position: Int) {
        if (holder != null) {

            val tvTitle = holder.getView<TextView>(R.id.tv_title)
            val imgTag = holder.getView<ImageView>(R.id.img_tag)
            val rlContent = holder.getView<RelativeLayout>(R.id.rl_content)
            val rlChild = holder.getView<RelativeLayout>(R.id.rl_childlayout)
            val recyclerViewchild = holder.getView<RecyclerView>(R.id.recyclerViewchild)
            // A new LinearLayoutManager is set on each bind. The nested area is hidden before any
            // checks, so a recycled row never keeps another option's product list.
            recyclerViewchild.layoutManager = LinearLayoutManager(context)
            rlChild.visibility = View.GONE
            if (bean != null) {
                // The tag image is hidden in edit mode and shown otherwise.
                if (isEditMode) {
                    imgTag.visibility = View.GONE
                } else {
                    imgTag.visibility = View.VISIBLE
                }
                tvTitle.text = bean.content
                if (bean.isSelect) {
                    imgTag.setImageResource(R.mipmap.ic_vote_selected_bg)
                    rlContent.setBackgroundResource(R.drawable.shape_c1_c1trancy_half_cor20)
                    tvTitle.setTextColor(ContextCompat.getColor(context, R.color.c1color))

                    // The nested list needs all four conditions: edit mode, selected, confirmed,
                    // and a non-empty productInfoList.
                    if (isEditMode && bean.isConfirm && bean.productInfoList != null && bean.productInfoList.size > 0) {
                        rlChild.visibility = View.VISIBLE
                        if (originBean != null) {
                            // This writes into the shared bean, so whichever matching option was
                            // bound last decides the value it holds.
                            originBean.origin_medium = "问题：" + advertBean.title + "；所选项：" + bean.content

                            // Everything from the first ".c" onward is replaced. For example,
                            // "a.b.c1" has ".c" at index 3, so "a.b" is kept and the result is
                            // "a.b.c" followed by the medium.
                            if (!TextUtils.isEmpty(originBean.origin_spm) && originBean.origin_spm.contains(".c")) {
                                val str = originBean.origin_spm.substring(0, originBean.origin_spm.indexOf(".c"))
                                originBean.origin_spm = str + ".c" + originBean.origin_medium
                            } else {
                                // With no ".c" yet, the segment is appended; a null spm counts as empty.
                                originBean.origin_spm = originBean.origin_spm.orEmpty() + ".c" + originBean.origin_medium
                            }
                        }
                        // The nested adapter receives the same bean object, so its navigation
                        // carries the spm just built.
                        recyclerViewchild.adapter = VoteProductAdapter(context, bean.productInfoList, originBean)
                    }


                } else {
                    // Unselected rows reset the image, background and text color, undoing a
                    // selected style left on a recycled row.
                    imgTag.setImageResource(com.dramerex.lib_coremodel.R.drawable.shape_oval_c5_c8)
                    rlContent.setBackgroundResource(R.drawable.shape_c11_conner15_bold_c8_bg)
                    tvTitle.setTextColor(ContextCompat.getColor(context, R.color.c3color))
                }
            }
        }
    }

    /**
     * Uses notifyDataSetChanged because the mode affects every row, not a single position.
     */
    fun setIsEditMode(isEdit: Boolean) {
        isEditMode = isEdit
        notifyDataSetChanged()
    }


}
