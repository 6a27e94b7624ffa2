package dialog

import android.content.Context
import com.dramerex.lib_coremodel.dialog.ImagePopupDialog

/** Shows the code image of the WeChat service account to follow for notices. */
class WechatFollowDialog(context: Context, url: String) : ImagePopupDialog(context, url) {

    override val hint: CharSequence = "长按识别二维码，关注公众号接收通知"
}
