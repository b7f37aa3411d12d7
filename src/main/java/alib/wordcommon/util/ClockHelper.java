/*
 * Holds stateless screen helpers that share one Random. They read the system 24-hour setting
 * through the application context, convert dp to px rounded to the nearest pixel, and pick a
 * random index. They also build a SpannableString that colors the whole text and then marks each
 * occurrence of the given words.
 */
package alib.wordcommon.util;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;

import java.util.Locale;
import java.util.Random;

import lib.core.app.BaseApplication;

/** Small helpers of the screens: clock format, dp, random picks, highlighted words. */
public class ClockHelper {
    private static final Random random = new Random();

    public static boolean isTwentyFourHour() {
        return DateFormat.is24HourFormat(BaseApplication.getContext());
    }

    public static int dpToPx(Context context, int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    /** A random index below count. */
    public static int randomIndex(int count) {
        // nextInt throws IllegalArgumentException when count is zero or negative, so callers need
        // at least one item.
        return random.nextInt(count);
    }

    /** The text in textColor with each of the words (any case) in wordColor, bold if asked. */
    public static SpannableString highlight(String text, String[] words, int textColor, int wordColor, boolean bold) {
        SpannableString result = new SpannableString(text);
        result.setSpan(new ForegroundColorSpan(textColor), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Text and words are both lowercased with Locale.ROOT, so matching ignores case without
        // depending on the device language; spans still go on the original text.
        String lower = text.toLowerCase(Locale.ROOT);
        for (String word : words) {
            // An empty word would be found at the same index again and again, and the loop below
            // would never end.
            if (TextUtils.isEmpty(word)) continue;
            String needle = word.toLowerCase(Locale.ROOT);
            // Each search restarts after the end of the last match, so matches never overlap:
            // "aaa" with the word "aa" gets a single span at 0.
            for (int at = lower.indexOf(needle); at >= 0; at = lower.indexOf(needle, at + needle.length())) {
                result.setSpan(new ForegroundColorSpan(wordColor), at, at + needle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (bold) {
                    result.setSpan(new StyleSpan(Typeface.BOLD), at, at + needle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return result;
    }
}
