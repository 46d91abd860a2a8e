/*
 * Static helpers that turn coupon data into styled Android text: badge counts, safe integer
 * parsing, a click debounce, price and remaining-time spans built from relative sizes and a digit
 * typeface, highlighted descriptions, and locale checks. Four of the span builders catch any
 * exception and fall back to unstyled text or an empty string, so bad input shows up as plain text
 * rather than a crash. Description highlighting reads the entity's extInfo strings, parses them
 * through parseHighLights, and turns the results into color spans. State shared between calls
 * lives in static fields, including the last accepted click time that isFastClick compares
 * against.
 */
package com.lib.mycoupon.core.mvp.model.util;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;

import com.weltetia.common.R;
import com.weltetia.sdk.language.LanguageUtil;
import com.weltetia.sdk.utils.DPIUtil;
import com.lib.mycoupon.core.span.CustomTypefaceSpan;
import com.lib.mycoupon.core.mvp.model.entity.CouponEntity;
import com.lib.mycoupon.core.mvp.model.entity.HighLightDesc;

import java.util.ArrayList;
import java.util.List;

/**
 * 文本格式化工具类。
 */
public final class CouponTextUtils {

    /**
     * Shared static slots for typefaces and measured widths, starting as null or 0; this class
     * never writes them, so any reader depends on some other caller having set them first.
     */
    public static Typeface typefaceBold = null;
    public static Typeface typefaceRegular = null;
    public static Typeface typefaceNumber = null;
    public static int statusRowWidth = 0;
    public static int vipOnlyWidth = 0;
    public static int shareTagWidth = 0;
    public static int sellTagWidth = 0;

    /**
     * Time of the last click isFastClick let through, shared by all callers; it starts at 0, so
     * the first call always passes.
     */
    private static long lastClickTime;

    // ==================== Simple utilities ====================

    public static String formatBadgeCount(String count) {
        // Null, blank or non-numeric counts become 0 through the swallowed exception; "150"
        // becomes "99+", while a negative value such as "-3" passes through unchanged.
        int num = 0;
        try {
            num = Integer.parseInt(count);
        } catch (Exception e) {
            // ignore
        }
        return num > 99 ? "99+" : String.valueOf(num);
    }

    /**
     * Same cap as the string overload but without parsing: 100 gives "99+" and 99 gives "99".
     */
    public static String formatBadgeCount(int count) {
        return count > 99 ? "99+" : String.valueOf(count);
    }

    /**
     * Returns 0 for null, empty or non-numeric text, so callers cannot tell a real "0" from a
     * parse failure.
     */
    public static int parseIntSafe(String text) {
        int num = 0;
        try {
            num = Integer.parseInt(text);
        } catch (Exception e) {
            // ignore
        }
        return num;
    }

