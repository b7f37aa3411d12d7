/*
 * Lists favorite item ids from ItemStore for EditedListActivity. Tapping a row opens the item, and
 * its delete button removes it from favorites. refreshData reloads the whole list, and each bind
 * first runs the base ContentAdapter's binding.
 */
package lib.wordbit.editedlist;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.io.Serializable;

import lib.wordbit.R;
import lib.wordbit.data.store.types.LevelTypes;
import lib.wordbit.data.store.ItemStore;
import lib.wordbit.drawer.AppSettings;

public class FavoriteAdapter extends ContentAdapter {
    public FavoriteAdapter(Activity activity) {
        super(activity, LevelTypes.LevelConstants.getFavoriteType());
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
        int itemId = mList.get(position);

        // The item matching AppSettings' current item id cannot be deleted from here, so its
        // delete button is hidden.
        if (itemId == AppSettings.getInstance().getCurrentItemId()) {
            mHolder.button_delete.setVisibility(View.GONE);
        }

        mHolder.layout_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bundle holds the whole id list, the tapped id, the favorite level under KEY
                // and the header icon and title for the opened view.
                Bundle bundle = new Bundle();
                bundle.putSerializable("list", (Serializable)mList);
                bundle.putInt("item_id", itemId);
                bundle.putInt(EditedListActivity.KEY, LevelTypes.LevelConstants.getFavoriteType());

                // Header icon and title for the opened view
                bundle.putInt("icon", R.drawable.menu_bookmark_icon);
                bundle.putInt("title", R.string.favorite_text);

                AppSettings.openItemView(bundle);

            }
        });

        mHolder.button_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the id from the favorites store first, then drops the row from the
                // adapter.
                ItemStore.WrongAnswerRepository.removeItem(LevelTypes.LevelConstants.getFavoriteType(), itemId);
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
        mList.addAll(ItemStore.WrongAnswerRepository.getItems(LevelTypes.LevelConstants.getFavoriteType()));
        notifyDataSetChanged();
    }
}
