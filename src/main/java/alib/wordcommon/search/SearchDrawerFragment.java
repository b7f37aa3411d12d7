/*
 * Drives a search drawer with word and meaning modes, switching among four panels: history, live
 * suggestions, full results and a no-result message. Typing goes to queryWatcher, which sends
 * queries of two or more characters through search() to the presenter, with searchCallback
 * handling suggestions. The search key, the search button and list scrolling go through runSearch
 * and executeSearch, with resultCallback handling paged results and optional history saving. The
 * fields query, page, totalCount and loadingMore are shared between these paths and the scroll
 * listener that fetches further pages. The view fields and searchPresenter must be assigned from
 * outside, and setupViews must run once the views exist.
 */
package alib.wordcommon.search;

import alib.wordcommon.R;
import alib.wordcommon.model.ProductData;
import alib.wordcommon.navigation.Navigator;
import alib.wordcommon.navigation.ThemeHelper;
import alib.wordcommon.search.history.SearchHistoryAdapter;
import alib.wordcommon.search.history.SearchHistoryStore;
import alib.wordcommon.search.history.WLLayoutFooterSearchHistory;
import alib.wordcommon.util.ClockHelper;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridebex.base.FontHelper;

import java.util.List;

import lib.core.util.ToastUtils;

public class SearchDrawerFragment extends Fragment implements SearchRequester.SearchListener {
    RelativeLayout wordTab;
    TextView wordTabText;
    RelativeLayout meanTab;
    TextView meanTabText;
    ImageButton searchButton;
    TextView totalCountText;
    TextView moreResultText;
    AutoCompleteView autoSearchView;

    LinearLayout autoSearchLayout;
    LinearLayout resultLayout;
    LinearLayout noResultLayout;
    TextView noResultText;
    LinearLayout historyLayout;

    RecyclerView autoSearchList;
    RecyclerView resultList;
    RecyclerView historyList;

    WLLayoutFooterSearchHistory historyFooter;

    SearchRequester searchPresenter;
    private SearchResultAdapter resultAdapter;
    private SearchResultAdapter autoAdapter;
    private SearchHistoryAdapter historyAdapter;

    /**
     * Last query sent on either path. The callbacks use it for the no-result message and to fetch
     * further pages.
     */
    private String query = "";
    /**
     * Page last requested by executeSearch, where 1 is the first page. It stays 0 until a full
     * search runs, which keeps the scroll listener from paging.
     */
    private int page = 0;
    /**
     * Set while a next-page request is in flight so that repeated scroll events do not issue it
     * twice. Both resultCallback outcomes clear it.
     */
    private boolean loadingMore = false;

    SearchMode mode = SearchMode.WORD;

    SearchHistoryStore historyStore;

    private View rootView;

