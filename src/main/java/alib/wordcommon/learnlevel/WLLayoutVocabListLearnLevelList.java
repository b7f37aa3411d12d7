/*
 * Builds a screen that lists the stored words of one learn level, lets the user reorder or remove
 * them in an edit mode, and clears the whole level after a confirmation. setup must run first: it
 * inflates the content, wires a drag-sort adapter whose callbacks all read the shared items list,
 * and fills the navigation bar for the level. It then loads the items, binds the buttons and
 * applies the theme. Store results come back through WordDatabase callbacks, and each load
 * replaces items wholesale before the adapter is notified. Row clicks and the first bottom button
 * are passed on to the LevelListener.
 */
package alib.wordcommon.learnlevel;

import alib.wordcommon.R;
import alib.wordcommon.store.WordDatabase;
import alib.wordcommon.navigation.ThemeHelper;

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

public class WLLayoutVocabListLearnLevelList extends LinearLayout {
    private Activity activity;
    /**
     * One of the LearnLevel codes. It picks the navigation icon and title and, through levelFlag,
     * which items are loaded and deleted.
     */
    private int level;
    private ItemListAdapter adapter;
    private DragSortListView listView;
    private View contentView;
    /**
     * Backing list read by every adapter callback, so adapter positions index into it. reloadItems
     * swaps in a new list rather than editing this one.
     */
    private ArrayList<JSONObject> items;
    /**
     * Views of the screen around the list, found only after setup has inflated and added the
     * content view.
     */
    private ActivityViews views;
    /**
     * Receives row selections and reset requests. When it is null, those events are dropped.
     */
    public LevelListener listener;

    public WLLayoutVocabListLearnLevelList(Context context) {
        this(context, null);
    }

