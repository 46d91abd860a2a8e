package com.jd.lib.mycoupon.view.listener;

import android.view.MotionEvent;
import android.view.View;

/**
 * Keeps touches on a dialog's content from reaching the dimmed window behind it, whose click
 * closes the dialog.
 */
public class TouchShieldListener implements View.OnTouchListener {

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
