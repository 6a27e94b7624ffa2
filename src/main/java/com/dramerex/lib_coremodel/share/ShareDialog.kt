/*
 * Shows a bottom sheet of share targets and sends each tap to ShareHelper or to the clipboard,
 * using the content stored by setShareData, which must run before the user taps. Every button
 * dismisses the dialog before it acts. The chat target sends a mini-program card only when a page
 * path and a mini program id are both set; otherwise it sends a web page card.
 */
package com.dramerex.lib_coremodel.share

import android.app.Activity
import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Toast
import com.dramerex.lib_coremodel.R
import com.dramerex.lib_coremodel.share.model.ShareParams

/**
 * Bottom sheet with the share targets: WeChat chat (as a mini-program card when a mini program
 * page is given, else as a web page), WeChat Moments (web page) and copying the link.
 */
class ShareDialog(private val activity: Activity) : Dialog(activity) {

    /**
     * These fields are filled by setShareData and read when a share button is tapped; they are all
     * null until then.
     */
    private var title: String? = null
    private var description: String? = null
    private var imgUrl: String? = null
    private var linkUrl: String? = null
    private var miniPath: String? = null
    private var miniImgUrl: String? = null
    private var miniProgramId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_share)
        window?.setGravity(Gravity.BOTTOM)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The !! means the layout must contain each of these ids, or creating the dialog throws.
        findViewById<View>(R.id.tv_share_wechat)!!.setOnClickListener { dismiss(); shareToChat() }
        findViewById<View>(R.id.tv_share_moments)!!.setOnClickListener {
            dismiss()
            ShareHelper.shareWebPage(activity, title, description, imgUrl, linkUrl, true)
        }
        findViewById<View>(R.id.tv_share_copy)!!.setOnClickListener { dismiss(); copyLink() }
        findViewById<View>(R.id.tv_cancel)!!.setOnClickListener { dismiss() }
    }

    /**
     * The content to share. miniImgUrl is the mini-program card's picture (imgUrl when empty);
     * ghId is the mini program's original id.
     */
    fun setShareData(type: ShareType, title: String?, description: String?, imgUrl: String?, linkUrl: String?,
                     miniPath: String?, miniImgUrl: String?, ghId: String?) {
        this.title = title
        this.description = description
        this.imgUrl = imgUrl
        this.linkUrl = linkUrl
        this.miniPath = miniPath
        // An empty or null card picture falls back to the page picture, so the mini-program card
        // still has an image when only imgUrl is given.
        this.miniImgUrl = if (TextUtils.isEmpty(miniImgUrl)) imgUrl else miniImgUrl
        this.miniProgramId = ghId
    }

    private fun shareToChat() {
        // For example, a path with a null ghId still takes the web page branch, so the picture
        // sent is imgUrl, not miniImgUrl.
        if (!TextUtils.isEmpty(miniPath) && !TextUtils.isEmpty(miniProgramId)) {
            val params = ShareParams(miniPath, title, linkUrl, miniImgUrl, description, null)
            params.setMiniProgramId(miniProgramId)
            ShareHelper.shareMiniProgram(activity, params)
        } else {
            ShareHelper.shareWebPage(activity, title, description, imgUrl, linkUrl, false)
        }
    }

    private fun copyLink() {
        // Without a link, nothing is copied and no toast is shown.
        if (TextUtils.isEmpty(linkUrl)) {
            return
        }
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("link", linkUrl))
        Toast.makeText(activity, "链接已复制", Toast.LENGTH_SHORT).show()
    }
}
