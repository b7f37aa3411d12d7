/*
 * Shows a themed pick-list dialog of five fixed bookmark categories and reports the tapped row's
 * position to a listener. The constructor only installs a setup callback. When the inherited
 * dialog calls onSetup, it fills the items list, attaches an ItemListAdapter whose row views read
 * those maps, and then themes the title, list and action button. The listener must be assigned
 * before a row is tapped. The single action button is labelled cancel and does nothing beyond
 * returning true.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pridebex.base.BaseSingleButtonDialogFragment;
import com.pridebex.base.FontHelper;
import com.pridebex.base.ItemListAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * BookmarkDialog
 * 북마크 다이얼로그
 */
public class BookmarkDialog extends BaseSingleButtonDialogFragment {

	
	/**
	 * Nothing is built here: all view work waits in the callback, because listView, titleView and
	 * the other inherited views are touched only inside onSetup.
	 */
	public BookmarkDialog(){
		
		callback = new DialogCallback() {
			
			@Override
			public void onSetup() {

				// The list has to exist before loadItems runs, since loadItems appends to it
				// rather than creating it.
				items = new ArrayList<HashMap>();
				loadItems();
				
				adapter = new ItemListAdapter(getActivity() , listView , 0,0 , new ItemListAdapter.AdapterCallback(){

					@Override
					public View getView(int index, View v, ViewGroup parent) {
						
						HashMap param = items.get(index);
						
						LayoutInflater inflater = getActivity().getLayoutInflater();
						View cellView = inflater.inflate(R.layout.cell_dialog_vocablist, parent , false);						
						CustomCellHolder holder = new CustomCellHolder(cellView);
						
						// Theming runs before the check mark is cleared below, so the null
						// drawable set afterwards replaces the radio-button drawable that
						// applyCellTheme installs. As a result the rows show no check mark.
						applyCellTheme(holder);
						
						String title = (String) param.get("title");
						// The icon and title values come from the map keys written in loadItems; a
						// row built without them would fail on these casts.
						int icRes = (Integer) param.get("icon");
						holder.icon.setImageResource(icRes);
						holder.checkBox.setText(title);
						holder.checkBox.setCheckMarkDrawable(null);
						
						return cellView;
						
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
						// Every row reports id 0, so callers must identify rows by position, not
						// by id.
						return 0;
					}

					@Override
					public void onItemClick(AdapterView<?> av, View view, int pos, long id) {
						final HashMap param = items.get(pos);
						// The listener receives the row position, not the map's "type" value. For
						// example, tapping the second row (type 2, wrong answers) passes 1. If no
						// listener is set, the tap has no effect.
						if(listener!=null)listener.onItemSelected(pos);
					}

					@Override
					public void onItemMoved(int x, int y) {
						
					}					
				});
				
				titleView.setTextColor(Color.WHITE);
				titleView.setText(getString(R.string.dialog_items_bookmark_menu_title));			
				// applyTheme overwrites the colours of the list, header and divider set by the
				// base layout, so it must run after the adapter and views exist.
				applyTheme();
				
				
				// set dialog statics
				bottomDivider.setVisibility(View.GONE);
				actionButton.setText(R.string.cancel_string);
				FontHelper.setFontFromAsset(getActivity(), actionButton, "font/Quicksand-Bold.ttf");
				
			};
			
			@Override
			public boolean onButtonClick(int buttonId){

				// Returning true is the only handling of the action button; no selection is
				// reported from here.
				return true;
			}
		};
	}
	
	/**
	 * Holds one map per row with keys "type", "icon" (drawable id) and "title" (string). It is
	 * filled only by loadItems.
	 */
	private ArrayList<HashMap> items;
	private ItemListAdapter adapter;
	
	/**
	 * Set by the caller before the dialog is shown; a null value is checked before each use.
	 */
	public BookmarkListener listener;	
	public interface BookmarkListener{
		public void onItemSelected(int listType);
	}
	
