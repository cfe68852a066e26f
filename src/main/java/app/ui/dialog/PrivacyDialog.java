/*
 * Shows the agreement and permission notice that the user must accept or decline. Its content is
 * built in onCreate, when the dialog is first shown: a welcome line with the app name, two
 * clickable blue titles, and the agree and cancel buttons. The titles open UserAgreementActivity
 * with 1 for the user agreement or 2 for the privacy policy. Either button closes the dialog, then
 * reports the choice to the PrivacyListener.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.velmevio.aw3dsjhddt.R;
import com.velmevio.aw3dsjhddt.ui.me.UserAgreementActivity;
import com.yndu.net.util.PublicUtil;

/**
 * 用户协议弹窗
 */
public class PrivacyDialog extends Dialog implements View.OnClickListener {
    private PrivacyListener listener;
    private Context context;

    public PrivacyDialog(Context mContext) {
        super(mContext, R.style.PrivacyDialogTheme);
        this.context = mContext;
    }

    public static int getScreenWidth(Context context) {
        return context.getApplicationContext().getResources().getDisplayMetrics().widthPixels;
    }

    private void initView() {
        setContentView(R.layout.dialog_privacy);
        // Not cancelable, so only the two buttons can close it.
        setCancelable(false);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams p = dialogWindow.getAttributes();
            p.width = (int) (getScreenWidth(context) * 0.88);
            p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(p);
        }
        TextView tvName = findViewById(R.id.tv_name);
        TextView tv = findViewById(R.id.tv);
        tvName.getPaint().setFakeBoldText(true);

        SpannableStringBuilder ssb = new SpannableStringBuilder();

        String appName = PublicUtil.getAppName(context);
        ssb.append("欢迎您使用").append(appName).append("\n")
                .append("我们非常重视您的隐私和个人信息保护，请您充分阅读并理解《用户协议》和《隐私政策》，我们将按照前述政策为您提供更好的服务，点击同意按钮表示您同意以上协议。\n")
                .append("以下为权限说明：\n")
                .append("1、位置权限：地图功能中需获取位置信息，用于显示您当前的位置和经纬度；\n")
                .append("2、存储权限：读取本地存储的地图等数据，禁用后无法显示地图；");

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                UserAgreementActivity.startIntent(getContext(), 1);

            }

        };
        ClickableSpan privacyPolicySpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                UserAgreementActivity.startIntent(getContext(), 2);
            }

        };

        // 《用户协议》与《隐私政策》在文本中的位置
        int length = appName.length();
        // The first line, 欢迎您使用 plus the name plus a newline, is 6 + length characters, and 《用户协议》
        // begins 27 characters into the next line, hence 33 + length to 39 + length; with a
        // 4-character name that is 37 to 43. The privacy title follows after 和, at 40 + length to
        // 46 + length, so editing any text before them shifts both ranges.
        ssb.setSpan(clickableSpan, 33 + length, 39 + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(privacyPolicySpan, 40 + length, 46 + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(ssb);

        // Black ends at length + 91, the colon after 以下为权限说明, so the numbered permission lines
        // keep the TextView's own color.
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 0, length + 91, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#005BDD"));
        ssb.setSpan(colorSpan, 33 + length, 39 + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.parseColor("#005BDD"));
        ssb.setSpan(colorSpan2, 40 + length, 46 + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod routes taps to the ClickableSpans; the second setText shows the color
        // spans added after the first.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        tv.setText(ssb);

        findViewById(R.id.btn_agree).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
    }

    public PrivacyDialog setListener(PrivacyListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        // dismiss comes first, so whatever the listener does next happens with this dialog already
        // closed.
        dismiss();
        int id = v.getId();
        if (id == R.id.btn_agree) {
            listener.onAgree();
        } else if (id == R.id.btn_cancel) {
            listener.onDisagree();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    public interface PrivacyListener {
        void onAgree();

        void onDisagree();
    }
}
