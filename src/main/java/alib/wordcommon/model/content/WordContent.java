package alib.wordcommon.model.content;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/** A word: its meaning, grammar, pronunciations and examples (lines alternate sentence and translation). */
public class WordContent extends ItemContent {
    public static int MAX_EXAMPLE = 10;

    public String word;
    public String concise;
    public String grammer;
    public String voice_usa;
    public String voice_eng;
    public String example;
    public String detail;
    public String auxiliaryOne;
    public String auxiliaryTwo;
    public String auxiliaryThree;
    public String auxiliaryFour;

    /** The grammar notes, at most the given number of lines. */
    public String grammer_string(int maxLines) {
        return firstLines(grammer, maxLines);
    }

    /** The first grammar line, shown before "more". */
    public String conciseGrammer() {
        return firstLines(grammer, 1);
    }

    /** The meaning on one line. */
    public String conciseForDisplay() {
        return concise == null ? "" : concise.trim().replaceAll("\\s*\\n\\s*", ", ");
    }

    /** At most limit examples, each sentence with its translation below it. */
    public String examples(int limit, boolean vertical) {
        if (TextUtils.isEmpty(example) || limit == 0) return "";
        String[] lines = example.split("\n");
        List<String> list = new ArrayList<>();
        for (int i = 0; i < lines.length && list.size() < limit; i += 2) {
            list.add(i + 1 < lines.length ? lines[i] + (vertical ? "\n\n" : " \n") + lines[i + 1] : lines[i]);
        }
        return TextUtils.join("\n", list);
    }

    private static String firstLines(String text, int maxLines) {
        if (text == null) return "";
        String[] lines = text.split("\n");
        return TextUtils.join("\n", java.util.Arrays.copyOf(lines, Math.min(maxLines, lines.length)));
    }
}
