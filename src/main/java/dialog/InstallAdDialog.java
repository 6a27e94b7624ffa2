/*
 * Full-screen dialog that shows one advert picture loaded from the content's image URL. Tapping
 * the picture dismisses the dialog and opens the content's link through the router's filter route;
 * the close icon only dismisses. Every dismissal, whichever way it happens, reports step 5 to the
 * listener.
 */
package dialog;

import android.app.Activity;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.lib_common.base.dialog.BaseDialog;
import com.dramerex.lib_common.glide.ImageLoader;
import com.dramerex.lib_coremodel.bean.data.response.AdvertisSystemResponse;
import com.dramerex.lib_coremodel.events.HomePopwindowListener;
import com.example.cifnews.R;

/**
 * The advert shown to a new install: its picture opens its link; closing it moves the home popup
 * chain on to the popup advert (step 5).
 */
public class InstallAdDialog extends BaseDialog {

    private final Activity activity;
    private final AdvertisSystemResponse.AdvertisData.ContentsBean content;

    public InstallAdDialog(Activity activity, AdvertisSystemResponse.AdvertisData.ContentsBean content,
                           HomePopwindowListener listener) {
        super(activity);
        this.activity = activity;
        this.content = content;
        setFullScreen(true);
        // The listener is captured here, so it must not be null. The back key or any other dismiss
        // also triggers it.
        setOnDismissListener(dialog -> listener.dismiss(5));
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_popup_image;
    }

    @Override
    protected void initView() {
        ImageView image = findViewById(R.id.img_popup);
        ImageLoader.with(activity).load(content.getImgUrl()).into(image);
        image.setOnClickListener(v -> {
            // Dismissing first reports step 5 before the link's page opens.
            dismiss();
            ARouter.getInstance().build("/app/arouter/filter")
                    .withString("linkUrl", content.getLinkUrl())
                    .navigation(activity);
        });
        findViewById(R.id.img_popup_close).setOnClickListener(v -> dismiss());
    }
}
