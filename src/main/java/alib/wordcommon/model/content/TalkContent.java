package alib.wordcommon.model.content;

/** A phrase: the sentence, its explanation (translation) and the key words. */
public class TalkContent extends ItemContent {
    public String example;
    public String explanation;
    public String words;
    public String korean_display;
}
