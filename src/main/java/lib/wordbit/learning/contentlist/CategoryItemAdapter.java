/*
 * Fills the content list with (category id, item id) pairs and renders each row with a section
 * header, a current-item mark and the item's word or sentence. refreshData picks the source from
 * LearningSettings. In category mode it uses the selected category's items filtered by the mask;
 * otherwise it uses the JSON item list around the current item, whose reported index becomes the
 * selected position. Binding looks each item up by id in CategoryData.CategoryRepository, and a
 * tap reports the row's pair to the ItemListener.
 */
package lib.wordbit.learning.contentlist;

import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import lib.wordbit.R;
import lib.wordbit.data.Category2;
import lib.wordbit.data.CategoryData;
import lib.wordbit.data.CategoryItem2;
import lib.wordbit.drawer.AppSettings;
import lib.wordbit.settings.LearningSettings;

import org.json.JSONException;
import org.json.JSONObject;

public class CategoryItemAdapter extends ContentAdapter {

    public CategoryItemAdapter(CategoryItem2 currentCategoryItem, ItemListener listener) {
        super(currentCategoryItem, listener);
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
        super.onBindViewHolder(holder, position);
        int categoryId = mList.get(position).first;
        int itemId = mList.get(position).second;

        // Row data is resolved by item id alone. The holder's ids come from the looked-up item,
        // not from the pair.
        CategoryItem2 categoryItem = CategoryData.CategoryRepository.getById( itemId);

        mHolder.category_id = categoryItem.getCategoryId();
        mHolder.item_id = categoryItem.getItemId();

        // These helpers write through mHolder, which the base onBindViewHolder has just set to
        // this holder.
        updateHeader(categoryItem);
        updateCurrentItemMark(categoryItem);
        updateMainContent(categoryItem);

        /**
         * 아이템 클릭 처리
         */
        mHolder.layout_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mItemListener != null) {
                    // At click time the pair is read again from the list, using the position
                    // captured at bind time.
                    int clickedCategoryId = mList.get(position).first;
                    int clickedItemId = mList.get(position).second;
                    mItemListener.onItemClick(clickedCategoryId, clickedItemId);
                }
            }
        });
    }

    private void updateHeader(CategoryItem2 categoryItem) {
        int pos = categoryItem.getPositionInCategory();

        // 10개 단위 구간의 첫 항목에만 헤더를 표시한다.
        boolean shouldShow = (pos % 10) == 1;
        // Only positions 1, 11, 21 and so on show a header. For example, pos 21 gives 21 % 10 == 1
        // and shows "Title (21 / 40)" for a 40-item category, while pos 20 hides the header with
        // GONE so it takes no space.
        mHolder.text_category.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
        if(shouldShow) {
            Category2 category = CategoryData.CategoryRepository.getCategory(categoryItem.getCategoryId());
            String posstr = String.format("%s (%d / %d)",
                    category.getTitle(), pos, category.getItemCount());
            mHolder.text_category.setText(posstr);
        }
    }

    private void updateCurrentItemMark(CategoryItem2 categoryItem) {
        CategoryItem2 currentItem = CategoryData.CategoryRepository.getCurrentItem();

        // Both the item id and the category id must match the repository's current item. INVISIBLE
        // keeps the mark's space, so marked and unmarked rows share the same layout.
        boolean isCurrentItem = (currentItem.getItemId() == categoryItem.getItemId()) &&
                (currentItem.getCategoryId() == categoryItem.getCategoryId());
        mHolder.image_current_mark.setVisibility(isCurrentItem ? View.VISIBLE : View.INVISIBLE);
    }

    private void updateMainContent(CategoryItem2 categoryItem) {
        String str;

        // 설정에 따라 단문/장문을 선택한다.
        if(AppSettings.getInstance().isSentenceMode()) {
            str = categoryItem.getItem().getSentence();
        } else {
            str = categoryItem.getItem().getWord();
        }
        mHolder.text_content.setText(str);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * 목차 리스트를 생성한다.
     *
     * @return 현재 선택된 항목
     */
    @Override
    public int refreshData() {
        // Stays 0 in category mode; only the non-category branch reports a position.
        int selectedPosition = 0;

        mList.clear();
        LearningSettings settings = LearningSettings.getInstance();

        if(settings.isCategoryMode()) {
            // Items come from the category at the selected settings position, filtered by the
            // settings mask.
            List<CategoryItem2> items = CategoryData.CategoryRepository.getCategoryItems(
                    settings.getCategoryIdAt(settings.getSelectedPosition()),
                    settings.getMask());
            for(CategoryItem2 item : items) {
                int category_id = item.getCategoryId();
                int index_in_category = item.getItemId();
                mList.add(Pair.create(category_id, index_in_category));
            }
        } else {
            // TODO 마스크를 고려해야 하나, 아니면 없이 진행해야 하나
            int[] out = {-1};
            CategoryItem2 uncategoryItem = CategoryData.CategoryRepository.getCurrentItem();
            ArrayList<JSONObject> items =  CategoryData.CategoryRepository.getCategoryItemsJson(
                    uncategoryItem.getCategoryId(),
                    uncategoryItem.getItemId(),
                    out);
            selectedPosition = out[0];
            // A JSONException stops the loop at the bad entry. Pairs already added stay in the
            // list, and the method still returns selectedPosition.
            try {
                for(JSONObject item : items) {
                    int category_id = item.getInt("categories_items_category_id");
                    int index_in_category = item.getInt("categories_items_item_id");
                    mList.add(Pair.create(category_id, index_in_category));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return selectedPosition;
    }

}
