// Stub (host app): the base activity of the host's screens, a support FragmentActivity.
package com.weltetia.common;

import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;

import com.weltetia.common.frame.IMyActivity;

public class BaseActivity extends FragmentActivity implements IMyActivity {
    /** Page id reported with the analytics of this screen. */
    protected String page_id;

    protected void setPageId(String pageId) {
        this.page_id = pageId;
    }

    /** Makes the title bar's back arrow close the screen. */
    protected void setTitleBack(ImageView titleBack) {
        titleBack.setOnClickListener(v -> finish());
    }
}
