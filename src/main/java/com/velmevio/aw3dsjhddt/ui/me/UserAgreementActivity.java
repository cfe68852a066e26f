/*
 * Picks a title and an asset text file from the int type in the launch intent, then reads the
 * whole file as UTF-8 into one text view.
 */
package com.velmevio.aw3dsjhddt.ui.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.velmevio.aw3dsjhddt.R;
import com.velmevio.aw3dsjhddt.base.BaseActivity;
import com.velmevio.aw3dsjhddt.databinding.ActivityUserAgreementBinding;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Shows one of the documents shipped in assets: 1 user agreement, 2 privacy policy, 10 membership
 * agreement, 20 personal-information list, 30 third-party sharing list.
 */
public class UserAgreementActivity extends BaseActivity<ActivityUserAgreementBinding> {

    private static final String EXTRA_TYPE = "type";

    /**
     * Puts the type under EXTRA_TYPE, which initView reads back with a default of 1.
     */
    public static void startIntent(Context context, int type) {
        Intent intent = new Intent(context, UserAgreementActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_user_agreement;
    }

    @Override
    protected void initView() {
        // A missing extra reads as 1. The value 1, or any value without its own case such as 5,
        // falls to the default branch and shows the user agreement.
        switch (getIntent().getIntExtra(EXTRA_TYPE, 1)) {
            case 2:
                show("隐私政策", "privacy_policy.txt");
                break;
            case 10:
                show("会员服务协议", "member_agreement.txt");
                break;
            case 20:
                show("个人信息收集清单", "personal_info_list.txt");
                break;
            case 30:
                show("第三方信息共享清单", "third_party_list.txt");
                break;
            default:
                show("用户协议", "user_agreement.txt");
                break;
        }
    }

    private void show(String title, String file) {
        setTitle(title);
        StringBuilder text = new StringBuilder();
        // try-with-resources closes the reader, and with it the asset stream, even when reading
        // fails.
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(getAssets().open(file), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine drops line ends, so each line gets one '\n' back; a three-line file
                // ends with a trailing newline.
                text.append(line).append('\n');
            }
        } catch (IOException e) {
            // The error is only logged, and the text read so far is still shown below; that text
            // is empty if the asset could not be opened.
            e.printStackTrace();
        }
        viewBinding.contentText.setText(text);
    }
}
