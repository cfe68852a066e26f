/*
 * Base for data-binding fragments that inflates its layout once and keeps it: onCreateView builds
 * rootView and its binding on the first call only and detaches the kept view from any old parent
 * on later calls. onViewCreated then runs initData, initView and initViewObservable each time the
 * view is handed out. As in the activity base, a ScenicPresenter and EventBus registration depend
 * on the isUserADControl and useEventBus hooks, and onDestroy releases the dialog, presenter and
 * subscription.
 */
package com.velmevio.aw3dsjhddt.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.EventBus;

import ad.ScenicPresenter;

public abstract class BaseFragment<V extends ViewDataBinding> extends Fragment {

    public V viewBinding;
    public Context context;
    public View rootView;
    public ScenicPresenter adControl;
    private ProgressDialog loadingDialog;

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyProgress();
        if (adControl != null) {
            adControl.destroy();
            // The field is cleared after destroy, so nothing later in this fragment reaches a
            // destroyed presenter.
            adControl = null;
        }
        if (useEventBus()) {//如果要使用eventbus请将此方法返回true
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);//解除订阅
            }
        }
    }

    protected void destroyProgress() {
        hideProgress();
        loadingDialog = null;
    }

    protected void hideProgress() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }


    public void openActivity(Class<?> clz) {
        openActivity(clz, null, true);
    }

    public void openActivity(Class<?> pClass, Bundle pBundle, boolean isFinish) {
        // getActivity() supplies the Context, so the fragment must be attached when this is
        // called.
        Intent intent = new Intent(getActivity(), pClass);
        if (pBundle != null) {
            intent.putExtras(pBundle);
        }
        startActivity(intent);
        if (isFinish) {
            getActivity().finish();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A view that still has a parent cannot be added to a new container, so the kept rootView
        // must be detached before it is returned.
        if (rootView != null) {
            // 复用已创建的根布局，先从旧父容器中移除
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(initContentView(inflater, container, savedInstanceState), container, false);
            // The binding is made from rootView itself, so viewBinding.getRoot() returned below is
            // that same view.
            viewBinding = DataBindingUtil.bind(rootView);
            if (isUserADControl()) {
                adControl = new ScenicPresenter();
            }
        }
        if (useEventBus() && !EventBus.getDefault().isRegistered(this)) {//如果要使用eventbus请将此方法返回true
            EventBus.getDefault().register(this);
        }
        // context is read again on every call so it follows the current host.
        context = getContext();
        return viewBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Because rootView is reused, these hooks run again on an already built view each time the
        // fragment's view is recreated.
        initData(savedInstanceState);
        initView();
        initViewObservable();
    }

    public abstract int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    protected void initData(Bundle savedInstanceState) {
    }

    protected void initView() {

    }

    protected abstract void initViewObservable();

    protected boolean useEventBus() {
        return false;
    }

    public boolean isUserADControl() {
        return false;
    }

}
