/*
 * Collects the feedback text and an optional contact and posts them to the server on a network
 * thread. The result is reported back on the main thread, and the screen closes only when the
 * server answers with success.
 */
package com.velmevio.aw3dsjhddt.ui.me;

import android.os.Bundle;
import android.text.TextUtils;

import com.velmevio.aw3dsjhddt.R;
import com.velmevio.aw3dsjhddt.base.BaseActivity;
import com.velmevio.aw3dsjhddt.databinding.ActivityFeedbackBinding;
import com.yndu.net.ApiResponse;
import com.yndu.net.AppExecutors;
import com.yndu.net.HttpUtils;
import com.yndu.net.common.CommonApiService;
import com.yndu.net.common.dto.FeedbackDto;

import app.map.util.ToastUtil;

/**
 * Sends the user's feedback text and optional contact to the server, thanks and closes.
 */
public class FeedbackActivity extends BaseActivity<ActivityFeedbackBinding> {

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initView() {
        setTitle("意见反馈");
        viewBinding.submitButton.setOnClickListener(v -> submit());
    }

    private void submit() {
        String content = viewBinding.contentInput.getText().toString().trim();
        String contact = viewBinding.contactInput.getText().toString().trim();
        // Both inputs are trimmed first, so content made only of spaces is rejected here; an empty
        // contact is still sent.
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToast("请输入反馈内容");
            return;
        }
        showProgress();
        // The service call blocks, so it runs on the network pool; a transport failure arrives as
        // a reply with code -1 and a message, not as an exception.
        AppExecutors.runNetworkIO(() -> {
            ApiResponse response = HttpUtils.getInstance().getService(CommonApiService.class)
                    .feedback(new FeedbackDto(content, contact));
            runOnUiThread(() -> {
                hideProgress();
                if (response.success()) {
                    ToastUtil.showToast("感谢您的反馈！");
                    // On failure the screen stays open with the text kept, so the user can send
                    // again.
                    finish();
                } else {
                    ToastUtil.showToast(response.getMessage());
                }
            });
        });
    }
}
