/*
 * Lists the item ids saved under one learn level (1, 2 or 3) for EditedListActivity. Tapping a row
 * opens the item and the delete button removes it, as in the favorites list, but keyed by the
 * level given to the constructor. refreshData reloads that level's ids from ItemStore and redraws
 * every row.
 */
package lib.wordbit.editedlist;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.io.Serializable;

import lib.wordbit.R;
import lib.wordbit.data.store.ItemStore;
import lib.wordbit.drawer.AppSettings;

public class LearnLevelAdapter extends ContentAdapter {

    /**
     * mLevel, used below, decides which store list is read, which level is cleared on delete and
     * which header is sent when an item is opened.
     */
    public LearnLevelAdapter(Activity activity, int level) {
        super(activity, level);
    }

    @Override
    public ContentAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated with the parent for layout params but not attached; the RecyclerView attaches
        // it.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_edited_list, parent, false);

        ContentAdapter.ViewHolder holder = new ContentAdapter.ViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(ContentAdapter.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        // The id is captured at bind time and used by both click handlers.
        int itemId = mList.get(position);

        mHolder.layout_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("list", (Serializable)mList);
                bundle.putInt("item_id", itemId);
                bundle.putInt(EditedListActivity.KEY, mLevel);

                // Header icon and title for the opened view
                if(mLevel == 1) {
                    bundle.putInt("icon", R.drawable.menu_unknown_icon);
                    bundle.putInt("title", R.string.dialog_category_toplevel_unknown_title);
                }
                else if(mLevel == 2) {
                    bundle.putInt("icon", R.drawable.menu_uncertain_icon);
                    bundle.putInt("title", R.string.dialog_category_toplevel_uncertain_title);
                }
                else if(mLevel == 3) {
                    bundle.putInt("icon", R.drawable.menu_learned_icon);
                    bundle.putInt("title", R.string.dialog_category_toplevel_learned_title);
                }

                AppSettings.openItemView(bundle);
            }
        });

        mHolder.button_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the id from this level in the store, then drops the row from the
                // adapter.
                ItemStore.WrongAnswerRepository.removeLevelItem(mLevel, itemId);
                removeAt(position);
            }
        });
    }

    @Override
    public void refreshData(boolean isEditMode) {
        // Clearing before reloading keeps ids from being doubled; edit mode is stored before
        // notifyDataSetChanged so the rebinding sees it.
        mList.clear();
        mIsEditMode = isEditMode;
        mList.addAll(ItemStore.WrongAnswerRepository.getLevelItems(mLevel));
        notifyDataSetChanged();
    }
}
