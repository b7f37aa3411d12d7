/*
 * Represents one learning item (word, talk or pattern) built from a cursor row or a Parcel. The
 * key and content columns pass through ResponseDecoder, and the content is parsed as JSON into
 * type-specific fields chosen by itemType: 4 is talk, 8 is pattern, anything else is a word.
 * Getters derive display text by stripping tag-like markup and non-breaking spaces, optionally
 * removing parenthesized text per AppSettings, deduplicating the comma list in grammar, and
 * falling back from stress marks through tag to word. Only the raw columns and decoded content go
 * into a Parcel, and readFromParcel re-parses the content, so the JSON-derived fields are rebuilt
 * rather than copied.
 */
package lib.wordbit.data;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lib.page.core.util.AppLog;
import lib.wordbit.drawer.AppSettings;
import alib.wordcommon.codec.ResponseDecoder;

public class Item2 implements Parcelable {

    /**
     * Column names read by the cursor constructor.
     */
    private final String idKey = "items_id";
    private final String itemTypeKey = "items_item_type";
    private final String keyKey = "items_key";
    private final String contentDataKey = "items_content_data";
    private final String deleteFlagKey = "items_delete_flag";
    private final String mainImageKey = "items_main_image";
    private final String displayKey = "items_display";
    private final String frequencyKey = "items_frequency";

    public int id;
    public int itemType;
    public String key;
    public String contentData;
    public int deleteFlag;
    public String mainImage;
    public String display;
    public int frequency;

    public enum ItemKind {
        WORD,
        TALK,
        PATTERN,
    }

    /**
     * A key that fails to decode becomes an empty string instead of an exception.
     */
    public Item2(Cursor cursor) {
        this.id = cursor.getInt(cursor.getColumnIndex(idKey));
        this.itemType = cursor.getInt(cursor.getColumnIndex(itemTypeKey));
        this.key = decodeContent(cursor.getString(cursor.getColumnIndex(keyKey)));
        this.deleteFlag = cursor.getInt(cursor.getColumnIndex(deleteFlagKey));
        this.mainImage = cursor.getString(cursor.getColumnIndex(mainImageKey));
        this.display = cursor.getString(cursor.getColumnIndex(displayKey));
        this.frequency = cursor.getInt(cursor.getColumnIndex(frequencyKey));
        // Must come after itemType is read, because it picks the parser from getItemKind.
        loadFromCursor(cursor);
    }

    protected Item2(Parcel source) {
        readFromParcel(source);
    }

    public int getItemType() {
        return this.itemType;
    }

    public String getKey() {
        return this.key;
    }

    public int getDeleteFlag() {
        return this.deleteFlag;
    }

    public void setDeleteFlag(int flag) {
        this.deleteFlag = flag;
    }

    public String getDisplay() {
        return this.display;
    }

    /**
     * For example itemType 4 gives TALK, 8 gives PATTERN, and 1 or any other value gives WORD.
     */
    public ItemKind getItemKind() {
        ItemKind kind = ItemKind.WORD;
        if (itemType == 4) {
            kind = ItemKind.TALK;
        } else if (itemType == 8) {
            kind = ItemKind.PATTERN;
        }
        return kind;
    }

    /**
     * Any Exception is logged and any other Throwable is swallowed; both make the result an empty
     * string.
     */
    private String decodeContent(String content) {
        ResponseDecoder decoder = new ResponseDecoder();
        try {
            return new String(decoder.decode(content));
        } catch (Exception e) {
            AppLog.error("Item2 decoding() Exception!");
            return "";
        } catch (Throwable t) {
            return "";
        }
    }

    private void loadFromCursor(Cursor cursor) {
        // The stored content is decoded here, before parsing; the Parcel path later parses the
        // already decoded text without decoding.
        this.contentData = decodeContent(cursor.getString(cursor.getColumnIndex(contentDataKey)));

        ItemKind itemKind = getItemKind();
        JsonParser parser = new JsonParser();
        JsonElement data = parser.parse(this.contentData);

        if (itemKind == ItemKind.WORD) {
            parseWord(data);
        } else if (itemKind == ItemKind.TALK) {
            parseTalk(data);
        } else if (itemKind == ItemKind.PATTERN) {
            parsePattern(data);
        }
    }

