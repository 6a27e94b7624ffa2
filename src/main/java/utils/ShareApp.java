package utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * Shares a web page to WeChat through the given API.
 */
public class ShareApp {

    private static final int THUMB_SIZE = 150;

    /**
     * Sends the page to a chat (scene 1) or to Moments (scene 0), with the bitmap as its thumbnail.
     * type 0 is a web page, the only kind sent here.
     */
    public void share2weixin(IWXAPI api, int scene, Activity activity, String title, String content, Bitmap thumb,
                             int type, String url) {
        if (api == null || activity == null) {
            return;
        }
        if (!api.isWXAppInstalled()) {
            Toast.makeText(activity, "您还未安装微信", Toast.LENGTH_SHORT).show();
            return;
        }
        WXWebpageObject page = new WXWebpageObject();
        page.webpageUrl = url;
        WXMediaMessage message = new WXMediaMessage(page);
        message.title = title;
        message.description = content;
        if (thumb != null) {
            message.setThumbImage(Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true));
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        req.scene = scene == 0 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }
}
