/*
 * Shows a multi-select category dialog whose rows come from, and are reported back to, a
 * CategoryListener. When the inherited dialog calls onCreateContent, loadItems takes the list from
 * the listener. An ItemListAdapter then renders each map as a checkable row. Tapping a row flips
 * that map's "checked" string between "1" and "0" in place. Any button other than id 0 hands the
 * same list back through onCategoryChosen, so the listener sees the toggled maps in the list it
 * supplied. The listener must be set before content is created.
 */
package alib.wordcommon.dialog;

import alib.wordcommon.R;
import alib.wordcommon.navigation.ThemeHelper;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import com.pridebex.base.BaseDialogFragment;
import com.pridebex.base.FontHelper;
import com.pridebex.base.ItemListAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Category Dialog
 * 카테고리 다이얼로그
 */
public class CategoryDialog extends BaseDialogFragment {
	
	
	/**
	 * After loadItems this is the listener's own list, not a copy. Each element is expected to be
	 * a HashMap with String "title" and "checked" values.
	 */
	private ArrayList<Object> items;
	private ItemListAdapter adapter;
	/**
	 * Required before onCreateContent, because loadItems calls getCategories on it without a null
	 * check.
	 */
	public CategoryListener listener;
	
	public CategoryDialog(){
		
		dialogCallback = new DialogCallback() {
			@Override
			public void onCreateContent() {
				
				// This empty list is immediately replaced by the list loadItems fetches from the
				// listener.
				items = new ArrayList<Object>();
				loadItems();
				
				adapter = new ItemListAdapter(getActivity() , listView , 0,0 , new ItemListAdapter.AdapterCallback(){

					@Override
					public View getView(int index, View v, ViewGroup parent) {
						return createCellView(index, v, parent);
					}

					@Override
					public void onItemRemoved(int index) {
						
					}

					@Override
					public int getCount() {
						return items.size();
					}

					@Override
					public Object getItem(int index) {
						return items.get(index);
					}

					@Override
					public long getItemId(int index) {
						return 0;
					}

					@Override
					public void onItemClick(AdapterView<?> av, View view, int pos, long id) {
						// toggle check;
						HashMap param = (HashMap)items.get(pos);
						// Any value other than "1" becomes "1", so for example "0" or "x" both
						// turn into checked. A missing "checked" key would throw here.
						String curCheck = (String)param.get("checked");
						if(curCheck.contentEquals("1"))param.put("checked", "0");
						else param.put("checked", "1");										
						// Only the tapped row is redrawn, which re-reads its map through
						// createCellView.
						adapter.refreshItemView(pos);
					}

					@Override
					public void onItemMoved(int x, int y) {
						
					}					
				});
				
				titleView.setTextColor(Color.WHITE);
				// The title is set only when a listener exists. A null title from the listener
				// falls back to the default select-category string.
				if(listener!=null){
					String title = listener.getTitle();
					if(title!=null)titleView.setText(title);
					else titleView.setText(getString(R.string.dialog_title_select_category));
				}
				
				applyTheme();
				

				// set dialog statics
				leftButton.setText(R.string.cancel_string);
				rightButton.setText(R.string.ok);
				FontHelper.setFontFromAsset(getActivity(), leftButton, "font/Quicksand-Bold.ttf");
				FontHelper.setFontFromAsset(getActivity(), rightButton, "font/Quicksand-Bold.ttf");
				
			};
			
			@Override
			public boolean onButtonClick(int buttonId){
				// Button id 0 closes without reporting. Any other id is passed to the listener as
				// subid, together with the current item list.
				if(buttonId == 0){
				}else{		
					listener.onCategoryChosen(buttonId, items);
				}
				return true;
			}			
		};		
	}
	
