package lib.wordbit.search;

import alib.wordcommon.model.ProductData;

/** One search result: alib's ProductData under the names the drawer uses. */
public class SearchResultData extends ProductData {

    public SearchResultData(ProductData data) {
        super(data.getItem_id(), data.getCategory(), data.getItem_type(), data.getExample(), data.getConcise(), data.getWord());
    }

    public int getId() {
        return getItem_id();
    }

    /** the short meaning, one per line */
    public String getMeaning() {
        return getConcise();
    }

    /** the word with its syllable marks; the lookup gives none */
    public String getWordSign() {
        return null;
    }

    public String getExtra() {
        return getExample();
    }
}
