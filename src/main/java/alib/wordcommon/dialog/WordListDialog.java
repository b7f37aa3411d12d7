/*
 * Shows a scrollable dialog of words, loaded either from a level word list or from the current
 * category session, and marks the word now being studied. The constructor installs a callback
 * whose onSetup builds the list adapter and then calls loadWords. loadWords fills items,
 * selectedPosition and mode in the background and then refreshes the list. The adapter's getView
 * and onItemClick both branch on that shared mode field. Mode 5 is the category path, whose rows
 * carry category-item columns; modes 1 to 4 come from the level type. Tapping a row reports it to
 * listener and then calls the callback's onButtonClick(0).
 */
package alib.wordcommon.dialog;

import alib.wordcommon.R;
import alib.wordcommon.model.Category;
import alib.wordcommon.model.CategoryItem;
import alib.wordcommon.navigation.Navigator;
import alib.wordcommon.navigation.ThemeHelper;
import alib.wordcommon.setting.AppSettings;
import alib.wordcommon.store.CategoryNavigator;
import alib.wordcommon.store.WordDatabase;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridebex.base.BackgroundWorker;
import com.pridebex.base.BaseSingleButtonDialogFragment;
import com.pridebex.base.FontHelper;
import com.pridebex.base.ItemListAdapter;

import java.util.ArrayList;
import java.util.Locale;

import lib.core.util.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relies on the single-button dialog base for titleView, listView, actionButton, titleUnderline,
 * bottomDivider, headerView and the callback slot, none of which are declared here; the callback
 * set in the constructor drives all setup.
 */
public class WordListDialog extends BaseSingleButtonDialogFragment {
    /**
     * Row view holder kept in the row's tag so recycled rows skip the findViewById lookups; key,
     * categoryId and itemId record what the row last showed, and the two ids are only written in
     * mode 5.
     */
    class CellHolder {
        public RelativeLayout container;
        public TextView       categoryText, wordText;
        public View           categoryContainer;
        public ImageView      readingMark;

        public String key;
        public int    categoryId;
        public int    itemId;

        public LinearLayout underline;

        CellHolder(View v) {
            container = (RelativeLayout) v.findViewById(R.id.container_cell);

            categoryContainer = v.findViewById(R.id.wordlist_item_category_container);

            categoryText = (TextView) v.findViewById(R.id.wordlist_item_category);
            readingMark = (ImageView) v.findViewById(R.id.wordlist_item_reading);
            wordText = (TextView) v.findViewById(R.id.wordlist_item_word);
            underline = (LinearLayout) v.findViewById(R.id.underline);
        }
    }

    /**
     * Receives taps: onCategoryItemSelected for mode 5 rows with their category and item ids,
     * onItemSelected for every other mode, where type is this dialog's mode value rather than the
     * level type.
     */
    public interface WordSelectListener {
        public void onItemSelected(int type, int position);

        public void onCategoryItemSelected(int position, int categoryId, int itemId);
    }

    /**
     * Stays 0 until a load finishes; then 1 to 4 are mapped from the level type in onLoaded, and 5
     * means rows came from the category session.
     */
    int mode;
    /**
     * Row that gets the reading mark in modes 1 to 4; in mode 5 it holds the index written by
     * buildCursorRows and is used only to scroll the list.
     */
    int selectedPosition;

