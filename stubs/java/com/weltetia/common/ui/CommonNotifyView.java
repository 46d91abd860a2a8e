// Stub (host widgets): a notice bar: its text (id jd_notify_text), a click listener on the whole bar
// and a close button (id jd_notify_close) that fades the bar out; the animator listener is told
// when the fade ends.
package com.weltetia.common.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltetia.common.R;

public class CommonNotifyView extends LinearLayout {
    private TextView textView;
    private Animator.AnimatorListener animatorListener;

    public CommonNotifyView(Context context) {
        this(context, null);
    }

    public CommonNotifyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonNotifyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The bar fills the width of the list it stands in (a layout that inflates it sets its own).
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.parseColor("#FFF6E5"));
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        textView = new TextView(context);
        textView.setId(R.id.jd_notify_text);
        textView.setTextColor(Color.parseColor("#F2700A"));
        addView(textView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        TextView close = new TextView(context);
        close.setId(R.id.jd_notify_close);
        close.setText("×");
        close.setTextColor(Color.parseColor("#F2700A"));
        close.setPadding(padding, 0, 0, 0);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        addView(close);
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    public void setOnRootClickListener(View.OnClickListener listener) {
        setOnClickListener(listener);
    }

    public void setAnimatorListener(Animator.AnimatorListener listener) {
        animatorListener = listener;
    }

    private void close() {
        ObjectAnimator fade = ObjectAnimator.ofFloat(this, View.ALPHA, 1f, 0f).setDuration(300);
        if (animatorListener != null) {
            fade.addListener(animatorListener);
        }
        fade.start();
    }
}
