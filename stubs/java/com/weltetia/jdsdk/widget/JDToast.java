// Stub (host SDK): a short toast with an icon above its text (ids jd_toast_icon, jd_toast_text).
// Style 1 has an icon (setImage 2: a tick, else "!"); style 2 is text only.
package com.weltetia.jdsdk.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weltetia.common.R;

/**
 * Builds a centered vertical layout, translucent black with 16dp padding, with the icon above the
 * text; any style but 1 hides the icon, and show() displays the layout in a short centered Toast.
 */
public class JDToast {
    private final Context context;
    private final TextView iconView;
    private final TextView textView;
    private final LinearLayout view;

    public JDToast(Context context, byte style) {
        this.context = context;
        view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        view.setGravity(Gravity.CENTER);
        view.setBackground(new ColorDrawable(Color.parseColor("#CC000000")));
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        iconView = text(R.id.jd_toast_icon);
        iconView.setTextSize(24);
        iconView.setText("!");
        iconView.setVisibility(style == 1 ? View.VISIBLE : View.GONE);
        textView = text(R.id.jd_toast_text);
    }

    private TextView text(int id) {
        TextView text = new TextView(context);
        text.setId(id);
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER);
        view.addView(text);
        return text;
    }

    public void setImage(byte image) {
        iconView.setText(image == 2 ? "✓" : "!");
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void show() {
        Toast toast = Toast.makeText(context, textView.getText(), Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
