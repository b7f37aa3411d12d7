/*
 * Shows the saved entries of one learning list (favorites, wrong answers or learned) as a
 * drag-sortable list, and keeps that list and the matching bookmark store in step. init inflates
 * the layout, picks the store for the level through LearnLevel.dispatch, builds the adapter and
 * calls reloadItems, which fills the shared items list from that store. Edits in the list
 * (reorder, remove, delete all) change the store first or right after the in-memory list, then
 * refresh the adapter and the empty-state views. Edit mode is a toggle on the adapter's drag flag,
 * driven by the second bottom button, which also decides whether cells show their handle and
 * remove button.
 */
package alib.wordcommon.learnlevel;

import alib.wordcommon.R;
import alib.wordcommon.model.CategoryItem;
import alib.wordcommon.model.Item;
import alib.wordcommon.model.content.TalkContent;
import alib.wordcommon.model.content.ToeicContent;
import alib.wordcommon.model.content.WordContent;
import alib.wordcommon.navigation.Navigator;
import alib.wordcommon.navigation.ThemeHelper;
import alib.wordcommon.store.BookmarkDatabase;
import alib.wordcommon.store.BookmarkDatabase2;
import alib.wordcommon.store.BookmarkDatabase3;
import alib.wordcommon.store.CategoryNavigator;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobeta.android.dslv.DragSortListView;
import com.pridebex.base.FontHelper;
import com.pridebex.base.ItemListAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Building the view does nothing visible; init must be called once before the list, buttons or
 * stores are used, because every field it reads is set there.
 */
public class WLLayoutVocabListLegacy extends LinearLayout {
    /**
     * Callbacks to the host. onFinish comes from the first bottom button, and onItemSelected
     * receives the tapped entry's "item_id".
     */
    public interface VocabListListener
    {
        public void onFinish();

        public void onItemSelected(int searchPos);
    }

    /**
     * May be null; each call site checks it before use.
     */
    public VocabListListener listener;

    public WLLayoutVocabListLegacy(Context context)
    {
        this(context, null);
    }

