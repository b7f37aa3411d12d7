package alib.wordcommon.tts;

/** The voices of the word's pronunciation. */
public class Languages {
    public enum Language {
        US,
        UK
    }
}
