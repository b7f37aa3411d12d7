/*
 * Shows search history entries from a cursor in a RecyclerView. Tapping an entry's text runs that
 * search again through the drawer fragment, and tapping its delete icon removes the entry through
 * SearchHistoryStore. bindItem reads column 0 as the id and column 1 as the text, which matches
 * the "_id", "txt" projection the store queries with. Each holder keeps its own HistoryItem, so
 * its listeners act on the entry the row shows at the moment of the tap.
 */
package alib.wordcommon.search.history;

import alib.wordcommon.R;
import alib.wordcommon.search.SearchDrawerFragment;

import android.content.Context;
import android.database.Cursor;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class SearchHistoryAdapter extends alib.wordcommon.search.history.CursorRecyclerViewAdapter {

    private SearchHistoryStore dao;
    /**
     * Null when the given fragment is not a SearchDrawerFragment; the text click listener calls
     * it.
     */
    SearchDrawerFragment fragment;
    HistoryViewHolder currentHolder;

    public SearchHistoryAdapter(Context context, Cursor c, Fragment fragment, SearchHistoryStore dao) {
        super(context, c);
        if (fragment instanceof SearchDrawerFragment) {
            this.fragment = (SearchDrawerFragment) fragment;
        }

        this.dao = dao;
    }

    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_search_history, parent, false);
        return new HistoryViewHolder(view);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, Cursor cursor) {
        HistoryViewHolder viewHolder = (HistoryViewHolder) holder;
        currentHolder = viewHolder;

        // Values are copied out of the cursor now, because the cursor is moved to other positions
        // as further rows are bound.
        viewHolder.item = new HistoryItem(cursor.getInt(0), cursor.getString(1));
        String text = viewHolder.item.getText();

        viewHolder.textView.setText(text);
    }

    /**
     * Fixed copy of one history row's id and text, taken at bind time.
     */
    class HistoryItem {
        private int id;
        private String text;

        public HistoryItem(int id, String text) {
            this.id = id;
            this.text = text;
        }

        public int getId() {
            return id;
        }

        public String getText() {
            return text;
        }
    }

    public class HistoryViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        ImageView deleteIcon;
        HistoryItem item;

        public HistoryViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.search_recent_listitem_text);
            deleteIcon = (ImageView) itemView.findViewById(R.id.search_recent_listitem_del_icon);

            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragment.runSearch(item.getText(), false, 1);
                }
            });

            deleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deletes the stored row by its id; this adapter does not change its own
                    // cursor here.
                    dao.deleteById(item.getId());
                }
            });
        }
    }
}
