package utils;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_coremodel.bean.update.response.AppUpdateResponse;
import com.dramerex.lib_coremodel.update.api.UpdateApi;
import com.dramerex.lib_coremodel.update.controller.UpdateActivity;

/**
 * Shared steps of pages that load over the network.
 */
public class JsonHelper {

    private JsonHelper() {
    }

    /**
     * A failed load: the loading animation stops and hides, refreshing ends and the no-network
     * view shows.
     */
    public static void postFaild(Activity activity, AnimationDrawable loadingAnimation, View loadingLayout,
                                 SwipeToLoadLayout swipeLayout, View noWifiView) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (loadingAnimation != null) {
            loadingAnimation.stop();
        }
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
        }
        if (swipeLayout != null) {
            swipeLayout.setRefreshing(false);
        }
        if (noWifiView != null) {
            noWifiView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Asks the server for the app's version configuration and shows the update dialog when it
     * names an upgrade (force or prompt).
     */
    public static void checkUpdate() {
        UpdateApi.getInstance().checkUpdate(new HttpCallBack<AppUpdateResponse>() {
            @Override
            public void onResponse(AppUpdateResponse response, int id) {
                if (response == null || response.getVersionConfig() == null) {
                    return;
                }
                String mode = response.getVersionConfig().getUpgradeMode();
                if ("force".equals(mode) || "prompt".equals(mode)) {
                    UpdateActivity.showUpdateDialog(response);
                }
            }
        });
    }
}
