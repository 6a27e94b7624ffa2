/*
 * Asks for the calendar permission group and, once every permission in it is granted, adds a
 * calendar event for a live session and reports the outcome with a toast. The request is
 * asynchronous, so all of the work happens in the callback. The optional listener is told only
 * about a successful insert. When the user has refused for good, a dialog leads to the system
 * permission settings instead.
 */
package com.dramerex.lib_coremodel.tracking;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.dramerex.lib_common.utils.ToastUtil;
import com.dramerex.lib_coremodel.calendar.CalendarEvent;
import com.dramerex.lib_coremodel.calendar.CalendarProvider;
import com.dramerex.lib_coremodel.dialog.SettingsGuideDialog;
import com.dramerex.lib_coremodel.events.LiveCalendarToastListener;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class CalendarEventHelper {
    public static void addCalendarEvent(final Context context, final String liveTitle, final String desp, final long startTime, final LiveCalendarToastListener listener) {
        XXPermissions.with(context).permission(com.hjq.permissions.Permission.Group.CALENDAR).request(new OnPermissionCallback() {
            @Override
            public void onGranted(@NonNull List<String> permissions, boolean allGranted) {
                if (allGranted) {
                    // The event ends 6000 after startTime, in whatever units the caller passes. A
                    // partial grant (allGranted false) does nothing at all.
                    int result = CalendarProvider.addEvent(context, new CalendarEvent(liveTitle, desp, "示例应用", startTime, 6000L + startTime, 0, null));
                    // 0 means success, and -1 and -2 each get their own toast; any other code is
                    // ignored without a message.
                    if (result == 0) {
                        ToastUtil.showToast("添加成功");
                        LiveCalendarToastListener liveCalendarToastListener = listener;
                        if (liveCalendarToastListener != null) {
                            liveCalendarToastListener.toastSuccess();
                        }
                    } else if (result == -1) {
                        ToastUtil.showToast("添加失败");
                    } else if (result == -2) {
                        ToastUtil.showToast("没有权限");
                    }
                }
            }

            @Override
            public void onDenied(@NonNull List<String> permissions, boolean doNotAskAgain) {
                // With doNotAskAgain set, the system prompt will not appear again, so the settings
                // page is the only way forward; the return skips the generic failure toast below.
                if (doNotAskAgain) {
                    SettingsGuideDialog dialog = new SettingsGuideDialog(context, "在设置-应用-示例应用-权限中开启日历权限，以正常使用相关功能");
                    dialog.setConfirmListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the settings page for exactly the permissions the callback
                            // reported as denied.
                            XXPermissions.startPermissionActivity(context, permissions);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    dialog.show();
                    return;
                }
                ToastUtil.showMessage("获取权限失败");
            }
        });
    }
}
