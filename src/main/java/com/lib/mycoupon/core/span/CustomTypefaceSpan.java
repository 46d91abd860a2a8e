/*
 * Puts one typeface on the paint for both drawing and measuring the spanned text.
 */
package com.lib.mycoupon.core.span;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * Draws and measures the spanned text in the given Typeface.
 */
public class CustomTypefaceSpan extends MetricAffectingSpan {
    private final Typeface typeface;

    public CustomTypefaceSpan(Typeface typeface) {
        this.typeface = typeface;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setTypeface(typeface);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        // Setting the typeface here as well makes layout and line breaking use its metrics, so
        // measured widths match the drawn glyphs.
        paint.setTypeface(typeface);
    }
}
