/*
 * Collects the account password and deletes the account after a yes/no confirmation. The confirm
 * control passes the trimmed password, through ConfirmDialog, to LoginInterface.layoutAccount. The
 * result comes back later as a DeleteUserEvent, so the dialog subscribes to EventBus when set up
 * and unsubscribes when detached from its window. Success notifies the optional DeleteListener and
 * closes the dialog.
 */
package app.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;

import com.blankj.utilcode.util.ScreenUtils;
import com.velmevio.aw3dsjhddt.R;
import com.yndu.net.InterfaceManager.LoginInterface;
import com.yndu.net.event.DeleteUserEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeleteAccountDialog extends LoadingDialog implements View.OnClickListener {

    private Context context;
    private AppCompatEditText passwordInput;
    private DeleteListener listener;


    public DeleteAccountDialog(@NonNull Context context) {
        super(context, R.style.MainNoTitle);
        this.context = context;
        initView();
    }


    public interface DeleteListener {
        void onDeleted();
    }

    /**
     * onClick trims first, so a blank or whitespace-only entry stops here with a toast and nothing
     * is sent.
     */
    private void confirmDelete(String password) {
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(context, "密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        new ConfirmDialog.Builder(context, "提示", "确定注销该帐号吗?\n注销后将会清空该帐号所有数据!", "是")
                .setCancelText("否").setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        LoginInterface.layoutAccount(password);
                    }
                }).show(false);
    }


    protected void initView() {
        // The isRegistered check keeps the same subscriber from being registered twice.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_delete_account);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams p = null;
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.CENTER);
            p = dialogWindow.getAttributes();
        }
        if (p != null) {
            // Width is 90% of the screen, e.g. 972 px on a 1080 px wide screen.
            p.width = (int) (ScreenUtils.getScreenWidth() * 0.9);
            dialogWindow.setAttributes(p);
        }
        passwordInput = findViewById(R.id.input_password);
        findViewById(R.id.tv_comfirm).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
    }

    public DeleteAccountDialog setListener(DeleteListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Runs on the main thread because it shows toasts and closes the dialog. A null event only
     * clears progress; a failure shows the message and leaves the dialog open for another try.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void layoutEvent(DeleteUserEvent event) {
        dismissProgress();
        if (event == null) return;
        if (!event.isSuccess()) {
            Toast.makeText(context, "" + event.getMsg(), Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(context, "注销成功", Toast.LENGTH_SHORT).show();
        // Without a listener, a success only shows the toast and closes.
        if (listener != null) listener.onDeleted();
        dismiss();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_comfirm) {
            String password = passwordInput.getText().toString().trim();
            confirmDelete(password);
        } else if (id == R.id.iv_close || id == R.id.btn_cancel) {
            dismiss();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pairs with the registration in initView so a closed dialog no longer receives delete
        // results.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    }
}
