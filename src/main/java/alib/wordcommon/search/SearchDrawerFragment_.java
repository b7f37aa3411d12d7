/*
 * Subclass of SearchDrawerFragment that wires its views and presenter through the
 * AndroidAnnotations view-notifier API. onCreate briefly installs its own notifier so that
 * initServices registers this fragment on it and creates the presenter before the base onCreate
 * binds the listener. onCreateView keeps the inflated root, and onViewCreated notifies the
 * listener. Its onViewChanged looks up each view by id, attaches the click handlers and then calls
 * setupViews. onDestroyView drops rootView2 and all the view fields found in onViewChanged.
 */
package alib.wordcommon.search;

import alib.wordcommon.search.history.WLLayoutFooterSearchHistory;

import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SearchDrawerFragment_
        extends alib.wordcommon.search.SearchDrawerFragment
        implements HasViews, OnViewChangedListener {
    /**
     * Notifier belonging to this fragment. Only listeners registered while it is installed in
     * onCreate receive its notifyViewChanged.
     */
    private final OnViewChangedNotifier viewFinder = new OnViewChangedNotifier();
    private View rootView2;

    @Override
    public void onCreate(Bundle instanceState) {
        // The previous notifier is put back afterwards, so later registrations go to it again.
        OnViewChangedNotifier oldViewFinder = OnViewChangedNotifier.replaceNotifier(viewFinder);
        initServices(instanceState);
        super.onCreate(instanceState);
        OnViewChangedNotifier.replaceNotifier(oldViewFinder);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int viewId) {
        // Returns null before onCreateView and after onDestroyView. The null checks on click
        // targets in onViewChanged cover that case.
        return (T) (rootView2 == null ? null : rootView2.findViewById(viewId));
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        rootView2 = super.onCreateView(inflater, container, savedInstanceState);
        return rootView2;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView2 = null;
        searchButton = null;
        wordTab = null;
        wordTabText = null;
        meanTab = null;
        meanTabText = null;
        totalCountText = null;
        moreResultText = null;
        autoSearchView = null;
        autoSearchLayout = null;
        resultLayout = null;
        noResultLayout = null;
        noResultText = null;
        historyLayout = null;
        autoSearchList = null;
        resultList = null;
        historyList = null;
        historyFooter = null;
    }

    private void initServices(Bundle instanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The presenter is created here so that it exists when the base onCreate calls setListener
        // on it.
        searchPresenter = ThreadedSearchRequester.create(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the base class has its view, and triggers onViewChanged to bind the fields
        // and call setupViews.
        viewFinder.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        searchButton =
                ((ImageButton) finder.internalFindViewById(alib.wordcommon.R.id.button_search));
        wordTab =
                ((RelativeLayout) finder.internalFindViewById(alib.wordcommon.R.id.tab_word));
        wordTabText =
                ((TextView) finder.internalFindViewById(alib.wordcommon.R.id.text_tab_word));
        meanTab =
                ((RelativeLayout) finder.internalFindViewById(alib.wordcommon.R.id.tab_mean));
        meanTabText =
                ((TextView) finder.internalFindViewById(alib.wordcommon.R.id.text_tab_mean));
        totalCountText =
                ((TextView) finder.internalFindViewById(alib.wordcommon.R.id.text_search_total_count));
        moreResultText =
                ((TextView) finder.internalFindViewById(alib.wordcommon.R.id.text_result_more));
        autoSearchView =
                ((AutoCompleteView) finder.internalFindViewById(alib.wordcommon.R.id.view_auto_search));
        autoSearchLayout =
                ((LinearLayout) finder.internalFindViewById(alib.wordcommon.R.id.layout_search_auto));
        resultLayout =
                ((LinearLayout) finder.internalFindViewById(alib.wordcommon.R.id.layout_search_result));
        noResultLayout =
                ((LinearLayout) finder.internalFindViewById(alib.wordcommon.R.id.layout_search_result_nothing));
        noResultText =
                ((TextView) finder.internalFindViewById(alib.wordcommon.R.id.text_search_result_nothing));
        historyLayout =
                ((LinearLayout) finder.internalFindViewById(alib.wordcommon.R.id.layout_history));
        autoSearchList =
                ((RecyclerView) finder.internalFindViewById(alib.wordcommon.R.id.list_search_auto));
        resultList =
                ((RecyclerView) finder.internalFindViewById(alib.wordcommon.R.id.list_search_result));
        historyList =
                ((RecyclerView) finder.internalFindViewById(alib.wordcommon.R.id.list_history));
        historyFooter =
                ((WLLayoutFooterSearchHistory) finder.internalFindViewById(alib.wordcommon.R.id.footer_history));
        // The close and delete-all buttons are needed only for their click handlers, so they stay
        // local.
        View closeButton =
                finder.internalFindViewById(alib.wordcommon.R.id.button_close);
        View deleteAllButton =
                finder.internalFindViewById(alib.wordcommon.R.id.button_delete_all);

        // Each handler is attached only when its view exists in the layout.
        if (closeButton != null) {
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SearchDrawerFragment_.this.applyTheme();
                }
            });
        }
        if (searchButton != null) {
            searchButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SearchDrawerFragment_.this.doSearch();
                }
            });
        }
        if (wordTab != null) {
            wordTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SearchDrawerFragment_.this.setWordMode();
                }
            });
        }
        if (meanTab != null) {
            meanTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SearchDrawerFragment_.this.setMeanMode();
                }
            });
        }
        if (deleteAllButton != null) {
            deleteAllButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SearchDrawerFragment_.this.clearHistory();
                }
            });
        }
        // Called last because setupViews uses the fields just assigned. It runs each time the view
        // is created, so a recreated view gets a new history store and new adapters.
        setupViews();
    }
}
