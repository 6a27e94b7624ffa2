package com.dramerex.observers.dialog

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.dramerex.data.observers.response.ObserverCenterResponse
import com.example.cifnews.R

/**
 * The observer center's explanations: what the data figures mean (dataDescType), or one right of
 * the level grid, its name and what it gives (inspireType, with the InspireInfo as data).
 */
class ObserverInfoDialog(private val activity: Activity) {

    companion object {
        const val dataDescType = 1
        const val inspireType = 2
    }

    private var title: CharSequence = ""
    private var message: CharSequence = ""

    fun setData(type: Int, position: Int, data: Any?) {
        if (type == inspireType && data is ObserverCenterResponse.InspireInfo) {
            title = data.name ?: ""
            message = data.description ?: ""
        } else {
            title = activity.getString(R.string.observer_data_des)
            message = activity.getString(R.string.observer_data_dialog)
        }
    }

    fun showDialog() {
        AlertDialog.Builder(activity).setTitle(title).setMessage(message).setPositiveButton(android.R.string.ok, null).show()
    }
}
