/*
 * Lists the items of the current learning level as rows numbered within the list. Each group of
 * ten rows gets a header naming the level, the stored current position is marked, and each row
 * shows the item's word. refreshData reads the level from LevelStore.LearningProgress, loads that
 * level's item ids from the wrong-answer repository and returns the stored item position. Clicks
 * report only the row position to this class's own ItemListener, which hides the base listener;
 * the base constructor is given null.
 */
package lib.wordbit.learning.contentlist;

import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Locale;

import lib.page.core.BaseApplication2;
import lib.wordbit.R;
import lib.wordbit.data.CategoryData;
import lib.wordbit.data.CategoryItem2;
import lib.wordbit.data.store.ItemStore;
import lib.wordbit.data.store.LevelStore;
import lib.wordbit.data.store.level.LevelTypes.LevelConstants;

public class LeanlevelItemAdapter extends ContentAdapter {

    /**
     * Narrower callback than the base one: it gets the row position instead of category and item
     * ids.
     */
    interface ItemListener {
        void onItemClick(int position);
    }

    private int mLevel;
    private int mItemPos = 0;
    /**
     * Hides the base field, which the constructor leaves null.
     */
    private ItemListener mItemListener;

    public LeanlevelItemAdapter(CategoryItem2 currentCategoryItem, ItemListener listener) {
        super(currentCategoryItem, null);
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
        super.onBindViewHolder(holder, position);
        // Category ids in this list are -1, so each row is resolved by item id alone.
        final int itemId = mList.get(position).second;

        CategoryItem2 categoryItem = CategoryData.CategoryRepository.getById( itemId);

        updateHeader(position);
        updateCurrentItemMark(position);
        updateMainContent(categoryItem);

        /**
         * 아이템 클릭 처리
         */
        mHolder.layout_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mItemListener != null) {
                    mItemListener.onItemClick(position);
                }
            }
        });
    }

    private void updateHeader(int pos) {
        pos += 1;   // 인덱스는 0 부터, pos 는 1부터이다.
        Context context = BaseApplication2.getAppContext();

        // 10개 단위 구간의 첫 항목에만 헤더를 표시한다.
        boolean shouldShow = (pos % 10) == 1;
        // For example, row index 10 becomes pos 11 and shows the header, giving "Title (11/35)"
        // for a 35-item list; index 9 becomes pos 10 and hides it.
        if(shouldShow){
            mHolder.text_category.setVisibility(View.VISIBLE);
            String category_name = null;
            // The level values 1, 2, 4 and 3, and the favorite and wrong-answer levels, each
            // select a title string.
            if(mLevel == 1){
                category_name = context.getString(R.string.dialog_category_toplevel_unknown_title);
            }
            else if(mLevel == 2){
                category_name = context.getString(R.string.dialog_category_toplevel_uncertain_title);
            }
            else if(mLevel == 4){
                category_name = context.getString(R.string.dialog_category_toplevel_unknown_uncertain_title);
            }
            else if(mLevel == 3){
                category_name = context.getString(R.string.dialog_category_toplevel_learned_title);
            }
            else if(mLevel == LevelConstants.getFavoriteLevel()){
                category_name = context.getString(R.string.favorite_text);
            }
            else if(mLevel == LevelConstants.getWrongLevel()){
                category_name = context.getString(R.string.wrong_text);
            }
            // Locale.US keeps the number formatting fixed whatever the device locale. The total
            // shown is the list size, not a category size.
            String posstr = String.format(Locale.US, "%s (%d/%d)", category_name, pos, mList.size());
            mHolder.text_category.setText(posstr);
        }
        else{
            mHolder.text_category.setVisibility(View.GONE);
        }
    }

    private void updateCurrentItemMark(int pos) {
        // The mark compares the list index with the stored item position set in refreshData, not
        // item ids.
        boolean isCurrentItem = (pos == mItemPos);
        mHolder.image_current_mark.setVisibility(isCurrentItem ? View.VISIBLE : View.INVISIBLE);
    }

    private void updateMainContent(CategoryItem2 categoryItem) {
        mHolder.text_content.setText(categoryItem.getItem().getWord());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    @Override
    public int refreshData() {
        mList.clear();
        // The stored level is a string parsed with Integer.parseInt, which throws
        // NumberFormatException if it is not a decimal integer.
        mLevel = Integer.parseInt(LevelStore.LearningProgress.getLevel());

        for (int itemId : ItemStore.WrongAnswerRepository.getItemIdsByLevel(String.valueOf(mLevel))) {
            // -1 fills the category slot, because rows here are looked up by item id.
            mList.add(Pair.create(-1, itemId));
        }
        mItemPos = LevelStore.LearningProgress.getItemPosition();
        // The same stored position serves as the current-item mark and as the selected position
        // handed back to the caller.
        return mItemPos;
    }

}
