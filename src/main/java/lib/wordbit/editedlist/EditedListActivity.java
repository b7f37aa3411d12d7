/*
 * Shows the saved items of one list and lets the user reorder them, delete one, or clear them all.
 * The list is learn level 1, 2 or 3, favorites or wrong answers, chosen by the int extra under
 * KEY. onCreate only reads the level; the EditedListActivity_ subclass binds the view fields and
 * then calls initView, so initUi runs once the level is known. The chosen ContentAdapter loads
 * items from ItemStore through refreshData, which also swaps the list for an empty placeholder.
 * The Edit and OK buttons switch the adapter between its view and edit modes.
 */
package lib.wordbit.editedlist;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import lib.wordbit.LockScreenActivity2;
import lib.wordbit.R;
import lib.wordbit.Theme;
import lib.wordbit.data.store.ItemStore;
import lib.wordbit.data.store.types.LevelTypes;

public class EditedListActivity extends LockScreenActivity2 {

    /**
     * Intent extra key for the list's level; the adapters also put it into the bundle they send
     * when an item is opened.
     */
    public static final String KEY = "edit_level";
    /**
     * Read from the intent in initialize(), and -1 when the extra is absent; values 1 to 3 are
     * learn levels, others are compared with the favorite and wrong-answer types.
     */
    private int mLevel;
    LinearLayout bg_edited_content_list;
    RelativeLayout header;
    ImageButton button_delete_all;

    /**
     * Called from the header delete-all button; the confirmation dialog and the clearing happen in
     * deleteAll().
     */
    void onClickButtonDeleteAll() {
        deleteAll();
    }

    ImageView icon_header;
    TextView title_header;
    LinearLayout item_no_item;

    RecyclerView list_content;

    LinearLayout layout_buttons;
    Button button_cancel;
    Button button_edit;
    Button button_ok;

    /**
     * Finishes without setting a result, so the caller gets RESULT_CANCELED, unlike onBackPressed.
     */
    void onClickButtonCancel() {
        finish();
    }

    /**
     * Enters edit mode: the Cancel/Edit row is replaced by the OK button and the adapter reloads
     * with edit mode on.
     */
    void onClickButtonEdit() {
        button_ok.setVisibility(View.VISIBLE);
        layout_buttons.setVisibility(View.GONE);
        refreshData(true);
    }

    /**
     * Leaves edit mode: the Cancel/Edit row comes back and the adapter reloads in view mode.
     */
    void onClickButtonOk() {
        button_ok.setVisibility(View.GONE);
        layout_buttons.setVisibility(View.VISIBLE);
        refreshData(false);
    }

    // Contents
    private ContentAdapter mContentAdapter;

