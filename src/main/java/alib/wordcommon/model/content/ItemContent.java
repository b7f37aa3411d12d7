package alib.wordcommon.model.content;

/** The decoded content_data of an item; Item.getContent() picks the subclass by item_type. */
public abstract class ItemContent {
}
