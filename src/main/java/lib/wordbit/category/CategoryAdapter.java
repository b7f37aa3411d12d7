/*
 * RecyclerView adapter listing every category with a checkbox and keeping the chosen category ids
 * in mSelectedIds. refreshData reloads all categories from CategoryData.CategoryRepository, then
 * either restores the repository's saved selection, selects everything, or clears the selection,
 * and finally redraws the whole list. Each bind themes the row, shows an icon only for the
 * favourite and wrong-answer categories, prints the title with its item count, shows an optional
 * header from the app settings and syncs the checkbox. A tap toggles the box and the id together
 * and hands the whole selection to the listener.
 */
package lib.wordbit.category;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import lib.page.core.BaseApplication2;
import lib.wordbit.R;
import lib.wordbit.Theme;
import lib.wordbit.data.Category2;
import lib.wordbit.data.CategoryData;
import lib.wordbit.drawer;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {

    /**
     * Holds the row being bound; the set* helpers write through it, so they are only valid inside
     * onBindViewHolder after it is assigned.
     */
    protected ViewHolder mHolder;
    private List<Category2> mList = new ArrayList<>();
    private CategorySelector.OnSelectionListener mListener;

    /**
     * getSelectedIds and the listener receive this same list rather than a copy, so later taps and
     * refreshes show up in it.
     */
    private List<Integer> mSelectedIds = new ArrayList<>();

    public CategoryAdapter(CategorySelector.OnSelectionListener listener) {
        mListener = listener;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.item_category, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        mHolder = holder;

        // Theme is applied on every bind because rows are recycled.
        mHolder.applyTheme();

        final Category2 item = mList.get(position);

        setIcon(item);

        setTitle(item);

        setHeader(item);

        setCheck(item);

        mHolder.layout_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checkbox state and mSelectedIds are changed together, so a checked box implies
                // its id is in the list.
                if(holder.check.isChecked()) {
                    holder.check.setChecked(false);
                    // indexOf returns an int, so this removes by index; it relies on the id being
                    // present, which setCheck guarantees whenever the box shows checked.
                    mSelectedIds.remove(mSelectedIds.indexOf(mList.get(position).getId()));
                }
                else {
                    holder.check.setChecked(true);
                    mSelectedIds.add(mList.get(position).getId());
                }

                // The listener receives the whole current selection, not just the toggled id.
                if(mListener != null) mListener.onSelectionChanged(mSelectedIds);
            }
        });

    }

    private void setIcon(Category2 item) {

        Context context = BaseApplication2.getAppContext();

        // Hidden first so a recycled row does not keep a previous row's icon.
        mHolder.image_icon.setVisibility(View.GONE);

        // Titles are compared against the localized strings, so a category matches only if its
        // title equals the text in the current language.
        if(item.getTitle().contentEquals(context.getString(R.string.favorite_text))) {
            mHolder.image_icon.setVisibility(View.VISIBLE);
            mHolder.image_icon.setImageResource(R.drawable.category_bookmark_icon);
        }
        else if(item.getTitle().contentEquals(context.getString(R.string.wrong_text))) {
            mHolder.image_icon.setVisibility(View.VISIBLE);
            mHolder.image_icon.setImageResource(R.drawable.category_wronganswers_icon);
        }
    }
    
    private void setTitle(Category2 item){
        SpannableString pretext = new SpannableString(item.getTitle());
        // Example: title "Verbs" with 12 items shows "Verbs (12)", the name in the main text
        // colour and "(12)" in the sub-text colour.
        SpannableString posttext = new SpannableString("(" + String.valueOf(item.getItemCount()) + ")");

        pretext.setSpan(new ForegroundColorSpan(Theme.getTextColor()), 0, pretext.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        posttext.setSpan(new ForegroundColorSpan(Theme.getSubTextColor()), 0, posttext.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        mHolder.text_item.setText(TextUtils.concat(pretext, " ", posttext));
    }

    private void setHeader(Category2 item) {
        String header = drawer.AppSettings.getInstance().getCategoryHeader(item);
        // An empty or null header hides the header view, so recycled rows do not show stale
        // headers.
        if(!TextUtils.isEmpty(header)) {
            mHolder.text_header.setVisibility(View.VISIBLE);
            mHolder.text_header.setText(header);
        }
        else {
            mHolder.text_header.setVisibility(View.GONE);
        }
    }

    private void setCheck(Category2 item) {

        // Reset before the scan because recycled rows carry their previous check state.
        mHolder.check.setChecked(false);

        for(Integer id : mSelectedIds) {
            if(id == item.getId()) {
                mHolder.check.setChecked(true);
                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public List<Integer> getSelectedIds() {
        return mSelectedIds;
    }

    /**
     * Restores the repository's saved selection; the return value is always 0.
     */
    int refreshData() {

        mList.clear();

        List<Category2> list = CategoryData.CategoryRepository.getAllCategories();
        mList.addAll(list);

        updateSelectedIds(CategoryData.CategoryRepository.getSelectedCategories());

        notifyDataSetChanged();

        return 0;
    }

    /**
     * true selects every loaded category, false clears the selection; the repository's saved
     * selection is not consulted.
     */
    int refreshData(boolean isSelected) {

        mList.clear();

        List<Category2> list = CategoryData.CategoryRepository.getAllCategories();
        mList.addAll(list);

        if(isSelected) {
            updateSelectedIds(mList);
        }
        else {
            mSelectedIds.clear();
        }
        notifyDataSetChanged();

        return 0;
    }

    /**
     * Replaces the whole selection with the ids of the given list, in the list's order.
     */
    private void updateSelectedIds(List<Category2> list) {
        mSelectedIds.clear();

        for(Category2 item : list) {
            mSelectedIds.add(item.getId());
        }
    }

    /**
     * Caches the row's views once, so binding does not repeat the findViewById lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout layout_item;
        TextView text_header;
        ImageView image_icon;
        TextView text_item;
        CheckBox check;
        public View underline;

        public ViewHolder(View itemView) {
            super(itemView);
            layout_item = (LinearLayout) itemView.findViewById(R.id.layout_item);
            text_header = (TextView)itemView.findViewById(R.id.text_header);
            image_icon = (ImageView)itemView.findViewById(R.id.image_icon);
            text_item = (TextView)itemView.findViewById(R.id.text_item);
            check = (CheckBox)itemView.findViewById(R.id.check);
            underline = itemView.findViewById(R.id.underline);
        }

        void applyTheme() {
            Theme.applyListItem(layout_item, text_item);

            check.setButtonDrawable(Theme.getCheckBoxDrawable());

            Theme.applyHeader(text_header, text_header);

            underline.setBackgroundColor(Theme.getDividerColor());

        }
    }
}
