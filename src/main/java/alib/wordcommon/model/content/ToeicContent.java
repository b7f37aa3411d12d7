package alib.wordcommon.model.content;

/** A TOEIC question with its answer. */
public class ToeicContent extends ItemContent {
    public String word;
    public String concise;
    public String question;
    public String answer;

    /** The question with the answer filled into its blank. */
    public String markedChoice() {
        return question == null || answer == null ? question : question.replaceFirst("_+", answer);
    }
}
