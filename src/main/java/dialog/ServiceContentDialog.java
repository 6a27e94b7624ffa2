/*
 * Full-screen dialog showing the service's title, the caller's text, one button and a close icon.
 * The button's label and action depend on whether a listener was given.
 */
package dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dramerex.data.services.response.ServiceOrderResponse;
import com.dramerex.lib_common.base.dialog.BaseDialog;
import com.example.cifnews.R;

/**
 * A service's text (its content or its success description) with one button: the service's button
 * text running the given action, or a plain close when there is none.
 */
public class ServiceContentDialog extends BaseDialog {

    private final ServiceOrderResponse.ServicesBean service;
    private final String content;
    private final View.OnClickListener listener;

    public ServiceContentDialog(Context context, ServiceOrderResponse.ServicesBean service, String content,
                                View.OnClickListener listener) {
        super(context);
        this.service = service;
        this.content = content;
        this.listener = listener;
        setFullScreen(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_service_content;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_service_title)).setText(service.getTitle());
        ((TextView) findViewById(R.id.tv_service_content)).setText(content);
        TextView button = findViewById(R.id.tv_service_button);
        // The service's label is used only when there is a listener and the label is non-empty;
        // otherwise the layout's own label stays. With a listener but an empty label, a tap still
        // runs the listener.
        if (listener != null && !TextUtils.isEmpty(service.getButtonText())) {
            button.setText(service.getButtonText());
        }
        button.setOnClickListener(v -> {
            // Every tap dismisses first; the listener then receives the button view.
            dismiss();
            if (listener != null) {
                listener.onClick(v);
            }
        });
        findViewById(R.id.img_service_close).setOnClickListener(v -> dismiss());
    }
}
