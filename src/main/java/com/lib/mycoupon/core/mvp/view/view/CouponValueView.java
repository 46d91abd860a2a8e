/*
 * Draws its own text as a currency symbol followed by an amount, each with its own bold paint,
 * instead of TextView's normal rendering. Each onDraw resets the paints to the XML maximum sizes,
 * splits the current text into textParts, and shrinks the paints in 10% steps until the parts fit
 * the measured width. It then draws the parts from left to right. setText forces a redraw, and
 * passThrough hands measuring and drawing back to TextView.
 */
package com.lib.mycoupon.core.mvp.view.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.weltetia.jdsdk.utils.DPIUtil;
import com.lib.mycoupon.core.R;

import java.util.ArrayList;
import java.util.List;
import java.util.zip.DataFormatException;

public class CouponValueView extends AppCompatTextView {

    /**
     * Pixel widths of the parts, written by the shrink helpers and read by onDraw to place the
     * first part. Each keeps its old value when its part is absent.
     */
    private int firstWidth, secondWidth, thirdWidth; //各部分文字所占的宽度
    private String text; //源数据
    private boolean passThrough = false;//是否透传
    private int offset = 0;
    private List<Integer> textSizes;//展示文字大小列表
    private List<Paint> paints;//paint被设置多次，每次设置相同个数且与TextSize一一对应
    private List<String> textParts;
    private boolean alternateSplit = false;//文字分两段还是三段展示 是否交错
    private Integer minCurrencySize;//货币符最小文字大小
    private Integer minAmountSize;//金额最小文字大小
    private Integer amountSpace;//金额间间隔
    private boolean leadingSplit = false;//分三段拆分时，是否以点分界线 例如1.23
    private int gapPx = DPIUtil.dip2px(2.0F);
    private int splitCount = 2;//拆分字符串个数