    /**
     * Given to the adapter so an item view can start a drag through mItemTouchHelper.
     */
    ContentAdapter.ItemDragListener mItemDragListener;
    private ItemTouchHelper mItemTouchHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the level is read here, because views are not bound yet; UI setup waits for
        // initView().
        initialize();
    }

    void initView() {
        initUi();
    }

    /**
     * Theme and header come first, and the adapter must exist before refreshData; the screen
     * always opens in view mode with OK hidden.
     */
    private void initUi() {
        applyTheme();
        setHeaderText();
        setHeaderIcon();
        list_content.setVisibility(View.VISIBLE);

        initContentList();

        button_ok.setVisibility(View.GONE);
        layout_buttons.setVisibility(View.VISIBLE);

        refreshData(false);
    }

    private void initialize() {
        mLevel = getIntent().getIntExtra(KEY, -1);
    }

    private void initContentList() {
        if(list_content instanceof RecyclerView) {
            // Each level matches one adapter, and each adapter reads a different store list in its
            // refreshData.
            if(mLevel == 1 || mLevel == 2 || mLevel == 3) {
                mContentAdapter = new LearnLevelAdapter(this, mLevel);
            } else if(mLevel == LevelTypes.LevelConstants.getFavoriteType()) {
                mContentAdapter = new FavoriteAdapter(this);
            } else if(mLevel == LevelTypes.LevelConstants.getWrongAnswerType()) {
                mContentAdapter = new WrongAnswerAdapter(this);
            }

            initListAction();
        }
    }

    private void initListAction() {
        // The callback allows only up and down drags, with no swipes, and reports every move to
        // the adapter through onMoved.
        ItemTouchHelper.Callback callback = new ItemTouchHelperCallback(mContentAdapter);
        mItemTouchHelper = new ItemTouchHelper(callback);
        // The touch helper listens on the RecyclerView itself, so it is attached before the
        // adapter is set.
        mItemTouchHelper.attachToRecyclerView(list_content);

        list_content.setAdapter(mContentAdapter);

        // Lets the adapter start a drag for a given holder without holding the ItemTouchHelper
        // itself.
        mItemDragListener = new ContentAdapter.ItemDragListener() {

            @Override
            public void startDrag(RecyclerView.ViewHolder viewHolder) {
                mItemTouchHelper.startDrag(viewHolder);
            }
        };

        mContentAdapter.setDragListener(mItemDragListener);
    }

    private void setHeaderText() {
        // Uses the same level mapping as initContentList; a level that matches none leaves the
        // layout's own title text.
        if (mLevel == 1)
            title_header.setText(getString(R.string.dialog_category_toplevel_unknown_title));
        else if (mLevel == 2)
            title_header.setText(getString(R.string.dialog_category_toplevel_uncertain_title));
        else if (mLevel == 3)
            title_header.setText(getString(R.string.dialog_category_toplevel_learned_title));
        else if (mLevel == LevelTypes.LevelConstants.getFavoriteType())
            title_header.setText(getString(R.string.favorite_text));
        else if (mLevel == LevelTypes.LevelConstants.getWrongAnswerType())
            title_header.setText(getString(R.string.wrong_text));
    }

    private void setHeaderIcon() {
        // The icons match the ones the adapters put in the bundle when they open an item.
        if (mLevel == 1)
            icon_header.setImageResource(R.drawable.menu_unknown_icon);
        else if (mLevel == 2)
            icon_header.setImageResource(R.drawable.menu_uncertain_icon);
        else if (mLevel == 3)
            icon_header.setImageResource(R.drawable.menu_learned_icon);
        else if (mLevel == LevelTypes.LevelConstants.getFavoriteType())
            icon_header.setImageResource(R.drawable.menu_bookmark_icon);
        else if (mLevel == LevelTypes.LevelConstants.getWrongAnswerType())
            icon_header.setImageResource(R.drawable.menu_wronganswers_icon_copy);
    }

    private void deleteAll() {
        // Each list type gets its own confirmation dialog; nothing is cleared unless the positive
        // button is pressed, and the negative button only closes the dialog.
        if (mLevel == 1 ||  mLevel == 2 || mLevel == 3) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.setting_reset_all_dialog_title)
                    .setMessage(R.string.setting_reset_all_dialog_description)
                    .setPositiveButton(R.string.ok, (dialog, which) -> {
                        // Clears this level in the store, then reloads in view mode so the empty
                        // placeholder appears.
                        ItemStore.WrongAnswerRepository.clearLevelItems(mLevel);
                        refreshData(false);
                    })
                    .setNegativeButton(R.string.cancel, (dialog, which) -> {

                    })
                    .setIcon(R.drawable.setting_refresh_icon)
                    .show();
        } else if (mLevel == LevelTypes.LevelConstants.getFavoriteType()) {
            // The favorites dialog uses its own title and message, with done and send_cancel as
            // button labels.
            new AlertDialog.Builder(this)
                    .setTitle(R.string.setting_reset_all_favorite_dialog_title)
                    .setMessage(R.string.setting_reset_all_favorite_dialog_description)
                    .setPositiveButton(R.string.done, (dialog, which) -> {
                        ItemStore.WrongAnswerRepository.clearItems(LevelTypes.LevelConstants.getFavoriteType());
                        refreshData(false);
                    })
                    .setNegativeButton(R.string.send_cancel, (dialog, which) -> {

                    })
                    .setIcon(R.drawable.setting_refresh_icon)
                    .show();
        } else if (mLevel == LevelTypes.LevelConstants.getWrongAnswerType()) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.setting_reset_all_wrong_dialog_title)
                    .setMessage(R.string.setting_reset_all_wrong_dialog_description)
                    .setPositiveButton(R.string.ok, (dialog, which) -> {
                        ItemStore.WrongAnswerRepository.clearItems(LevelTypes.LevelConstants.getWrongAnswerType());
                        refreshData(false);
                    })
                    .setNegativeButton(R.string.cancel, (dialog, which) -> {

                    })
                    .setIcon(R.drawable.setting_refresh_icon)
                    .show();
        }

    }

    /**
     * Reloads the adapter first, then sets visibility from its new count: with 0 items the
     * placeholder shows and the list turns INVISIBLE, keeping its space; otherwise the placeholder
     * is GONE.
     */
    private void refreshData(boolean isEditMode) {
        mContentAdapter.refreshData(isEditMode);
        if(mContentAdapter.getItemCount() == 0) {
            item_no_item.setVisibility(View.VISIBLE);
            list_content.setVisibility(View.INVISIBLE);
        } else {
            item_no_item.setVisibility(View.GONE);
            list_content.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Touches view fields, so it can only run after binding, from initUi.
     */
    private void applyTheme() {
        Theme.apply(this);
        Theme.styleButton(button_cancel);
        Theme.styleButton(button_edit);
        Theme.styleButton(button_ok);

        bg_edited_content_list.setBackgroundColor(Theme.getListBackgroundColor());
        header.setBackgroundColor(Theme.getHeaderColor());
    }

    @Override
    public void onBackPressed() {
        // Back returns RESULT_OK to the starting screen before closing.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
