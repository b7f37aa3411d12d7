/*
 * Shows the stored wrong-answer items as a list. refreshData reloads their ids from the
 * wrong-answer repository, and each bound row either opens the review popup when tapped or removes
 * its item through the delete button. The reload, the popup bundle and the removal all use the
 * same wrong-answer level value from LevelConstants.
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
import lib.wordbit.data.store.level.LevelTypes.LevelConstants;
import lib.wordbit.drawer.AppSettings;

public class WrongAnswerAdapter extends ContentAdapter {

    public WrongAnswerAdapter(Activity activity) {
        // The base adapter is tied to the wrong-answer level, the same value used for lookup and
        // removal below.
        super(activity, LevelConstants.getWrongLevel());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_edited_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        final int itemId = mList.get(position);

        // The row whose id matches the stored favorite item id is shown without a delete button.
        if(itemId == AppSettings.getInstance().getFavoriteItemId()) {
            mHolder.button_delete.setVisibility(View.GONE);
        }

        /**
         * 아이템 클릭 처리
         */
        mHolder.layout_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 리뷰 팝업 호출
                Bundle bundle = new Bundle();
                // The popup receives the whole id list plus the tapped id, so it can step between
                // items. The list is stored as Serializable, so it must be a serializable
                // implementation.
                bundle.putSerializable("list", (Serializable) mList);
                bundle.putInt("item_id", itemId);
                bundle.putInt("edit_level", LevelConstants.getWrongLevel());
                bundle.putInt("icon", R.drawable.menu_wronganswers_icon_copy);
                bundle.putInt("title", R.string.wrong_text);
                AppSettings.showReviewPopup(bundle);
            }
        });

        mHolder.button_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /* 틀린 문제 목록에서 제거 */
                ItemStore.WrongAnswerRepository.remove(LevelConstants.getWrongLevel(), itemId);
                // Removes the row from the adapter after the store removal, keeping the shown list
                // in step with the repository; the position used is the one captured at bind time.
                removeAt(position);
            }
        });
    }

    /**
     * 틀린 문제 목록을 생성한다.
     */
    @Override
    public void refreshData(boolean editMode) {
        // Clearing first means repeated refreshes never duplicate ids.
        mList.clear();
        mIsEditMode = editMode;

        /* 틀린 문제 목록 */
        mList.addAll(ItemStore.WrongAnswerRepository.getItemIds(LevelConstants.getWrongLevel()));

        notifyDataSetChanged();
    }
}
