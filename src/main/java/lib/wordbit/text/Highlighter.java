/*
 * Builds a SpannableString with one base colour span over the whole text. Then, for each non-empty
 * word, it finds every case-insensitive occurrence and lays a highlight colour span over it, plus
 * a bold span when asked.
 */
package lib.wordbit.text;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

/** Colours the given words inside a text (case ignored). */
public class Highlighter {

    /** text in textColor, each occurrence of words in highlightColor (bold if asked) */
    public static SpannableString highlight(String text, String[] words, int textColor, int highlightColor, boolean bold) {
        SpannableString span = new SpannableString(text);
        span.setSpan(new ForegroundColorSpan(textColor), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        String lower = text.toLowerCase();
        for (String word : words) {
            // Besides having nothing to mark, an empty word would loop forever below, because
            // indexOf("", i) returns i and the step adds a length of 0.
            if (word == null || word.isEmpty()) {
                continue;
            }
            String w = word.toLowerCase();
            // The search resumes just past each match, so matches never overlap; for example, "aa"
            // in "aaaa" is marked at 0 and 2 but not at 1.
            for (int index = lower.indexOf(w); index >= 0; index = lower.indexOf(w, index + w.length())) {
                span.setSpan(new ForegroundColorSpan(highlightColor), index, index + w.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (bold) {
                    span.setSpan(new StyleSpan(Typeface.BOLD), index, index + w.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return span;
    }
}
