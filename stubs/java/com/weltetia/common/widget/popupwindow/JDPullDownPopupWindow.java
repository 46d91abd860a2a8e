// Stub (host popups): a full-width panel dropped under its anchor, holding one view.
package com.weltetia.common.widget.popupwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

public class JDPullDownPopupWindow extends PopupWindow {
    private final LinearLayout panel;

    public JDPullDownPopupWindow(Context context) {
        super(context);
        panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        setContentView(panel);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    public void addContent(View content) {
        panel.addView(content);
    }

    public void showOrClose(View anchor, int xOff, int yOff) {
        if (isShowing()) {
            dismiss();
        } else {
            showAsDropDown(anchor, xOff, yOff);
        }
    }
}
