package com.dramerex.boss.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.example.cifnews.R;

/**
 * The result of the membership form the user came back from: its text (a default per type when
 * none is given), a button and a close mark.
 */
public class BossFeedbackDialog extends Dialog {

    private final int type;
    private final String text;
    private View.OnClickListener buttonListener;
    private View.OnClickListener closeListener;

    public BossFeedbackDialog(Context context, int type, String text) {
        super(context);
        this.type = type;
        this.text = text;
    }

    public void setOnButtonClickListener(View.OnClickListener listener) {
        buttonListener = listener;
    }

    public void setOnCloseClickListener(View.OnClickListener listener) {
        closeListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_boss_feedback);
        ((TextView) findViewById(R.id.tv_feedback_text)).setText(!TextUtils.isEmpty(text) ? text
                : getContext().getString(type == 2 ? R.string.boss_feedback_submitted : R.string.boss_feedback_done));
        findViewById(R.id.tv_feedback_button).setOnClickListener(v -> onClick(v, buttonListener, closeListener));
        findViewById(R.id.iv_feedback_close).setOnClickListener(v -> onClick(v, closeListener, buttonListener));
    }

    /** either control closes the dialog and runs its own listener, else the other one's */
    private void onClick(View v, View.OnClickListener own, View.OnClickListener other) {
        dismiss();
        View.OnClickListener listener = own != null ? own : other;
        if (listener != null) listener.onClick(v);
    }
}
