// Stub (host title bar): back icon, title and a "more" button carrying the message red point (a
// plain dot or a count); child ids jd_title_back, jd_title_text, jd_title_more, jd_title_red_point.
package com.weltetia.common.unification.title.theme;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weltetia.common.R;

public class JdThemeTitle extends RelativeLayout {
    private final TextView titleView;
    private final TextView redPointView;
    private boolean showRedPoint;
    private int redPointNum;

    public JdThemeTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.jd_theme_title, this, true);
        titleView = findViewById(R.id.jd_title_text);
        redPointView = findViewById(R.id.jd_title_red_point);
        showRedPoint();
    }

    public void setTitleText(int resId) {
        titleView.setText(resId);
    }

    public void setTitleText(String text) {
        titleView.setText(text);
    }

    public TextView getTitleTextView() {
        return titleView;
    }

    public void setLeftIv1ClickListener(View.OnClickListener listener) {
        findViewById(R.id.jd_title_back).setOnClickListener(listener);
    }

    public void setRedPointClickListener(View.OnClickListener listener) {
        findViewById(R.id.jd_title_more).setOnClickListener(listener);
    }

    /** The "more" button, which carries the red point. */
    public View getRedPointTextView() {
        return findViewById(R.id.jd_title_more);
    }

    public void setShowRedPoint(boolean show) {
        showRedPoint = show;
        showRedPoint();
    }

    public void setRedPointNum(int num) {
        redPointNum = num;
        showRedPoint();
    }

    private void showRedPoint() {
        redPointView.setText(redPointNum > 0 ? String.valueOf(redPointNum) : "");
        redPointView.setVisibility(redPointNum > 0 || showRedPoint ? VISIBLE : GONE);
    }

    /** The theme never changes here (see ThemeTitleHelper), so the listener is never called. */
    public void setThemeChangeListener(IThemeChangeListener listener) {
    }
}
