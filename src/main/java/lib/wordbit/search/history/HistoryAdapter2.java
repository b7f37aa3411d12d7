/*
 * Lists past search keywords read from LearningProgress in a RecyclerView. refreshData clears the
 * rows, reads each history row's "_id" and "txt" columns into HistoryItem objects, closes the
 * cursor and redraws. Tapping a row sends its keyword back to the owning SearchDrawerFragment's
 * search. Tapping the icon deletes that keyword from history and reloads the whole list.
 */
package lib.wordbit.search.history;

import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import lib.wordbit.R;
import lib.wordbit.data.db.LearningProgress;
import lib.wordbit.search.SearchDrawerFragment;

public class HistoryAdapter2 extends RecyclerView.Adapter<HistoryAdapter2.ViewHolder> {

    private List<HistoryItem> mValues = new ArrayList<HistoryItem>();
    ViewHolder mHolder;
    /**
     * Null unless the adapter was built with a SearchDrawerFragment; the row tap handler calls
     * into it.
     */
    SearchDrawerFragment mFragment;

    public HistoryAdapter2(Fragment f) {

        if (f instanceof SearchDrawerFragment)
            mFragment = (SearchDrawerFragment) f;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_history, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        mHolder = holder; // FIXME: 이게 좋은 방법일까??
        holder.mItem = mValues.get(position);

        String keyWord = holder.mItem.getKeyWord();

        holder.text_item.setText(keyWord);
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public void refreshData() {

        // Cleared first so a reload never duplicates rows.
        mValues.clear();

        Cursor cursor = LearningProgress.INSTANCE.queryHistory();

        // moveToNext starts before the first row, so an empty history leaves the list empty and
        // still redraws.
        while (cursor.moveToNext()) {

            int id = cursor.getInt(cursor.getColumnIndex("_id"));
            String keyWord = cursor.getString(cursor.getColumnIndex("txt"));
            HistoryItem history = new HistoryItem(id, keyWord);

            mValues.add(history);
        }

        // Closed only after all rows are copied, since the items keep plain values rather than
        // cursor references.
        cursor.close();

        notifyDataSetChanged();


    }

    class HistoryItem {

        private int id;
        private String keyWord;

        public HistoryItem(int id, String keyWord) {

            this.id = id;
            this.keyWord = keyWord;
        }

        public String getKeyWord() {

            return this.keyWord;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout layout_item;
        TextView text_item;
        ImageView icon_item;
        HistoryItem mItem;

        public ViewHolder(View view) {

            super(view);

            layout_item = (LinearLayout) view.findViewById(R.id.layout_item);
            text_item = (TextView) view.findViewById(R.id.text_item);
            icon_item = (ImageView) view.findViewById(R.id.icon_item);

            layout_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Reruns the stored keyword through the fragment's search.
                    mFragment.search(mItem.getKeyWord(), false, 1);
                }
            });

            icon_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Deletion goes by keyword text, and refreshData then rereads the whole
                    // history so the removed entry disappears.
                    LearningProgress.INSTANCE.deleteHistory(mItem.getKeyWord());
                    refreshData();
                }
            });
        }
    }
}
