/*
 * Shows a reorderable list of category item ids as rows, looking each id up through
 * CategoryRepository and displaying the item's clean word. Subclasses fill mList through
 * refreshData. The adapter then keeps mList in step with the view: removeAt deletes a row, and
 * onMoved (from ItemTouchHelperCallback.MoveListener) moves one. A drag begins when a row's move
 * handle is touched, which passes the holder to the ItemDragListener given to setDragListener.
 * mIsEditMode decides whether each bound row shows its delete button.
 */
package lib.wordbit.editedlist;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import lib.wordbit.R;
import lib.wordbit.Theme;
import lib.wordbit.data.CategoryItem2;
import lib.wordbit.data.category.CategoryRepository;

public abstract class ContentAdapter extends RecyclerView.Adapter<ContentAdapter.ViewHolder> implements ItemTouchHelperCallback.MoveListener {


    /**
     * Finds a row's views once, when its item_edited_list view is inflated, so binding does not
     * search the view tree again.
     */
    public  class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout layout_item;
        ImageButton button_delete;
        TextView text_item;
        ImageView image_item_move;
        View underline;

        public ViewHolder(View itemView) {
            super(itemView);
            layout_item = (LinearLayout) itemView.findViewById(R.id.layout_item);
            button_delete = (ImageButton) itemView.findViewById(R.id.button_delete);
            text_item = (TextView) itemView.findViewById(R.id.text_item);
            image_item_move = (ImageView) itemView.findViewById(R.id.image_item_move);
            underline = itemView.findViewById(R.id.underline);

        }

        void applyTheme() {
            Theme.applyItemTheme(layout_item, text_item);
            underline.setBackgroundColor(Theme.getDividerColor());
        }

        /**
         * Sets a new touch listener on each bind, replacing the previous one. A drag starts only
         * on ACTION_DOWN, and only if a drag listener has been set.
         */
        private void bindDargEvent() {

            // touching the move handle starts a drag of this row
            image_item_move.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (mItemDragListener != null) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            mItemDragListener.startDrag(ViewHolder.this);
                        }
                    }
                    // Returning true consumes every touch on the handle, including moves and ups,
                    // even when no drag starts.
                    return true;
                }
            });
        }

    }



    /**
     * Read only in onBindViewHolder, so a change shows on rows only after they are rebound.
     */
    protected boolean mIsEditMode = false;
    /**
     * The order is the display order. removeAt and onMoved change it in place, so list positions
     * and adapter positions always match.
     */
    protected List<Integer>  mList = new ArrayList<>();
    /**
     * Overwritten on every bind, so it holds the most recently bound row, not any given position.
     */
    protected ViewHolder mHolder;
    protected ItemDragListener mItemDragListener;
    protected Activity mActivity;
    protected int mLevel;

    public ContentAdapter(Activity activity, int level) {
        mActivity = activity;
        mLevel = level;
    }

    public void setDragListener(ItemDragListener ItemDragListener) {

        mItemDragListener = ItemDragListener;
    }

    @Override
    public ContentAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_edited_list, parent, false);

        ViewHolder viewHolder = new  ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ContentAdapter.ViewHolder holder, int position) {
        mHolder = holder;

        mHolder.applyTheme();
        mHolder.bindDargEvent();

        // position must be within mList, so the list has to be changed only together with the
        // matching notify calls.
        int itemId = mList.get(position);
        CategoryItem2 categoryItem2 = CategoryRepository.getCategoryItem(itemId);
        String text_item = categoryItem2.getItem().getCleanWord();


        // GONE, rather than INVISIBLE, also frees the button's space when not in edit mode.
        if(mIsEditMode) {
            mHolder.button_delete.setVisibility(View.VISIBLE);
        } else {
            mHolder.button_delete.setVisibility(View.GONE);
        }
        mHolder.text_item.setText(text_item);


    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void removeAt(int position) {
        // An int argument selects List.remove(int index), not removal by value.
        mList.remove(position);
        notifyItemRemoved(position);
        // Rebinds rows from position onward so their contents match their new positions; for
        // example, removing index 1 from five ids leaves four and rebinds from index 1.
        notifyItemRangeChanged(position, mList.size());
    }

    @Override
    public void onMoved(int fromPosition, int toPosition) {
        if (fromPosition == toPosition) {
            return;
        }

        // Removes by index and reinserts. For example, moving from 0 to 2 in [10, 20, 30] gives
        // [20, 30] and then [20, 30, 10].
        int data = mList.remove(fromPosition);
        mList.add(toPosition, data);

        notifyItemMoved(fromPosition, toPosition);


    }

    /**
     * Each subclass reloads mList; the flag is passed on unchanged.
     */
    public abstract void refreshData(boolean isShowLearnedWords);

    /**
     * Called by a row's move handle with that row's holder when a touch goes down.
     */
    interface ItemDragListener {
        void startDrag(RecyclerView.ViewHolder viewHolder);
    }

}
