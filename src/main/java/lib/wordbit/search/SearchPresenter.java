/*
 * Forwards the drawer's word and meaning searches to one shared SearchRequester, passing type 1 or
 * 2 with the word and page. When the answer arrives, each ProductData result is rewrapped as a
 * SearchResultData, and the total count and the list go to the SearchListener given with that
 * call. Errors pass straight through to the same listener. attachView only stores the view, and
 * nothing here reads it back.
 */
package lib.wordbit.search;

import java.util.ArrayList;
import java.util.List;

import alib.wordcommon.model.ProductData;
import alib.wordcommon.search.SearchRequester;

/** The search drawer's lookups: alib's SearchRequester (type 1 words, type 2 meanings/phrases). */
public class SearchPresenter {

    /** the view the results go to */
    public interface SearchPresenterView {
    }

    private SearchPresenterView mView;
    private final SearchRequester mRequester = new SearchRequester();

    public void attachView(SearchPresenterView view) {
        mView = view;
    }

    public void requestWordSearch(String word, int page, SearchDrawerFragment.SearchListener listener) {
        request(1, word, page, listener);
    }

    public void requestMeanSearch(String word, int page, SearchDrawerFragment.SearchListener listener) {
        request(2, word, page, listener);
    }

    private void request(int type, String word, int page, final SearchDrawerFragment.SearchListener listener) {
        mRequester.search(type, word, page, new SearchRequester.ResultListener() {
            @Override
            public void onResults(int totalCount, List<ProductData> results) {
                // A fresh list is built for each answer, in the requester's order. An empty result
                // still reaches onResult together with the total count.
                List<SearchResultData> list = new ArrayList<SearchResultData>();
                for (ProductData data : results) {
                    list.add(new SearchResultData(data));
                }
                listener.onResult(totalCount, list);
            }

            @Override
            public void onError() {
                listener.onError();
            }
        });
    }
}
