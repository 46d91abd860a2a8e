// Stub (host app): the base activity of the host's screens, a support FragmentActivity.
package com.weltetia.common;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;

import com.weltetia.common.frame.IMyActivity;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpGroupWithNPS;

public class BaseActivity extends FragmentActivity implements IMyActivity {
    /** Page id reported with the analytics of this screen. */
    protected String page_id;
    /** Set before onCreate: the status bar lets the screen's colour show through. */
    protected boolean statusBarTransparentEnable;
    protected HttpGroupWithNPS mHttpGroupWithNPS;
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (statusBarTransparentEnable) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    protected void setPageId(String pageId) {
        this.page_id = pageId;
    }

    public BaseActivity getThisActivity() {
        return this;
    }

    public void post(Runnable runnable) {
        handler.post(runnable);
    }

    public void post(Runnable runnable, int delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    /** The Handler post uses, so posted runnables can be removed again. */
    protected Handler getHandler() {
        return handler;
    }

    /** The title bar's back button: closes the screen. */
    public void onTitleBack() {
        finish();
    }

    /** Called when a share the screen started through the host ends. */
    public void onShareComplete(String result) {
    }

    protected HttpGroup getHttpGroupaAsynPool() {
        return new HttpGroup();
    }

    /** Makes the title bar's back arrow close the screen. */
    protected void setTitleBack(ImageView titleBack) {
        titleBack.setOnClickListener(v -> finish());
    }
}
