/*
 * Full-screen dialog that fills in a title and the usage description from the rights data and
 * shows the customer image from its URL. The close text dismisses it.
 */
package dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramerex.data.rightspackage.response.RightsDetialResponse;
import com.dramerex.lib_common.base.dialog.BaseDialog;
import com.dramerex.lib_common.glide.ImageLoader;
import com.example.cifnews.R;

/**
 * How to use a custom right: its title, description and the adviser's code image.
 */
public class RightsDialog extends BaseDialog {

    private final Context context;
    private final RightsDetialResponse rights;

    /**
     * rights must not be null, because initView reads it without a check.
     */
    public RightsDialog(Context context, RightsDetialResponse rights) {
        super(context);
        this.context = context;
        this.rights = rights;
        setFullScreen(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_rights;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_rights_title)).setText(rights.getTitle());
        ((TextView) findViewById(R.id.tv_rights_content)).setText(rights.getRelationDescription());
        ImageView image = findViewById(R.id.img_rights);
        // TextUtils.isEmpty is true for both null and "", so either case hides the image view
        // instead of loading nothing into it.
        if (TextUtils.isEmpty(rights.getCustomerImgUrl())) {
            image.setVisibility(View.GONE);
        } else {
            ImageLoader.with(context).load(rights.getCustomerImgUrl()).into(image);
        }
        findViewById(R.id.tv_rights_close).setOnClickListener(v -> dismiss());
    }
}
