/*
 * Builds WeChat OpenSDK messages and sends them to a chat or to Moments. Each share first gets an
 * API object from wechat, which stops the share when the activity is null or WeChat is missing.
 * The share then fills a WXMediaMessage and passes it to send. send either sends at once, or loads
 * a thumbnail with Glide off the main thread and then sends from the main thread.
 */
package com.dramerex.lib_coremodel.share

import android.app.Activity
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.widget.Toast
import com.bumptech.glide.Glide
import com.dramerex.lib_coremodel.share.model.ShareParams
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.io.ByteArrayOutputStream
import kotlin.concurrent.thread

/**
 * Shares to WeChat through the WeChat OpenSDK: mini-program cards to a chat, web pages to a chat
 * or to Moments. Without WeChat installed it says so and sends nothing.
 */
object ShareHelper {

    /** The app's WeChat app id and its own mini program (the ids the rest of the app uses). */
    const val WX_APP_ID = "YOUR_WECHAT_APP_ID"
    /**
     * This id is used when ShareParams carries no mini program id of its own.
     */
    const val MINI_PROGRAM_ID = "YOUR_MINI_PROGRAM_ID"

    /**
     * This is the side in pixels used both for the Glide load and for the scaling, so the
     * thumbnail sent is a 150×150 JPEG.
     */
    private const val THUMB_SIZE = 150

    @JvmStatic
    fun share(activity: Activity?, params: ShareParams) {
        // This always makes a mini-program share; there is no other kind behind this entry.
        shareMiniProgram(activity, params)
    }

    @JvmStatic
    fun shareMiniProgram(activity: Activity?, params: ShareParams) {
        // The activity!! below holds because wechat returns null for a null activity.
        val api = wechat(activity) ?: return
        val program = WXMiniProgramObject()
        program.webpageUrl = params.webUrl
        program.userName = params.miniProgramId ?: MINI_PROGRAM_ID
        program.path = params.path
        program.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE
        val message = WXMediaMessage(program)
        message.title = params.title
        message.description = params.description
        send(activity!!, api, message, params.thumb, params.imgUrl, SendMessageToWX.Req.WXSceneSession)
    }

    /** A web page card to a chat (toMoments false) or to Moments. */
    @JvmStatic
    fun shareWebPage(activity: Activity?, title: String?, description: String?, imgUrl: String?,
                     linkUrl: String?, toMoments: Boolean) {
        val api = wechat(activity) ?: return
        val page = WXWebpageObject()
        page.webpageUrl = linkUrl
        val message = WXMediaMessage(page)
        message.title = title
        message.description = description
        val scene = if (toMoments) SendMessageToWX.Req.WXSceneTimeline else SendMessageToWX.Req.WXSceneSession
        // No ready thumbnail is passed, so the picture can come only from imgUrl; with no imgUrl,
        // the card is sent without one.
        send(activity!!, api, message, null, imgUrl, scene)
    }

    private fun wechat(activity: Activity?): IWXAPI? {
        if (activity == null) {
            return null
        }
        val api = WXAPIFactory.createWXAPI(activity, WX_APP_ID, true)
        if (!api.isWXAppInstalled) {
            Toast.makeText(activity, "您还未安装微信客户端", Toast.LENGTH_SHORT).show()
            return null
        }
        api.registerApp(WX_APP_ID)
        return api
    }

    /** Sends with the given thumbnail, else one loaded from imgUrl off the main thread. */
    private fun send(activity: Activity, api: IWXAPI, message: WXMediaMessage, thumb: Bitmap?, imgUrl: String?, scene: Int) {
        // A given thumbnail wins. With neither a thumbnail nor a url, the message goes out at once
        // without a picture.
        if (thumb != null || TextUtils.isEmpty(imgUrl)) {
            sendNow(api, message, thumb, scene)
            return
        }
        val appContext = activity.applicationContext
        val main = Handler(Looper.getMainLooper())
        thread {
            // A failed or interrupted load yields null, so the share still goes out, only without
            // a picture.
            val loaded = try {
                Glide.with(appContext).asBitmap().load(imgUrl).submit(THUMB_SIZE, THUMB_SIZE).get()
            } catch (e: Exception) {
                null
            }
            // Posting to the main looper makes sendNow run on the main thread on both paths.
            main.post { sendNow(api, message, loaded, scene) }
        }
    }

    private fun sendNow(api: IWXAPI, message: WXMediaMessage, thumb: Bitmap?, scene: Int) {
        if (thumb != null) {
            // The picture is scaled to the square whatever its shape; for example, 300×200 becomes
            // 150×150.
            val scaled = Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true)
            val out = ByteArrayOutputStream()
            scaled.compress(Bitmap.CompressFormat.JPEG, 85, out)
            message.thumbData = out.toByteArray()
        }
        val req = SendMessageToWX.Req()
        // Adding the current time makes the transaction tag differ from one share to the next.
        req.transaction = "share" + System.currentTimeMillis()
        req.message = message
        req.scene = scene
        api.sendReq(req)
    }
}
