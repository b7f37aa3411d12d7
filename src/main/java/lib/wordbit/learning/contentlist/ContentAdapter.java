/*
 * Base RecyclerView adapter for the content list. Subclasses fill mList with (category id, item
 * id) pairs in refreshData and render rows in onBindViewHolder. The base bind step stores the
 * holder being bound in mHolder and applies the theme, so subclasses call super first and then
 * write through mHolder. ViewHolder looks up the row's views once and colors them from Theme.
 */
package lib.wordbit.learning.contentlist;

import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import lib.wordbit.R;
import lib.wordbit.Theme;
import lib.wordbit.data.CategoryItem2;

public abstract class ContentAdapter extends RecyclerView.Adapter<ContentAdapter.ViewHolder> {

    /**
     * Click callback that receives the pair values of the tapped row.
     */
    interface ItemListener {
        void onItemClick(int categoryId, int itemId);
    }

    protected CategoryItem2 mCurrentCategoryItem;
    protected ItemListener mItemListener;
    /**
     * Shared row data: first is the category id, second is the item id.
     */
    protected List<Pair<Integer, Integer>> mList = new ArrayList<>();
    /**
     * Reassigned on every bind, so it refers to the right row only during the current
     * onBindViewHolder call.
     */
    protected ViewHolder mHolder;

    public ContentAdapter(CategoryItem2 currentCategoryItem, ItemListener listener) {
        mCurrentCategoryItem = currentCategoryItem;
        mItemListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_content_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        mHolder = holder;
        mHolder.applyTheme();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Rebuilds mList and returns the adapter position to treat as selected.
     */
    abstract public int refreshData();

    public List<Pair<Integer, Integer>> getData() {
        // Returns the live list rather than a copy, so changes made by the caller alter what the
        // adapter shows.
        return mList;
    }

    public void notiAllDataChanged() {
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout layout_item;
        TextView text_category;
        ImageView image_current_mark;
        TextView text_content;
        View underline;

        int category_id;
        int item_id;
        String key;

        public ViewHolder(View itemView) {
            super(itemView);

            layout_item = itemView.findViewById(R.id.layout_item);
            text_category = itemView.findViewById(R.id.text_category);
            image_current_mark = itemView.findViewById(R.id.image_current_mark);
            text_content = itemView.findViewById(R.id.text_content);
            underline = itemView.findViewById(R.id.underline);
        }

        void applyTheme() {
            Theme.applyItemTheme(layout_item, text_content);
            Theme.applyTextTheme(text_category, text_category);
            // The underline is recolored with the accent color on every bind, so theme changes
            // also reach recycled rows.
            underline.setBackgroundColor(Theme.getAccentColor());
        }
    }
}