    public WLLayoutVocabListLegacy(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public WLLayoutVocabListLegacy(Context context,AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    private Activity activity;

    /**
     * Only the store whose level branch ran in init is set; the other two stay null, so code for
     * one level must touch only its own store.
     */
    BookmarkDatabase favoriteStore;
    BookmarkDatabase3 wrongStore;
    BookmarkDatabase2 learnedStore;
    CategoryNavigator wordDb;
    /**
     * Selects the list kind for every LearnLevel.dispatch call in this class, and the header icon
     * and title.
     */
    private int level;

    /**
     * The order matters: the content layout must be added before views are looked up, and the
     * store, adapter and views must all exist before reloadItems, since it reads the store and
     * calls adapter.notifyDataSetChanged and updateEmptyState.
     */
    public void init(final Activity activity, int level, final VocabListListener listener) {
        this.activity = activity;
        this.level = level;
        this.listener = listener;

        // The inflater is kept final so the adapter's getView can reuse it for every cell.
        final LayoutInflater mInflater = LayoutInflater.from(activity.getApplicationContext());
        final LinearLayout content_layout = (LinearLayout)mInflater.inflate(R.layout.layout_learnlevellist_content,
                null, false);

        LinearLayout.LayoutParams content_LayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        content_layout.setLayoutParams(content_LayoutParams);
        // The inflated layout fills this view and is kept as content_view for the list lookup
        // below.
        content_view = content_layout;
        this.addView(content_view);

        // Fetches the singleton store for this level only; the same dispatch pattern recurs below
        // for every per-level action.
        LearnLevel.dispatch(level, new LearnLevel.LevelCallback(){

            @Override
            public void onFavorites() {
                favoriteStore = BookmarkDatabase.getInstance();
            }

            @Override
            public void onWrong() {
                wrongStore = BookmarkDatabase3.getInstance();
            }

            @Override
            public void onLearned() {
                learnedStore = BookmarkDatabase2.getInstance();
            }
        });
        // The list widget comes from the layout just added; the adapter below needs it as its
        // host.
        dragListView = (DragSortListView) content_view.findViewById(R.id.list_view_dragsort);
        // A placeholder list so the adapter's count is 0 until reloadItems swaps in the loaded
        // list.
        items = new ArrayList<JSONObject>();
        // The handle and remove ids passed here are the same ids CellHolder reads from each cell,
        // so the adapter can find those controls in every row.
        adapter = new ItemListAdapter(activity, dragListView, R.id.dslv_drag_handle, R.id.dslv_click_remove, new ItemListAdapter.AdapterCallback() {

            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public Object getItem(int pos) {
                return items.get(pos);
            }

            // Every row reports id 0; rows are told apart by position in items.
            @Override
            public long getItemId(int pos) {
                return 0;
            }

            // Inflates a fresh cell on every call rather than reusing convertView, then fills it
            // from the word database using the row's "item_id".
            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                View view = mInflater.inflate(R.layout.cell_learnlevellist, parent, false);
                final CellHolder cell = new CellHolder(view);
                JSONObject obj = items.get(position);

                // optInt gives 0 when "item_id" is absent, so a malformed row looks up item 0.
                final int optInt = obj.optInt("item_id");
                CategoryItem pickItem = get_word_db().loadItemById(optInt);
                String word = null;
                String desc = null;
                try {

                    // Chooses the text by item type: WORD shows its word, TOEIC its question, TALK
                    // its example; desc is filled too but not shown. For any other type word stays
                    // null and the cell shows no text. If pickItem is null, reading pickItem.item
                    // throws inside the try and the catch below runs.
                    if (pickItem.item.itemType() == Item.ItemType.WORD) {
                        WordContent content = (WordContent)pickItem.item.getContent();

                        word = content.word;
                        desc = content.concise;
                    } else if (pickItem.item.itemType() == Item.ItemType.TOEIC) {
                        ToeicContent content = (ToeicContent)pickItem.item.getContent();

                        word = content.question;
                        desc = content.answer;
                    } else if (pickItem.item.itemType() == Item.ItemType.TALK) {
                        TalkContent content = (TalkContent)pickItem.item.getContent();

                        word = content.example;
                        desc = content.korean_display;
                    }

                    cell.textContent.setText(word);
                    // The remove button and drag handle are visible only while the adapter is in
                    // edit mode.
                    cell.removeButton.setVisibility(adapter.getDragEnabled() ? View.VISIBLE : View.GONE);
                    cell.dragHandle.setVisibility(adapter.getDragEnabled() ? View.VISIBLE : View.GONE);
                    applyCellTheme(cell);
                } catch (final Exception e) {
                    // the entry could not be shown: drop it from its store and reload the list
                    LearnLevel.dispatch(level, new LearnLevel.LevelCallback() {
                        @Override
                        public void onFavorites() {
                            favoriteStore.removeBookmark(optInt);
                        }

                        @Override
                        public void onWrong() {
                            wrongStore.removeBookmark(optInt);
                        }

                        @Override
                        public void onLearned() {
                            learnedStore.removeBookmarkById(optInt);
                        }
                    });
                    reloadItems();
                }
                return view;
            }

            // Uses getInt, so a row without "item_id" logs the JSONException and notifies no one.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                JSONObject obj = items.get(position);

                try {
                    int itemId = obj.getInt("item_id");
                    if (WLLayoutVocabListLegacy.this.listener != null) {
                        WLLayoutVocabListLegacy.this.listener.onItemSelected(itemId);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Moves the row in items first, then tells the store. Example: items A,B,C,D,E with
            // from=1 and to=3 becomes A,C,D,B,E. The rows around index 3 are D (index 2) and E
            // (index 4), and their bookmark "id" values go to the store along with B's.
            @Override
            public void onItemMoved(final int from, final int to) {
                LearnLevel.dispatch(level, new LearnLevel.LevelCallback(){


                    @Override
                    public void onFavorites() {
                        JSONObject dragItem = items.get(from);
                        items.remove(from);
                        items.add(to,dragItem);
                        adapter.notifyDataSetChanged();

                        // At the top (to=0) there is no row above, and at the bottom no row below;
                        // those neighbours are passed as null.
                        JSONObject prevItem = to-1<0?null:items.get(to - 1);
                        JSONObject nextItem = to+1<items.size()? items.get(to+1) : null;

                        // the stores place the bookmark after the first id, before the second: the list shows ascending positions
                        rx.Observable.fromCallable(()->moveItem(0, dragItem.optInt("id"),
                                nextItem == null ? null : nextItem.optInt("id"),
                                prevItem == null ? null : prevItem.optInt("id"))).subscribe();
                    }

                    // Runs inside the callable built above; with no scheduler given, the
                    // Observable runs it on the thread that calls subscribe. The value true only
                    // gives the callable a result. Both mode branches call the same favoriteStore
                    // move, and 0 is the only mode passed here.
                    private Boolean moveItem(int mode, Integer bookmarkId, Integer prevBookmarkId, Integer nextBookmarkId) {
                        switch (mode) {
                            case 0:
                                favoriteStore.moveBookmark(bookmarkId, prevBookmarkId, nextBookmarkId);
                                break;
                            case 1:
                                favoriteStore.moveBookmark(bookmarkId, prevBookmarkId, nextBookmarkId);
                                break;
                        }
                        return true;
                    }


                    @Override
                    public void onWrong() {
                        JSONObject dragItem = items.get(from);
                        items.remove(from);
                        items.add(to,dragItem);
                        adapter.notifyDataSetChanged();

                        JSONObject prevItem = to-1<0?null:items.get(to - 1);
                        JSONObject nextItem = to+1<items.size()? items.get(to+1) : null;
                        // Same neighbour rule as favorites, but the wrong-answers store is called
                        // directly on this thread.
                        wrongStore.moveBookmark(dragItem.optInt("id"),
                                nextItem == null ? null : nextItem.optInt("id"), prevItem == null ? null : prevItem.optInt("id"));
                    }

                    @Override
                    public void onLearned() {
                        JSONObject dragItem = items.get(from);
                        items.remove(from);
                        items.add(to,dragItem);
                        adapter.notifyDataSetChanged();

                        JSONObject prevItem = to-1<0?null:items.get(to - 1);
                        JSONObject nextItem = to+1<items.size()? items.get(to+1) : null;
                        learnedStore.moveBookmark(dragItem.optInt("id"),
                                nextItem == null ? null : nextItem.optInt("id"), prevItem == null ? null : prevItem.optInt("id"));
                    }
                });

            }

            // Removes by the row's "item_id", unlike moves, which use the bookmark "id". The store
            // is changed before items, and the row is dropped from items only after the store call
            // returns.
            @Override
            public void onItemRemoved(final int position) {
                JSONObject obj = items.get(position);
                try {
                    final int itemId = obj.getInt("item_id");
                    LearnLevel.dispatch(level, new LearnLevel.LevelCallback() {
                        @Override
                        public void onFavorites() {
                            favoriteStore.removeBookmark(itemId);
                            items.remove(position);
                            adapter.notifyDataSetChanged();
                            // leave edit mode once the list is empty
                            if (items.size() == 0) {
                                views.bottomButton2.performClick();
                            }
                            updateEmptyState(items.size() == 0 ? true : false);
                        }

                        @Override
                        public void onWrong() {
                            wrongStore.removeBookmark(itemId);
                            items.remove(position);
                            adapter.notifyDataSetChanged();
                            if (items.size() == 0) {
                                views.bottomButton2.performClick();
                            }
                            updateEmptyState(items.size() == 0 ? true : false);
                        }

                        @Override
                        public void onLearned() {
                            // Learned entries are also flagged with 1 in the word database by item
                            // id before the bookmark is removed; the favorites and wrong branches
                            // do not touch the word database.
                            get_word_db().updateDeleteFlag(obj.optInt("item_id"), 1);

                            learnedStore.removeBookmarkById(itemId);
                            items.remove(position);
                            adapter.notifyDataSetChanged();
                            if (items.size() == 0) {
                                views.bottomButton2.performClick();
                            }
                            updateEmptyState(items.size() == 0 ? true : false);
                        }
                    });

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        // Looked up from this view, so it relies on the content layout added above; LayoutViews
        // then resolves each child from that container.
        views = new LayoutViews(findViewById(R.id.container_activity_view));

        views.navigation.setBackgroundColor(ThemeHelper.getThemeColor());
        // Other level values keep the layout's default icon and title.
        if (this.level == LearnLevel.LEVEL_FAVORITES) {
            views.navIcon.setImageResource(R.drawable.menu_bookmark_icon);
            views.navTitle.setText(this.activity.getString(R.string.favorite_text));
        } else if (this.level == LearnLevel.LEVEL_WRONG) {
            views.navIcon.setImageResource(R.drawable.menu_wronganswers_icon_copy);
            views.navTitle.setText(this.activity.getString(R.string.wrong_text));
        } else if (this.level == LearnLevel.LEVEL_LEARNED) {
            views.navIcon.setImageResource(R.drawable.menu_learned_icon);
            views.navTitle.setText(this.activity.getString(R.string.dialog_category_toplevel_learned_title));
        }

        // The empty-state view gets the activity before any call to updateEmptyState can show it.
        views.noItemsLayout.init(this.activity);

        // Loading happens before listeners and theme are bound. The empty-state call inside it
        // needs views, which is why views is built first.
        reloadItems();

        bindClickListeners();
        applyTheme();
    }

    /**
     * Fetches the session once and caches it; later calls reuse wordDb.
     */
    private CategoryNavigator get_word_db() {
        if (wordDb == null) {
            wordDb = Navigator.getSession();
        }
        return wordDb;
    }

    /**
     * Drops the references to the stores. After this, any list action that reaches a store would
     * dereference null, so release belongs only after the view is no longer used.
     */
    public void release() {

        if (favoriteStore != null) {
            favoriteStore = null;
        }
        if (learnedStore != null) {
            learnedStore = null;
        }
        if (wrongStore != null) {
            wrongStore = null;
        }
    }

    private View content_view;
    private LayoutViews views;

    private DragSortListView dragListView;
    private ArrayList<JSONObject> items;
    private ItemListAdapter adapter;

    /**
     * Rebuilds items from the current level's store and refreshes the list and the empty state. It
     * is used by init, by delete-all and by the getView error path.
     */
    private void reloadItems() {

        // Replaces the list object rather than clearing it. The adapter callbacks read the items
        // field each time, so they see the new list.
        items = new ArrayList<JSONObject>();

        LearnLevel.dispatch(level, new LearnLevel.LevelCallback(){
            @Override
            public void onFavorites() {
                // Favorites load through Navigator with the activity and not through
                // favoriteStore. The refresh and empty-state update run in the callback, whenever
                // that callback fires.
                Navigator.loadFavoriteWords(activity, new Navigator.JsonCallback() {
                    @Override
                    public void onJsonLoaded(JSONArray array) {
                        for (int i = 0; i < array.length(); ++i) {
                            try {
                                JSONObject obj = (JSONObject) array.get(i);
                                items.add(obj);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        adapter.notifyDataSetChanged();
                        updateEmptyState(items.size() == 0 ? true : false);
                    }
                });

            }

            @Override
            public void onWrong() {
                // The wrong and learned stores are read in their folder id's bookmarks on this
                // thread, with the second argument false; the two branches differ only in the
                // store they use.
                Integer folderId = wrongStore.getFavoriteFolderId();
                JSONArray array = wrongStore.getBookmarks(folderId.intValue(), false);
                for (int i = 0; i < array.length(); ++i) {
                    try {
                        JSONObject obj = (JSONObject) array.get(i);
                        items.add(obj);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                adapter.notifyDataSetChanged();
                updateEmptyState(items.size() == 0 ? true : false);
            }

            @Override
            public void onLearned() {
                Integer folderId = learnedStore.getFavoriteFolderId();
                JSONArray array = learnedStore.getBookmarks(folderId.intValue(), false);
                for (int i = 0; i < array.length(); ++i) {
                    try {
                        JSONObject obj = (JSONObject) array.get(i);
                        items.add(obj);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                adapter.notifyDataSetChanged();
                updateEmptyState(items.size() == 0 ? true : false);
            }

        });

    }

    /**
     * Switches between the list and the "no items" view. The delete-all button and the edit toggle
     * are shown only when there is at least one entry.
     */
    private void updateEmptyState(boolean empty) {
        views.noItemsLayout.setVisibility(empty ? View.VISIBLE : View.GONE);
        dragListView.setVisibility(empty ? View.GONE : View.VISIBLE);
        // INVISIBLE rather than GONE, so the delete-all button keeps its space in the header while
        // hidden.
        views.deleteAllButton.setVisibility(empty ? View.INVISIBLE : View.VISIBLE);
        views.bottomButton2.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    private void bindClickListeners() {

        // Each level asks for confirmation with its own dialog text; only OK changes the store,
        // and Cancel does nothing. After clearing, reloadItems refreshes the list and shows the
        // empty state.
        views.deleteAllButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                LearnLevel.dispatch(level, new LearnLevel.LevelCallback() {

                    @Override
                    public void onFavorites() {
                        AlertDialog.Builder dlg = new AlertDialog.Builder(activity);
                        dlg.setTitle(R.string.setting_reset_all_favorite_dialog_title);
                        dlg.setMessage(R.string.setting_reset_all_favorite_dialog_description);
                        dlg.setPositiveButton(R.string.ok, (dialog1, which)->{
                            BookmarkDatabase store = BookmarkDatabase.getInstance();
                            // Fetches the store singleton again instead of using favoriteStore,
                            // and clears only the favorite folder's bookmarks.
                            store.clearFolderBookmarks(store.getFavoriteFolderId());

                            reloadItems();
                        });
                        dlg.setNegativeButton(R.string.send_cancel, (dialog1, which)->{

                        });
                        dlg.setIcon(R.drawable.setting_refresh_icon).show();
                    }

                    @Override
                    public void onWrong() {
                        AlertDialog.Builder dlg = new AlertDialog.Builder(activity);
                        dlg.setTitle(R.string.setting_reset_all_wrong_dialog_title);
                        dlg.setMessage(R.string.setting_reset_all_wrong_dialog_description);

                        dlg.setPositiveButton(R.string.common_text_ok, (dialog1, which)->{
                            BookmarkDatabase3 store = BookmarkDatabase3.getInstance();
                            store.clearFolder(store.getFavoriteFolderId());

                            reloadItems();
                        });

                        dlg.setNegativeButton(R.string.cancel_string, (dialog1, which)->{

                        });
                        dlg.setIcon(R.drawable.setting_refresh_icon).show();
                    }

                    @Override
                    public void onLearned() {
                        AlertDialog.Builder dlg = new AlertDialog.Builder(activity);
                        dlg.setTitle(R.string.setting_reset_all_dialog_title);
                        dlg.setMessage(R.string.setting_reset_all_dialog_description);

                        dlg.setPositiveButton(R.string.common_text_ok, (dialog1, which)->{
                            BookmarkDatabase2 store = BookmarkDatabase2.getInstance();
                            // Before the folder is emptied, every learned entry read with the
                            // second argument true gets its word-database delete flag set to 1.
                            // That is the same flag a single learned removal sets. The folder id
                            // is read again for the delete call.
                            JSONArray array = store.getBookmarks(store.getFavoriteFolderId().intValue(), true);
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject obj = array.optJSONObject(i);
                                get_word_db().updateDeleteFlag(obj.optInt("item_id"), 1);
                            }
                            store.deleteFolderItems(store.getFavoriteFolderId());
                            reloadItems();
                        });

                        dlg.setNegativeButton(R.string.cancel_string, (dialog1, which)->{

                        });
                        dlg.setIcon(R.drawable.setting_refresh_icon).show();
                    }
                });
            }
        });

        // Closes the list through the host; this button is hidden during edit mode.
        views.bottomButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onFinish();
                }
            }
        });

        // Toggles edit mode. Entering it hides the finish button and relabels this button with the
        // save text. Leaving it shows the finish button again and restores the modify text. Cells
        // read the drag flag when they are drawn.
        views.bottomButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter.getDragEnabled()) {
                    adapter.setDragEnabled(false);
                    views.bottomButton1.setVisibility(View.VISIBLE);
                    views.bottomText2.setText(
                            getResources().getString(R.string.modify_string));
                } else {
                    adapter.setDragEnabled(true);
                    views.bottomButton1.setVisibility(View.GONE);
                    views.bottomText2.setText(
                            getResources().getString(R.string.save_string));
                }
            }
        });
    }


    /**
     * Cell colours come from ThemeHelper at draw time, so each new cell follows the current theme.
     */
    private void applyCellTheme(CellHolder cell) {
        cell.container.setBackgroundResource(ThemeHelper.getCellBackground());
        cell.textContent.setTextColor(ThemeHelper.getCellTextColorMain());
    }

    /**
     * Sets the bottom button font, then picks dark or light colours and drawables for the
     * container, dividers and both bottom buttons. The text colour comes from ThemeHelper in
     * either case.
     */
    private void applyTheme() {
        FontHelper.setFontFromAsset(this.activity,
                views.bottomText1, "font/Quicksand-Bold.ttf");
        FontHelper.setFontFromAsset(this.activity,
                views.bottomText2, "font/Quicksand-Bold.ttf");

        // Both branches style the same five views; only the resource ids differ.
        if (ThemeHelper.isDarkTheme()) {
            views.container.setBackgroundColor(
                    getResources().getColor(R.color.ntheme_background_main_content_dark));
            views.dividerTopArea.setBackgroundColor(
                    getResources().getColor(R.color.dialog_divider_bottom_between_button_black));
            views.dividerBetweenButton.setBackgroundColor(
                    getResources().getColor(R.color.dialog_divider_bottom_between_button_black));

            views.bottomButton1.setBackgroundResource(R.drawable.selector_button_dialog_action_rectangle_black);
            views.bottomButton2.setBackgroundResource(R.drawable.selector_button_dialog_action_rectangle_black);
        } else {
            views.container.setBackgroundColor(
                    getResources().getColor(R.color.ntheme_background_main_content_light));
            views.dividerTopArea.setBackgroundColor(
                    getResources().getColor(R.color.dialog_divider_bottom_between_button_light));
            views.dividerBetweenButton.setBackgroundColor(
                    getResources().getColor(R.color.dialog_divider_bottom_between_button_light));

            views.bottomButton1.setBackgroundResource(R.drawable.selector_button_dialog_action_rectangle_light);
            views.bottomButton2.setBackgroundResource(R.drawable.selector_button_dialog_action_rectangle_light);
        }

        views.bottomText1.setTextColor(ThemeHelper.getCellTextColorMain());
        views.bottomText2.setTextColor(ThemeHelper.getCellTextColorMain());
    }

    /**
     * Holds the child views of one cell. dragHandle and removeButton use the ids the adapter was
     * built with.
     */
    class CellHolder {
        public LinearLayout container;
        public LinearLayout dragHandle;
        public ImageView dragHandleIcon;
        public CheckedTextView textContent;
        public LinearLayout removeButton;
        public ImageView removeIcon;
        public FrameLayout underline;

        CellHolder(View view) {
            this.container = (LinearLayout) view.findViewById(R.id.container_cell);
            this.dragHandle = (LinearLayout) view.findViewById(R.id.dslv_drag_handle);
            this.dragHandleIcon = (ImageView) view.findViewById(R.id.imageview_dslv_drag_handle);
            this.textContent = (CheckedTextView) view.findViewById(R.id.textview_checked_content);
            this.removeButton = (LinearLayout) view.findViewById(R.id.dslv_click_remove);
            this.removeIcon = (ImageView) view.findViewById(R.id.imageview_dslv_click_remove);
            this.underline = (FrameLayout) view.findViewById(R.id.underline);
        }
    }

    /**
     * Holds the screen's fixed child views. init reads them for the header, the empty state, the
     * buttons and the theme.
     */
    class LayoutViews {
        public LinearLayout container;
        public RelativeLayout navigation;
        public ImageView navIcon;
        public TextView navTitle;
        public LinearLayout deleteAllButton;
        public ImageView deleteAllIcon;
        public WLLayoutLearnLevelListNoItems noItemsLayout;
        public FrameLayout dividerTopArea;
        public FrameLayout dividerBetweenButton;
        public LinearLayout bottomButton1;
        public LinearLayout bottomButton2;
        public TextView bottomText1;
        public TextView bottomText2;

        public LayoutViews(View view) {
            // findViewById also matches the view it is called on, so this returns the passed
            // container itself when its id is container_activity_view.
            this.container = (LinearLayout) view.findViewById(R.id.container_activity_view);
            this.navigation = (RelativeLayout) view.findViewById(R.id.container_navigation);
            this.navIcon = (ImageView) view.findViewById(R.id.imageview_navigation_icon);
            this.navTitle = (TextView) view.findViewById(R.id.textview_navigation_title);

            this.deleteAllButton = (LinearLayout) view.findViewById(R.id.button_delete_all);
            this.deleteAllIcon = (ImageView) view.findViewById(R.id.imageview_button_delete_all);

            this.noItemsLayout = (WLLayoutLearnLevelListNoItems) view.findViewById(R.id.layout_learnlevellist_noitems);
            this.dividerTopArea = (FrameLayout) view.findViewById(R.id.divider_bottom_area_top);
            this.dividerBetweenButton = (FrameLayout) view.findViewById(R.id.divider_bottom_between_button);
            this.bottomButton1 = (LinearLayout) view.findViewById(R.id.button_bottom1);
            this.bottomButton2 = (LinearLayout) view.findViewById(R.id.button_bottom2);
            this.bottomText1 = (TextView) view.findViewById(R.id.textview_button_bottom1);
            this.bottomText2 = (TextView) view.findViewById(R.id.textview_button_bottom2);
        }
    }
}