	/**
	 * Appends five rows in a fixed order (types 1 to 5: favorites, wrong answers, unknown,
	 * uncertain, learned). It also removes list dividers, relying on per-row underline views
	 * instead. Calling it twice would append duplicates, because it does not clear items.
	 */
	public void loadItems(){
		
		listView.setDividerHeight(0);
		
		HashMap param = new HashMap();
		param.put("type", 1);
		param.put("icon", R.drawable.category_bookmark_icon);
		param.put("title", getString(R.string.favorite_text));
		items.add(param);
		
		param = new HashMap();
		param.put("type", 2);
		param.put("icon", R.drawable.category_wronganswers_icon);
		param.put("title", getString(R.string.wrong_text));
		items.add(param);
		
		param = new HashMap();
		param.put("type", 3);
		param.put("icon", R.drawable.category_dontknow_icon);
		param.put("title", getResources().getString(R.string.dialog_category_toplevel_unknown_title));
		items.add(param);
		
		param = new HashMap();
		param.put("type", 4);
		param.put("icon", R.drawable.category_confused_icon);
		param.put("title", getResources().getString(R.string.dialog_category_toplevel_uncertain_title));
		items.add(param);
		
		param = new HashMap();
		param.put("type", 5);
		param.put("icon", R.drawable.category_learned_icon);
		param.put("title", getResources().getString(R.string.dialog_category_toplevel_learned_title));
		items.add(param);
		
	}
    
    
    /**
     * Looks up the four child views of one inflated cell_dialog_vocablist row so the theming code
     * and getView can set them without repeated lookups.
     */
    class CustomCellHolder{
		
		public LinearLayout container;
		public ImageView icon;
		public CheckedTextView checkBox;		
		public FrameLayout underline;
		
		CustomCellHolder(View base){
			container = (LinearLayout) base.findViewById(R.id.container_cell);
			icon = (ImageView) base.findViewById(R.id.imageview_icon);
			checkBox = (CheckedTextView) base.findViewById(R.id.textview_checked_content);
			underline = (FrameLayout) base.findViewById(R.id.underline);
		}
	}
    
    /**
     * Colours one row for the current theme. Background and underline follow the dark/light flag,
     * while text colour and check-mark drawable come from ThemeHelper in both branches.
     */
    private void applyCellTheme(CustomCellHolder holder){
    	
    	if(ThemeHelper.isDarkTheme()){
    		
    		holder.container.setBackgroundResource(R.drawable.selector_cell_background_black);
    		holder.underline.setBackgroundColor(getResources().getColor(R.color.dialog_cell_underline_black));
    		
    	}else{
    		
    		holder.container.setBackgroundResource(R.drawable.selector_cell_background_light);
    		holder.underline.setBackgroundColor(getResources().getColor(R.color.dialog_cell_underline_light));
    		// Only the light branch recolours the shared bottom divider from here; applyTheme sets
    		// it for both themes anyway.
    		bottomDivider.setBackgroundColor(getResources().getColor(R.color.dialog_divider_bottom_between_button_light));
    	
    	}
    	holder.checkBox.setTextColor(ThemeHelper.getCellTextColorMain());
    	holder.checkBox.setCheckMarkDrawable(ThemeHelper.getRadioButtonBackground());
    }
    
    /**
     * Themes the dialog frame. Both branches set the same translucent backdrop and differ only in
     * which black or light resources they apply to the button, the title underline, the divider
     * and the list.
     */
    public void applyTheme(){
    	
    	if(ThemeHelper.isDarkTheme()){
    		
    		getView().setBackgroundColor(Color.parseColor("#b3111111"));
    		actionButton.setBackgroundResource(R.drawable.selector_button_dialog_action_left_right_black);
    		titleUnderline.setBackgroundColor(getResources().getColor(R.color.dialog_cell_underline_black));
    		
    		bottomDivider.setBackgroundColor(getResources().getColor(R.color.dialog_divider_bottom_between_button_black));

    		listView.setBackgroundColor(getResources().getColor(R.color.dialog_cell_underline_black));
    		
    	}else{
    		
    		getView().setBackgroundColor(Color.parseColor("#b3111111"));
    		actionButton.setBackgroundResource(R.drawable.selector_button_dialog_action_left_right_light);
    		titleUnderline.setBackgroundColor(getResources().getColor(R.color.dialog_cell_underline_light));
    		
    		bottomDivider.setBackgroundColor(getResources().getColor(R.color.dialog_divider_bottom_between_button_light));

    		listView.setBackgroundColor(getResources().getColor(R.color.dialog_cell_underline_light));
    		
    	}
    	
    	actionButton.setTextColor(ThemeHelper.getCellTextColorMain());
    	// The header background and button text colour come from ThemeHelper, so they apply to
    	// both themes without branching.
    	headerView.setBackgroundResource(ThemeHelper.getDialogTopBackground());
    }
    
	
}