	/**
	 * Inflates a new cell_common_check row for each call and fills it from the map at the given
	 * index; the recycled view argument is not used.
	 */
	private View createCellView(int index, View v, ViewGroup parent){
		
		LayoutInflater inflater = getActivity().getLayoutInflater();
		View rowView = inflater.inflate(R.layout.cell_common_check, parent, false);
		CategoryCellHolder holder = new CategoryCellHolder(rowView);
		// A map with a missing or non-String title or checked value throws inside this block; the
		// error is printed and the row is still returned, themed but without text or check state.
		try{
			applyCellTheme(holder);
			
			HashMap param = (HashMap)items.get(index);			
			String title = (String)param.get("title");
			String curCheck = (String)param.get("checked");
			boolean checked = curCheck.contentEquals("1");
			
			holder.checkBox.setText(title);
			holder.checkBox.setChecked(checked);			
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return rowView;
	}
	
	
	/**
	 * Besides fetching the rows, this removes list dividers so only the row styling separates
	 * entries.
	 */
	public void loadItems(){
		
		listView.setDividerHeight(0);
		items = listener.getCategories();
		
	}
    

	/**
	 * Looks up the background container, checkable text and underline of one cell_common_check
	 * row.
	 */
	static class CategoryCellHolder{
		public LinearLayout holder;
		public CheckedTextView checkBox;		
		public LinearLayout underline;
		
		CategoryCellHolder(View base){
			holder = (LinearLayout) base.findViewById(R.id.holder);
			checkBox = (CheckedTextView) base.findViewById(android.R.id.checkbox);
			underline = (LinearLayout) base.findViewById(R.id.underline);
		}
	}  
    
    /**
     * Supplies the rows and the optional title, and receives the button id together with the same
     * list after the dialog's toggles.
     */
    public interface CategoryListener{
		public ArrayList<Object> getCategories();
		public void onCategoryChosen(int subid, ArrayList<Object> items);
		public String getTitle();
	}
    
    /**
     * The bottom divider is hidden first, yet it is still coloured in both branches, so it matches
     * the theme if it is shown again elsewhere.
     */
    public void applyTheme(){
    	
    	bottomDivider.setVisibility(View.GONE);
		
    	if(ThemeHelper.isDarkTheme()){
    		
    		getView().setBackgroundColor(Color.parseColor("#b3111111"));
    		
    		leftButton.setTextColor(getResources().getColor(R.color.cell_textcolor_main_black));
    		rightButton.setTextColor(getResources().getColor(R.color.cell_textcolor_main_black));    		
    		leftButton.setBackgroundResource(R.drawable.selector_button_dialog_action_left_black);
    		rightButton.setBackgroundResource(R.drawable.selector_button_dialog_action_right_black);
    		titleUnderline.setBackgroundColor(getResources().getColor(R.color.dialog_cell_underline_black));
    		
    		bottomDivider.setBackgroundColor(getResources().getColor(R.color.dialog_divider_bottom_between_button_black));
    		buttonDivider.setBackgroundColor(getResources().getColor(R.color.dialog_divider_bottom_between_button_black));    		
    		listView.setBackgroundColor(getResources().getColor(R.color.dialog_cell_underline_black));
    		    		
    	}else{
    		getView().setBackgroundColor(Color.parseColor("#b3111111"));
    		
    		leftButton.setTextColor(getResources().getColor(R.color.cell_textcolor_main_light));
    		rightButton.setTextColor(getResources().getColor(R.color.cell_textcolor_main_light));
    		leftButton.setBackgroundResource(R.drawable.selector_button_dialog_action_left_light);
    		rightButton.setBackgroundResource(R.drawable.selector_button_dialog_action_right_light);
    		titleUnderline.setBackgroundColor(getResources().getColor(R.color.dialog_cell_underline_light));
    		
    		bottomDivider.setBackgroundColor(getResources().getColor(R.color.dialog_divider_bottom_between_button_light));
    		buttonDivider.setBackgroundColor(getResources().getColor(R.color.dialog_divider_bottom_between_button_light));    		
    		listView.setBackgroundColor(getResources().getColor(R.color.dialog_cell_underline_light));

    	}
    	
    	headerView.setBackgroundResource(ThemeHelper.getDialogTopBackground());    	
    	
    }
    
    /**
     * Picks black or light resources for the row background, text colour and check-mark selector;
     * the check state itself is set afterwards in createCellView.
     */
    private void applyCellTheme(CategoryCellHolder holder){
    	if(ThemeHelper.isDarkTheme()){
    		holder.holder.setBackgroundResource(R.drawable.selector_cell_background_black);
    		holder.checkBox.setTextColor(getResources().getColor(R.color.cell_textcolor_main_black));
    		holder.checkBox.setCheckMarkDrawable(R.drawable.selector_category_learnlevel_category_checkbox_state3_black);
    	}else{
    		holder.holder.setBackgroundResource(R.drawable.selector_cell_background_light);
    		holder.checkBox.setTextColor(getResources().getColor(R.color.cell_textcolor_main_light));
    		holder.checkBox.setCheckMarkDrawable(R.drawable.selector_category_learnlevel_category_checkbox_state3_light); 
    	}
    }    
    
}
