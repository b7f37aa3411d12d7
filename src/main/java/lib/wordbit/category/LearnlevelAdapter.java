/*
 * Feeds a RecyclerView with six fixed learning-level rows, each showing an icon, a themed title
 * with its item count in parentheses, and a check mark on the selected row. refreshData must run
 * before the list is shown. It reads the current level from LevelStore, maps it to a row, queries
 * per-level counts, rebuilds the row maps and redraws. Each row is a map of index, level, title,
 * icon and count, which onBindViewHolder reads. Tapping a row makes its position and level the
 * selection and redraws every row, so only that row stays checked; callers read the choice through
 * getSelectedIndex and getSelectedLevel.
 */
package lib.wordbit.category;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lib.wordbit.R;
import lib.wordbit.Theme;
import lib.wordbit.data.store.ItemStore;
import lib.wordbit.data.store.LevelStore;
import lib.wordbit.data.store.ItemLevel.LevelTypes;

public class LearnlevelAdapter extends RecyclerView.Adapter<LearnlevelAdapter.ViewHolder>
{
    protected Context mContext;

    private List<Map<String, Object>> mList = new ArrayList<Map<String, Object>>();

    /**
     * Points at the holder currently being bound, because setTitle writes into it rather than
     * taking a holder argument; setTitle is only meaningful during onBindViewHolder.
     */
    protected ViewHolder mHolder;

    /**
     * Per-level counts filled by queryLearnlevelCounts and copied into the row maps by loadList;
     * the first row shows the sum of the unknown and uncertain counts.
     */
    private int mUnKnownCount = 0;
    private int mUnCertainCount = 0;
    private int mLearnedCount = 0;
    private int mFavoriteCount = 0;
    private int mWorngCount = 0;

    /**
     * Row positions in mList; loadList puts each row at the position equal to its constant, so a
     * row's adapter position and its INDEX value coincide.
     */
    private final int INDEX_UNKNOWN_UNCERTAIN = 0;
    private final int INDEX_UNKNOWN = 1;
    private final int INDEX_UNCERTAIN = 2;
    private final int INDEX_LEARNED = 3;
    private final int INDEX_FAVORITE = 4;
    private final int INDEX_WRONG = 5;

    /**
     * Number of rows loadList builds, one per INDEX constant above.
     */
    private final int LENGTH_LIST = 6;

    /**
     * Map keys shared by loadList, onBindViewHolder, setTitle and getCountOfIndex; values are
     * boxed Integers cast back with (int).
     */
    private final String INDEX = "index";
    private final String LEVEL = "level";
    private final String TITLE = "title";
    private final String ICON = "icon";
    private final String COUNT = "count";

    /**
     * Level code of the selected row, set from LevelStore in refreshData and from the tapped row's
     * LEVEL value.
     */
    private int mLevel;
    private int mSelectedIndex;