    public WLLayoutVocabListLearnLevelList(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WLLayoutVocabListLearnLevelList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Every other method relies on the fields set here, so this must run before the view is used.
     * Each call inflates and adds another content view. views is looked up inside the content
     * added here, so the content must be attached first.
     */
    public void setup(Activity activity, int level, LevelListener callback) {
        this.activity = activity;
        this.level = level;
        this.listener = callback;

        // Application-context inflater, also captured by the adapter's getView below.
        LayoutInflater layoutInflater = LayoutInflater.from(this.activity.getApplicationContext());

        LinearLayout contentView = (LinearLayout) layoutInflater.inflate(R.layout.layout_learnlevellist_content, null, false);
        contentView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.contentView = contentView;
        this.addView(contentView);

        // The drag-sort list comes from the layout. The adapter attaches to it using the handle
        // and remove ids that each cell also carries.
        this.listView = this.contentView.findViewById(R.id.list_view_dragsort);

        this.items = new ArrayList<>();

        this.adapter = new ItemListAdapter(this.activity, this.listView, R.id.dslv_drag_handle, R.id.dslv_click_remove, new ItemListAdapter.AdapterCallback() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public Object getItem(int position) {
                return items.get(position);
            }

            @Override
            public long getItemId(int position) {
                // Every row reports id 0, so clicks and store calls work from the position into
                // items instead.
                return 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A new cell is inflated on every call; convertView is not reused.
                View v = layoutInflater.inflate(R.layout.cell_learnlevellist, parent, false);

                CellViewHolder holder = new CellViewHolder(v);

                JSONObject rowItem = items.get(position);

                // Prefers the item's display text and falls back to the bare word when there is
                // none.
                String display = WordDatabase.getDisplay(rowItem);
                if (display != null) {
                    holder.content.setText(display);
                }
                else {
                    String word = WordDatabase.getWord(rowItem);
                    holder.content.setText(word);
                }

                applyCellTheme(holder);

                // The handle and remove controls show only while dragging is enabled, which the
                // second bottom button toggles.
                boolean editMode = adapter.getDragEnabled();
                holder.dragHandle.setVisibility(editMode ? View.VISIBLE : View.GONE);
                holder.removeButton.setVisibility(editMode ? View.VISIBLE : View.GONE);

                return v;
            }

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                JSONObject rowItem = items.get(position);

                WordDatabase.getWord(rowItem);
                // Only the store's item id of the clicked row is handed to the listener.
                int wordId = WordDatabase.getItemId(rowItem);

                if (WLLayoutVocabListLearnLevelList.this.listener != null) {
                    WLLayoutVocabListLearnLevelList.this.listener.onItemSelected(wordId);
                }
            }

            @Override
            public void onItemMoved(final int from, final int to) {
                // Captured before the list changes, because the success callback removes by index
                // and then reinserts this object.
                final JSONObject moved = items.get(from);

                // Neighbours at the drop position, used to compute the new stored order
                JSONObject curPreviousItem = null;
                // Positions refer to the list before the move. Moving down (from < to) places the
                // item after items[to], moving up places it after items[to - 1], and to 0 leaves
                // no previous item. Example with [A,B,C,D]: from 0 to 2 gives previous C and next
                // D, ending as [B,C,A,D]; from 3 to 1 gives previous A and next B, ending as
                // [A,D,B,C].
                if (to != 0) {
                    curPreviousItem = items.get(from < to ? to : to - 1);
                }

                JSONObject curNextItem = null;
                // At the top, the next item is the current first one. Elsewhere the next item is
                // missing when the drop lands at the end; for example, [A,B,C,D] from 1 to 3 has
                // previous D and no next.
                if (to == 0) {
                    curNextItem = items.get(to);
                } else {
                    if ((from < to ? to + 1 : to) < items.size()) {
                        curNextItem = items.get(from < to ? to + 1 : to);
                    }
                }

                // The store derives the new order from the two neighbours. The local list is
                // touched only once the store reports success, so a failed update leaves the
                // screen unchanged.
                WordDatabase.updateIndexRow(activity, curPreviousItem, curNextItem, items.get(from), new WordDatabase.OnReorderDone() {
                    @Override
                    public void onReorderDone(boolean success) {
                        if (success) {
                            items.remove(from);
                            items.add(to, moved);

                            // The reload then replaces items with the store's order, so the list
                            // shown matches what was saved.
                            reloadItems();
                        }
                    }
                });
            }

            @Override
            public void onItemRemoved(final int position) {
                JSONObject rowItem = items.get(position);
                int wordId = WordDatabase.getItemId(rowItem);

                // Deletion goes to the store by item id. The row is dropped from items only after
                // the store reports success.
                WordDatabase.deleteItem(activity, wordId, new WordDatabase.OnItemDeleted() {
                    @Override
                    public void onItemDeleted(boolean success) {
                        if (success) {
                            items.remove(position);
                            adapter.notifyDataSetChanged();

                            if (items.size() == 0) {
                                // The simulated click goes through the toggle listener. With
                                // dragging on, it turns edit mode off and shows the first bottom
                                // button again, so an emptied list does not stay in edit mode.
                                views.bottomButton2.performClick();
                            }

                            updateEmptyState(items.size() == 0);
                        }
                    }
                });
            }
        });

        views = new ActivityViews(this.findViewById(R.id.container_activity_view));

        views.navigationBar.setBackgroundColor(ThemeHelper.getThemeColor());

        if (this.level == LearnLevel.LEVEL_UNKNOWN) {
            views.navigationIcon.setImageResource(R.drawable.menu_unknown_icon);
            views.navigationTitle.setText(activity.getString(R.string.dialog_category_toplevel_unknown_title));
        } else if (this.level == LearnLevel.LEVEL_UNCERTAIN) {
            views.navigationIcon.setImageResource(R.drawable.menu_uncertain_icon);
            views.navigationTitle.setText(activity.getString(R.string.dialog_category_toplevel_uncertain_title));
        } else if (this.level == LearnLevel.LEVEL_LEARNED) {
            views.navigationIcon.setImageResource(R.drawable.menu_learned_icon);
            views.navigationTitle.setText(activity.getString(R.string.dialog_category_toplevel_learned_title));
        }

        views.noItems.init(activity);

