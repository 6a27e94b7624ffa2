package dialog

import android.content.Context
import com.dramerex.lib_coremodel.dialog.ConfirmDialog

/** Asks the user to subscribe first; the confirm button carries buttonText. */
class SubscribeTipDialog(context: Context, message: String, buttonText: String) : ConfirmDialog(context, message) {

    override val confirmText: CharSequence = buttonText
}
