/*
 * Shows an image banner in a PopupWindow whose picture and link are set after construction.
 * Tapping the picture dismisses the popup and, when a link is set, routes it through the ARouter
 * path "/app/arouter/filter" as the "linkUrl" extra. The close button only dismisses.
 */
package dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.lib_common.glide.ImageLoader;
import com.example.cifnews.R;

/**
 * A banner floating above the bottom tabs: its picture opens its link, its close button hides it.
 */
public class SuspendedBannerPopup extends PopupWindow {

    private final Activity activity;
    private final ImageView imageView;
    /**
     * Null until setLinkUrl is called; the tap handler reads it at tap time, so a link set after
     * the popup is shown still applies.
     */
    private String linkUrl;

    public SuspendedBannerPopup(Activity activity) {
        super(activity);
        this.activity = activity;
        View view = LayoutInflater.from(activity).inflate(R.layout.popup_suspended_banner, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Transparent, so only the inflated layout's own pixels show around the banner.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        imageView = view.findViewById(R.id.img_suspended);
        imageView.setOnClickListener(v -> {
            dismiss();
            // A null or empty link makes the tap only close the banner.
            if (linkUrl != null && !linkUrl.isEmpty()) {
                ARouter.getInstance().build("/app/arouter/filter")
                        .withString("linkUrl", linkUrl)
                        .navigation(activity);
            }
        });
        view.findViewById(R.id.img_suspended_close).setOnClickListener(v -> dismiss());
    }

    /**
     * Loads into the banner view, bound to the activity given to the constructor; it can be called
     * before or after the popup is shown.
     */
    public void setImageUrl(String imageUrl) {
        ImageLoader.with(activity).load(imageUrl).into(imageView);
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }
}