    /**
     * Missing or JSON-null keys leave the field null; grammar is read from the JSON key "grammer".
     */
    private void parseWord(JsonElement data) {
        this.word = getJsonString(data, "word");
        this.concise = getJsonString(data, "concise");
        this.grammar = getJsonString(data, "grammer");
        this.voiceUsa = getJsonString(data, "voice_usa");
        this.voiceEng = getJsonString(data, "voice_eng");
        this.example = getJsonString(data, "example");
        this.detail = getJsonString(data, "detail");
        this.stressMark = getJsonString(data, "stress_mark");
        this.syllablesStressMark = getJsonString(data, "syllables_stressmark");
        this.wordSign = getJsonString(data, "word_sign");
        this.wordTag = getJsonString(data, "word_tag");
        this.pronounce = getJsonString(data, "pronounce");
        this.hiragana = getJsonString(data, "hiragana");
        this.furigana = getJsonString(data, "furigana");
    }

    /**
     * Talk items reuse word and concise for their example and explanation, so the shared getters
     * work for every kind.
     */
    private void parseTalk(JsonElement data) {
        this.word = getJsonString(data, "example");
        this.concise = getJsonString(data, "explanation");
        this.talkWords = getJsonString(data, "words");
    }

    /**
     * Pattern items likewise reuse word and concise, for the word and its meaning.
     */
    private void parsePattern(JsonElement data) {
        this.word = getJsonString(data, "word");
        this.concise = getJsonString(data, "means");
        this.patternExplanation = getJsonString(data, "explanation");
        this.patternWords = getJsonString(data, "words");
        this.shortForm = getJsonString(data, "shortForm");
        this.similars = getJsonString(data, "similars");
        this.pattern = getJsonString(data, "pattern");
        this.patternMean = getJsonString(data, "pattern_mean");
        this.patternExplanationText = getJsonString(data, "pattern_explanation");
        this.type = getJsonString(data, "type");
    }

    /**
     * Shared by all kinds; every other field below stays null unless its kind's parser set it.
     */
    private String word;
    private String concise;

    /// For Word
    private String grammar;
    private String voiceUsa;
    private String voiceEng;
    private String example;
    private String detail;
    private String stressMark;
    private String syllablesStressMark;
    private String wordSign;
    private String wordTag;
    private String pronounce;
    private String hiragana;
    private String furigana;

    /// For Talk
    private String talkWords;

    /// For Pattern
    private String patternExplanation;
    private String shortForm;
    private String similars;
    private String patternWords;
    private String pattern;
    private String patternMean;
    private String patternExplanationText;
    private String type;

    public String getWord() {
        return word;
    }

    public String getCleanWord() {
        // Throws NullPointerException if word is null; for example "<b>run</b> (v)" with hiding on
        // becomes "run " with a trailing space.
        String sourceText = this.word.replaceAll("\u00A0", " ").replaceAll("(<[^>]+>)", "");
        // Either setting triggers the same removal, which matches only round-parenthesized groups.
        return AppSettings.getInstance().isHideParentheses() ||
                AppSettings.getInstance().isHideBrackets() ?
                sourceText.replaceAll("(\\([^\\)]+\\))", "") :
                sourceText;
    }

