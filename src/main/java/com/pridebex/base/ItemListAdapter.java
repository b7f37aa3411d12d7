/*
 * The constructor installs this object on the given list as its adapter and item-click listener
 * and as the target for drop and remove events. It also attaches a DragSortController built from
 * the drag-handle and click-remove view ids. Dragging starts off; setDragEnabled turns dragging
 * and removal on or off together and detaches item clicks while they are on. Moves and removals
 * are only passed on to the callback, and the list then shows whatever count, items and views the
 * callback reports.
 */
package com.pridebex.base;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.mobeta.android.dslv.DragSortController;
import com.mobeta.android.dslv.DragSortListView;

//adapter for a DragSortListView that delegates all data, views and events to an AdapterCallback.
public class ItemListAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
    public static interface AdapterCallback {
        public int getCount();

        public Object getItem(int index);
        public long getItemId(int index);
        public View getView(int index, View convertView, ViewGroup parent);

        public void onItemClick(AdapterView<?> parent, View view, int pos, long id);
        public void onItemMoved(int from, int to);
        public void onItemRemoved(int index);

    }

    //----------------------------------------------------------------------------------------------------
    private Activity activity;
    private DragSortListView listView;
    private AdapterCallback dataSource;

    //drag controller of the list
    private DragSortController dragController;

    //----------------------------------------------------------------------------------------------------
    public ItemListAdapter(Activity activity, DragSortListView dslv, int dragHandleId, int clickRemoveId, AdapterCallback dataSource) {
        this.activity = activity;
        this.listView = dslv;
        this.dataSource = dataSource;

        // The two zeros fill DragSortController's drag-init and remove mode parameters, and
        // clickRemoveId names the row view whose tap removes the item.
        dragController = new DragSortController(listView, dragHandleId, 0, 0, clickRemoveId);
        // One controller both draws the floating drag view and receives the list's touches, so it
        // is registered in both roles.
        listView.setFloatViewManager(dragController);
        listView.setOnTouchListener(dragController);
        listView.setDragEnabled(false);
        listView.setOnItemClickListener(this);
        listView.setAdapter(this);

        // listen for drop events to reorder items
        listView.setDropListener(new DragSortListView.DropListener() {
            @Override
            public void drop(int from, int to) {
                // from and to are list positions; for example, dropping row 4 onto row 1 reports
                // (4, 1), and the callback must reorder its own data to match.
                ItemListAdapter.this.dataSource.onItemMoved(from, to);
            }
        });

        // listen for remove events
        listView.setRemoveListener(new DragSortListView.RemoveListener() {
            @Override
            public void remove(int index) {
                ItemListAdapter.this.dataSource.onItemRemoved(index);
            }
        });


        // drag events are ignored
        listView.setDragListener(new DragSortListView.DragListener() {
            @Override
            public void drag(int from, int to) {
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        dataSource.onItemClick(parent, view, pos, id);

    }


    @Override
    public int getCount() {
        return dataSource.getCount();
    }

    @Override
    public Object getItem(int position) {
        return dataSource.getItem(position);
    }

    /*
    Returns the item ID at position.
     */
    @Override
    public long getItemId(int position) {
        return dataSource.getItemId(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return dataSource.getView(position, convertView, parent);
    }
    //----------------------------------------------------------------------------------------------------

    private boolean dragEnabled = false;

    public boolean getDragEnabled() {
        return dragEnabled;
    }

    //----------------------------------------------------------------------------------------------------

    //while dragging is enabled, item clicks are not handled
    public void setDragEnabled(boolean dragEnabled) {
        this.dragEnabled = dragEnabled;
        listView.setDragEnabled(dragEnabled);
        dragController.setRemoveEnabled(dragEnabled);

        // Rebuilds and redraws the visible rows so their views can reflect the new drag state.
        listView.invalidateViews();
        if (dragEnabled){
            listView.setOnItemClickListener(null);
        }else{
            listView.setOnItemClickListener(this);
        }
    }
    //----------------------------------------------------------------------------------------------------

    /**
     * Binds the item at index again into its currently shown child view.
     */
    public void refreshItemView(int index){
        // Only visible rows have child views, so index is shifted by the first visible position;
        // for example, index 12 with first visible 10 is child 2. An off-screen row gives null
        // from getChildAt. Because the view returned by getView is discarded, the row changes only
        // if the callback binds into convertView.
        final int visiblePosition = listView.getFirstVisiblePosition();
        final View view = listView.getChildAt(index - visiblePosition);
        listView.getAdapter().getView(index, view, listView);
    }

    //----------------------------------------------------------------------------------------------------
}
