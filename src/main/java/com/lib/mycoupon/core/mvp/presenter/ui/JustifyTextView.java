package com.lib.mycoupon.core.mvp.presenter.ui;

import android.content.Context;
import android.os.Build;
import android.text.Layout;
import android.widget.TextView;

/**
 * A TextView whose lines are justified where the platform can do it (API 26 and later).
 */
public class JustifyTextView extends TextView {

    public JustifyTextView(Context context) {
        super(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
        }
    }
}