    public LearnlevelAdapter (Context context)
    {
        this.mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder (ViewGroup parent, int viewType)
    {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View v = LayoutInflater.from (parent.getContext ())
                .inflate (R.layout.item_cateogry_learnlevel, parent, false);

        ViewHolder vh = new ViewHolder (v);

        return vh;
    }

    @Override
    public void onBindViewHolder (ViewHolder holder, final int position)
    {
        // Stored so that setTitle, called below, writes into this holder.
        mHolder = holder;

        // Theme is reapplied on every bind because recycled holders may carry an older theme.
        mHolder.applyTheme ();

        final Map<String, Object> item = mList.get (position);
        mHolder.image_icon.setImageResource ((int) item.get (ICON));

        setTitle (item);

        // Since each row's INDEX equals its position, comparing it with mSelectedIndex checks
        // exactly the selected row and unchecks any recycled holder that was checked before.
        if (mSelectedIndex == (int) item.get(INDEX)) {
            mHolder.checktext_item.setChecked (true);
        } else {
            mHolder.checktext_item.setChecked (false);
        }

        // A new listener is set on every bind so a recycled holder never keeps the position and
        // item of the row it showed earlier.
        mHolder.layout_item.setOnClickListener (new View.OnClickListener ()
        {
            @Override
            public void onClick (View v)
            {
                // Storing the position as the selected index works only because loadList keeps
                // position and INDEX equal.
                mSelectedIndex = position;
                mLevel = (int) item.get (LEVEL);
                // Redraws all rows so the previously checked row is unchecked.
                notifyDataSetChanged ();
            }
        });
    }

    /**
     * Builds the label from the TITLE string resource and the count, each in its own theme color;
     * for a count of 12 the text is the title, a space, then "(12)".
     */
    private void setTitle (Map<String, Object> item)
    {
        String title = mContext.getString ( (int)item.get(TITLE) );
        int count = (int) item.get (COUNT);

        SpannableString titleText = new SpannableString (title);
        SpannableString countText = new SpannableString ("(" + String.valueOf (count) + ")");

        titleText.setSpan (new ForegroundColorSpan (Theme.getTitleColor ()), 0, titleText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        countText.setSpan (new ForegroundColorSpan (Theme.getCountColor ()), 0, countText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // TextUtils.concat keeps the spans of both parts in the combined text.
        mHolder.checktext_item.setText ( TextUtils.concat (titleText, " ", countText) );
    }

    @Override
    public int getItemCount ()
    {
        return mList.size ();
    }

    public class ViewHolder extends RecyclerView.ViewHolder
    {
        public LinearLayout layout_item;
        public ImageView image_icon;
        public CheckedTextView checktext_item;
        public View underline;

        public ViewHolder (View itemView)
        {
            super (itemView);

            this.layout_item = (LinearLayout) itemView.findViewById (R.id.layout_item);
            this.image_icon = (ImageView) itemView.findViewById (R.id.image_icon);
            this.checktext_item = (CheckedTextView) itemView.findViewById (R.id.checktext_item);
            this.underline = (View) itemView.findViewById (R.id.underline);
        }

        void applyTheme ()
        {
            Theme.applyItemTheme (layout_item, checktext_item);
            checktext_item.setCheckMarkDrawable (Theme.getCheckMarkDrawable ());
            underline.setBackgroundColor (Theme.getUnderlineColor ());
        }
    }

    int getSelectedIndex ()
    {
        return mSelectedIndex;
    }

    int getSelectedLevel ()
    {
        return mLevel;
    }

    /**
     * mList is empty until refreshData runs, so any index before that throws
     * IndexOutOfBoundsException.
     */
    int getCountOfIndex (int index)
    {
        return (int)mList.get (index).get (COUNT);
    }

    /**
     * Order matters: the selection is reset from the stored level, counts are queried before
     * loadList copies them, and the redraw comes last.
     */
    void refreshData ()
    {
        mList.clear ();
        // Integer.parseInt throws NumberFormatException if the stored level is not a decimal
        // integer.
        mLevel = Integer.parseInt (LevelStore.LearningProgress.getCurrentLevel ());
        mSelectedIndex = getIndex (mLevel);
        queryLearnlevelCounts ();
        loadList ();
        notifyDataSetChanged ();
    }

    // Level codes: 1 unknown, 2 uncertain, 3 learned
    private int getIndex (int level)
    {
        // Any level not matched below, including code 4 used by the combined row, falls back to
        // row 0; for example level 4 selects the unknown-and-uncertain row.
        int index = 0;

        if (level == 1) {
            index = INDEX_UNKNOWN;
        } else if (level == 2) {
            index = INDEX_UNCERTAIN;
        } else if (level == 3) {
            index = INDEX_LEARNED;
        } else if (level == LevelTypes.LevelConstants.favoriteLevel ()) {
            index = INDEX_FAVORITE;
        } else if (level == LevelTypes.LevelConstants.wrongLevel ()) {
            index = INDEX_WRONG;
        }

        return index;
    }

    /**
     * Queries five levels; the combined first row has no query of its own and reuses the unknown
     * and uncertain counts.
     */
    private void queryLearnlevelCounts ()
    {
        mUnKnownCount = ItemStore.WrongAnswerRepository.countByLevel (1);

        mUnCertainCount = ItemStore.WrongAnswerRepository.countByLevel (2);

        mLearnedCount = ItemStore.WrongAnswerRepository.countByLevel (3);

        mFavoriteCount = ItemStore.WrongAnswerRepository.countByLevel (
                LevelTypes.LevelConstants.favoriteLevel ());

        mWorngCount = ItemStore.WrongAnswerRepository.countByLevel (
                LevelTypes.LevelConstants.wrongLevel ());
    }

    private void loadList ()
    {
        // Cleared here as well as in refreshData, so calling loadList on its own never leaves
        // duplicate rows.
        mList.clear ();

        for (int i = 0; i < LENGTH_LIST; i++) {
            Map<String, Object> item = new HashMap<String, Object>();

            // The combined row uses level code 4 and the summed count; for example 3 unknown and 5
            // uncertain give 8.
            if (i == INDEX_UNKNOWN_UNCERTAIN) {
                item.put (INDEX, INDEX_UNKNOWN_UNCERTAIN);
                item.put (LEVEL, 4);
                item.put (TITLE, R.string.dialog_category_toplevel_unknown_uncertain_title);
                item.put (ICON, R.drawable.category_both_icon);
                item.put (COUNT, mUnKnownCount + mUnCertainCount);
            }

            if (i == INDEX_UNKNOWN) {
                item.put (INDEX, INDEX_UNKNOWN);
                item.put (LEVEL, 1);
                item.put (TITLE, R.string.dialog_category_toplevel_unknown_title);
                item.put (ICON, R.drawable.category_dontknow_icon);
                item.put (COUNT, mUnKnownCount);
            }

            if (i == INDEX_UNCERTAIN) {
                item.put (INDEX, INDEX_UNCERTAIN);
                item.put (LEVEL, 2);
                item.put (TITLE, R.string.dialog_category_toplevel_uncertain_title);
                item.put (ICON, R.drawable.category_confused_icon);
                item.put (COUNT, mUnCertainCount);
            }

            if (i == INDEX_LEARNED) {
                item.put (INDEX, INDEX_LEARNED);
                item.put (LEVEL, 3);
                item.put (TITLE, R.string.dialog_category_toplevel_learned_title);
                item.put (ICON, R.drawable.category_learned_icon);
                item.put (COUNT, mLearnedCount);
            }

            if (i == INDEX_FAVORITE) {
                item.put (INDEX, INDEX_FAVORITE);
                item.put (LEVEL, LevelTypes.LevelConstants.favoriteLevel ());
                item.put (TITLE, R.string.favorite_text);
                item.put (ICON, R.drawable.category_bookmark_icon);
                item.put (COUNT, mFavoriteCount);
            }

            if (i == INDEX_WRONG) {
                item.put (INDEX, INDEX_WRONG);
                item.put (LEVEL, LevelTypes.LevelConstants.wrongLevel ());
                item.put (TITLE, R.string.wrong_text);
                item.put (ICON, R.drawable.category_wronganswers_icon);
                item.put (COUNT, mWorngCount);
            }

            // add(i, item) inserts at i, which equals the current size after the clear, so rows
            // end up in order 0 to 5.
            mList.add (i, item);
        }
    }
}
