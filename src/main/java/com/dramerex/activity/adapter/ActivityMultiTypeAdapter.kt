/*
 * Shows ActivityInfoBean rows through a multi-type adapter whose init registers two delegates, one
 * for recommended activities and one for recommended series, both given the same context and
 * jumpUrlBean.
 */
package com.dramerex.activity.adapter

import android.content.Context
import com.dramerex.activity.subject.recommend.ActivityRecommendDelegate
import com.dramerex.activity.subject.recommend.SeriesRecommendDelegate
import com.dramerex.data.activity.response.ActivityInfoBean
import com.dramerex.lib_common.adapter.recycler.MultiItemTypeAdapter
import com.dramerex.lib_coremodel.bean.JumpUrlBean

class ActivityMultiTypeAdapter(
        private val context: Context,
        dataList: List<ActivityInfoBean>,
        private val jumpUrlBean: JumpUrlBean
) : MultiItemTypeAdapter<ActivityInfoBean>(context, dataList) {
    init {
        addItemViewDelegate(ActivityRecommendDelegate(context, jumpUrlBean))
        addItemViewDelegate(SeriesRecommendDelegate(context,jumpUrlBean))
    }
}