    public CouponValueView(Context context, AttributeSet attrs) throws DataFormatException {
        super(context, attrs);
        // Missing attributes read as 0 pixels. Index 0 of textSizes is the currency size and index
        // 1 is the amount size, matching the paints built below.
        TypedArray args = context.obtainStyledAttributes(attrs, R.styleable.CouponValueView);
        textSizes = new ArrayList<Integer>();//可能是多个规格的文字
        textSizes.add(args.getDimensionPixelSize(R.styleable.CouponValueView_currencySymbolMaxSize, 0));
        textSizes.add(args.getDimensionPixelSize(R.styleable.CouponValueView_amountMaxSize, 0));

        minCurrencySize = args.getDimensionPixelSize(R.styleable.CouponValueView_currencySymbolMinSize, 0);
        minAmountSize = args.getDimensionPixelSize(R.styleable.CouponValueView_amountMinSize, 0);
        amountSpace = args.getDimensionPixelSize(R.styleable.CouponValueView_amountSpace, 0);
        args.recycle();

        paints = new ArrayList<Paint>();
        int infoCount = textSizes.size();//与货币符、金额信息
        // Paints are shrunk in place while drawing, so each part gets its own instance. The colour
        // is captured once, from the text colour at construction.
        for (int i = 0; i < infoCount; i++) {
            Paint paint = new TextPaint();
            paint.setAntiAlias(true);
            paint.setTextSize(textSizes.get(i));
            paint.setColor(getCurrentTextColor());
            paint.setFakeBoldText(true);
            paints.add(paint);
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        String s1, s2, s3;
        if (passThrough) {
            super.onDraw(canvas);
        } else {
            int define = 2;
            //重置textSize
            for (int i = 0; i < textSizes.size(); i++) {
                // Restores the XML maximum sizes on every draw. Without this, each redraw would
                // start from the previous shrunken size and the text would keep getting smaller.
                paints.get(i).setTextSize(textSizes.get(i));
            }
            text = getText().toString();
            if (textParts == null) {
                textParts = new ArrayList<String>();
            } else {
                textParts.clear();
            }
            if (!TextUtils.isEmpty(text)) {
                int textLength = text.length();
                if (leadingSplit) {
                    //分成3段，最后三个字符单独一段
                    s1 = text.substring(0, 1);
                    // Example: "¥12.50" (length 6) becomes "¥", "12" and ".50", with the last
                    // three characters forming the third part.
                    textParts.add(s1);
                    if (splitCount < textLength) {
                        s2 = text.substring(1, textLength - define - 1);
                        s3 = text.substring(textLength - define - 1, textLength);
                        textParts.add(s2);
                        textParts.add(s3);
                    } else {
                        s2 = text.substring(1, textLength);
                        textParts.add(s2);
                    }
                } else if (alternateSplit) {  //分成3段
                    // Example: "12.50" becomes "12", "." and "50". Text of three characters or
                    // fewer keeps only what follows its first character.
                    if (define + 1 < textLength) {
                        s1 = text.substring(0, define);
                        s2 = text.substring(define, define + 1);
                        s3 = text.substring(define + 1, textLength);
                        textParts.add(s1);
                        textParts.add(s2);
                        textParts.add(s3);
                    } else {
                        s2 = text.substring(1, textLength);
                        textParts.add(s2);
                    }
                } else {
                    //分成2段
                    s1 = text.substring(0, 1);
                    // Example: "¥100" becomes "¥" and "100". A one-character text still adds an
                    // empty second part, so non-empty text always yields two parts.
                    textParts.add(s1);
                    if (textLength > 0) {
                        s2 = text.substring(1, textLength);
                        textParts.add(s2);
                    }
                }
            }
            // Empty text leaves no parts, so nothing is drawn.
            if (textParts.size() >= define) {
                try {
                    float x;
                    if (leadingSplit || alternateSplit) {
                        if (leadingSplit) {
                            //判断整个文字是否超出view距离
                            shrinkThreeParts(getMeasuredWidth());
                            //计算x坐标值
                            int extraValue = firstWidth + secondWidth + thirdWidth + amountSpace - gapPx;
                            // Integer division centres the parts. A 200px view with extraValue 150
                            // starts drawing at x = 25.
                            x = (getWidth() - extraValue) / define;
                            for (int i = 0; i < textSizes.size(); i++) {
                                String text = textParts.get(i);
                                // The baseline sits at half the height plus 40% of the maximum
                                // amount size, not the shrunk size. Height 100 with amount size 50
                                // gives 50 + 20 = 70.
                                int y = getHeight() / define + (textSizes.get(1) * define / 5);
                                canvas.drawText(text, x, y, paints.get(i));
                                x += paints.get(i).measureText(textParts.get(i));
                                if (0 == i) {
                                    x += amountSpace;
                                } else if (1 == i) {
                                    x += gapPx;
                                }
                            }
                        } else {
                            //整个文字是否放不下
                            shrinkOneSplit(getMeasuredWidth());
                            int extraValue = firstWidth + secondWidth + thirdWidth + amountSpace;
                            x = (getWidth() - extraValue) / define;
                            for (int i = 0; i < textSizes.size(); i++) {
                                String text = textParts.get(i);
                                int y = getHeight() / define + (textSizes.get(1) * 3 / 5);
                                canvas.drawText(text, x, y, paints.get(i));
                                x += paints.get(i).measureText(textParts.get(i));
                                if (1 == i) {
                                    x += amountSpace;
                                }
                            }
                        }

                    } else {
                        //判断整个文字是否超出view距离 否则每个参数按0.9的倍数缩小
                        shrinkToWidth(getMeasuredWidth() / define);
                        // The minimum sizes override the fit computed above, so a long amount can
                        // end up wider than shrinkToWidth allowed.
                        if (paints.get(0).getTextSize() < minCurrencySize) {
                            paints.get(0).setTextSize(minCurrencySize);//最低字号
                        }
                        if (paints.get(1).getTextSize() < minAmountSize) {
                            paints.get(1).setTextSize(minAmountSize);//最低字号
                        }
                        //计算x坐标值
                        x = (getWidth() - secondWidth) / 2.0F - firstWidth - amountSpace;

                        //第一部分和第二部分文字
                        for (int i = 0; i < textSizes.size(); i++) {
                            String text = textParts.get(i);
                            int y = getHeight() / define + (textSizes.get(1) * define / 5);
                            canvas.drawText(text, x, y, paints.get(i));
                            x += paints.get(i).measureText(textParts.get(i));
                            if (0 == i) {
                                x += amountSpace;
                            }
                        }
                    }

                } catch (Exception e) {
                    // Any exception while fitting or drawing is only logged, and the remaining
                    // parts are not drawn.
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Cuts every paint by 10% per pass until the check fits expect, for example 40px, then 36,
     * then 32.4, or until both parts measure 0 (the space alone is wider). secondWidth keeps its
     * last value when there is only one part.
     */
    private void shrinkToWidth(int expect) {
        // Called with half the measured width, so the check asks whether the symbol, the space and
        // half the amount fit left of centre. Example: measured 200 gives expect 100, and 20 + 180
        // / 2 + 4 = 114 exceeds it, so all paints shrink.
        while (true) {
            firstWidth = (int) paints.get(0).measureText(textParts.get(0));
            if (1 < textParts.size()) {
                secondWidth = (int) paints.get(1).measureText(textParts.get(1));
            }
            if (firstWidth + (secondWidth / splitCount) + amountSpace <= expect || firstWidth + secondWidth == 0) {
                break;
            }
            for (Paint paint : paints) {
                paint.setTextSize(paint.getTextSize() - (float) (paint.getTextSize() * 0.1));
            }
        }
    }

    /**
     * Shrinks every paint by 10% per pass until the three widths plus amountSpace and gapPx fit
     * expect. A third width is measured only when there are more than two parts; otherwise its old
     * value stays in the sum.
     */
    private void shrinkThreeParts(int expect) {
        while (true) {
            firstWidth = (int) paints.get(0).measureText(textParts.get(0));
            if (1 < textParts.size()) {
                secondWidth = (int) paints.get(1).measureText(textParts.get(1));
            }
            if (splitCount < textParts.size()) {
                thirdWidth = (int) paints.get(2).measureText(textParts.get(2));
            }
            if (firstWidth + secondWidth + thirdWidth + amountSpace + gapPx <= expect) {
                break;
            }
            for (Paint paint : paints) {
                paint.setTextSize(paint.getTextSize() - (float) (paint.getTextSize() * 0.1));
            }
        }
    }

    /**
     * Measures the parts in rotated order: part 0 into thirdWidth, part 1 into firstWidth and part
     * 2 into secondWidth. If the sum plus amountSpace exceeds expect, it shrinks all paints once
     * and leaves the rest to shrinkThreeParts, which remeasures in the usual order.
     */
    private void shrinkOneSplit(int expect) {
        thirdWidth = (int) paints.get(0).measureText(textParts.get(0));
        if (1 < textParts.size()) {
            firstWidth = (int) paints.get(1).measureText(textParts.get(1));
        }
        if (splitCount < textParts.size()) {
            secondWidth = (int) paints.get(2).measureText(textParts.get(2));
        }

        if (firstWidth + secondWidth + thirdWidth + amountSpace > expect) {
            for (Paint paint : paints) {
                paint.setTextSize(paint.getTextSize() - (float) (paint.getTextSize() * 0.1));
            }
            shrinkThreeParts(expect);
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (passThrough) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            // Takes the offered sizes as they are and ignores the text. wrap_content therefore
            // gets the parent's limit, and onDraw shrinks the text to fit that width instead.
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec
                    .getSize(heightMeasureSpec));
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        // Forces a redraw so onDraw re-splits and re-fits the new text.
        invalidate();
    }

}
