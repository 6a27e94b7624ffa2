package dialog;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.data.main.response.PopupResponBean;
import com.dramerex.lib_common.base.dialog.BaseDialog;
import com.dramerex.lib_common.glide.ImageLoader;
import com.dramerex.lib_common.utils.preference.AppPreferenceManager;
import com.example.cifnews.R;

/**
 * The home popup advert (red packet): its picture opens its link. Showing it records what the home
 * popup chain checks next time: "hongbaoshow" + id for a once-only popup, else "hongbaoshowing" +
 * id and the time in "hongbaotime"; opening the link marks it shown for good.
 */
public class HongbaoDialog extends BaseDialog {

    private final Activity activity;
    private final PopupResponBean popup;
    /** the notification prompt was already shown this session: a settings link then only closes */
    private final boolean notificationPromptShown;

    public HongbaoDialog(Activity activity, PopupResponBean popup, boolean notificationPromptShown) {
        super(activity);
        this.activity = activity;
        this.popup = popup;
        this.notificationPromptShown = notificationPromptShown;
        setFullScreen(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_popup_image;
    }

    @Override
    protected void initView() {
        ImageView image = findViewById(R.id.img_popup);
        ImageLoader.with(activity).load(popup.getPicture()).into(image);
        image.setOnClickListener(v -> openLink());
        findViewById(R.id.img_popup_close).setOnClickListener(v -> dismiss());
        AppPreferenceManager preferences = AppPreferenceManager.getInstance();
        if (popup.getPopupOnce()) {
            preferences.putBoolean("hongbaoshow" + popup.getPopupId(), true);
        } else {
            preferences.putBoolean("hongbaoshowing" + popup.getPopupId(), true);
            preferences.putLong("hongbaotime", System.currentTimeMillis());
        }
    }

    private void openLink() {
        dismiss();
        AppPreferenceManager.getInstance().putBoolean("hongbaoshow" + popup.getPopupId(), true);
        String link = popup.getLink();
        String normalized = link.replace("cifnewsapp://", "dramerexApp://");
        if (normalized.startsWith("dramerexApp") && normalized.contains("openAppSetting")) {
            if (!notificationPromptShown) {
                activity.startActivity(new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                        .putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName()));
            }
            return;
        }
        ARouter.getInstance().build("/app/arouter/filter")
                .withString("linkUrl", link)
                .navigation(activity);
    }
}
