package dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;

import com.example.cifnews.R;

/**
 * Dialogs built and shown in one call.
 */
public class DialogFactory {

    private DialogFactory() {
    }

    /**
     * Shows the coupon-code exchange dialog: a code field (editphone) and the exchange button
     * (bt_duihuan), which the caller wires up.
     */
    public static Dialog createExchangeDialog(Activity activity) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_exchange_coupon);
        dialog.show();
        return dialog;
    }
}