        reloadItems();
        setupButtons();
        applyTheme();
    }

    /**
     * Fetches this level's items from the store and swaps them in. It also runs after reorders and
     * bulk deletes to resync with the stored order.
     */
    private void reloadItems() {
        WordDatabase.loadItems(activity, levelFlag(), new WordDatabase.OnItemsLoaded() {
            @Override
            public void onItemsLoaded(boolean success, JSONArray result) {
                ArrayList<JSONObject> results = new ArrayList<>();

                // Entries that cannot be read are skipped after their stack trace is printed, so
                // one bad entry does not drop the rest.
                for (int k = 0; k < result.length(); k++) {
                    try {
                        JSONObject rowItem = (JSONObject) result.get(k);
                        results.add(rowItem);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // Assigning a whole new list and then notifying keeps all adapter callbacks
                // reading one list.
                items = results;
                adapter.notifyDataSetChanged();

                updateEmptyState(items.size() == 0);
            }
        });
    }

    private void updateEmptyState(boolean empty) {
        views.noItems.setVisibility(empty ? View.VISIBLE : View.GONE);
        listView.setVisibility(empty ? View.GONE : View.VISIBLE);
        // The delete-all button becomes INVISIBLE rather than GONE, so it keeps its space in the
        // layout. The list, the empty-state view and the edit toggle are removed from the layout
        // instead.
        views.deleteAllButton.setVisibility(empty ? View.INVISIBLE : View.VISIBLE);
        views.bottomButton2.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    // Level value passed to the item store queries
    private int levelFlag() {
        // LEVEL_UNKNOWN gives 1 and LEVEL_UNCERTAIN gives 2. LEVEL_LEARNED and any other code,
        // LEVEL_FAVORITES included, fall through to 4.
        if (level == LearnLevel.LEVEL_UNKNOWN) {
            return 1;
        } else if (level == LearnLevel.LEVEL_UNCERTAIN) {
            return 2;
        } else {
            return 4;
        }
    }

    /**
     * Wires the three action buttons. It is called from setup after views exists.
     */
    private void setupButtons() {
        views.deleteAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog dialog = new AlertDialog.Builder(activity)
                        .setTitle(R.string.setting_reset_all_dialog_title)
                        .setMessage(R.string.setting_reset_all_dialog_description)
                        .setPositiveButton(R.string.common_text_ok, (dialog1, which) -> {
                            // Removes every item stored under this level's flag, then reloads
                            // whatever the store reports, so the list and empty state follow the
                            // store afterwards.
                            WordDatabase.deleteItemsByLevel(activity, levelFlag(), new WordDatabase.OnLevelDeleted() {
                                @Override
                                public void onLevelDeleted(boolean success) {
                                    reloadItems();
                                }
                            });
                        })
                        .setNegativeButton(R.string.cancel_string, (dialog2, which) -> {
                        })
                        .setIcon(R.drawable.setting_refresh_icon)
                        .show();
            }
        });

        // The first bottom button only forwards a reset request to the listener; it is hidden
        // while edit mode is on.
        views.bottomButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onResetRequested();
                }
            }
        });

        views.bottomButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The adapter's drag flag is the single edit-mode state. Entering edit mode hides
                // the first bottom button and sets the label to save; leaving shows the button
                // again and sets the label to modify.
                if (adapter.getDragEnabled()) {
                    adapter.setDragEnabled(false);
                    views.bottomButton1.setVisibility(View.VISIBLE);
                    views.bottomButton2Text.setText(getResources().getString(R.string.modify_string));
                } else {
                    adapter.setDragEnabled(true);
                    views.bottomButton1.setVisibility(View.GONE);
                    views.bottomButton2Text.setText(getResources().getString(R.string.save_string));
                }
            }
        });
    }

    /**
     * Runs for every new cell in getView, so each row takes the ThemeHelper colours current when
     * it is drawn.
     */
    private void applyCellTheme(CellViewHolder holder) {
        holder.container.setBackgroundResource(ThemeHelper.getCellBackground());
        holder.content.setTextColor(ThemeHelper.getCellTextColorMain());
    }

    /**
     * Button fonts come from a bundled asset. The root background, dividers and button backgrounds
     * follow the dark or light theme, while both button labels use the main cell text colour.
     */
    private void applyTheme() {
        FontHelper.setFontFromAsset(activity, views.bottomButton1Text, "font/Quicksand-Bold.ttf");
        FontHelper.setFontFromAsset(activity, views.bottomButton2Text, "font/Quicksand-Bold.ttf");

        if (ThemeHelper.isDarkTheme()) {
            views.root.setBackgroundColor(this.getResources().getColor(R.color.ntheme_background_main_content_dark));

            views.dividerBottomTop.setBackgroundColor(this.getResources().getColor(R.color.dialog_divider_bottom_between_button_black));
            views.dividerBetweenButtons.setBackgroundColor(this.getResources().getColor(R.color.dialog_divider_bottom_between_button_black));
            views.bottomButton1.setBackgroundResource(R.drawable.selector_button_dialog_action_rectangle_black);
            views.bottomButton2.setBackgroundResource(R.drawable.selector_button_dialog_action_rectangle_black);
        } else {
            views.root.setBackgroundColor(this.getResources().getColor(R.color.ntheme_background_main_content_light));

            views.dividerBottomTop.setBackgroundColor(this.getResources().getColor(R.color.dialog_divider_bottom_between_button_light));
            views.dividerBetweenButtons.setBackgroundColor(this.getResources().getColor(R.color.dialog_divider_bottom_between_button_light));
            views.bottomButton1.setBackgroundResource(R.drawable.selector_button_dialog_action_rectangle_light);
            views.bottomButton2.setBackgroundResource(R.drawable.selector_button_dialog_action_rectangle_light);
        }

        views.bottomButton1Text.setTextColor(ThemeHelper.getCellTextColorMain());
        views.bottomButton2Text.setTextColor(ThemeHelper.getCellTextColorMain());
    }

    /**
     * Callbacks to the hosting code. onItemSelected receives the store item id, not the list
     * position.
     */
    public interface LevelListener {
        void onResetRequested();
        void onItemSelected(int itemId);
    }

    /**
     * Looks up the controls of one inflated cell. The drag handle and remove ids are the same ones
     * given to ItemListAdapter.
     */
    class CellViewHolder {
        public LinearLayout container;
        public LinearLayout dragHandle;
        public ImageView dragHandleImage;
        public CheckedTextView content;
        public LinearLayout removeButton;
        public ImageView removeImage;
        public FrameLayout underline;

        CellViewHolder(View v) {
            this.container = v.findViewById(R.id.container_cell);
            this.dragHandle = v.findViewById(R.id.dslv_drag_handle);
            this.dragHandleImage = v.findViewById(R.id.imageview_dslv_drag_handle);
            this.content = v.findViewById(R.id.textview_checked_content);
            this.removeButton = v.findViewById(R.id.dslv_click_remove);
            this.removeImage = v.findViewById(R.id.imageview_dslv_click_remove);
            this.underline = v.findViewById(R.id.underline);
        }
    }

    /**
     * Holds the screen views found under the container view. root is the container itself, because
     * View.findViewById also matches the view it is called on.
     */
    class ActivityViews {
        public LinearLayout root;
        public RelativeLayout navigationBar;
        public ImageView navigationIcon;
        public TextView navigationTitle;
        public LinearLayout deleteAllButton;
        public ImageView deleteAllImage;
        public WLLayoutLearnLevelListNoItems noItems;
        public FrameLayout dividerBottomTop;
        public FrameLayout dividerBetweenButtons;
        public LinearLayout bottomButton1;
        public LinearLayout bottomButton2;
        public TextView bottomButton1Text;
        public TextView bottomButton2Text;

        public ActivityViews(View v) {
            this.root = v.findViewById(R.id.container_activity_view);
            this.navigationBar = v.findViewById(R.id.container_navigation);
            this.navigationIcon = v.findViewById(R.id.imageview_navigation_icon);
            this.navigationTitle = v.findViewById(R.id.textview_navigation_title);
            this.deleteAllButton = v.findViewById(R.id.button_delete_all);
            this.deleteAllImage = v.findViewById(R.id.imageview_button_delete_all);
            this.noItems = v.findViewById(R.id.layout_learnlevellist_noitems);
            this.dividerBottomTop = v.findViewById(R.id.divider_bottom_area_top);
            this.dividerBetweenButtons = v.findViewById(R.id.divider_bottom_between_button);
            this.bottomButton1 = v.findViewById(R.id.button_bottom1);
            this.bottomButton2 = v.findViewById(R.id.button_bottom2);
            this.bottomButton1Text = v.findViewById(R.id.textview_button_bottom1);
            this.bottomButton2Text = v.findViewById(R.id.textview_button_bottom2);
        }
    }
}
