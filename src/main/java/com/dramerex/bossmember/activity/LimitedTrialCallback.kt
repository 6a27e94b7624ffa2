package com.dramerex.bossmember.activity

import com.dramerex.data.bossmember.response.BossUserinfoResponse
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.rxbus.RxBus
import com.dramerex.lib_coremodel.events.BossRightStateChangeListener

/**
 * Answer to the limited trial request: once the server has granted the trial card, the pages that
 * show the member's rights are told to reload them. A refusal changes nothing.
 */
class LimitedTrialCallback : HttpCallBack<BossUserinfoResponse>() {

    override fun onResponse(t: BossUserinfoResponse?, errCode: Int) {
        if (t != null) {
            RxBus.getInstance().post(BossRightStateChangeListener.BossRightState.SUCCESS)
        }
    }
}
