/*
 * Base for data-binding activities: onCreate sets the layout from initContentView, wires an
 * optional shared title bar, then runs the subclass hooks initData, initViewObservable and
 * initView in that order. A ScenicPresenter is created just before initView when isUserADControl
 * returns true. EventBus registration follows the useEventBus flag and is undone in onDestroy,
 * which also dismisses the loading dialog and destroys the presenter. Title-bar helpers look up
 * fixed view ids and do nothing where a layout lacks them. One ProgressDialog is created lazily
 * and reused, and a TokenEvent triggers a capped re-login with cached credentials.
 */
package com.velmevio.aw3dsjhddt.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.yndu.net.CacheUtils;
import com.yndu.net.InterfaceManager.LoginInterface;
import com.yndu.net.R;
import com.yndu.net.common.vo.UserPassword;
import com.yndu.net.event.TokenEvent;
import com.yndu.net.util.PublicUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ad.ScenicPresenter;

public abstract class BaseActivity<V extends ViewDataBinding> extends AppCompatActivity {

    public V viewBinding;
    /**
     * Counts re-login attempts made from tokenEvent; attempts stop once it reaches 2 for this
     * activity instance.
     */
    int failCount;
    public Context context;
    private ProgressDialog loadingDialog;
    /**
     * Null unless isUserADControl returns true; it is set before initView, so subclasses can use
     * it there but not in initData or initViewObservable.
     */
    public ScenicPresenter adControl;
    //titlebar
    private View llReturn, llRight;
    private TextView tvTitle, tvTitleCenter, tvRight;
    private ImageView ivReturn, ivRight;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // It is switched on before setContentView so the layout inflated next can already use it.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        //解决Vector兼容问题
        viewBinding = DataBindingUtil.setContentView(this, initContentView(savedInstanceState));
        //移除保存的 Fragment 状态
        if (savedInstanceState != null) {
            String FRAGMENTS_TAG = "androidx.fragment.app.Fragment";
            savedInstanceState.remove(FRAGMENTS_TAG);
        }

        // context and the title views are set before the hooks run, so initData and later hooks
        // can use them and the title setters.
        context = this;
        initTitle();

