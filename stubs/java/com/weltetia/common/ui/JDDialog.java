// Stub (host dialogs): a confirm dialog with a title, a message, an optional content view and a
// left and a right button (ids jd_dialog_*); parts given no text are hidden. The buttons only call
// their listeners, which dismiss the dialog themselves.
package com.weltetia.common.ui;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.weltetia.common.R;

public class JDDialog extends Dialog {
    private TextView messageView;
    private TextView leftButton;
    private TextView rightButton;

    public JDDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    void setUp(String title, String message, View content, String left, String right) {
        setContentView(R.layout.jd_dialog);
        showText((TextView) findViewById(R.id.jd_dialog_title), title);
        messageView = findViewById(R.id.jd_dialog_message);
        showText(messageView, message);
        leftButton = findViewById(R.id.jd_dialog_left_button);
        showText(leftButton, left);
        rightButton = findViewById(R.id.jd_dialog_right_button);
        showText(rightButton, right);
        if (content != null) {
            if (content.getParent() instanceof ViewGroup) {
                ((ViewGroup) content.getParent()).removeView(content);
            }
            ((FrameLayout) findViewById(R.id.jd_dialog_content)).addView(content);
        }
    }

    private static void showText(TextView view, String text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    public void setMessagePosition(int gravity) {
        if (messageView != null) {
            messageView.setGravity(gravity);
        }
    }

    public void setOnLeftButtonClickListener(View.OnClickListener listener) {
        if (leftButton != null) {
            leftButton.setOnClickListener(listener);
        }
    }

    public void setOnRightButtonClickListener(View.OnClickListener listener) {
        if (rightButton != null) {
            rightButton.setOnClickListener(listener);
        }
    }

    TextView getLeftButton() {
        return leftButton;
    }
}
