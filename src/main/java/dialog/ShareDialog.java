package dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.dramerex.lib_coremodel.bean.ShareEventsBean;
import com.dramerex.lib_coremodel.share.ShareHelper;
import com.dramerex.lib_coremodel.share.model.ShareParams;
import com.example.cifnews.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bottom share sheet on the given layout (targets tv_share_wechat, tv_share_moments, tv_share_copy,
 * tv_cancel): a WeChat chat gets a mini-program card when a mini-program path is given, else a web
 * page; Moments gets the web page; copy puts the link on the clipboard.
 */
public class ShareDialog extends Dialog {

    private final int layoutId;
    private Activity activity;
    private String miniPath;
    private String title;
    private String description;
    private String linkUrl;
    private String imgUrl;
    private ShareEventsBean shareEvents;

    public ShareDialog(Context context, int layoutId, boolean cancelOnTouchOutside) {
        super(context);
        this.layoutId = layoutId;
        setCanceledOnTouchOutside(cancelOnTouchOutside);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutId);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        findViewById(R.id.tv_share_wechat).setOnClickListener(v -> {
            dismiss();
            trackShare("weixin");
            if (!TextUtils.isEmpty(miniPath)) {
                ShareHelper.shareMiniProgram(activity, new ShareParams(miniPath, title, linkUrl, imgUrl, description, null));
            } else {
                ShareHelper.shareWebPage(activity, title, description, imgUrl, linkUrl, false);
            }
        });
        findViewById(R.id.tv_share_moments).setOnClickListener(v -> {
            dismiss();
            trackShare("friend_circle");
            ShareHelper.shareWebPage(activity, title, description, imgUrl, linkUrl, true);
        });
        findViewById(R.id.tv_share_copy).setOnClickListener(v -> {
            dismiss();
            trackShare("copy_link");
            copyLink();
        });
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
    }

    /**
     * Shows the sheet for this content; miniPath is the mini-program page ("" for none).
     */
    public void share(String miniPath, Activity activity, String title, String description, String linkUrl,
                      String imgUrl) {
        this.miniPath = miniPath;
        this.activity = activity;
        this.title = title;
        this.description = description;
        this.linkUrl = linkUrl;
        this.imgUrl = imgUrl;
        show();
    }

    /** the tracking properties of the page that shares, sent with each share tap */
    public void setShareEvents(ShareEventsBean shareEvents) {
        this.shareEvents = shareEvents;
    }

    /** reports a share tap with the page's tracking properties and the channel taken */
    private void trackShare(String channel) {
        if (shareEvents == null) {
            return;
        }
        try {
            JSONObject properties = new JSONObject(JSON.toJSONString(shareEvents));
            properties.put("share_channel", channel);
            SensorsDataAPI.sharedInstance().track("share", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void copyLink() {
        if (TextUtils.isEmpty(linkUrl)) {
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("link", linkUrl));
        Toast.makeText(getContext(), "链接已复制", Toast.LENGTH_SHORT).show();
    }
}