    private TextWatcher queryWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Trimmed text of two or more characters triggers suggestions. A single character or
            // blank text, such as "a" or "  ", returns to the history panel.
            String q = autoSearchView.getText().toString().trim();
            if (!TextUtils.isEmpty(q) && q.length() > 1) {
                search(q);
            } else {
                showHistoryState();
            }
        }
    };
    /**
     * Total hit count from the latest full search. It is compared with the adapter size to decide
     * whether more pages exist.
     */
    private int totalCount = 0;

    /**
     * Handles suggestion results from search(). Any hits show the suggestion panel, and zero hits
     * show the no-result message for the current query.
     */
    SearchCallback searchCallback = new SearchCallback() {

        @Override
        public void onResults(int totalCount, List<ProductData> results) {
            if (totalCount > 0) {
                showAutoSearchState();
                autoAdapter.setResults(results, query);
            } else {
                showResultState(true);
                showNoResult(query);
            }
        }

        @Override
        public void onError() {
            ToastUtils.showTopToastText(getActivity(), getString(R.string.send_report_error));
        }
    };

    /**
     * Handles full-search results from executeSearch, including the later pages requested while
     * scrolling.
     */
    SearchCallback resultCallback = new SearchCallback() {

        @Override
        public void onResults(int totalCount, List<ProductData> results) {
            loadingMore = false;
            SearchDrawerFragment.this.totalCount = totalCount;
            if (SearchDrawerFragment.this.totalCount > 0) {

                showResultState(false);
                totalCountText.setText(getString(R.string.search_total_result_count, totalCount));

                // Page 1 passes the query to the adapter along with the results. Later pages use
                // the overload without it.
                if (page == 1) {
                    resultAdapter.setResults(results, query);
                } else {
                    resultAdapter.setResults(results);
                }

                updateMoreCount();
            } else {

                showResultState(true);
                showNoResult(query);
            }

            hideKeyboard();
        }

        @Override
        public void onError() {
            loadingMore = false;
            ToastUtils.showTopToastText(getActivity(), getString(R.string.send_report_error));
        }

        // The remaining count is total minus the items in the adapter. For example, a total of 45
        // with 20 shown reads "25 more", and the label hides once the difference reaches zero or
        // below.
        private void updateMoreCount() {
            int more = SearchDrawerFragment.this.totalCount - resultAdapter.getItemCount();
            moreResultText.setText(more + " more");

            if (more > 0) {
                moreResultText.setVisibility(View.VISIBLE);
            } else {
                moreResultText.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Bound to the close button. It only records through Navigator that the drawer is closed.
     */
    void applyTheme() {
        Navigator.setSearchDrawerOpen(false);
    }

    /**
     * Entry point for the search button: a full search from page 1 that saves the query to
     * history. Empty text is rejected with a toast in executeSearch.
     */
    void doSearch() {
        runSearch(autoSearchView.getText().toString().trim(), true, 1);
    }

    void setWordMode() {
        setMode(SearchMode.WORD);
    }

    void setMeanMode() {
        setMode(SearchMode.MEAN);
    }

    void clearHistory() {
        historyStore.clearAll();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // searchPresenter must already be set at this point. The subclass assigns it before
        // calling this onCreate.
        bindPresenter();
    }

    private void bindPresenter() {
        searchPresenter.setListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle onSavedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_search_drawer, container, false);
        return rootView;
    }

    /**
     * Must run after the view fields are bound, since every init step touches them. The history
     * store is created first because the history adapter and loader both use it.
     */
    public void setupViews() {

        historyStore = new SearchHistoryStore();

        initFonts();
        initAutoSearch();
        initResultList();
        initHistoryList();
    }

    private void initFonts() {
        FontHelper.applyFont(getActivity(), wordTabText, "font/Quicksand-Bold.ttf");
        FontHelper.applyFont(getActivity(), meanTabText, "font/Quicksand-Bold.ttf");

        FontHelper.setShadow(wordTabText, Color.BLACK, Color.BLACK, Color.BLACK, Color.BLACK);
        FontHelper.setShadow(meanTabText, Color.BLACK, Color.BLACK, Color.BLACK, Color.BLACK);
    }

    private void initAutoSearch() {
        autoSearchView.addTextChangedListener(queryWatcher);
        autoSearchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;

                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    runSearch(autoSearchView.getText().toString().trim(), true, 1);
                    hideKeyboard();
                    handled = true;
                }

                return handled;
            }
        });

        // The instanceof test is also false for null, so a missing list view skips adapter setup.
        if (autoSearchList instanceof RecyclerView) {
            autoAdapter = new SearchResultAdapter(this);
            autoSearchList.setAdapter(autoAdapter);
        }
    }

    private void initResultList() {
        if (resultList instanceof RecyclerView) {
            resultAdapter = new SearchResultAdapter(this);
            resultList.setAdapter(resultAdapter);
        }

        // The scroll-change listener used here needs API 23, so older devices never load pages
        // past the first.
        if (Build.VERSION.SDK_INT >= 23) {
            resultList.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Load the next page once the list is scrolled to its end
                    if (resultList.canScrollVertically(-1) && !resultList.canScrollVertically(1)) {
                        // Pages only when no request is pending, when fewer items than totalCount
                        // are shown, and after a full search has set page. For example, page 1
                        // with 20 of 45 items shown requests page 2.
                        int cnt = resultAdapter.getItemCount();
                        if (!loadingMore && totalCount > cnt && page >= 1) {
                            loadingMore = true;
                            runSearch(query, false, ++page);
                        }
                    }
                }
            });
        }
    }

    private void initHistoryList() {
        if (historyList instanceof RecyclerView) {
            historyAdapter = new SearchHistoryAdapter(getContext(), null, this, historyStore);
            historyList.setAdapter(historyAdapter);
        }

        // The loader pushes history cursors into historyAdapter, so the adapter must exist before
        // initLoader runs.
        initLoader();

        historyFooter.init(getContext());
    }

    private void initLoader() {
        // The loader is registered on the activity's loader manager, not the fragment's.
        getActivity().getSupportLoaderManager().initLoader(1001, null, new LoaderManager.LoaderCallbacks<Cursor>() {
            @Override
            public Loader<Cursor> onCreateLoader(int id, Bundle args) {
                return historyStore.createLoader();
            }

            @Override
            public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
                historyAdapter.swapCursor(data);
            }

            @Override
            public void onLoaderReset(Loader<Cursor> loader) {
                // Dropping the cursor on reset stops the adapter from holding a cursor the loader
                // is releasing.
                historyAdapter.swapCursor(null);
            }
        });
    }

    public void resetToWordMode() {
        setMode(SearchMode.WORD);
    }

    /**
     * Clearing the text fires queryWatcher, which already shows history. The mode and tabs are
     * updated only after that, and history is shown again.
     */
    public void setMode(SearchMode mode) {
        autoSearchView.setText("");
        updateTabs(mode);
        showHistoryState();
    }

    private void updateTabs(SearchMode mode) {
        this.mode = mode;
        if (mode == SearchMode.WORD) {
            wordTab.setSelected(true);
            meanTab.setSelected(false);
        } else {
            wordTab.setSelected(false);
            meanTab.setSelected(true);
        }
    }

    public SearchMode getMode() {
        return mode;
    }


    /**
     * The result and no-result panels exclude each other, and history and suggestions are hidden
     * in both cases.
     */
    private void showResultState(boolean noResult) {
        if (noResult) {
            resultLayout.setVisibility(View.GONE);
            noResultLayout.setVisibility(View.VISIBLE);
        } else {
            resultLayout.setVisibility(View.VISIBLE);
            noResultLayout.setVisibility(View.GONE);
        }

        historyLayout.setVisibility(View.GONE);
        autoSearchLayout.setVisibility(View.GONE);
    }

    private void showHistoryState() {

        resultLayout.setVisibility(View.GONE);
        noResultLayout.setVisibility(View.GONE);
        historyLayout.setVisibility(View.VISIBLE);
        autoSearchLayout.setVisibility(View.GONE);
    }

    private void showAutoSearchState() {

        resultLayout.setVisibility(View.GONE);
        noResultLayout.setVisibility(View.GONE);
        historyLayout.setVisibility(View.GONE);
        autoSearchLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Callers pass query, which is also the term highlighted in the theme color inside the
     * formatted message.
     */
    private void showNoResult(String word) {
        int highlightColor = ThemeHelper.getThemeColor();

        SpannableString text = ClockHelper.highlight(getString(R.string.search_no_result_with_word, word), new String[]{query}, noResultText.getCurrentTextColor(), highlightColor, false);
        noResultText.setText(text);
    }

    /**
     * A focused view is needed for its window token. With nothing focused, the keyboard is left as
     * it is.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = getActivity().getCurrentFocus();
        if (focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Suggestions always request page 0 through searchCallback. They update query but never page
     * or history.
     */
    private void search(String q) {
        query = q;

        if (q.length() > 0) {
            if (mode == SearchMode.WORD) {
                searchPresenter.searchWords(q, 0, searchCallback);
            } else {
                searchPresenter.searchTalks(q, 0, searchCallback);
            }
        }
    }

    /**
     * action is the page number to request. 1 starts a new search, and higher values fetch further
     * pages.
     */
    public void runSearch(String q, boolean saveHistory, int action) {
        executeSearch(q, saveHistory, action, false);
    }

    private void executeSearch(String q, boolean saveHistory, int action, boolean isForceWordSearch) {
        // Empty text shows a hint toast and leaves query, page and history unchanged.
        if (q.length() == 0) {
            ToastUtils.showCenteredToast(getActivity(), R.string.search_text_input_hint);
            return;
        }

        query = q;
        page = action;

        if (saveHistory) {
            historyStore.addQuery(q);
        }

        // runSearch always passes false for isForceWordSearch, so on that path mode alone chooses
        // between searchWords and searchTalks.
        if (isForceWordSearch || mode == SearchMode.WORD) {
            searchPresenter.searchWords(q, action, resultCallback);
        } else {
            searchPresenter.searchTalks(q, action, resultCallback);
        }
    }

    enum SearchMode {
        WORD, MEAN
    }

    interface SearchCallback {
        void onResults(int totalCount, List<ProductData> results);

        void onError();
    }
}
