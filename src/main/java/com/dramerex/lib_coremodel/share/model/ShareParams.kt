package com.dramerex.lib_coremodel.share.model

import android.graphics.Bitmap

/**
 * What a mini-program share carries: the page path inside the mini program, title, the web page
 * shown where mini programs are not supported, a picture url, the description and an optional
 * ready thumbnail. The mini program is the one set with [setMiniProgramId], or the app's own.
 */
class ShareParams(val path: String?, val title: String?, val webUrl: String?, val imgUrl: String?,
                  val description: String?, val thumb: Bitmap?) {

    var miniProgramId: String? = null
        private set

    fun setMiniProgramId(id: String?) {
        miniProgramId = id
    }
}
