/*
 * Shows a full-screen dialog with one consultation question and its answer, plus an adviser button
 * that opens the adviser's detail page through WxMiniProgram. The constructor takes all of its
 * data, and initView reads it once; a null consultDtos leaves the layout's own text in place. The
 * adviser row stays visible only when productInfo has an adviser user with a positive gid. Tapping
 * its button dismisses the dialog before launching the detail page with that gid and jumpUrl.
 */
package dialog;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramerex.data.services.response.ServiceDetailsResponse;
import com.dramerex.data.services.response.ServiceOrderResponse;
import com.dramerex.lib_common.base.dialog.BaseDialog;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.tracking.WxMiniProgram;
import com.example.cifnews.R;

public class ServiceQuestionDialog extends BaseDialog {

    private final Context context;
    private final ServiceDetailsResponse.ConsultDtos consultDtos;
    private final ServiceOrderResponse.ProductInfoBean productInfo;
    private final JumpUrlBean jumpUrl;

    public ServiceQuestionDialog(Context context, ServiceDetailsResponse.ConsultDtos consultDtos, ServiceOrderResponse.ProductInfoBean productInfo, JumpUrlBean jumpUrl) {
        super(context);
        this.context = context;
        this.consultDtos = consultDtos;
        this.productInfo = productInfo;
        this.jumpUrl = jumpUrl;
        setFullScreen(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_service_question;
    }

    @Override
    public int getWindowAnimation() {
        return com.vhall.uilibs.R.style.pickView;
    }

    @Override
    protected void initView() {
        TextView mQuestion = findViewById(R.id.tv_question_title);
        TextView mAnswer = findViewById(R.id.tv_question_answer);
        LinearLayout mAdviser = findViewById(R.id.ly_adviser);

        // A click on either the content area or the cancel view closes the dialog.
        findViewById(R.id.ly_content).setOnClickListener(v -> dismiss());

        findViewById(com.vhall.uilibs.R.id.view_cancel).setOnClickListener(v -> {
            dismiss();
        });

        // Lets a long answer scroll inside its own TextView.
        mAnswer.setMovementMethod(ScrollingMovementMethod.getInstance());

        if(consultDtos != null) {
            mQuestion.setText(consultDtos.getQuestion());
            mAnswer.setText(consultDtos.getAnswer());
        }

        if(productInfo != null) {
            ServiceOrderResponse.AdviserUser adviserUser = productInfo.getAdviserUser();
            if(adviserUser != null) {
                int gid = adviserUser.getGid();
                // A gid of 0 or less counts as having no adviser and hides the whole row.
                if(gid > 0) {
                    findViewById(R.id.tv_adviser).setOnClickListener(v -> {
                        dismiss();
                        // The gid is passed as a decimal string, so 42 becomes "42".
                        WxMiniProgram.launchAdviserDetail(gid+"", jumpUrl);
                    });
                } else {
                    mAdviser.setVisibility(View.GONE);
                }
            } else {
                mAdviser.setVisibility(View.GONE);
            }
        } else {
            mAdviser.setVisibility(View.GONE);
        }
    }
}
