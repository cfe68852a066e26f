package com.velmevio.aw3dsjhddt.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.velmevio.aw3dsjhddt.R;
import com.velmevio.aw3dsjhddt.base.BaseActivity;
import com.velmevio.aw3dsjhddt.databinding.ActivityLoginBinding;
import com.velmevio.aw3dsjhddt.event.LoginSucceedEvent;
import com.yndu.net.CacheUtils;
import com.yndu.net.DataResponse;
import com.yndu.net.common.dto.RegisterUserDto;
import com.yndu.net.common.vo.LoginVO;

import net.ellazo.ApiClient;
import net.ellazo.ResultCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.map.util.ToastUtil;

/**
 * Logs in with an account and password; on success the account and the login data are saved,
 * LoginSucceedEvent is posted and the screen closes. The register screen logs in the same way.
 */
public class LoginActivity extends BaseActivity<ActivityLoginBinding> {

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        setTitle("登录");
        viewBinding.accountInput.setText(CacheUtils.getUserPassword().getUserName());
        viewBinding.loginButton.setOnClickListener(v -> {
            String account = viewBinding.accountInput.getText().toString().trim();
            String password = viewBinding.passwordInput.getText().toString().trim();
            if (checkInput(account, password)) {
                login(this, account, password);
            }
        });
        viewBinding.registerText.setOnClickListener(v -> openActivity(RegisterActivity.class, null, false));
    }

    /** Refuses an empty account or password with a toast. */
    static boolean checkInput(String account, String password) {
        if (TextUtils.isEmpty(account)) {
            ToastUtil.showToast("请输入帐号");
            return false;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtil.showToast("请输入密码");
            return false;
        }
        return true;
    }

    /** Logs in; the server's message is shown on failure, the activity closes on success. */
    static void login(BaseActivity<?> activity, String account, String password) {
        ApiClient.requestData(activity, true, ApiClient.createApiService().login(new RegisterUserDto(account, password)),
                new ResultCallback<DataResponse<LoginVO>>() {
                    @Override
                    public void onSuccess(DataResponse<LoginVO> response) {
                        CacheUtils.setUserNamePassword(account, password);
                        CacheUtils.setLoginData(response.getData());
                        ToastUtil.showToast("登录成功");
                        EventBus.getDefault().post(new LoginSucceedEvent());
                        activity.finish();
                    }
                });
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    /** A login made on the register screen closes this screen too. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSucceed(LoginSucceedEvent event) {
        finish();
    }
}
