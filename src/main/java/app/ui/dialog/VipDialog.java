/*
 * Prompts a non-member to buy membership, going through login when needed. The action button opens
 * PayActivity directly for a logged-in user; otherwise it opens LoginActivity and leaves this
 * dialog open. While attached, the dialog is subscribed to LoginSucceedEvent. A successful login
 * then either continues to PayActivity, if MAP_VR is still unavailable, or tells the user they are
 * already a member, and the dialog closes.
 */
package app.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ScreenUtils;
import com.velmevio.aw3dsjhddt.R;
import com.velmevio.aw3dsjhddt.activity.LoginActivity;
import com.velmevio.aw3dsjhddt.event.LoginSucceedEvent;
import com.velmevio.aw3dsjhddt.ui.me.PayActivity;
import com.yndu.net.CacheUtils;
import com.yndu.net.constants.FeatureEnum;
import com.yndu.net.util.PublicUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.map.util.ToastUtil;

/**
 * 非会员，提示开通会员对话框
 */

public class VipDialog extends LoadingDialog implements View.OnClickListener {
    private Context context;

    public VipDialog(@NonNull Context context) {
        super(context, R.style.MainNoTitle);
        this.context = context;
        initView();
    }

    protected void initView() {
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_vip);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams p = null;
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.CENTER_VERTICAL);
            p = dialogWindow.getAttributes();
        }
        if (p != null) {
            // Width is the screen width minus 20 dp converted by PublicUtil.dip2Px; if that gives
            // 60 px on a 1080 px screen, the dialog is 1020 px wide.
            p.width = ScreenUtils.getScreenWidth() - PublicUtil.dip2Px(context, 20.0F);
            dialogWindow.setAttributes(p);
        }
        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.involle).setOnClickListener(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(LoginSucceedEvent event) {
        // Membership is judged by whether MAP_VR can be used, so a user who logs into an account
        // that already has it is not sent to payment.
        if (!CacheUtils.canUse(FeatureEnum.MAP_VR)) context.startActivity(new Intent(context, PayActivity.class));
        else ToastUtil.showToast("您已经是会员了");
        dismiss();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_close) {
            dismiss();
        } else if (id == R.id.involle) {
            if (CacheUtils.isLogin()) {
                context.startActivity(new Intent(context, PayActivity.class));
                dismiss();
            } else context.startActivity(new Intent(context, LoginActivity.class));
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration while shown lets loginEvent continue the flow after the login screen.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    }
}
