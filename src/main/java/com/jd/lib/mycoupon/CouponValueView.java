/*
 * Draws a coupon amount in two parts: the first character with the symbol paint and the rest with
 * the amount paint. The constructor reads size limits and spacing from XML attributes and builds
 * both paints. Each onDraw resets them to maximum size, shrinks them through shrinkToFit until
 * symbol, gap and half the amount fit the left half of the view, clamps them to the minimum sizes,
 * then draws with the amount centred. firstWidth and secondWidth are shared with shrinkToFit.
 */
package com.jd.lib.mycoupon;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.zip.DataFormatException;

public class CouponValueView extends TextView {
    /**
     * Index 0 is the symbol paint and index 1 the amount paint; maxSizes follows the same order.
     */
    private List<Paint> paints;
    private List<Integer> maxSizes;

    private Integer currencySymbolMinSize;
    private Integer amountMinSize;

    private int firstWidth;
    private int secondWidth;

    private String text;
    private Integer amountSpace;

    private List<String> textParts;

    public CouponValueView(Context context, AttributeSet attrs) throws DataFormatException {
        super(context, attrs);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CouponValueView);
        maxSizes = new ArrayList<>();
        maxSizes.add(array.getDimensionPixelSize(R.styleable.CouponValueView_currencySymbolMaxSize, 0));
        maxSizes.add(array.getDimensionPixelSize(R.styleable.CouponValueView_amountMaxSize, 0));

        currencySymbolMinSize = array.getDimensionPixelSize(R.styleable.CouponValueView_currencySymbolMinSize, 0);
        amountMinSize = array.getDimensionPixelSize(R.styleable.CouponValueView_amountMinSize, 0);

        amountSpace = array.getDimensionPixelSize(R.styleable.CouponValueView_amountSpace, 0);
        array.recycle();

        paints = new ArrayList<>();

        int len = maxSizes.size();
        for (int i = 0; i < len; ++i) {
            Paint paint = new TextPaint();
            paint.setAntiAlias(true);
            paint.setTextSize(maxSizes.get(i));
            paint.setColor(getCurrentTextColor());
            paint.setFakeBoldText(true);
            paints.add(paint);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {

        //每次绘制前恢复为最大字号
        for (int i = 0, len = maxSizes.size(); i < len; ++i) {
            // Undoes the previous draw's shrinking, so a shorter text gets back the full size.
            paints.get(i).setTextSize(maxSizes.get(i));
        }

        text = getText().toString();

        if (textParts == null) {
            textParts = new ArrayList<>();
        } else {
            textParts.clear();
        }

        if (!TextUtils.isEmpty(text))
            textParts.add(text.substring(0, 1));

        // A one-character text still yields two parts, the second empty; only an empty text
        // returns early below.
        if (1 <= text.length())
            textParts.add(text.substring(1, text.length()));


        if (textParts.size() < 2)
            return;

        if (!TextUtils.isEmpty(text)) {
            firstWidth = (int) paints.get(0).measureText(textParts.get(0));
        }

        if (1 < textParts.size())
            secondWidth = (int) paints.get(1).measureText(textParts.get(1));

        //宽度超过控件一半时缩小字号
        if ((firstWidth + secondWidth / 2 + amountSpace) > getMeasuredWidth() / 2) {

            shrinkToFit(getMeasuredWidth() / 2);
        }


        // Minimum sizes are applied after shrinking and take precedence over it.
        if (paints.get(0).getTextSize() < currencySymbolMinSize)
            paints.get(0).setTextSize(currencySymbolMinSize);

        if (paints.get(1).getTextSize() < amountMinSize)
            paints.get(1).setTextSize(amountMinSize);

        // Centres the amount and puts symbol plus gap to its left; e.g. width 400, amount 120,
        // symbol 30, gap 10 gives 140 - 30 - 10 = 100.
        float leftX = (getWidth() - secondWidth) / 2.0F - firstWidth - amountSpace;
        for (int i = 0, len = maxSizes.size(); i < len; ++i) {

            // The baseline uses the amount's maximum size whatever the shrinking, in integer
            // maths: height 100 and size 50 give 50 + 20 = 70.
            canvas.drawText(textParts.get(i),
                    leftX,
                    getHeight() / 2 + (maxSizes.get(1) * 2 / 5),
                    paints.get(i));
            leftX += paints.get(i).measureText(textParts.get(i));
            if (i == 0)
                leftX += amountSpace;
        }
    }

    /**
     * Each pass cuts every paint by 10%, e.g. 50 to 45 to 40.5, until first + half of the rest +
     * space fits within width, or until both parts measure 0 (the space alone is wider).
     */
    private void shrinkToFit(int width) {

        do {

            firstWidth = (int) paints.get(0).measureText(textParts.get(0));

            if (1 < textParts.size())
                secondWidth = (int) paints.get(1).measureText(textParts.get(1));
            if ((firstWidth + secondWidth / 2 + amountSpace) <= width || firstWidth + secondWidth == 0)
                break;
            else {

                for (Paint paint : paints)
                    paint.setTextSize(paint.getTextSize() - (float) (paint.getTextSize() * 0.1));
            }
        } while (true);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Takes the size from each spec whatever its mode, so the text never affects measurement.
        int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    /**
     * 只对金额部分的画笔设置字体
     */
    @Override
    public void setTypeface(Typeface tf) {

        // TextView's constructor can call this before paints exists, hence the null check; super
        // is not called.
        if (paints != null)
            paints.get(1).setTypeface(tf);
    }
}
