package com.dramerex.adapter

import android.app.Activity
import com.dramerex.data.message.response.IndexTopResponse
import com.dramerex.home.index.ActivityAdvertDelegate
import com.dramerex.home.index.IndexSeriesAdvertDelegate
import com.dramerex.lib_common.adapter.recycler.MultiItemTypeAdapter
import com.dramerex.lib_coremodel.bean.JumpUrlBean

/**
 * The key-activity carousel: activity cards (ACTIVITYADVERT) and series cards (SERIESADVERT).
 * locationKey is where it is shown ("INDEX" on the home tab, "ACTIVITY_INDEX" on the activities tab).
 */
class TopCarouselAdapter(
    activity: Activity,
    dataList: List<IndexTopResponse>,
    jumpUrlBean: JumpUrlBean,
    locationKey: String
) : MultiItemTypeAdapter<IndexTopResponse>(activity, dataList) {

    init {
        addItemViewDelegate(ActivityAdvertDelegate(activity, jumpUrlBean, locationKey))
        addItemViewDelegate(IndexSeriesAdvertDelegate(activity, jumpUrlBean, locationKey))
    }
}
