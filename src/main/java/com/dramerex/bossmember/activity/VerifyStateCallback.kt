/*
 * Decides, once the verification state arrives, whether the experience-member reminder appears on
 * BossMemberIndexActivity, and saves the day it fired so loadUserInfo can throttle later
 * reminders.
 */
package com.dramerex.bossmember.activity

import com.dramerex.boss.dialog.PopupType
import com.dramerex.data.bossmember.response.BossUserinfoResponse
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.utils.preference.AppPreferenceManager
import com.dramerex.module_personal.data.response.VerifyStateResponse

/**
 * 验证状态回调
 */
class VerifyStateCallback(
    private val userInfo: BossUserinfoResponse,
    private val activity: BossMemberIndexActivity,
    private val expireDay: Int
) : HttpCallBack<VerifyStateResponse>() {

    /**
     * Acts only for experience members (cardStatus 2) whose state is notPass or init. The day is
     * saved even when the activity is already destroyed, but the popup is then skipped.
     */
    override fun onResponse(t: VerifyStateResponse?, errCode: Int) {
        if (userInfo.cardStatus == 2) {
            if (t != null) {
                if (t.status == "notPass" || t.status == "init") {
                    AppPreferenceManager.getInstance().putInt(
                        "boss_member_pop_not_normal",
                        userInfo.days
                    )
                    if (!activity.isDestroyed) {
                        activity.getPopupManager()?.updateStatus(expireDay, t.status)
                        activity.getPopupManager()?.show(
                            activity,
                            PopupType.EXPERIENCE_MEMBER_POPSHOW,
                            activity.originJumpUrl,
                            null
                        )
                        activity.getPopupManager()?.showNext()
                    }
                }
            }
        }
    }
}
