/*
 * Copies the string into a SpannableStringBuilder and greys each '⁞' with a one-character span,
 * leaving all other characters unstyled; for example, "ap⁞ple" gets a single grey span from 2 to
 * 3.
 */
package lib.wordbit.text;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

/** A word with its syllable marks ("⁞"): the same characters, the marks in grey. */
public class TextSpanBuilder {
    public static final TextSpanBuilder INSTANCE = new TextSpanBuilder();

    public SpannableStringBuilder build(String wordSign) {
        SpannableStringBuilder builder = new SpannableStringBuilder(wordSign);
        for (int i = wordSign.indexOf('⁞'); i >= 0; i = wordSign.indexOf('⁞', i + 1)) {
            builder.setSpan(new ForegroundColorSpan(Color.GRAY), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }
}
