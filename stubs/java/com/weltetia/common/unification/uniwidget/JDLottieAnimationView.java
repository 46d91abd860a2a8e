// Stand-in (host Lottie view): an ImageView that only keeps whether its animation is playing; no
// Lottie animation is drawn here.
package com.weltetia.common.unification.uniwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class JDLottieAnimationView extends ImageView {
    private boolean animating;

    public JDLottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isAnimating() {
        return animating;
    }

    public void playAnimation() {
        animating = true;
    }

    public void cancelAnimation() {
        animating = false;
    }
}