    public String getShortWord() {
        // Prefers wordSign when it is non-empty, and replaces each "~" with ". X." after stripping
        // markup.
        String sourceText = (!TextUtils.isEmpty(this.wordSign) ? this.wordSign : this.word)
                .replaceAll("\u00A0", " ")
                .replaceAll("(<[^>]+>)", "")
                .replaceAll("~", ". X.");
        sourceText = AppSettings.getInstance().isHideParentheses() ||
                AppSettings.getInstance().isHideBrackets() ?
                sourceText.replaceAll("(\\([^\\)]+\\))", "") :
                sourceText;
        // Cuts at the first "+" only when it is not the first character; "take+off" gives "take",
        // while "+x" is kept whole.
        int index = sourceText.indexOf("+");
        sourceText = sourceText.indexOf("+") > 0 ?
                sourceText.substring(0, index) :
                sourceText;
        return sourceText;
    }

    public String getConcise() {
        return concise;
    }

    /**
     * getAsJsonObject throws if the content is not a JSON object; a missing key or JSON null
     * yields null.
     */
    private String getJsonString(JsonElement data, String key) {
        JsonObject object = data.getAsJsonObject();
        JsonElement value = object.get(key);
        return value != null && !value.isJsonNull() ? value.getAsString() : null;
    }

    public String getFirstFiveWords() { return getFirstWords(5); }
    public String getFirstWords(int count) { return formatWords(count); }

    /**
     * Returns up to take entries of the grammar list, case-insensitively deduplicated and joined
     * with ", ", keeping the first spelling of each. For example ", Noun, verb, noun, Adj" with
     * take 2 gives "Noun, verb". grammar is only set for word items, so for other kinds trim
     * throws NullPointerException.
     */
    private String formatWords(int take) {
        // The trimmed value, minus one leading comma, is written back into the field, so later
        // calls see the altered string.
        grammar = grammar.trim();
        if (grammar.startsWith(",")) {
            grammar = grammar.substring(1, grammar.length());
        }

        List<String> originalWords = new ArrayList<String>(Arrays.asList(grammar.split(",")));
        List<String> wordList = new ArrayList<String>(Arrays.asList(grammar.toLowerCase().trim().split(",")));
        List<String> uniqueList = new ArrayList<String>();
        List<String> originalList = new ArrayList<String>();
        // Both lists come from splitting the same text on the same commas, so index i names the
        // same entry in each.
        for (int i = 0; i < wordList.size(); i++) {
            if (!uniqueList.contains(wordList.get(i).toLowerCase().trim())) {
                originalList.add(originalWords.get(i).trim());
                uniqueList.add(wordList.get(i).toLowerCase().trim());
            }
        }
        String joined = null;
        for (int i = 0; i < originalList.size(); i++) {
            String word = originalList.get(i);
            if (joined == null) {
                joined = word;
            } else {
                joined = String.format("%s, %s", joined, word);
            }
            // Stops after take entries; a take of 0 or less never matches, so every entry is
            // joined.
            if (i == take - 1) {
                break;
            }
        }
        return joined;
    }

    public String getVoiceUsa() { return voiceUsa; }
    public String getVoiceEng() { return voiceEng; }
    public String getHiragana() { return hiragana; }

    /**
     * At most 10, joined in the non-vertical layout.
     */
    public String getExampleText() {
        return getExamples(10, false);
    }

    /**
     * Returns an empty string for a null or empty example or a limit of 0; otherwise the
     * newline-split lines feed the chain with the values 2 and limit, and the collected strings
     * are joined with newlines.
     */
    public String getExamples(int limit, boolean vertical) {
        if (!TextUtils.isEmpty(example) && limit != 0) {
            final List<String> list = new ArrayList<String>(limit * 2);
            b.a_2.a(example.split("\n"))
                .b(2)
                .a(limit)
                .a((b.b.c<b.a_2, b.a_2>) s -> formatExample(vertical, s))
                .a((b.b.b_2<b.a_2>) chunk -> collectLines(list, chunk));
            return net.a.a.a.a_2.a("\n").a(list);
        }
        return "";
    }

    /**
     * The separator is "\n\n" when vertical and " \n" otherwise.
     */
    private static b.a_2 formatExample(boolean vertical, b.a_2 lines) {
        return b.d.b_2.a(lines, vertical ? "\n\n" : " \n");
    }

