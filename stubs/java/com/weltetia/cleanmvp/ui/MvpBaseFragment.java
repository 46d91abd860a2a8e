// Stub (host MVP SDK): fragment base that makes the presenter and navigator in onCreate; the
// fragment attaches itself, and is detached when destroyed.
package com.weltetia.cleanmvp.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.Toast;

import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.presenter.IBaseUI;

public abstract class MvpBaseFragment<P extends BasePresenter, N extends BaseNavigator> extends Fragment {
    public Activity thisActivity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private P presenter;
    private BaseNavigator navigator;

    protected abstract BasePresenter createPresenter();

    protected abstract BaseNavigator createNavigator();

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        thisActivity = getActivity();
        presenter = (P) createPresenter();
        navigator = createNavigator();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (presenter != null) {
            presenter.setShow(!hidden);
        }
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        if (presenter != null && this instanceof IBaseUI) {
            presenter.detachUI((IBaseUI) this);
        }
        super.onDestroy();
    }

    public P getPresenter() {
        return presenter;
    }

    /** Page views are not tracked here, so there is nothing to switch off. */
    protected void setIsUseBasePV(boolean useBasePV) {
    }

    public void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    public void post(Runnable runnable) {
        handler.post(runnable);
    }

    public void post(Runnable runnable, int delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public void showProgress() {
    }

    public void hideProgress() {
    }

    public boolean isRetain() {
        return false;
    }
}