        initData();
        initViewObservable();
        if (isUserADControl()) {
            adControl = new ScenicPresenter();
        }
        initView();
        // Registration comes after all hooks, so events delivered on the main thread find the
        // views already set up.
        if (useEventBus()) {//如果要使用eventbus请将此方法返回true
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyProgress();
        if (adControl != null) {
            adControl.destroy();
        }
        if (useEventBus()) {//如果要使用eventbus请将此方法返回true
            // The isRegistered check means unregister is only called for an instance that is
            // registered.
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);//解除订阅
            }
        }

    }

    protected abstract int initContentView(Bundle savedInstanceState);

    public void initData() {
    }

    protected void destroyProgress() {
        hideProgress();
        // Clearing the field makes the next showProgress build a new dialog.
        loadingDialog = null;
    }

    protected void hideProgress() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    protected void initView() {

    }

    protected boolean useEventBus() {
        return false;
    }

    public void initViewObservable() {
    }

    /**
     * 页面跳转
     */
    public void openActivity(Class<?> clz) {
        openActivity(clz, null, true);
    }

    public void openActivity(Class<?> pClass, Bundle pBundle) {
        openActivity(pClass, pBundle, true);
    }

    public void openActivity(Class<?> pClass, Bundle pBundle, boolean isFinish) {
        Intent intent = new Intent(this, pClass);
        // Extras are copied only when a bundle is given; a null bundle starts the activity with a
        // bare intent.
        if (pBundle != null) {
            intent.putExtras(pBundle);
        }
        startActivity(intent);
        if (isFinish) {
            finish();
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        // Writes into the custom centered title view and does not call the framework setter; with
        // no such view in the layout the call does nothing.
        if (tvTitleCenter != null) {
            tvTitleCenter.setText(title);
        }
    }

    // 登录失效事件：尝试用缓存的账号重新登录
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void tokenEvent(TokenEvent tokenEvent) {
        UserPassword userPassword = CacheUtils.getUserPassword();
        String username = userPassword.getUserName();
        // Re-login runs only with a cached username and fewer than two earlier attempts; for
        // example, the third TokenEvent only shows the toast, which is shown every time.
        if (!TextUtils.isEmpty(username) && failCount < 2) {
            failCount++;
            LoginInterface.registerLogin(username, userPassword.getPassword());
        }

        Toast.makeText(this, "登录失效，请返回重新操作！", Toast.LENGTH_SHORT).show();
    }


    //判断是否开启了广告
    public boolean isUserADControl() {
        return false;
    }
    //////////////////////////Title////////////////////////////

    private void initTitle() {
        // Each lookup returns null when the layout has no such view, which is why every title
        // setter below checks for null first.
        llReturn = findViewById(R.id.ll_return);
        ivReturn = findViewById(R.id.iv_return);
        llRight = findViewById(R.id.ll_right);
        tvTitle = findViewById(R.id.tv_title);
        tvTitleCenter = findViewById(R.id.tv_title_center);
        tvRight = findViewById(R.id.tv_right);
        ivRight = findViewById(R.id.iv_right);
        setReturn();
    }

    //左侧返回
    private void setReturn() {
        if (llReturn != null) {
            llReturn.setOnClickListener(view -> onBackPressed());
        }

    }

    //右侧显示隐藏
    public void setRightShow(boolean b) {
        if (llRight != null) {
            llRight.setVisibility(b ? View.VISIBLE : View.GONE);
        }
    }

    public void setRightShowImageView(boolean b) {
        // Forces the right area visible, then shows either the image when b is true or the text
        // when b is false, never both.
        setRightShow(true);
        if (tvRight != null && ivRight != null) {
            tvRight.setVisibility(b ? View.GONE : View.VISIBLE);
            ivRight.setVisibility(b ? View.VISIBLE : View.GONE);
        }
    }

    //标题
    public void setTitleCenter(String text) {
        if (tvTitleCenter != null) {
            tvTitleCenter.setText(text);
        }
    }


    public void setTitleCenter(CharSequence text, boolean isReturn) {
        if (tvTitleCenter != null) {
            tvTitleCenter.setText(text);
        }
        if (llReturn != null) {
            llReturn.setVisibility(isReturn ? View.VISIBLE : View.GONE);
        }
    }

    //加粗
    public void setTitleBold() {
        if (tvTitle != null) {
            PublicUtil.setTextViewBold(tvTitle);
        }
        if (tvTitleCenter != null) {
            PublicUtil.setTextViewBold(tvTitleCenter);
        }
    }

    //右侧文字
    public void setTitleRight(CharSequence charSequence) {
        // Switches the right area to text mode before setting the text, so any earlier right-side
        // image is hidden.
        setRightShowImageView(false);
        if (tvRight != null) {
            tvRight.setText(charSequence);
        }
    }

    //右侧图片
    public void setTitleRightImageView(int img) {
        setRightShowImageView(true);
        if (ivRight != null) {
            ivRight.setImageResource(img);
        }
    }

    /**
     * isReturn is unboxed, so it must be non-null.
     */
    public void setTitle(CharSequence text, Boolean isReturn) {
        if (tvTitleCenter != null) {
            tvTitleCenter.setText(text);
        }
        if (llReturn != null) {
            llReturn.setVisibility(isReturn ? View.VISIBLE : View.GONE);
        }
    }

    //////////////////////////加载框////////////////////////////

    protected void showProgress() {
        showProgress("", "加载中...", false);
    }

    protected synchronized void showProgress(String title, String message, boolean cancelable) {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
        }
        loadingDialog.setTitle(title);
        loadingDialog.setMessage(message);
        // The flag passed in is used for setCancelable, so it decides whether the back key
        // dismisses the dialog.
        loadingDialog.setCancelable(cancelable);
        // Showing only a hidden dialog avoids stacking show calls, and the isFinishing check keeps
        // it off an activity that is closing.
        if (!loadingDialog.isShowing() && !isFinishing()) {
            loadingDialog.show();
        }
    }

}
