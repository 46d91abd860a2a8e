// Stub (host popups): one row of a JDPopupWindow list: an icon ("res:///<drawable id>" or a
// Drawable), the text (also its info), and a red dot or a count.
package com.weltetia.common.widget.popupwindow;

import android.graphics.drawable.Drawable;

public class ListPopupWindowMoudle {
    public String info;
    final String iconUri;
    final Drawable icon;
    final boolean showRedDot;
    final int num;

    public ListPopupWindowMoudle(String iconUri, String text, boolean showRedDot, int num) {
        this(iconUri, null, text, showRedDot, num);
    }

    public ListPopupWindowMoudle(Drawable icon, String text, boolean showRedDot, int num) {
        this(null, icon, text, showRedDot, num);
    }

    private ListPopupWindowMoudle(String iconUri, Drawable icon, String text, boolean showRedDot, int num) {
        this.info = text;
        this.iconUri = iconUri;
        this.icon = icon;
        this.showRedDot = showRedDot;
        this.num = num;
    }
}
