/*
 * Keeps a first-in, first-out queue of requested popups and shows them one at a time as
 * AlertDialogs. show only enqueues; nothing appears until showNext is called. showNext returns at
 * once while a dialog is open, drops entries whose activity is gone, and builds the dialog for the
 * entry's type. Each dialog's dismiss listener calls showNext again, so a single call drains the
 * queue across closings. The trial reminder reads the fields stored by updateStatus at the moment
 * it is built.
 */
package com.dramerex.boss.dialog;

import android.app.Activity;
import android.app.AlertDialog;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.arouter.ArouterKeys;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.example.cifnews.R;

import java.util.ArrayDeque;

/**
 * The boss member home's popups, one at a time: {@link #show} queues one, {@link #showNext} opens
 * the next queued one unless one is open; closing it opens the next. Every popup but the rights
 * notice offers the company verification page.
 */
public class PopupManager {

    /**
     * Each entry is an array of the activity (index 0), the PopupType (index 1) and the
     * JumpUrlBean (index 2); showNext casts them back by position.
     */
    private final ArrayDeque<Object[]> pending = new ArrayDeque<>();
    /**
     * The open dialog or null. It is checked together with isShowing, so a stale reference cannot
     * block the queue.
     */
    private AlertDialog showing;
    private int expireDay;
    private String status;

    /** the trial's remaining days and the verification status for the trial reminder */
    public void updateStatus(int expireDay, String status) {
        // These values are read only when an EXPERIENCE_MEMBER_POPSHOW popup is built, so the
        // values current at showNext time apply, not those at show time.
        this.expireDay = expireDay;
        this.status = status;
    }

    public void show(Activity activity, PopupType type, JumpUrlBean jumpUrl, Object extra) {
        pending.add(new Object[]{activity, type, jumpUrl});
    }

    public void showNext() {
        if (showing != null && showing.isShowing()) {
            return;
        }
        showing = null;
        Object[] next = pending.poll();
        if (next == null) {
            return;
        }
        Activity activity = (Activity) next[0];
        // An entry whose activity is finishing or destroyed is dropped, and the next one is tried;
        // this recurses until it finds a live activity or the queue is empty.
        if (activity.isFinishing() || activity.isDestroyed()) {
            showNext();
            return;
        }
        PopupType type = (PopupType) next[1];
        JumpUrlBean jumpUrl = (JumpUrlBean) next[2];
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        switch (type) {
            case RIGHTS_EFFECT:
                builder.setTitle(R.string.boss_popup_rights_title).setMessage(R.string.boss_popup_rights_message);
                break;
            case EXPERIENCE_MEMBER:
                builder.setTitle(R.string.boss_popup_experience_title).setMessage(R.string.boss_popup_verify_message);
                break;
            case EXPERIENCE_MEMBER_EXPIRE:
                builder.setTitle(R.string.boss_popup_expire_title).setMessage(R.string.boss_popup_verify_message);
                break;
            case MEMBER_NOT:
                builder.setTitle(R.string.boss_popup_not_member_title).setMessage(R.string.boss_popup_verify_message);
                break;
            case EXPERIENCE_MEMBER_POPSHOW:
                // expireDay fills the title's placeholder; for example, 3 gives the
                // three-days-left text. Only a status of "notPass" picks the not-pass message; any
                // other status, including null, gets the verify message.
                builder.setTitle(activity.getString(R.string.boss_popup_days_left_title, expireDay))
                        .setMessage("notPass".equals(status) ? R.string.boss_popup_not_pass_message
                                : R.string.boss_popup_verify_message);
                break;
        }
        // The rights notice alone gets a single OK button. Every other type gets a "later" button
        // and a verify button that routes to the verification page with the entry's origin bean.
        if (type == PopupType.RIGHTS_EFFECT) {
            builder.setPositiveButton(R.string.boss_popup_ok, null);
        } else {
            builder.setNegativeButton(R.string.boss_popup_later, null);
            builder.setPositiveButton(R.string.boss_popup_verify, (dialog, which) ->
                    ARouter.getInstance().build("/bossmember/bossverify/stau")
                            .withSerializable(ArouterKeys.JUMP_URL_DATA, jumpUrl)
                            .navigation(activity));
        }
        // This runs however the dialog closes, button taps included, so closing any popup chains
        // to the next one.
        builder.setOnDismissListener(dialog -> {
            showing = null;
            showNext();
        });
        // Keeping the shown dialog lets a later showNext call see that one is still open.
        showing = builder.show();
    }
}