    /**
     * Appends every string of the chunk to the list that getExamples later joins.
     */
    private static void collectLines(List<String> list, b.a_2 line) {
        line.a((b.b.b_2<String>) list::add);
    }

    /**
     * Same markup and parenthesis cleanup as getCleanWord, applied to getExampleText.
     */
    public String getExampleClean() {
        String sourceText = getExampleText().replaceAll("\u00A0", " ").replaceAll("(<[^>]+>)", "");
        return AppSettings.getInstance().isHideParentheses() ||
                AppSettings.getInstance().isHideBrackets() ?
                sourceText.replaceAll("(\\([^\\)]+\\))", "") :
                sourceText;
    }

    /**
     * True only when detail is exactly "x" or "X".
     */
    public boolean isDetailX() {
        return !TextUtils.isEmpty(this.detail) && this.detail.toLowerCase().contentEquals("x");
    }

    /**
     * Falls back from syllablesStressMark to stressMark, then wordTag, then word; only null
     * triggers a fallback, so an empty string is returned as it is.
     */
    public String getSyllablesStress() {
        return syllablesStressMark == null ?
                getStressMark() :
                syllablesStressMark;
    }

    public String getStressMark() {
        return stressMark == null ?
                getTagOrWord() :
                stressMark;
    }

    /**
     * Same null-only fallback, from wordSign to tag or word.
     */
    public String getWordSignOrWord() {
         return wordSign == null ?
                getTagOrWord() :
                wordSign;
    }

    public String getFurigana() {
        return furigana == null ?
                getTagOrWord() :
                furigana;
    }

    public String getTagOrWord() {
        return wordTag == null ? word : wordTag;
    }

    public String getTalkWords() { return talkWords; }

    public String getPatternExplanation() { return patternExplanation; }
    public String getShortForm() { return shortForm; }
    public String getSimilars() { return similars; }
    public String getPatternWords() { return patternWords; }
    public String getPattern() { return pattern; }
    public String getPatternMean() { return patternMean; }
    public String getPatternExplanationText() { return patternExplanationText; }
    public String getType() { return type; }

    /**
     * Parcelable requires this static CREATOR; it delegates to the helper methods below.
     */
    public static final Parcelable.Creator<Item2> CREATOR = new Parcelable.Creator<Item2>() {
        @Override
        public Item2[] newArray(int size) { return newItemArray(size); }
        @Override
        public Item2 createFromParcel(Parcel source) { return fromParcel(source); }
        public Item2 fromParcel(Parcel source) { return new Item2(source); }
        public Item2[] newItemArray(int size) { return new Item2[size]; }
    };

    @Override
    public int describeContents() { return 0; }

    /**
     * None of the parsed fields are written; contentData already holds decoded text, which
     * readFromParcel parses again.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(id);
        dest.writeInt(itemType);
        dest.writeString(key);
        dest.writeInt(deleteFlag);
        dest.writeString(mainImage);
        dest.writeString(display);
        dest.writeInt(frequency);
        dest.writeString(contentData);
    }

    private void readFromParcel(Parcel in)
    {
        id = in.readInt();
        itemType = in.readInt();
        key = in.readString();
        deleteFlag = in.readInt();
        mainImage = in.readString();
        display = in.readString();
        frequency = in.readInt();
        contentData = in.readString();
        // Must run after itemType and contentData are read, since it depends on both.
        parseContent();
    }

    /**
     * Same dispatch as loadFromCursor but without decoding, because parceled content is already
     * decoded.
     */
    private void parseContent() {
        ItemKind itemKind = getItemKind();
        JsonParser parser = new JsonParser();
        JsonElement data = parser.parse(this.contentData);

        if (itemKind == ItemKind.WORD) {
            parseWord(data);
        } else if (itemKind == ItemKind.TALK) {
            parseTalk(data);
        } else if (itemKind == ItemKind.PATTERN) {
            parsePattern(data);
        }
    }

}
