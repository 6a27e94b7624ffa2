/*
 * Shows a dialog that leads the user to turn on push notifications, and can replace the layout's
 * title and body text. When the view is built, it stores the OpenPushMessage flag as true and
 * checks once whether notifications are already enabled. The open button then either goes to the
 * account information page, if they were enabled, or opens the notification settings and writes
 * the flag again. The close icon only dismisses.
 */
package dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.lib_common.base.dialog.BaseDialog;
import com.dramerex.lib_common.utils.AppContext;
import com.dramerex.lib_common.utils.preference.AppPreferenceManager;
import com.dramerex.lib_coremodel.tracking.NotificationUtil;
import com.dramerex.lib_coremodel.tracking.NotificationSettingUtil;
import com.vhall.uilibs.R;

public class GuideSuccessDialog extends BaseDialog {

    private final Context context;
    private String title;
    private String content;

    public GuideSuccessDialog(Context context, String title, String content) {
        super(context);
        this.context = context;
        this.title=title;
        this.content=content;
    }

    @Override
    public int getLayoutId() {
        return com.example.cifnews.R.layout.dialog_guide_success;
    }

    @Override
    protected void initView() {
        ImageView imgBg = findViewById(R.id.img_bg);
        TextView tvTitle = findViewById(com.dramerex.lib_common.R.id.tv_title);
        TextView tvContent = findViewById(R.id.tv_content);
        TextView tvOpen = findViewById(R.id.tv_open);

        // A null or empty title or content keeps whatever text the layout already shows.
        if(!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        if(!TextUtils.isEmpty(content)) {
            tvContent.setText(content);
        }

        AppPreferenceManager.getInstance().putBoolean("OpenPushMessage", true);
        // isEnabled is read only here, so turning notifications on or off while the dialog is open
        // does not change what the open button does.
        boolean isEnabled = NotificationUtil.isEnabled(context);

        tvOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GuideSuccessDialog.this.dismiss();
                if (isEnabled) {
                    ARouter.getInstance().build("/account/information").navigation(context);
                } else {
                    syncUserInfo(context);
                    // Stores the same true value as the earlier write, this time through
                    // commitBoolean after the settings screen is requested.
                    AppPreferenceManager.getInstance().commitBoolean("OpenPushMessage", true);
                }
            }
        });

        findViewById(R.id.img_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GuideSuccessDialog.this.dismiss();
            }
        });
    }

    /**
     * Opens the notification settings with the application context from AppContext; the context
     * argument is not used.
     */
    private static void syncUserInfo(Context context) {
        NotificationSettingUtil.openSettings(AppContext.getInstance());
    }
}