    public WordListDialog() {
        callback = new BaseSingleButtonDialogFragment.DialogCallback() {
            @Override
            public void onSetup() {
                // Starts empty so the adapter reports zero rows until loadWords swaps in a new
                // list; the adapter callbacks read the items field on each call, so they see that
                // new list after notifyDataSetChanged.
                items = new ArrayList<JSONObject>();
                adapter = new ItemListAdapter(getActivity(), listView, 0, 0,
                        new ItemListAdapter.AdapterCallback() {
                            @Override
                            public long getItemId(int position) {
                                // Every row reports id 0; clicks are resolved by position instead.
                                return 0;
                            }

                            @Override
                            public Object getItem(int position) {
                                return items.get(position);
                            }

                            @Override
                            public int getCount() {
                                return items.size();
                            }

                            @Override
                            public View getView(final int position, View convertView, ViewGroup parent) {
                                View v = null;
                                CellHolder holder = null;

                                // A new row is inflated and tagged with its holder only when the
                                // list offers no view to reuse; otherwise the holder stored in the
                                // recycled view's tag is reused.
                                if (convertView == null) {
                                    v = getActivity().getLayoutInflater().inflate(R.layout.cell_dialog_wordlist, parent, false);
                                    holder = new CellHolder(v);
                                    v.setTag(holder);
                                } else {
                                    v = convertView;
                                    holder = (CellHolder) convertView.getTag();
                                }

                                // Styling runs on every bind, not just on inflate, so a recycled
                                // row always takes the current theme colors.
                                applyCellStyle(holder);

                                JSONObject object = items.get(position);

                                if (mode == 5) {
                                    // Column names for a mode 5 row; only indices 2, 3, 5, 7, 8
                                    // and 9 feed the cell, but a missing or non-integer value in
                                    // any column read below throws JSONException, which is printed
                                    // and leaves the row's views as they were.
                                    String[] cols = {
                                            "_id",
                                            "categories_items_id",
                                            "categories_items_category_id",
                                            "categories_items_item_id",
                                            "categories_items_position",
                                            "categories_items_position_in_category",
                                            "categories_items_position_abc",
                                            "categories_items_position_abc_in_category",
                                            "items_key",
                                            "items_display"
                                    };

                                    try {
                                        int colCatId          = object.getInt(cols[2]);
                                        int colItemId         = object.getInt(cols[3]);
                                        object.getInt(cols[4]);
                                        int colPosInCat       = object.getInt(cols[5]);
                                        object.getInt(cols[6]);
                                        int colPosAbcInCat    = object.getInt(cols[7]);
                                        String key            = object.getString(cols[8]);
                                        String display        = object.getString(cols[9]);

                                        holder.categoryId = colCatId;
                                        holder.itemId = colItemId;

                                        // Planned study mode numbers the row by its position in
                                        // the category, otherwise by its alphabetical position in
                                        // the category.
                                        int posToShow = (getModel().getStudyMode() == CategoryNavigator.StudyMode.PLANNED) ? colPosInCat : colPosAbcInCat;
                                        // A header shows on positions 1, 11, 21 and so on; for
                                        // example, position 11 in a category of 35 items shows
                                        // "title (11 / 35)".
                                        boolean showTitle = posToShow % 10 == 1;

                                        holder.categoryContainer.setVisibility(showTitle ? View.VISIBLE : View.GONE);
                                        if (showTitle) {
                                            Category cat = getModel().getCategory(colCatId);
                                            String categoryTitle = String.format("%s (%d / %d)", cat.title, posToShow, cat.item_count);
                                            holder.categoryText.setText(categoryTitle);
                                        }

                                        // The reading mark appears only when both the item id and
                                        // the category id equal the session's current item.
                                        boolean showIcon = (getModel().getCurrentItem().item_id == colItemId) && (getModel().getCurrentItem().category_id == colCatId);
                                        holder.readingMark.setVisibility(showIcon ? View.VISIBLE : View.INVISIBLE);

                                        // TextUtils.isEmpty is true for both null and "", so
                                        // either one falls back to key; the shown text has the
                                        // pattern matched by the regex removed.
                                        String displayName = TextUtils.isEmpty(display) ? key : display;
                                        if(displayName != null)
                                            holder.wordText.setText(displayName.replaceAll("토익[①②③]-[0-9A-Z]+", ""));
                                        // Stores the unstripped name, not the text shown in the
                                        // cell.
                                        holder.key = displayName;
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                else if (mode == 4) {
                                    // Mode 4 reads display and key from the item loaded by id
                                    // through the model, not from the JSON row.
                                    int itemId = WordDatabase.getItemId(object);
                                    CategoryItem categoryItem = getModel().loadItemById(itemId);
                                    String display = categoryItem.item.display;
                                    // An empty display becomes null so the key fallback below
                                    // applies.
                                    display = (display == null || display.length() == 0) ? null : display;
                                    String key = categoryItem.item.key;

                                    // Zero-based position, so headers land on positions 0, 10, 20;
                                    // position 10 of 42 rows shows "(11/42)".
                                    boolean showTitle = (position + 1) % 10 == 1;
                                    holder.categoryContainer.setVisibility(showTitle ? View.VISIBLE : View.GONE);

                                    if (showTitle) {
                                        String type = getString(R.string.dialog_category_toplevel_learned_title);
                                        holder.categoryText.setText(String.format(Locale.US, "%s (%d/%d)", type, position + 1, items.size()));
                                    }

                                    boolean showIcon = position == selectedPosition;
                                    holder.readingMark.setVisibility(showIcon ? View.VISIBLE : View.INVISIBLE);

                                    // Display text is shown as is; only the key fallback has the
                                    // regex pattern stripped, and with both null the row keeps its
                                    // old text.
                                    if (display!=null) {
                                        holder.wordText.setText(display);
                                    } else if (key!=null) {
                                        holder.wordText.setText(key.replaceAll("토익[①②③]-[0-9A-Z]+",""));

                                    }

                                    holder.key = key;
                                } else {
                                    // Reached in modes 1 to 3, and in mode 0 before any load has
                                    // finished.
                                    String display = WordDatabase.getDisplay(object);
                                    String key = WordDatabase.getWord(object);

                                    // Return values are discarded here; holder.categoryId and
                                    // holder.itemId are not updated on this path.
                                    WordDatabase.getCategoryId(object);
                                    WordDatabase.getItemId(object);

                                    boolean showTitle = (position + 1) % 10 == 1;
                                    holder.categoryContainer.setVisibility(showTitle ? View.VISIBLE : View.GONE);

                                    if (showTitle) {
                                        String type = null;
                                        if (mode == 2) {
                                            type = getString(R.string.dialog_category_toplevel_unknown_title);

                                        } else if (mode == 3) {
                                            type = getString(R.string.dialog_category_toplevel_uncertain_title);

                                        } else if (mode == 1) {
                                            type = getString(R.string.dialog_category_toplevel_unknown_uncertain_title);

                                        } else if (mode == 4) {
                                            type =  getString(R.string.dialog_category_toplevel_learned_title);
                                        }

                                        // With Locale.US the numbers always use ASCII digits
                                        // whatever the device locale.
                                        holder.categoryText.setText(String.format(Locale.US,"%s (%d/%d)",
                                                type, position + 1, items.size()));
                                    }

                                    boolean showIcon = position == selectedPosition;
                                    holder.readingMark.setVisibility(showIcon ? View.VISIBLE : View.INVISIBLE);

                                    if (display!=null) {
                                        holder.wordText.setText(display);
                                    } else if (key!=null) {
                                        holder.wordText.setText(key.replaceAll("토익[①②③]-[0-9A-Z]+",""));
                                    }


                                    holder.key = key;
                                }

                                return v;
                            }

                            @Override
                            public void onItemRemoved(int i) {

                            }

                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // Mode 5 reparses the row to get its ids; if any listed column
                                // fails, the JSONException skips the listener.
                                if (mode == 5) {
                                    JSONObject object = items.get(position);

                                    String[] cols = {
                                            "_id",
                                            "categories_items_id",
                                            "categories_items_category_id",
                                            "categories_items_item_id",
                                            "categories_items_position",
                                            "categories_items_position_in_category",
                                            "categories_items_position_abc",
                                            "categories_items_position_abc_in_category",
                                            "items_key",
                                            "items_display"
                                    };

                                    try {
                                        int colCatId          = object.getInt(cols[2]);
                                        int colItemId         = object.getInt(cols[3]);
                                        object.getInt(cols[4]);
                                        object.getInt(cols[5]);
                                        object.getInt(cols[6]);
                                        object.getInt(cols[7]);

                                        object.getString(cols[8]);
                                        object.getString(cols[9]);

                                        // The listener is told first, then the callback's button
                                        // handler runs with code 0; with no listener, neither
                                        // happens.
                                        if (listener != null) {
                                            listener.onCategoryItemSelected(position, colCatId, colItemId);
                                            callback.onButtonClick(0);
                                        }

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    // All non-category modes pass the mode and the raw position,
                                    // leaving the listener to resolve the word.
                                    if(listener!=null) {
                                        listener.onItemSelected(mode, position);
                                        callback.onButtonClick(0);
                                    }
                                }
                            }

                            @Override
                            public void onItemMoved(int i, int i1) {

                            }
                        });

                // Starts the asynchronous load before the title and theme are set; the title below
                // is replaced once rows arrive.
                loadWords();

                titleView.setTextColor(0xffffffff);
                titleView.setText(getString(R.string.dialog_title_wordlist_loading));
                applyTheme();
                // Hidden after applyTheme has set its color, so only the visibility change shows.
                bottomDivider.setVisibility(View.GONE);

                actionButton.setText(R.string.cancel_string);
                // Loads the button font from the app's asset folder.
                FontHelper.setFontFromAsset(getActivity(), actionButton, "font/Quicksand-Bold.ttf");
            }

            @Override
            public boolean onButtonClick(int keyCode) {
                // Does nothing and returns true for both the cancel button and the row taps that
                // call it.
                return true;
            }
        };
    }

    /**
     * Asks Navigator for the level word list; when it reports none, the rows come from the current
     * category session instead (mode 5). Either path sets items and selectedPosition in onResult,
     * then updates the title, refreshes the adapter and scrolls.
     */
    public void loadWords() {
        listView.setDividerHeight(0);
        listView.setFastScrollEnabled(true);

        Navigator.loadLevelWords(getActivity(), new Navigator.LoadCallback() {
            @Override
            public void onEmpty() {
                BackgroundWorker.runInBackground(new BackgroundWorker.Task() {
                    @Override
                    public Object doInBackground() {
                        // One-element array used as an out-parameter, so buildCursorRows can write
                        // back the index of the current item.
                        int[] selectedCategoryIndex = {-1};

                        ArrayList<JSONObject> array = getModel().buildCursorRows(
                                getModel().getCurrentItem().category_id,
                                getModel().getCurrentItem().item_id,
                                selectedCategoryIndex);

                        // doInBackground returns a single Object, so the rows and the index are
                        // packed together and unpacked by position in onResult.
                        return new Object[]{array, selectedCategoryIndex[0]};
                    }

                    @Override
                    public void onResult(Object result) {
                        // A cast failure or null unboxing of loaded[1] is logged, and the dialog
                        // keeps its loading title and empty list.
                        try {
                            Object[] loaded = (Object[]) result;
                            items = (ArrayList<JSONObject>) loaded[0];
                            selectedPosition = (Integer) loaded[1];
                            mode = 5;

                            titleView.setText(getString(R.string.dialog_title_wordlist_format, items.size()));
                            adapter.notifyDataSetChanged();
                            // Scrolls so the row above the selected one is at the top, leaving one
                            // row of context above the current word.
                            listView.setSelection(selectedPosition - 1);
                        }catch (Exception e) {
                            Logger.logError(e.getLocalizedMessage());
                        }
                    }
                });
            }

            @Override
            public void onLoaded(int type, JSONArray array) {
                // Maps level type to dialog mode: 1 to 2, 2 to 3, 4 to 1, 3 to 4; any other type
                // leaves mode unchanged.
                if (type == 1) {
                    mode = 2;
                } else if (type == 2) {
                    mode = 3;
                } else if (type == 4) {
                    mode = 1;
                } else if (type == 3) {
                    mode = 4;
                }

                // Rows come from the cached items for this type, not from the array passed to
                // onLoaded.
                WordDatabase.loadCachedItems(getActivity(), type, new WordDatabase.OnItemsCached() {
                    @Override
                    public void onItemsCached(final JSONArray array) {
                        // Copies the JSONArray into a list off the UI callback, since the adapter
                        // works on ArrayList<JSONObject>.
                        BackgroundWorker.runInBackground(new BackgroundWorker.Task() {
                            @Override
                            public Object doInBackground() {
                                ArrayList<JSONObject> objectArray = new ArrayList<JSONObject>();
                                // An element that throws is skipped, so later rows shift up by one
                                // and may no longer line up with the saved index.
                                for (int i = 0; i < array.length(); ++i) {
                                    try {
                                        objectArray.add((JSONObject) array.get(i));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                return objectArray;
                            }

                            @Override
                            public void onResult(Object result) {
                                items = (ArrayList<JSONObject>) result;
                                // The stored learn-level index is narrowed to int and used as the
                                // selected row.
                                long index = AppSettings.getLearnLevelItemIndex();
                                selectedPosition = (int) index;// index of the currently shown word
                                titleView.setText(getString(R.string.dialog_title_wordlist_format, items.size()));
                                adapter.notifyDataSetChanged();
                                listView.setSelection(selectedPosition - 1);
                            }
                        });
                    }
                });
            }
        });
    }

    public WordSelectListener listener;
    final long showDuration = 200;
    final long hideDuration = 200;

    private CategoryNavigator model;

    /**
     * Fetches the session once and caches it; later calls reuse the same navigator even if
     * Navigator.getSession would now return another.
     */
    final CategoryNavigator getModel() {
        if (model == null) {
            model = Navigator.getSession();
        }
        return model;
    }

    ArrayList<JSONObject> items;
    ItemListAdapter adapter;

    /**
     * Starts with light theme colors and replaces all three when the dark theme is active; the row
     * background comes from ThemeHelper in both cases.
     */
    final void applyCellStyle(CellHolder holder) {
        int gray          = 0xffd8d8d8;
        int bgTextBlack   = 0xff4a4a4a;
        int underlineGray = 0xffcdcdcd;

        holder.readingMark.setImageResource(R.drawable.cell_dialog_wordlist_mark_circle_reading);

        if (ThemeHelper.isDarkTheme()) {
            gray          = Color.parseColor("#5f5f5f");
            bgTextBlack   = Color.parseColor("#ffffff");
            underlineGray = Color.parseColor("#545454");
        }

        holder.container.setBackgroundResource(ThemeHelper.getCellBackground());
        holder.categoryContainer.setBackgroundColor(gray);
        holder.categoryText.setTextColor(bgTextBlack);
        holder.wordText.setTextColor(bgTextBlack);

        holder.underline.setBackgroundColor(underlineGray);
    }

    /**
     * Colors the dialog chrome from light or dark resource variants; both branches give the root
     * view the same translucent dark backdrop. It calls getView, so it must run after the view
     * exists, as it does from onSetup.
     */
    public void applyTheme() {
        if (ThemeHelper.isDarkTheme()) {
            getView().setBackgroundColor(Color.parseColor("#b3111111"));
            actionButton.setTextColor(getResources().getColor(R.color.cell_textcolor_main_black));
            actionButton.setBackgroundResource(R.drawable.selector_button_dialog_action_left_right_black);
            titleUnderline.setBackgroundColor(getResources().getColor(R.color.dialog_cell_underline_black));
            bottomDivider.setBackgroundColor(getResources().getColor(R.color.dialog_divider_bottom_between_button_black));
            listView.setBackgroundColor(getResources().getColor(R.color.dialog_cell_underline_black));

        } else {
            getView().setBackgroundColor(Color.parseColor("#b3111111"));
            actionButton.setTextColor(getResources().getColor(R.color.cell_textcolor_main_light));
            actionButton.setBackgroundResource(R.drawable.selector_button_dialog_action_left_right_light);
            titleUnderline.setBackgroundColor(getResources().getColor(R.color.dialog_cell_underline_light));
            bottomDivider.setBackgroundColor(getResources().getColor(R.color.dialog_divider_bottom_between_button_light));
            listView.setBackgroundColor(getResources().getColor(R.color.dialog_cell_underline_light));
        }

        // The header background comes from ThemeHelper whatever the theme, so it is set once
        // outside the branches.
        this.headerView.setBackgroundResource(ThemeHelper.getDialogTopBackground());
    }

}
