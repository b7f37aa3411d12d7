package alib.wordcommon.model.content;

/** A listening item. */
public class VoiceContent extends ItemContent {
}
