/*
 * Register screen. The button trims the account and password, checks them with
 * LoginActivity.checkInput and sends them to the register API. On success it calls
 * LoginActivity.login with the same values, which saves them, posts LoginSucceedEvent and finishes
 * this screen.
 */
package com.velmevio.aw3dsjhddt.activity;

import android.os.Bundle;

import com.velmevio.aw3dsjhddt.R;
import com.velmevio.aw3dsjhddt.base.BaseActivity;
import com.velmevio.aw3dsjhddt.databinding.ActivityRegisterBinding;
import com.yndu.net.ApiResponse;
import com.yndu.net.common.dto.RegisterUserDto;

import net.ellazo.ApiClient;
import net.ellazo.ResultCallback;

/**
 * Registers a new account on the server, then logs in with it as the login screen does.
 */
public class RegisterActivity extends BaseActivity<ActivityRegisterBinding> {

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_register;
    }

    @Override
    protected void initView() {
        setTitle("注册");
        viewBinding.registerButton.setOnClickListener(v -> {
            String account = viewBinding.accountInput.getText().toString().trim();
            String password = viewBinding.passwordInput.getText().toString().trim();
            // checkInput has already shown the toast for the empty field, so the click just stops
            // here.
            if (!LoginActivity.checkInput(account, password)) {
                return;
            }
            ApiClient.requestApi(this, true, ApiClient.createApiService().register(new RegisterUserDto(account, password)),
                    new ResultCallback<ApiResponse>() {
                        @Override
                        public void onSuccess(ApiResponse response) {
                            // Passing RegisterActivity.this makes login finish this screen, while
                            // an open login screen closes itself on the posted LoginSucceedEvent.
                            LoginActivity.login(RegisterActivity.this, account, password);
                        }
                    });
        });
    }
}
