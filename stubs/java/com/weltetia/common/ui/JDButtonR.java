// Stub (host widgets): a checkable text button with a drawable on its right. It is checked only
// through setChecked (its click listener decides), which tells the change listener.
package com.weltetia.common.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.CompoundButton;

public class JDButtonR extends CompoundButton {

    public JDButtonR(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setContentText(String text) {
        setText(text);
    }

    /** The drawable's bounds are set by the caller. */
    public void setDrawable(Drawable drawable) {
        setCompoundDrawables(null, null, drawable, null);
    }

    public void setChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        setOnCheckedChangeListener(listener);
    }

    @Override
    public void toggle() {
    }
}
