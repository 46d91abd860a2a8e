// Stub (host widgets): the host's toast with a success (1) or failure (2) style; shown as a plain
// toast with its text.
package com.weltetia.jdsdk.widget;

import android.content.Context;
import android.widget.Toast;

public class JDToast {
    private final Context context;
    private String text;

    public JDToast(Context context, byte style) {
        this.context = context;
    }

    /** The icon of the toast; the plain toast has none. */
    public void setImage(byte image) {
    }

    public void setText(String text) {
        this.text = text;
    }

    public void show() {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
