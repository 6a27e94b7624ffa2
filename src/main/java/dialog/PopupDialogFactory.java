package dialog;

import android.app.Activity;
import android.app.Dialog;

import com.dramerex.lib_common.utils.preference.AppPreferenceManager;
import com.dramerex.lib_coremodel.dialog.PushRemindDialog;
import com.dramerex.lib_coremodel.events.HomePopwindowListener;

/**
 * The notification prompt of the home popup chain.
 */
public class PopupDialogFactory {

    private PopupDialogFactory() {
    }

    /**
     * A prompt to turn notifications on: with system notifications off (notificationsOff) it opens
     * the system settings, else the in-app push setting. The time is stored under "showToasttime";
     * closing it moves the chain on to the clipboard check (new user) or the popup advert. Null
     * when the activity is finishing.
     */
    public static Dialog create(Activity activity, String title, String content, boolean notificationsOff,
                                HomePopwindowListener listener, boolean newAppUser) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        PushRemindDialog dialog = new PushRemindDialog(activity, title, content, !notificationsOff, false);
        dialog.setOnDismissListener(d -> listener.dismiss(newAppUser ? 2 : 5));
        AppPreferenceManager.getInstance().putLong("showToasttime", System.currentTimeMillis());
        return dialog;
    }
}
