/*
 * Binds the search drawer's views and click handlers onto SearchDrawerFragment once its view
 * exists. In onCreate, this instance's own notifier is made current while init_ registers the
 * fragment as its listener and creates the presenter; the previous notifier is then restored.
 * onCreateView keeps the returned root in contentView_, which internalFindViewById searches.
 * onViewCreated fires the notifier, so onViewChanged assigns every view field, attaches click
 * listeners and calls initView last. onDestroyView drops the root and all view fields, and Builder
 * produces instances carrying an argument Bundle.
 */
package lib.wordbit.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import lib.wordbit.R;
import lib.wordbit.search.history.WLLayoutFooterSearchHistory;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SearchDrawerFragment_ extends lib.wordbit.search.SearchDrawerFragment implements HasViews, OnViewChangedListener
{
    /**
     * Belongs to this instance alone; only listeners registered while it is the current notifier
     * (during init_) receive its notifyViewChanged call.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier hands back whatever notifier was current, and it is put back afterwards,
        // so registrations made outside this window go to that one instead.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so mPresenter already exists when the superclass's onCreate
        // code runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Gives null before onCreateView and after onDestroyView, which is why onViewChanged
        // null-checks views before attaching listeners; the cast takes T from the call site, so a
        // view of another type fails at the assignment.
        return (contentView_ == null)?null:((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass picks the layout; whatever root it returns becomes the only place
        // internalFindViewById looks.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared after super.onDestroyView, so superclass teardown still sees the fields; nulling
        // them lets the old view hierarchy be released while the fragment lives on.
        contentView_ = null;
        button_search = null;
        tab_word = null;
        text_tab_word = null;
        tab_mean = null;
        text_tab_mean = null;
        text_search_total_count = null;
        text_result_more = null;
        view_auto_search = null;
        layout_search_auto = null;
        layout_search_result = null;
        layout_search_result_nothing = null;
        text_search_result_nothing = null;
        layout_history = null;
        list_search_auto = null;
        list_search_result = null;
        list_history = null;
        footer_history = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // getActivity is called during onCreate, when the fragment is attached, so the presenter
        // gets the hosting activity.
        mPresenter = SearchPresenter2.create(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fields are assigned only through this notification, after super.onViewCreated has
        // returned, so superclass code in onViewCreated still sees them unassigned.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static SearchDrawerFragment_.Builder builder() {
        return new SearchDrawerFragment_.Builder();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is looked up by id in contentView_; an id missing from the layout leaves that
        // field null.
        button_search = ((ImageButton) hasViews.internalFindViewById(R.id.button_search));
        tab_word = ((RelativeLayout) hasViews.internalFindViewById(R.id.tab_word));
        text_tab_word = ((TextView) hasViews.internalFindViewById(R.id.text_tab_word));
        tab_mean = ((RelativeLayout) hasViews.internalFindViewById(R.id.tab_mean));
        text_tab_mean = ((TextView) hasViews.internalFindViewById(R.id.text_tab_mean));
        text_search_total_count = ((TextView) hasViews.internalFindViewById(R.id.text_search_total_count));
        text_result_more = ((TextView) hasViews.internalFindViewById(R.id.text_result_more));
        view_auto_search = ((AutoCompleteView) hasViews.internalFindViewById(R.id.view_auto_search));
        layout_search_auto = ((LinearLayout) hasViews.internalFindViewById(R.id.layout_search_auto));
        layout_search_result = ((LinearLayout) hasViews.internalFindViewById(R.id.layout_search_result));
        layout_search_result_nothing = ((LinearLayout) hasViews.internalFindViewById(R.id.layout_search_result_nothing));
        text_search_result_nothing = ((TextView) hasViews.internalFindViewById(R.id.text_search_result_nothing));
        layout_history = ((LinearLayout) hasViews.internalFindViewById(R.id.layout_history));
        list_search_auto = ((RecyclerView) hasViews.internalFindViewById(R.id.list_search_auto));
        list_search_result = ((RecyclerView) hasViews.internalFindViewById(R.id.list_search_result));
        list_history = ((RecyclerView) hasViews.internalFindViewById(R.id.list_history));
        footer_history = ((WLLayoutFooterSearchHistory) hasViews.internalFindViewById(R.id.footer_history));
        {
            // The close button is not kept in a field; only its listener is attached, and only
            // when the view exists.
            View view = hasViews.internalFindViewById(R.id.button_close);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        onClickButtonClose();
                    }

                }
                );
            }
        }
        {
            if (button_search!= null) {
                button_search.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        onClickButtonSearch();
                    }

                }
                );
            }
        }
        {
            if (tab_word!= null) {
                tab_word.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        onClickTabWord();
                    }

                }
                );
            }
        }
        {
            if (tab_mean!= null) {
                tab_mean.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        onClickTabMean();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.button_delete_all);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        onClickDeleteAll();
                    }

                }
                );
            }
        }
        // Called last so initView can rely on every field and listener being in place.
        initView();
    }

    public static class Builder
        extends org.androidannotations.api.builder.FragmentBuilder<SearchDrawerFragment_ .Builder, SearchDrawerFragment>
    {


        @Override
        public SearchDrawerFragment build() {
            // args is the Bundle filled through the inherited builder methods before build is
            // called.
            SearchDrawerFragment_ fragment_ = new SearchDrawerFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