    /**
     * Debounce with an 800 ms window measured from the last accepted click; a rejected click does
     * not move the window, so taps at 0, 500 and 1000 ms pass, reject, and pass.
     */
    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 800) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * Only the exact string "coupon_001" selects the grey background; null or any other value gets
     * the other drawable.
     */
    public static int getBackgroundDrawable(String bgColorNum) {
        return "coupon_001".equals(bgColorNum)
                ? R.drawable.common_grey_value_background
                : R.drawable.value_background_dong;
    }

    // ==================== Price Spans ====================

    public static SpannableString buildPriceSpan(String text, float size) {
        // Scales every character before the inserted space by size, except digits after a dot,
        // which get 1.5f; the space and last character stay unscaled.
        SpannableString spannableString;
        if (TextUtils.isEmpty(text)) {
            spannableString = new SpannableString("");
        } else {
            try {
                // A space is inserted before the final character, so "12.50" becomes "12.5 0";
                // every later index, length included, counts this space.
                StringBuilder sb = new StringBuilder(text);
                sb.insert(text.length() - 1, " ");
                text = sb.toString();
                int length = text.length();
                spannableString = new SpannableString(text);
                // With a dash, each side is scaled separately: before the dash, text up to and
                // including the first dot uses size and the digits after that dot use 1.5f, while
                // the dash itself uses size.
                if (text.contains("-")) {
                    int startIndex = text.indexOf("-");
                    String afterStr = text.substring(startIndex + 1);
                    int index = text.substring(0, startIndex).indexOf(".");
                    // afterIndex is relative to afterStr; adding startIndex + 1 turns it into an
                    // absolute index, and the extra + 1 keeps the dot inside the size span.
                    int afterIndex = afterStr.indexOf(".");
                    if (index != -1) {
                        spannableString.setSpan(new RelativeSizeSpan(size), 0, index + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        spannableString.setSpan(new RelativeSizeSpan(size), startIndex, startIndex + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        spannableString.setSpan(new RelativeSizeSpan(1.5f), index + 1, startIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    } else {
                        spannableString.setSpan(new RelativeSizeSpan(size), 0, startIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        spannableString.setSpan(new RelativeSizeSpan(size), startIndex, startIndex + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    }
                    if (afterIndex != -1) {
                        spannableString.setSpan(new RelativeSizeSpan(size), startIndex + 1, afterIndex + startIndex + 1 + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        spannableString.setSpan(new RelativeSizeSpan(1.5f), afterIndex + startIndex + 1 + 1, length - 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    } else {
                        spannableString.setSpan(new RelativeSizeSpan(size), startIndex + 1, length - 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    }
                } else {
                    // For "12.5 0" the dot is at 2, so 0..3 ("12.") gets size and 3..4 ("5") gets
                    // 1.5f.
                    int i = text.indexOf(".");
                    if (i != -1) {
                        spannableString.setSpan(new RelativeSizeSpan(size), 0, i + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        spannableString.setSpan(new RelativeSizeSpan(1.5f), i + 1, length - 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    } else {
                        spannableString.setSpan(new RelativeSizeSpan(size), 0, length - 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    }
                }
            } catch (Exception e) {
                // Reached when span bounds run backwards, for example input "12.", whose dot ends
                // up after the inserted space; the spaced text is returned without spans.
                spannableString = new SpannableString(text);
            }
        }
        return spannableString;
    }

    /**
     * Scales every character except the last by size, so "99x" scales only "99"; unlike the other
     * builders, its fallback is an empty string rather than the input.
     */
    public static SpannableString buildSimplePriceSpan(String text, float size) {
        SpannableString spannableString;
        if (TextUtils.isEmpty(text)) {
            spannableString = new SpannableString("");
        } else {
            try {
                spannableString = new SpannableString(text);
                int length = text.length();
                spannableString.setSpan(new RelativeSizeSpan(size), 0, length - 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            } catch (Exception e) {
                spannableString = new SpannableString("");
            }
        }
        return spannableString;
    }

    /**
     * Colors ranges of couponFaceDescription listed in extInfo.descriptionHighLight; a null
     * context or entity gives an empty span, and missing or unparsable highlights give the plain
     * description.
     */
    public static SpannableString buildDescriptionSpan(Context context, CouponEntity couponEntity) {
        SpannableString spannableString;
        if (couponEntity == null || context == null) {
            return new SpannableString("");
        }
        String text = couponEntity.couponFaceDescription;
        try {
            ArrayList<HighLightDesc> highLights = null;
            if (couponEntity.extInfo != null) {
                highLights = parseHighLights(couponEntity.extInfo.descriptionHighLight);
            }
            if (highLights == null || highLights.isEmpty() || TextUtils.isEmpty(text)) {
                spannableString = !TextUtils.isEmpty(text) ? new SpannableString(text) : new SpannableString("");
            } else {
                spannableString = new SpannableString(couponEntity.couponFaceDescription);
                for (HighLightDesc highLightDesc : highLights) {
                    if (highLightDesc != null) {
                        int index = highLightDesc.index;
                        int length = highLightDesc.length;
                        // Entries left at -1 are skipped; a range that runs past the end of the
                        // text makes setSpan throw, and the catch then drops every highlight, not
                        // just the bad one.
                        if (index != -1 && length != -1) {
                            spannableString.setSpan(
                                    new ForegroundColorSpan(ContextCompat.getColor(context, R.color.jd_red)),
                                    index, index + length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        }
                    }
                }
            }
        } catch (Exception e) {
            spannableString = !TextUtils.isEmpty(text) ? new SpannableString(text) : new SpannableString("");
        }
        return spannableString;
    }

    public static SpannableString buildYuanPriceSpan(String text) {
        SpannableString spannableString;
        if (TextUtils.isEmpty(text)) {
            spannableString = new SpannableString("");
        } else {
            try {
                int indexDot = text.indexOf(".");
                int length = text.length();
                // Text shorter than two characters, or not starting with the expected symbol
                // character, is returned unstyled.
                if (length < 2 || !"\u00a5".equals(text.substring(0, 1))) {
                    spannableString = new SpannableString(text);
                } else {
                    spannableString = new SpannableString(text);
                    if (indexDot != -1) {
                        // Only the first dot is shrunk.
                        spannableString.setSpan(new RelativeSizeSpan(0.682f), indexDot, indexDot + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    // The leading symbol is shrunk to 0.454 of the text size and the first dot to
                    // 0.682, so in a value like "<symbol>12.50" only the digits keep full size.
                    spannableString.setSpan(new RelativeSizeSpan(0.454f), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            } catch (Exception e) {
                spannableString = new SpannableString(text);
            }
        }
        return spannableString;
    }

    // ==================== Highlight Parsing ====================

    private static ArrayList<HighLightDesc> parseHighLights(ArrayList<String> arrayList) {
        // Parses "index:length" strings, so "3:4" gives index 3 and length 4; it returns null for
        // a null or empty list, and null for the whole list if any entry has a non-numeric part.
        ArrayList<HighLightDesc> highLightDescArrayList;
        if (arrayList == null || arrayList.isEmpty()) {
            highLightDescArrayList = null;
        } else {
            try {
                highLightDescArrayList = new ArrayList<>();
                for (String item : arrayList) {
                    if (item != null) {
                        int indexReDelimit = item.indexOf(":");
                        // Entries with no colon, or with the colon first, have no index and are
                        // skipped.
                        if (indexReDelimit == -1 || indexReDelimit == 0) {
                            continue;
                        }
                        HighLightDesc highLightDesc = new HighLightDesc();
                        highLightDesc.index = Integer.parseInt(item.substring(0, indexReDelimit));
                        // A length is parsed only when at least one character follows the colon;
                        // "3:" keeps HighLightDesc's default length.
                        if (item.length() - 1 > indexReDelimit) {
                            highLightDesc.length = Integer.parseInt(item.substring(indexReDelimit + 1));
                        }
                        highLightDescArrayList.add(highLightDesc);
                    }
                }
            } catch (Exception e) {
                highLightDescArrayList = null;
            }
        }
        return highLightDescArrayList;
    }

    // ==================== Measurement ====================

    public static int measureWidth(View view) {
        // Measuring with UNSPECIFIED in both directions gives the view's natural width, unbounded
        // by any parent; it also overwrites the measured size the view stores.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredWidth();
    }

    // ==================== Locale ====================

    private static String getCountryCode(Context context) {
        // Returns the part after the first underscore of the app language code, so "th_TH" gives
        // "TH"; the result is null when there is no context, no code, or no underscore.
        String result = null;
        if (context != null) {
            String language = LanguageUtil.getAppLanguageCode(context);
            if (!TextUtils.isEmpty(language)) {
                int index = language.indexOf("_");
                if (index >= 0) {
                    result = language.substring(index + 1, language.length());
                }
            }
        }
        return result;
    }

    public static boolean isThai(Context context) {
        boolean result = false;
        if (context != null) {
            String countryCode = getCountryCode(context);
            // Only an all-upper or all-lower code matches; "Th" would not.
            if (TextUtils.equals("TH", countryCode) || TextUtils.equals("th", countryCode)) {
                result = true;
            }
        }
        return result;
    }

    public static boolean isChina(Context context) {
        boolean result = false;
        if (context != null) {
            String countryCode = getCountryCode(context);
            if (TextUtils.equals("CN", countryCode) || TextUtils.equals("cn", countryCode)) {
                result = true;
            }
        }
        return result;
    }

    // ==================== Special Types ====================

    public static boolean isSpecialType(CouponEntity entity) {
        boolean result = false;
        if (entity != null) {
            int type = entity.typeCoupon;
            // typeCoupon values 4 through 8 count as special; a null entity does not.
            if (type == 7 || type == 4 || type == 6 || type == 8 || type == 5) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Splits milliseconds into whole days, hours and minutes and drops the seconds; a zero minute
     * count is raised to 1, so exactly 2 h prints hours 2 and minutes 1, and less than a minute
     * prints just 1 minute. Day and hour parts are omitted when zero, while the minute part and
     * its four-character suffix always appear.
     */
    public static String formatRemainingTime(long remainingTime) {
        long day = remainingTime / DateUtils.DAY_IN_MILLIS;
        long hour = (remainingTime - day * DateUtils.DAY_IN_MILLIS) / DateUtils.HOUR_IN_MILLIS;
        long min = (remainingTime - day * DateUtils.DAY_IN_MILLIS - hour * DateUtils.HOUR_IN_MILLIS) / DateUtils.MINUTE_IN_MILLIS;
        if (min <= 0) {
            min = 1;
        }
        StringBuilder sb = new StringBuilder();
        if (day > 0) {
            sb.append(day).append("\u5929");
        }
        if (hour > 0) {
            sb.append(hour).append("\u5c0f\u65f6");
        }
        sb.append(min).append("\u5206\u540e\u53ef\u7528");
        return sb.toString();
    }

    /**
     * Enlarges each number in formatRemainingTime's output by 1.182 and sets it in digitTypeface,
     * finding the numbers by counting back from the end with the fixed suffix lengths: 4 after
     * minutes, 2 after hours and 1 after days. Without a typeface the plain text is returned.
     */
    public static SpannableString buildRemainingTimeSpan(long remainingTime, Typeface digitTypeface) {
        String remainingTimeStr = formatRemainingTime(remainingTime);
        SpannableString remainingTimeSpannable = new SpannableString(remainingTimeStr);
        List<Integer> digitSizeList = new ArrayList<Integer>();
        // Repeats formatRemainingTime's split; the two must stay in step, or the offsets below
        // land on the wrong characters.
        long day = remainingTime / DateUtils.DAY_IN_MILLIS;
        long hour = (remainingTime - DateUtils.DAY_IN_MILLIS * day) / DateUtils.HOUR_IN_MILLIS;
        long min = (remainingTime - DateUtils.DAY_IN_MILLIS * day - DateUtils.HOUR_IN_MILLIS * hour) / DateUtils.MINUTE_IN_MILLIS;
        if (min <= 0) {
            min = 1;
        }
        // Records each part's digit count, at most 2; the hour entry is 0 when there are no hours,
        // so the list has 3 entries only when there are days.
        if (day > 9) {
            digitSizeList.add(2);
        } else if (day > 0) {
            digitSizeList.add(1);
        }
        if (hour > 9) {
            digitSizeList.add(2);
        } else if (hour > 0) {
            digitSizeList.add(1);
        } else {
            digitSizeList.add(0);
        }
        if (min > 9) {
            digitSizeList.add(2);
        } else {
            digitSizeList.add(1);
        }
        if (digitSizeList.isEmpty() || (remainingTimeSpannable.length() <= 0) || digitTypeface == null) {
            return new SpannableString(remainingTimeStr);
        }
        int totalLength = remainingTimeStr.length();
        int entryCount = digitSizeList.size();
        // 「分后可用」的长度
        int baseLen = 5 - 1;
        if (entryCount - 1 >= 0) {
            // The minute entry is last.
            int minuteLen = digitSizeList.get(entryCount - 1);
            if (totalLength - baseLen - minuteLen >= 0) {
                remainingTimeSpannable.setSpan(new RelativeSizeSpan(1.182f),
                        totalLength - baseLen - minuteLen, totalLength - baseLen, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                remainingTimeSpannable.setSpan(new CustomTypefaceSpan(digitTypeface),
                        totalLength - baseLen - minuteLen, totalLength - baseLen, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            if (entryCount - 2 >= 0) {
                int hourLen = digitSizeList.get(entryCount - 2);
                if (hourLen != 0) {
                    // Hour digits end before the minute digits and the 6 suffix characters; for 1
                    // day 2 h 30 min the text has 11 characters, with minutes at 5..7, hours at
                    // 2..3 and days at 0..1.
                    if (totalLength - minuteLen - 6 - hourLen >= 0) {
                        remainingTimeSpannable.setSpan(new RelativeSizeSpan(1.182f),
                                totalLength - minuteLen - 6 - hourLen, totalLength - minuteLen - 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        remainingTimeSpannable.setSpan(new CustomTypefaceSpan(digitTypeface),
                                totalLength - minuteLen - 6 - hourLen, totalLength - minuteLen - 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                    if (entryCount - 3 >= 0) {
                        if (totalLength - minuteLen - hourLen - 7 >= 0) {
                            remainingTimeSpannable.setSpan(new RelativeSizeSpan(1.182f),
                                    0, totalLength - minuteLen - hourLen - 7, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            remainingTimeSpannable.setSpan(new CustomTypefaceSpan(digitTypeface),
                                    0, totalLength - minuteLen - hourLen - 7, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        }
                    }
                } else if (entryCount - 3 >= 0) {
                    // With no hour part, the day digits end before the minute digits, the
                    // 4-character minute suffix and the 1-character day suffix.
                    if (totalLength - minuteLen - 5 >= 0) {
                        remainingTimeSpannable.setSpan(new RelativeSizeSpan(1.182f),
                                0, totalLength - minuteLen - 5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        remainingTimeSpannable.setSpan(new CustomTypefaceSpan(digitTypeface),
                                0, totalLength - minuteLen - 5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                }
            }
        }
        return remainingTimeSpannable;
    }

    /**
     * Keeps at most the first maxChars characters; null or empty input becomes an empty string.
     */
    public static String truncate(String str, int maxChars) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        return str.length() > maxChars ? str.substring(0, maxChars) : str;
    }

    /**
     * Indents only the first line by indentMarginLeft plus 20 dp, and later lines get no margin; a
     * null source is treated as empty.
     */
    public static SpannableString buildIndentedSpan(Context context, int indentMarginLeft, String source) {
        if (source == null) {
            source = "";
        }
        SpannableString ss = new SpannableString(source);
        int extraIndent = DPIUtil.dip2px(context, 20.0f);
        ss.setSpan(new LeadingMarginSpan.Standard(indentMarginLeft + extraIndent, 0), 0, source.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return ss;
    }
}
