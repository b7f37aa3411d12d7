/*
 * Drives a search drawer with word and meaning modes. Typing two or more characters asks the
 * presenter for page 0 suggestions; a search from the button or the keyboard action asks for page
 * 1, saves the term to history and shows the results list, and scrolling to the bottom fetches the
 * next page. Presenter answers come back through two SearchListener instances, one for suggestions
 * and one for full results, and the panel helpers show exactly one of history, suggestions,
 * results or the no-result message. mSearchedWord, mPage, mResultTotalCount and mLoadingMore are
 * shared between the request side and those listeners.
 */
package lib.wordbit.search;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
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
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import com.pridebex.base.FontHelper;

import lib.core.util.ToastUtils;
import lib.wordbit.AppSettings;
import lib.wordbit.R;
import lib.wordbit.Theme;
import lib.wordbit.data.store.LevelStore;
import lib.wordbit.search.history.HistoryAdapter2;
import lib.wordbit.search.history.WLLayoutFooterSearchHistory;
import lib.wordbit.text.Highlighter;

public class SearchDrawerFragment extends Fragment implements SearchPresenter.SearchPresenterView {

    enum SearchMode {
        WORD // 단어 단위 검색
        , MEAN // 뜻 단위 검색
    }

    private View mBaseView;

    AutoCompleteView view_auto_search;

    ImageButton button_search;

    RelativeLayout tab_word;
    RelativeLayout tab_mean;
    TextView text_tab_word;
    TextView text_tab_mean;

    // 검색 히스토리
    LinearLayout layout_history;
    RecyclerView list_history;
    WLLayoutFooterSearchHistory footer_history;

    // 자동 검색
    LinearLayout layout_search_auto;
    RecyclerView list_search_auto;
    private SearchResultAdapter mAutoAdapter;

    // 검색 결과
    LinearLayout layout_search_result;
    TextView text_search_total_count;
    RecyclerView list_search_result;
    private SearchResultAdapter mSearchResultAdapter;
    TextView text_result_more;

    // 검색 결과 없음
    LinearLayout layout_search_result_nothing;
    TextView text_search_result_nothing;

    // 검색 히스토리
    private HistoryAdapter2 mHistoryAdapter2;

    /**
     * The last term sent to the presenter; both listeners read it for highlighting, since they
     * receive only a count and a list.
     */
    private String mSearchedWord = "";
    /**
     * Page of the last full search; it stays 0 until the first one, which keeps the scroll
     * listener from paging.
     */
    private int mPage = 0;
    /**
     * True while a next-page request is pending; both callbacks of mSearchResultListener reset it,
     * so a failed page can be retried by scrolling again.
     */
    private boolean mLoadingMore = false;
    SearchMode mMode = SearchMode.WORD;
    SearchPresenter mPresenter;

    void onClickButtonClose() {
        // Closing only clears the drawer-open setting in AppSettings.
        AppSettings.INSTANCE.setDrawerOpen(false);
    }

    void onClickButtonSearch() {
        search(view_auto_search.getText().toString().trim(), true, 1);
    }

    void onClickTabWord() {
        initSearchDrawer(SearchMode.WORD);
    }

    void onClickTabMean() {
        initSearchDrawer(SearchMode.MEAN);
    }

    void onClickDeleteAll() {
        LevelStore.INSTANCE.clearSearchHistory();
        // Refreshes the adapter so the emptied history shows at once.
        mHistoryAdapter2.refreshData();
    }

    // Fragment
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialize();
    }

    private void initialize() {
        // mPresenter must already be set when onCreate runs, since it is used without a null
        // check.
        mPresenter.attachView(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBaseView = inflater.inflate(R.layout.fragment_search_drawer, container, false);
        return mBaseView;
    }

    /**
     * Needs the view fields bound first, because each setup step uses them directly.
     */
    public void initView() {
        // Auto 검색
        initAutoSearch();
        // 검색 결과
        initSearchResultList();
        // History
        initHistoryList();
    }

    @Override
    public void onResume() {
        super.onResume();
        applyTheme();
    }

    private void initAutoSearch() {
        view_auto_search.addTextChangedListener(mSearchTextWatcher);
        view_auto_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is handled; any other action returns false and gets
                // the default behaviour.
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search(view_auto_search.getText().toString().trim(), true, 1);
                    hideKeyboard();
                    handled = true;
                }
                return handled;
            }
        });
        if (list_search_auto instanceof RecyclerView) {
            mAutoAdapter = new SearchResultAdapter(SearchDrawerFragment.this);
            list_search_auto.setAdapter(mAutoAdapter);
        }
    }

    private void initSearchResultList() {
        if (list_search_result instanceof RecyclerView) {
            mSearchResultAdapter = new SearchResultAdapter(SearchDrawerFragment.this);
            list_search_result.setAdapter(mSearchResultAdapter);
        }
        // The paging listener exists only on API 23 and later, where View.OnScrollChangeListener
        // is available; on older devices only the first page is loaded.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            list_search_result.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // True only at the bottom: the list can still scroll up but no longer down.
                    if (list_search_result.canScrollVertically(-1) && list_search_result.canScrollVertically(1) == false) {
                        //reach bottom
                        int cnt = mSearchResultAdapter.getItemCount();
                        // Pages only when no request is pending, more results exist than are
                        // shown, and a full search has run; e.g. a total of 45 with 20 shown after
                        // page 1 requests page 2 without adding to history.
                        if (!mLoadingMore && mResultTotalCount > cnt && mPage >= 1) {
                            mLoadingMore = true;
                            search(mSearchedWord, false, ++mPage);
                        }
                    }
                }
            });
        }
    }

    private void initHistoryList() {
        if (list_history instanceof RecyclerView) {
            mHistoryAdapter2 = new HistoryAdapter2(SearchDrawerFragment.this);
            list_history.setAdapter(mHistoryAdapter2);
            mHistoryAdapter2.refreshData();
        }
        footer_history.initLayout(getContext());
    }

    public void initSearchDrawer() {
        initSearchDrawer(SearchMode.WORD);
    }

    public void initSearchDrawer(SearchMode mode) {
        // Clearing the text also triggers mSearchTextWatcher, which shows history for empty input.
        view_auto_search.setText("");
        setMode(mode);
        showHistory();
    }

    private void setMode(SearchMode mode) {
        mMode = mode;
        // The selected state on the two tabs marks which mode is active.
        if (mMode == SearchMode.WORD) {
            tab_word.setSelected(true);
            tab_mean.setSelected(false);
        } else {
            tab_word.setSelected(false);
            tab_mean.setSelected(true);
        }
    }

    public SearchMode getMode() {
        return mMode;
    }

    private void showSearchResult(boolean isNothing) {
        // Returns early when the result layout is not bound yet.
        if (layout_search_result == null) return;

        if (isNothing) {
            layout_search_result.setVisibility(View.GONE);
            layout_search_result_nothing.setVisibility(View.VISIBLE);
        } else {
            layout_search_result.setVisibility(View.VISIBLE);
            layout_search_result_nothing.setVisibility(View.GONE);
        }
        layout_history.setVisibility(View.GONE);
        layout_search_auto.setVisibility(View.GONE);
    }

    private void showHistory() {
        layout_search_result.setVisibility(View.GONE);
        layout_search_result_nothing.setVisibility(View.GONE);
        layout_history.setVisibility(View.VISIBLE);
        layout_search_auto.setVisibility(View.GONE);
    }

    private void showSearchAuto() {
        layout_search_result.setVisibility(View.GONE);
        layout_search_result_nothing.setVisibility(View.GONE);
        layout_history.setVisibility(View.GONE);
        layout_search_auto.setVisibility(View.VISIBLE);
    }

    private void showSearchResultNothing(String word) {
        // 검색후 결과가 0건 일때
        int color = Theme.getHighlightColor();
        // The message embeds word, and the highlight marks mSearchedWord in the theme's highlight
        // color over the view's current text color; every caller passes mSearchedWord, so the term
        // itself is highlighted inside the message.
        SpannableString titleSpannable
                = Highlighter.highlight(getString(R.string.search_no_result_with_word, word), new String[]{mSearchedWord}
                , text_search_result_nothing.getCurrentTextColor(), color, false);
        text_search_result_nothing.setText(titleSpannable);
    }

    private void applyTheme() {
        // Re-applied on every resume; both tab labels use a font loaded from the app's assets.
        FontHelper.setFontFromAsset(getContext(), text_tab_word, "font/Quicksand-Bold.ttf");
        FontHelper.setFontFromAsset(getContext(), text_tab_mean, "font/Quicksand-Bold.ttf");
    }

    private TextWatcher mSearchTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String search = view_auto_search.getText().toString().trim();
            // Zero- or one-character input falls back to history, so suggestions start at two
            // characters: "a" shows history, "ap" requests suggestions.
            if (TextUtils.isEmpty(search) || search.length() <= 1)
                showHistory();
            else
                searchAuto(search);
        }
    };

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the search button's window token and needs the fragment to be attached to an
        // activity.
        imm.hideSoftInputFromWindow(button_search.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private void searchAuto(String word) {
        mSearchedWord = word;
        // Always true from the watcher, which only passes two or more characters.
        if (word.length() > 0) {
            // Suggestions always ask for page 0 and do not change mPage, so they never start
            // paging.
            if (mMode == SearchMode.WORD)
                mPresenter.requestWordSearch(word, 0, mSearchAutoListener);
            else
                mPresenter.requestMeanSearch(word, 0, mSearchAutoListener);
        }
    }

    /**
     * Public entry that never forces word search, so the current mode decides.
     */
    public void search(String word, boolean addHistory, int resultPageNo) {
        search(word, addHistory, resultPageNo, false);
    }

    private void searchWord(String word, boolean addHistory, int resultPageNo) {
        search(word, addHistory, resultPageNo, true);
    }

    /**
     * Callback the presenter uses for suggestions and for full results; totalCount is the overall
     * match count and list holds the rows to show.
     */
    interface SearchListener {
        void onResult(int totalCount, List<SearchResultData> list);

        void onError();
    }

    /**
     * Total reported by the last full-search answer; it is compared with the adapter's row count
     * to decide whether more pages exist.
     */
    private int mResultTotalCount = 0;

    SearchListener mSearchAutoListener = new SearchListener() {

        @Override
        public void onResult(int totalCount, List<SearchResultData> list) {
            // A count of 0 for suggestions shows the same no-result panel as a full search; this
            // listener leaves mResultTotalCount and mLoadingMore untouched.
            if (totalCount > 0) {
                showSearchAuto();
                mAutoAdapter.refreshData(list, mSearchedWord);
            } else {
                // 결과가 없음
                showSearchResult(true);
                showSearchResultNothing(mSearchedWord);
            }
        }

        @Override
        public void onError() {
            ToastUtils.showToastWithDuration(getContext(), R.string.send_report_error, Toast.LENGTH_SHORT);
        }
    };

    SearchListener mSearchResultListener = new SearchListener() {
        @Override
        public void onResult(int totalCount, List<SearchResultData> list) {
            // Cleared on every answer so later bottom scrolls can page again.
            mLoadingMore = false;
            mResultTotalCount = totalCount;
            if (mResultTotalCount > 0) {
                showSearchResult(false);
                text_search_total_count.setText(getString(R.string.search_total_result_count, totalCount));

                // Page 1 replaces the list with the new term's results; later pages append to it.
                if (mPage == 1) {
                    mSearchResultAdapter.refreshData(list, mSearchedWord);
                } else {
                    mSearchResultAdapter.addData(list);
                }

                refreshMoreCount();

            } else {
                // 결과가 없음
                showSearchResult(true);
                showSearchResultNothing(mSearchedWord);
            }

            hideKeyboard();
        }

        @Override
        public void onError() {
            mLoadingMore = false;
            ToastUtils.showToastWithDuration(getContext(), R.string.send_report_error, Toast.LENGTH_SHORT);
        }

        private void refreshMoreCount() {
            // Example: a total of 45 with 40 rows loaded gives "5 more", shown; once all 45 are
            // loaded, remaining is 0 and the label is hidden.
            int remaining = mResultTotalCount - mSearchResultAdapter.getItemCount();
            text_result_more.setText(remaining + " more");
            if (remaining > 0)
                text_result_more.setVisibility(View.VISIBLE);
            else
                text_result_more.setVisibility(View.GONE);
        }

    };

    /**
     * @param searchWord   true 단어 단위 검색, false 현재 검색 모드에 따라 결정
     */
    private void search(String word, boolean addHistory, int resultPageNo, boolean searchWord) {
        // Empty input shows a hint toast and changes no state, so mPage and mSearchedWord keep
        // their previous values.
        if (word.length() == 0) {
            ToastUtils.showCenteredToast(getContext(), R.string.search_text_input_hint);
            return;
        }

        mSearchedWord = word;
        // Stored before the request so the results listener can tell page 1, which replaces the
        // list, from later pages, which append.
        mPage = resultPageNo;

        // Only user-started searches add history; paging passes false, so the term is not saved
        // again. Word search runs when searchWord forces it or the mode is WORD, otherwise meaning
        // search, and the history list is refreshed after the request.
        if (addHistory)
            LevelStore.INSTANCE.addSearchHistory(word);

        // 결과 요청
        if (searchWord || mMode == SearchMode.WORD)
            mPresenter.requestWordSearch(word, resultPageNo, mSearchResultListener);
        else
            mPresenter.requestMeanSearch(word, resultPageNo, mSearchResultListener);

        // 검색 히스토리 업데이트
        mHistoryAdapter2.refreshData();
    }
}
